/*
 * Adds a field of type AttachmentExtras to AttachmentData, named extras for Gson, and exposes it
 * through IAccessorAttachmentData.
 */
package group.taczexpands.common.mixin;

import com.google.gson.annotations.SerializedName;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

import group.taczexpands.common.accessor.IAccessorAttachmentData;
import group.taczexpands.dist.AttachmentExtras;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = AttachmentData.class, remap = false)
public class MixinAttachmentData implements IAccessorAttachmentData {

    @Unique
    @SerializedName(value = "extras")
    private AttachmentExtras taczexpands$extras = null;

    @Override
    public AttachmentExtras taczexpands$getExtraHolder() {
        return taczexpands$extras;
    }
}
