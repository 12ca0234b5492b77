/*
 * Hooks the gun mod's per-shooter operator so other code can react to zoom steps and crawl changes
 * through Forge events. Both hooks run at the head of the operator's methods. Only the zoom event
 * can stop the original method, by being cancelled.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor;

import group.taczexpands.dist.CrawlingEvent;
import group.taczexpands.dist.ZoomEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.tacz.guns.api.entity.IGunOperator$Holder", remap = false)
public abstract class MixinGunOperator {

    @Shadow
    @Final
    private LivingEntity shooter;

    @Shadow
    public boolean isCrawling;

    /**
     * The scope steps to its next zoom number: posts it first as a ZoomEvent, which can cancel the step.
     */
    @Inject(method = "zoom", at = @At("HEAD"), cancellable = true)
    private void taczexpands$postZoom(CallbackInfo ci) {
        // Reads the held gun's scope tag. A non-gun item, or a gun without a scope, posts nothing
        // and lets zoom run.
        ItemStack stack = shooter.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        CompoundTag scope = gun == null ? null : gun.getAttachmentTag(stack, AttachmentType.SCOPE);
        // The event carries the current zoom number plus one, e.g. 2 while zoom number 1 is set.
        // Forge's post returns true when a listener cancelled the event.
        if (scope != null && MinecraftForge.EVENT_BUS.post(new ZoomEvent(shooter, AttachmentItemDataAccessor.getZoomNumberFromTag(scope) + 1))) {
            ci.cancel();
        }
    }

    /**
     * Crawling starts or stops: posts a CrawlingEvent.
     */
    @Inject(method = "crawl", at = @At("HEAD"))
    private void taczexpands$postCrawling(boolean isCrawl, CallbackInfo ci) {
        // Only a real change posts: crawling while already crawling, or standing while standing,
        // posts nothing.
        if (isCrawl != isCrawling) {
            MinecraftForge.EVENT_BUS.post(new CrawlingEvent(shooter, isCrawl));
        }
    }
}
