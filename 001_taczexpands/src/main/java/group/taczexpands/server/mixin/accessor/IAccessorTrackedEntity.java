/*
 * Targets ChunkMap.TrackedEntity by class name to read its ServerEntity and to overwrite its
 * range, which @Mutable makes writable.
 */
package group.taczexpands.server.mixin.accessor;

import net.minecraft.server.level.ServerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity")
public interface IAccessorTrackedEntity {

    @Accessor(value = "serverEntity")
    ServerEntity getServerEntity();

    @Mutable
    @Accessor(value = "range")
    void setRange(int range);
}
