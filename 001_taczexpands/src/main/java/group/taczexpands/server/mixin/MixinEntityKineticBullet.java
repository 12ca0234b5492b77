package group.taczexpands.server.mixin;

import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.dist.BulletExtraData;
import group.taczexpands.server.accessor.IAccessorBullet;
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityKineticBullet.class, remap = false)
public class MixinEntityKineticBullet implements IAccessorBullet {

    @Unique
    private BulletExtraData taczexpands$extraData = new BulletExtraData();

    @Unique
    private boolean taczexpands$generated = false;

    /**
     * Keeps the bullet data the bullet was shot with.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/resources/ResourceLocation;ZLcom/tacz/guns/resource/pojo/data/gun/GunData;Lcom/tacz/guns/resource/pojo/data/gun/BulletData;)V",
            at = @At("RETURN"))
    private void taczexpands$init(Level level, LivingEntity thrower, ItemStack gunItem, ResourceLocation ammoId, ResourceLocation gunId,
                                  ResourceLocation gunDisplayId, boolean isTracerAmmo, GunData gunData, BulletData bulletData, CallbackInfo ci) {
        taczexpands$extraData.setBulletData(bulletData);
    }

    @Override
    public BulletExtraData taczexpands$getBulletExtraData() {
        return taczexpands$extraData;
    }

    @Override
    public boolean taczexpands$isGenerated() {
        return taczexpands$generated;
    }

    @Override
    public void taczexpands$initCustomData(double x, double y, double z, float speed) {
        taczexpands$generated = true;
        Entity self = (Entity) (Object) this;
        self.m_6034_(self.m_20185_() + x, self.m_20186_() + y, self.m_20189_() + z);
        ((IAccessorEntityKineticBullet) this).setSpeed(speed);
    }
}
