/*
 * A serializable skill action that spawns particle emitters for the targets chosen by a selector.
 * createResult builds the target selector from the optional selector field and the event context.
 * apply takes the selector back from the result, works out the coordinate expressions for each
 * target entity and registers one Emitter for each target that is on a server level.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

/**
 * The serial name tags this action in polymorphic input. Fields with defaults (extraData,
 * selector, gravity, args, delay) may be left out.
 */
@SerialName("ParticleEmitter")
@Serializable
data class ParticleEmitter(
    val type: String,
    val extraData: String = "",
    val mode: Emitter.Mode,
    val selector: Selector? = null,

    val x: String,
    val y: String,
    val z: String,

    val radius: Float,
    val maxNum: Int,
    val duration: Int,
    val startDelay: Int,
    val blockSight: Boolean,
    @SerialName("gravity")
    val gravityValue: Float = 0f,

    val args: List<String>? = null,
    override val delay: Int? = null,
) : Action {
    companion object {

        private val exampleStrings = arrayOf(
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "",
            "",
            "", "",
        )

        /**
         * A sample instance whose string fields come from indices 20 to 24 of exampleStrings,
         * using ball mode with radius 5, up to 50 particles and a 20-tick duration.
         */
        val example =
            ParticleEmitter(
                type = exampleStrings[20],
                extraData = exampleStrings[21],
                mode = Emitter.Mode.BALL,
                selector = null,
                x = exampleStrings[22],
                y = exampleStrings[23],
                z = exampleStrings[24],
                radius = 5f,
                maxNum = 50,
                duration = 20,
                startDelay = 0,
                blockSight = true,
            )
    }

    override fun createResult(
        handler: TriggerHandler,
        context: PlayerEventContext,
    ): SkillResult {
        // A null selector is passed through too, and createWithFallback decides the target
        // selector from the context.
        return TargetSelectorFactory.createWithFallback(selector, context).let(::SelectorHolder)
    }

    override fun apply(
        handler: TriggerHandler,
        context: PlayerEventContext,
        result: SkillResult,
    ) {
        // apply reads the selector from the result it is given, so that result must carry one.
        val targetSelector = result.selector()

        val entities = targetSelector.selectTargets(context)
        for (entity in entities) {
            val level = entity.m_9236_()
            // Particles can only be emitted on the server side
            val serverLevel = level as? ServerLevel ?: continue

            // Placeholders are replaced for each entity separately, so the same expression can
            // give a different position per target. A null or non-numeric result, such as "abc",
            // becomes 0.0.
            val xs = PlaceholderEvaluator.replacePlaceholders(x, args, context, entity)
            val x = xs?.toDoubleOrNull() ?: 0.0; val ys = PlaceholderEvaluator.replacePlaceholders(y, args, context, entity)
            val y = ys?.toDoubleOrNull() ?: 0.0; val zs = PlaceholderEvaluator.replacePlaceholders(z, args, context, entity)
            val z = zs?.toDoubleOrNull() ?: 0.0

            // Three server-side targets register three separate emitters. gravityValue is passed
            // on as gravity.
            EmitterRegistry.register(
                Emitter(
                    type = type,
                    extraData = extraData,
                    serverLevel = serverLevel,
                    pos = Vec3(x, y, z),
                    mode = mode,
                    radius = radius,
                    maxNum = maxNum,
                    duration = duration,
                    startDelay = startDelay,
                    blockSight = blockSight,
                    gravity = gravityValue,
                )
            )
        }
    }
}
