/*
 * Lets code overwrite a server entity's updateInterval; @Mutable allows the write even though the
 * field is final.
 */
package group.taczexpands.server.mixin.accessor;

import net.minecraft.server.level.ServerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ServerEntity.class)
public interface IAccessorServerEntity {

    @Mutable
    @Accessor(value = "updateInterval")
    void setUpdateInterval(int updateInterval);
}
