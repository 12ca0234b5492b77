// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    public static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    private final String playerName;
    private final char selector;

    public EntitySelector(String playerName, char selector) { this.playerName = playerName; this.selector = selector; }
    /**
     * Unlike the game, this stub checks no permission level before a selector is used, and it
     * reads no selector options such as limit or distance.
     */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> all = source.m_81377_().m_6846_().m_11314_();
        List<ServerPlayer> out = new ArrayList<>();
        if (playerName != null) { for (ServerPlayer p : all) if (p.m_6302_().equalsIgnoreCase(playerName)) out.add(p); }
        else if (selector == 's') { if (source.m_81373_() instanceof ServerPlayer p) out.add(p); }
        else if (selector == 'p') all.stream().min(Comparator.comparingDouble(p -> p.m_20238_(source.m_81371_()))).ifPresent(out::add);
        else if (selector == 'r') { if (!all.isEmpty()) out.add(all.get(new java.util.Random().nextInt(all.size()))); }
        else out.addAll(all);
        return out;
    }
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> l = m_121166_(source);
        if (l.size() != 1) throw (l.isEmpty() ? NO_PLAYERS : TOO_MANY).create();
        return l.get(0);
    }
}
