/*
 * Exposes the camera's two eye-height fields and its position, rotation and move methods, so code
 * outside the camera can place and turn it directly.
 */
package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = Camera.class)
public interface IAccessorCamera {

    @Accessor(value = "eyeHeight")
    void setEyeHeight(float eyeHeight);

    /**
     * Only setters are declared; neither eye-height field can be read through this interface.
     */
    @Accessor(value = "eyeHeightOld")
    void setEyeHeightOld(float eyeHeightOld);

    @Invoker(value = "m_90581_")
    void setPosition(Vec3 pos);

    @Invoker(value = "m_90572_")
    void setRotation(float yRot, float xRot);

    @Invoker(value = "m_90568_")
    void move(double distanceOffset, double verticalOffset, double horizontalOffset);
}
