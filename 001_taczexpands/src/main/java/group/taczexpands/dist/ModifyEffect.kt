/*
 * A serializable skill executor, tagged "Modify" in serialized form, that applies a list of
 * expression parameters in two phases. createResult resolves one target selector per parameter
 * through the factory's fallback logic and wraps each in a SelectorHolder. apply then pairs every
 * parameter with the result at the same index, so both lists must keep the same order and length.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Modify")
data class ModifyEffect(
    @SerialName("params") val parameters: List<ExpressionParameter>,
    override val delay: Int? = null, //# 延迟时间
) : SkillExecutor {



    override fun createResult(
        triggerHandler: TriggerHandler,
        eventContext: PlayerEventContext
    ): SkillResult {
        return ResultList(parameters.map { TargetSelectorFactory.createWithFallback(it.selector, eventContext).run(::SelectorHolder) })
    }

    override fun apply(
        triggerHandler: TriggerHandler,
        eventContext: PlayerEventContext,
        result: SkillResult
    ) {
        parameters.forEachIndexed { index, parameter ->
            try {
                // The index ties this parameter to the selector resolved for it in createResult.
                parameter.applyTo(eventContext, result.results[index])
            } catch (e: Exception) {
                // A failing parameter is logged and skipped, so the remaining parameters still
                // apply.
                logger.error("Modify error ${parameter.name}. Skipping. ", e)
            }
        }
    }

    override fun toString(): String = "Modify(parameters=$parameters, delay=$delay)"

    companion object {
        /**
         * Built only on first access.
         */
        val example by lazy { ModifyEffect(
            listOf(
                ExpressionParameter(
                    """
                    57DEE91C62E43BDF
                    """.decrypt(longArrayOf()), selector = null, expressionStr =
                    """
                    A13DAC9BBFBD63ACD72E82AC07037B1645BE5D7FB9635BB191A8869DF07BB45645BE5D7FB9635BB19545BE5D7FB9635BB195D66957AE15CA9B0A356D6607DB95701D69EE6335B16F2AFCC5270836DF04CAE
                    """.decrypt(longArrayOf()), entities = null
                )
            )
        ) }
    }

}
