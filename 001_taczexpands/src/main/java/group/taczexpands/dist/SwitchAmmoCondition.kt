/*
 * Names the three conditions an ammo setting can use for switching ammo.
 */
package group.taczexpands.dist

// 切换弹药的条件（AmmoTypeSettings.switch_ammo_condition）
enum class SwitchAmmoCondition {
    NONE, NOT_FULL, EMPTY
}
