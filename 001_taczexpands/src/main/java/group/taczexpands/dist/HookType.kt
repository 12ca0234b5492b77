/*
 * HookData.type holds one of these and defaults to CHASING.
 */
package group.taczexpands.dist

// 钩索拉动方式：拉目标、拉自身、互相拉近
enum class HookType {
    PULLING, CHASING, CONVERGING
}
