// Stand-in for the gun mod's shooter view of a living entity; the synced state lives in a per-entity holder.
package com.tacz.guns.api.entity;

import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return Holder.OPERATORS.computeIfAbsent(entity, e -> new Holder());
    }

    float getSynAimingProgress();

    boolean getSynIsAiming();

    ReloadState getSynReloadState();

    AttachmentCacheProperty getCacheProperty();

    void updateCacheProperty(AttachmentCacheProperty cacheProperty);

    /** Starts or stops aiming; the progress follows at once. */
    void aim(boolean isAim);

    /** The plain fields the gun mod keeps synced for each shooter. */
    final class Holder implements IGunOperator {
        private static final Map<LivingEntity, Holder> OPERATORS = new WeakHashMap<>();

        public float aimingProgress;
        public boolean isAiming;
        public final ReloadState reloadState = new ReloadState();
        private AttachmentCacheProperty cacheProperty;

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
    }
}
