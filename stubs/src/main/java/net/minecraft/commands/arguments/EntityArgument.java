// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }
    public static EntityArgument m_91466_() { return new EntityArgument(true); }
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).m_121163_(ctx.getSource());
    }
    public EntitySelector parse(StringReader r) throws CommandSyntaxException {
        // Any letter after @ is taken and no bracketed options are read, while the game rejects
        // unknown selector types and parses options such as limit.
        if (r.canRead(2) && r.peek() == '@') {
            r.skip();
            char c = r.read();
            if (single && (c == 'a' || c == 'e')) throw EntitySelector.TOO_MANY.createWithContext(r);
            return new EntitySelector(null, c);
        }
        String name = r.readUnquotedString();
        if (name.isEmpty()) throw CommandSyntaxException.at(r, "Invalid name or UUID");
        return new EntitySelector(name, '\0');
    }
}
