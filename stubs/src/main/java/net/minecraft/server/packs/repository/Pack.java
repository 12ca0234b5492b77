// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final ResourcesSupplier resources;

    private Pack(String id, ResourcesSupplier resources) { this.id = id; this.resources = resources; }
    /**
     * This only checks that the supplier opens the pack, and ignores the other arguments; unlike
     * the game, it reads no pack metadata.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources r = resources.m_247679_(id)) {
            if (r == null) return null;
        } catch (Exception e) {
            return null;
        }
        return new Pack(id, resources);
    }
    public PackResources m_10445_() { return resources.m_247679_(id); }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position { TOP }
}
