/*
 * Gson fills these settings from the annotated JSON keys, and any absent key keeps the default set
 * below.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmmoTypeSettings {
    //交换弹药类型条件
    @SerializedName("switch_ammo_condition")
    public SwitchAmmoCondition switchAmmoCondition = SwitchAmmoCondition.NONE;

    //弹药类型列表
    @SerializedName("ammo_types")
    public List<ExtraAmmoEntry> ammoTypes = null;

    // 是否应用配件内置修改器，默认不应用
    @SerializedName("apply_builtin_attachments_modifiers")
    public boolean applyBuiltinAttachmentsModifiers = false;
}
