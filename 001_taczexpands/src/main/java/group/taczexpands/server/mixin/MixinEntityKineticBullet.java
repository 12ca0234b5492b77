/*
 * Extends the gun mod's kinetic bullet with the BulletData it was shot with, kept in a
 * BulletExtraData from construction on, and a flag for bullets placed by initCustomData. The
 * missile, hook and block-resistance features all read that BulletData through
 * IAccessorBulletData. A bullet without BulletData hooks nothing, gets no client missile handling
 * and no block resistance. The missile entries must be defined in defineSynchedData before the
 * guidance delegates read or set them during tick. Both onHitBlock injections run at its head, and
 * the resistance one can cancel the bullet's own block hit so the bullet flies on.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import group.taczexpands.common.accessor.IAccessorBulletData;
import group.taczexpands.dist.BlockResistanceData;
import group.taczexpands.dist.BulletExtraData;
import group.taczexpands.dist.ChainRegistry;
import group.taczexpands.dist.GunEventType;
import group.taczexpands.dist.HookData;
import group.taczexpands.dist.HookTracker;
import group.taczexpands.dist.MissileBulletHooks;
import group.taczexpands.dist.PlayerBulletHit;
import group.taczexpands.dist.TargetingUtilsKt;
import group.taczexpands.server.accessor.IAccessorBullet;
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityKineticBullet.class, remap = false)
public class MixinEntityKineticBullet implements IAccessorBullet, group.taczexpands.common.accessor.IAccessorBullet {

    /**
     * Created with the bullet and never replaced here, so getBulletExtraData does not return null;
     * its BulletData stays null until the constructor injection fills it.
     */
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
        // Runs at the end of the constructor, so every bullet made through it keeps the BulletData
        // it was built with.
        taczexpands$extraData.setBulletData(bulletData);
    }

    /**
     * Defines the missile's entity data, which the guidance sets.
     */
    @Inject(method = "m_8097_", at = @At("TAIL"))
    private void taczexpands$defineSynchedData(CallbackInfo ci) {
        // Defaults: not a missile, and both speeds zero.
        SynchedEntityData data = ((Entity) (Object) this).m_20088_();
        data.m_135372_(MissileBulletHooks.INSTANCE.getIS_MISSILE_TICK_DATA_ACCESSOR(), false);
        data.m_135372_(MissileBulletHooks.INSTANCE.getOVERLAY_TEXTURE_DATA_ACCESSOR(), "");
        data.m_135372_(MissileBulletHooks.INSTANCE.getTV_SPEED_DATA_ACCESSOR(), 0f);
        data.m_135372_(MissileBulletHooks.INSTANCE.getMAX_SPEED_DATA_ACCESSOR(), 0f);
    }

    /**
     * Runs the missile guidance before the bullet moves; a missile whose fuze fired is removed.
     */
    @Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$tick(CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        // A delegate that has not been set is null and is skipped.
        var update = MissileBulletHooks.INSTANCE.getUpdateIsMissileTickDelegate();
        if (update != null) update.invoke(self);
        var guide = MissileBulletHooks.INSTANCE.getOnMissileBulletTickDelegate();
        // Only the second value of the guidance result is used: true discards the bullet and
        // cancels the rest of its tick, so it neither moves nor hits this tick.
        if (guide != null && guide.invoke(self).getSecond()) {
            self.m_146870_();
            ci.cancel();
        }
    }

    /**
     * On the client, a missile is predicted when that option is on (the owner's TV missile turns with the camera at once);
     * unless its position is buffered, it moves only by the server's updates.
     */
    @Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true)
    private void taczexpands$clientTick(CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        BulletData data = taczexpands$extraData.getBulletData();
        // Goes on only for a client-side bullet whose BulletData marks it as a missile; every
        // other bullet ticks as usual.
        if (!self.m_9236_().f_46443_ || data == null || !IAccessorBulletData.getBulletExtraHolder(data).missileData.isMissile) return;
        if (MissileBulletHooks.INSTANCE.testClientMissilePos(self, data)) MissileBulletHooks.INSTANCE.steerMissileByCamera(self, data);
        // Cancelling skips the bullet's own movement, so the client copy stays where the server's
        // updates put it.
        if (!MissileBulletHooks.INSTANCE.shouldBufferClientMissilePos(self, data)) ci.cancel();
    }

    /**
     * A hook bullet hooks its shooter to the entity it hits.
     */
    @Inject(method = "onHitEntity", at = @At("HEAD"))
    private void taczexpands$hookEntity(Entity target, Entity owner, CallbackInfo ci) {
        // Both shooter and target must be living entities; otherwise nothing is attached. The
        // bullet's own entity hit still runs, since this injection never cancels.
        if (taczexpands$isHook() && owner instanceof LivingEntity from && target instanceof LivingEntity to) {
            HookTracker.INSTANCE.attachEntity(from, to, taczexpands$getHookData());
        }
    }

    /**
     * A hook bullet hooks its shooter to the block it hits, at a point just before the face.
     */
    @Inject(method = "onHitBlock", at = @At("HEAD"))
    private void taczexpands$hookBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec, CallbackInfo ci) {
        if (taczexpands$isHook() && ((EntityKineticBullet) (Object) this).m_19749_() instanceof LivingEntity from) {
            // The hit point moved 0.05 blocks back along the flight direction, so the anchor sits
            // in front of the face; e.g. flying along +x and hitting at x = 10.0 gives x = 9.95.
            Vec3 at = result.m_82450_().m_82546_(endVec.m_82546_(startVec).m_82541_().m_82490_(0.05));
            HookTracker.INSTANCE.attachBlock(from, result.m_82425_(), at, taczexpands$getHookData());
        }
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        if (self.m_19749_() instanceof ServerPlayer player) {
            // Every block hit by a player's bullet is dispatched, hook or not.
            ChainRegistry.INSTANCE.dispatch(GunEventType.ON_HIT_BLOCK, new PlayerBulletHit(player, self, result.m_82425_(), result.m_82450_()), -1);
        }
    }

    /**
     * A block in the bullet's or the config's resistance table is broken if the table says so and takes its resistance
     * off the bullet's damage; the bullet goes on while damage is left.
     */
    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void taczexpands$resistBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec, CallbackInfo ci) {
        EntityKineticBullet self = (EntityKineticBullet) (Object) this;
        BulletData data = taczexpands$extraData.getBulletData();
        // Without BulletData there is no table to look up, so the hit goes ahead unchanged.
        if (data == null) return;
        Level level = self.m_9236_();
        BlockResistanceData resistance = TargetingUtilsKt.getBlockResistance(IAccessorBulletData.getBulletExtraHolder(data), level.m_8055_(result.m_82425_()));
        if (resistance == null) return;
        // Breaking comes before the damage check, so a block can break even when it also stops the
        // bullet.
        if (resistance.isShouldDestroyBlock()) level.m_46961_(result.m_82425_(), false);
        // Example: damage 10 against resistance 4 leaves 6, which becomes the bullet's damage, and
        // the hit is cancelled so it flies on. Against resistance 12 the result is −2, and the
        // bullet's usual block hit runs.
        float left = self.getDamageAmount() - resistance.getResistance();
        if (left <= 0) return;
        ((IAccessorEntityKineticBullet) this).setDamageAmount(left);
        ci.cancel();
    }

    @Override
    public BulletData taczexpands$getBulletData() {
        return taczexpands$extraData.getBulletData();
    }

    @Override
    public boolean taczexpands$isHook() {
        return taczexpands$getHookData() != null;
    }

    @Override
    public HookData taczexpands$getHookData() {
        BulletData data = taczexpands$extraData.getBulletData();
        // Null when the bullet has no BulletData or its data has no hook data; isHook relies on
        // this.
        return data == null ? null : IAccessorBulletData.getBulletExtraHolder(data).hookData;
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
        // Offsets are added to the current position, so (0, 1, 0) lifts the bullet one block. The
        // speed is written straight into the bullet's speed field.
        taczexpands$generated = true;
        Entity self = (Entity) (Object) this;
        self.m_6034_(self.m_20185_() + x, self.m_20186_() + y, self.m_20189_() + z);
        ((IAccessorEntityKineticBullet) this).setSpeed(speed);
    }
}
