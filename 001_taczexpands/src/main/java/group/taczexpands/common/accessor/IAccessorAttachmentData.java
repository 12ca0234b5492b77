package group.taczexpands.common.accessor;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;

import group.taczexpands.dist.AttachmentExtras;

import net.minecraft.world.item.ItemStack;

public interface IAccessorAttachmentData {

    /**
     * The extras of the attachment of this type on the gun stack; null without a gun, attachment or extras.
     */
    static AttachmentExtras getExtraHolder(ItemStack gunStack, AttachmentType type) {
        if (!(gunStack.m_41720_() instanceof IGun iGun)) {
            return null;
        }
        return TimelessAPI.getCommonAttachmentIndex(iGun.getAttachmentId(gunStack, type))
                .map(index -> ((IAccessorAttachmentData) index.getData()).taczexpands$getExtraHolder())
                .orElse(null);
    }

    AttachmentExtras taczexpands$getExtraHolder();
}
