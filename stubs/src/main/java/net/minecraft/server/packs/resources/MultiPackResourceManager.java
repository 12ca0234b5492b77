// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/**
 * Lists resources without the game's trailing-slash check, which throws IllegalArgumentException,
 * and ignores pack filter sections, which the game's manager uses to hide resources of lower
 * packs.
 */
public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) { this.type = type; this.packs = List.copyOf(packs); }
    public Set<String> m_7187_() { Set<String> s = new TreeSet<>(); for (PackResources p : packs) s.addAll(p.m_5698_(type)); return s; }
    public Optional<Resource> m_213713_(ResourceLocation location) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            IoSupplier<InputStream> io = packs.get(i).m_214146_(type, location);
            if (io != null) return Optional.of(new Resource(packs.get(i), io));
        }
        return Optional.empty();
    }
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (PackResources p : packs)
            for (String ns : p.m_5698_(type))
                p.m_8031_(type, ns, path, (loc, io) -> { if (filter.test(loc)) out.put(loc, new Resource(p, io)); });
        return out;
    }
    public void close() { packs.forEach(PackResources::close); }
}
