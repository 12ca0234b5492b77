/*
 * Gson-mapped extras of an attachment. Its one entry names the gun an under-barrel attachment
 * carries, and both levels stay null when absent.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import net.minecraft.resources.ResourceLocation;

// 配件 AttachmentData 的 "extras"
public class AttachmentExtras {
    // 握把上的下挂枪
    @SerializedName("under_barrel")
    public UnderBarrel underBarrel = null;

    public static class UnderBarrel {
        @SerializedName("gun_id")
        public ResourceLocation gunId = null;
    }
}
