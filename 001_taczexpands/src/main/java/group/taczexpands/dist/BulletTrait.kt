/*
 * Missile flight profiles a bullet can take, held in BulletExtraData.flightProfile.
 */
package group.taczexpands.dist

// 导弹飞行方案，按序号存取
enum class BulletTrait {
    PURE_PURSUIT, HEIGHT_OFFSET_PURE_PURSUIT, PROPORTIONAL_NAVIGATION, TOP_ATTACK
}
