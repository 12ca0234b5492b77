/*
 * Missile guidance modes; camera steering in MissileBulletHooks acts only on TV.
 */
package group.taczexpands.dist

// 导弹制导方式
enum class GuidanceType {
    NONE, TV, SEMI_ACTIVE_LASER, ACTIVE_RADAR
}
