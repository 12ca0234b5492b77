// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;
    /**
     * The game has no such list: it logs every message, silent ones included, and is shared by
     * every stack derived from this one.
     */
    public final List<String> feedback;

    public CommandSourceStack(CommandSource source, Vec3 pos, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, pos, level, permission, textName, displayName, server, entity, false, new ArrayList<>());
    }
    private CommandSourceStack(CommandSource source, Vec3 pos, ServerLevel level, int permission, String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent, List<String> feedback) {
        this.source = source; this.worldPosition = pos; this.level = level; this.permissionLevel = permission; this.textName = textName;
        this.displayName = displayName; this.server = server; this.entity = entity; this.silent = silent; this.feedback = feedback;
    }
    public static CommandSourceStack of(ServerPlayer p, int permission) {
        return new CommandSourceStack(p, p.m_20182_(), p.m_284548_(), permission, p.m_6302_(), p.m_7755_(), p.f_8924_, p);
    }
    public CommandSourceStack m_81329_(Entity e) {
        return new CommandSourceStack(source, worldPosition, level, permissionLevel, e.m_7755_().getString(), e.m_7755_(), server, e, silent, feedback);
    }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(source, worldPosition, level, permissionLevel, textName, displayName, server, entity, true, feedback); }
    public CommandSourceStack m_81325_(int permission) { return new CommandSourceStack(source, worldPosition, level, permission, textName, displayName, server, entity, silent, feedback); }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public Vec3 m_81371_() { return worldPosition; }
    public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }
    public void m_243053_(Component message) { feedback.add(message.getString()); if (!silent) source.m_213846_(message); }
    public void m_81352_(Component message) {
        feedback.add(message.getString());
        // The game colours the failure message red before sending it, but here it goes unchanged.
        if (!silent && source.m_7028_()) source.m_213846_(message);
    }
}
