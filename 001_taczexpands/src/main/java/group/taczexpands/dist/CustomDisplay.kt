/*
 * Serializable skill step that spawns a display entity at each chosen target. createResult passes
 * the optional selector and context to TargetSelectorFactory.createWithFallback and wraps the
 * entities in a SelectorHolder. apply reads targets back through result.selector() and builds one
 * DisplayEntity per target in that target's server level.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel

/**
 * Fields missing from serialized data take these defaults, and the offset and rotation strings
 * stay null.
 */
@Serializable
@SerialName("CustomDisplay")
data class CustomDisplay(
    val modelID: String = `fp$LR`.N("", longArrayOf()),
    val textureID: String = `fp$LR`.N("", longArrayOf()),
    val life: Int = (32 shl 2 shr 1) xor 0x68,
    val animationID: String? = `fp$LR`.N("", longArrayOf()),
    val animationName: String? = `fp$LR`.N("", longArrayOf()),
    val animationDelay: Int = ((0x6921c584 and 0x1ee0a842 or 0x3061835 or 0x54593ef) xor 0xf679bff),
    val x: String? = null,
    val y: String? = null,
    val z: String? = null,
    val yaw: String? = null,
    val pitch: String? = null,

    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        val entities = TargetSelectorFactory.createWithFallback(selector, context)
        return SelectorHolder(entities)
    }

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val entities = result.selector().selectTargets(context)
        // Spawns one display entity at every selected target
        for (entity in entities) {
            val level = entity.m_9236_() as ServerLevel
            val display = DisplayEntity(
                level,
                entity.m_20182_(),
                entity.f_20885_,
                entity.m_146909_(),
                modelID, textureID,
                (animationID) ?: (`fp$LR`.N("", longArrayOf())),
                (animationName) ?: (`fp$LR`.N("", longArrayOf())), animationDelay
            )
            // Receives the display, its target, the context, the offset and rotation strings, and
            // life, and the object is not kept here.
            EntityExpansion(display, entity, context, x, y, z, yaw, pitch, life)
            // The entity joins the level only after EntityExpansion has been built around it.
            level.m_7967_(display)
        }
    }

    companion object {
        /**
         * One shared default instance, whose properties are all read-only.
         */
        private val EXAMPLE = CustomDisplay()
        fun getExample(): CustomDisplay = EXAMPLE
    }


}
