// Stand-in for the gun mod's shooter view of a living entity; the synced state lives in a per-entity holder.
package com.tacz.guns.api.entity;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return Holder.OPERATORS.computeIfAbsent(entity, Holder::new);
    }

    float getSynAimingProgress();

    boolean getSynIsAiming();

    ReloadState getSynReloadState();

    AttachmentCacheProperty getCacheProperty();

    void updateCacheProperty(AttachmentCacheProperty cacheProperty);

    /** Starts or stops aiming; the progress follows at once. */
    void aim(boolean isAim);

    /** Steps the zoom number of the held gun's scope (the client reads it modulo the scope's zoom levels). */
    void zoom();

    /** Starts or stops crawling. */
    void crawl(boolean isCrawl);

    /** The plain fields the gun mod keeps synced for each shooter. */
    final class Holder implements IGunOperator {
        private static final Map<LivingEntity, Holder> OPERATORS = new WeakHashMap<>();

        public float aimingProgress;
        public boolean isAiming;
        public final ReloadState reloadState = new ReloadState();
        public boolean isCrawling;
        private AttachmentCacheProperty cacheProperty;
        private final LivingEntity shooter;

        private Holder(LivingEntity shooter) {
            this.shooter = shooter;
        }

        @Override public float getSynAimingProgress() { return aimingProgress; }
        @Override public boolean getSynIsAiming() { return isAiming; }
        @Override public ReloadState getSynReloadState() { return reloadState; }
        @Override public AttachmentCacheProperty getCacheProperty() { return cacheProperty; }
        @Override public void updateCacheProperty(AttachmentCacheProperty cacheProperty) { this.cacheProperty = cacheProperty; }

        @Override
        public void aim(boolean isAim) {
            isAiming = isAim;
            aimingProgress = isAim ? 1.0f : 0.0f;
        }

        @Override
        public void zoom() {
            ItemStack stack = shooter.m_21205_();
            IGun gun = IGun.getIGunOrNull(stack);
            CompoundTag scope = gun == null ? null : gun.getAttachmentTag(stack, AttachmentType.SCOPE);
            if (scope != null) scope.m_128405_(AttachmentItemDataAccessor.ZOOM_NUMBER_TAG, AttachmentItemDataAccessor.getZoomNumberFromTag(scope) + 1);
        }

        @Override public void crawl(boolean isCrawl) { isCrawling = isCrawl; }
    }
}
