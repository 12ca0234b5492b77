// Stand-in for the gun mod's attachment tag accessor (the tag of an installed attachment).
package com.tacz.guns.api.item.nbt;

import net.minecraft.nbt.CompoundTag;

public interface AttachmentItemDataAccessor {
    String ATTACHMENT_ID_TAG = "AttachmentId";
    String ZOOM_NUMBER_TAG = "ZoomNumber";

    static int getZoomNumberFromTag(CompoundTag attachmentTag) {
        return attachmentTag != null && attachmentTag.m_128441_(ZOOM_NUMBER_TAG) ? attachmentTag.m_128451_(ZOOM_NUMBER_TAG) : 0;
    }
}
