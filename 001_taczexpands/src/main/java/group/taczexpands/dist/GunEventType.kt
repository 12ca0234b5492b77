/*
 * Names each skill trigger and keeps a short English note of when it fires, readable only through
 * description() because the constructor field is private.
 */
package group.taczexpands.dist

/**
 * 技能触发器；常量名即 YAML 中 Trigger 的取值
 */
enum class GunEventType(private val desc: String) {
    /**
     * Going by their descriptions, these three run every tick and differ only in which stacks they
     * cover.
     */
    ON_PLAYER_TICK("every tick, held item"),
    ON_HOT_BAR("every tick, each hotbar item"),
    ON_OFF_HAND("every tick, offhand item"),
    ON_HIT_ENTITY("a bullet hurts an entity"),
    ON_HIT_BLOCK("a bullet hits a block"),
    ON_BULLET_SPAWN("a bullet is spawned by GenerateBullet"),
    ON_ZOOM("the scope zoom changes"),
    ON_CRAWL("the player starts crawling (state)"),
    ON_ACTION_1("action key 1"),
    ON_ACTION_2("action key 2"),
    ON_ACTION_3("action key 3"),
    ON_ACTION_4("action key 4"),
    ON_SWITCH_TO_UNDER_BARREL("switch to the under-barrel gun (state)"),
    ON_SWITCH_TO_GUN("switch back to the main gun (state)"),
    ON_SWITCH_LASER("toggle the laser"),
    ON_SWITCH_FLASHLIGHT("toggle the flashlight"),
    ON_INSPECT("inspect the gun"),
    ON_SWITCH_AMMO("switch the ammo type"),
    ON_HOOK_ATTACH_BLOCK("a hook attaches to a block"),
    ON_HOOK_ATTACH_ENTITY("a hook attaches to an entity"),
    ON_HOOK_DETACH_BLOCK("a hook detaches from a block"),
    ON_HOOK_DETACH_ENTITY("a hook detaches from an entity"),
    /**
     * Kotlin requires this semicolon after the last constant because members follow.
     */
    ON_SIGNAL("a signal is sent, each inventory item");

    fun description(): String = desc
}
