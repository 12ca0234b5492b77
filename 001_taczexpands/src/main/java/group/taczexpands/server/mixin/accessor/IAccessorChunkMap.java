/*
 * Gives read access to ChunkMap's entityMap field; its values come back untyped, as the wildcard
 * shows.
 */
package group.taczexpands.server.mixin.accessor;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ChunkMap.class)
public interface IAccessorChunkMap {

    /**
     * Entity id to its ChunkMap.TrackedEntity.
     */
    @Accessor(value = "entityMap")
    Int2ObjectMap<?> getEntityMap();
}
