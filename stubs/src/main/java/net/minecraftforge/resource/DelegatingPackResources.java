// Stand-in for Forge's DelegatingPackResources: one pack made of several (first pack with a resource wins; listings join).
package net.minecraftforge.resource;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;

public class DelegatingPackResources extends AbstractPackResources {
    private final List<? extends PackResources> delegates;

    /**
     * The given pack metadata is not kept in this stub, while Forge's version reports it as this
     * pack's own metadata.
     */
    public DelegatingPackResources(String packId, boolean isBuiltin, PackMetadataSection packMeta, List<? extends PackResources> packs) {
        super(packId, isBuiltin);
        this.delegates = packs;
    }

    public boolean isHidden() {
        return false;
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        for (PackResources pack : delegates) {
            IoSupplier<InputStream> found = pack.m_8017_(path);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        for (PackResources pack : delegates) {
            IoSupplier<InputStream> found = pack.m_214146_(type, location);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        for (PackResources pack : delegates) pack.m_8031_(type, namespace, path, output);
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new LinkedHashSet<>();
        for (PackResources pack : delegates) namespaces.addAll(pack.m_5698_(type));
        return namespaces;
    }

    @Override
    public void close() {
        for (PackResources pack : delegates) pack.close();
    }
}
