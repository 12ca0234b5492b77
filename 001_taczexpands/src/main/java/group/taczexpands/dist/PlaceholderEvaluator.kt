/*
 * Builds EvalEx expressions whose variables are bound from game state, and substitutes evaluated
 * results into description text. buildExpression creates an Expression with expressionConfig and
 * optionally passes it through a caller's transform. It then binds each undefined variable
 * according to its prefix: float or string scores from ScoreSavedData, a scoreboard objective, an
 * external placeholder resolver, or a BuiltinVariables lookup against a chosen entity.
 * replacePlaceholders uses buildExpression to turn each "$n" token in text into the evaluated nth
 * replace entry. A current server must exist whenever an expression is built.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration
import com.ezylang.evalex.functions.FunctionIfc
import java.util.AbstractMap
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

object PlaceholderEvaluator {
    /**
     * This must initialise before expressionConfig below, which reads entries 25 to 29 while the
     * object is being set up.
     */
    private val strings = initStrings()

    fun replacePlaceholders(
        description: String?,
        replace: List<String>?,
        context: PlayerEventContext,
        livingEntity: LivingEntity?
    ): String? {
        // A null description returns null. A null or empty replace list returns the description
        // unchanged.
        var desc = description ?: return null
        if (!replace.isNullOrEmpty()) {
            // Pairs each index with its token. For example, three entries give (0,"$1"), (1,"$2")
            // and (2,"$3").
            val range = 0..<replace.size
            val pairs = ArrayList<Pair<Int, String>>(0)
            for (i in range) {
                pairs.add(i to ("$" + (i + 1)))
            }
            // Tokens are processed from the highest number down so that longer tokens go first.
            // With 12 entries, "$12" is replaced before "$1". Otherwise, replacing "$1" would
            // consume the start of "$12" and leave a stray "2".
            for ((first, second) in pairs.asReversed()) {
                // Only entries whose token actually occurs are built and evaluated, so unused
                // entries are never evaluated.
                if (desc.contains(
                        second,
                        false
                    )
                ) {
                    // Each entry is a full expression built with the same context and entity. Its
                    // stringValue replaces every occurrence of the token. Any evaluation exception
                    // propagates to the caller.
                    desc = desc.replace(
                        second,
                        buildExpression(replace[first], context, livingEntity).evaluate().stringValue,
                        false
                    )
                }
            }
        }
        return desc
    }

    /**
     * The default EvalEx configuration plus five extra functions, whose names are entries 25 to
     * 29. Every Expression built here shares this configuration.
     */
    val expressionConfig = ExpressionConfiguration.defaultConfiguration()
        .withAdditionalFunctions(
            AbstractMap.SimpleEntry<String?, FunctionIfc?>(
                strings[25],
                ValueToStringFunction
            ),
            AbstractMap.SimpleEntry<String?, FunctionIfc?>(
                strings[26],
                ToNumberFunction
            ),
            AbstractMap.SimpleEntry<String?, FunctionIfc?>(
                strings[27],
                ToIntegerFunction
            ),
            AbstractMap.SimpleEntry<String?, FunctionIfc?>(
                strings[28],
                ToBooleanFunction
            ),
            AbstractMap.SimpleEntry<String?, FunctionIfc?>(
                strings[29],
                StringHashFunction
            )
        )

    private fun initStrings(): Array<String> {
        return arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * Same as buildExpression with no playerEntity and no modifier.
     */
    fun buildExpressionWithDefaults(expression: String, context: PlayerEventContext, livingEntity: LivingEntity?): Expression =
        buildExpression(expression, context, livingEntity)

    /**
     * Forwards every argument unchanged to buildExpression.
     */
    fun createExpression(
        expression: String,
        context: PlayerEventContext,
        livingEntity: LivingEntity?,
        playerEntity: LivingEntity?,
        modifyExpression: ((Expression) -> Expression)?
    ): Expression = buildExpression(expression, context, livingEntity, playerEntity, modifyExpression)

    fun buildExpression(
        expression: String,
        context: PlayerEventContext,
        livingEntity: LivingEntity?,
        playerEntity: LivingEntity? = null,
        modifyExpression: ((Expression) -> Expression)? = null
    ): Expression {
        var exp: Expression = Expression(expression, expressionConfig)
        // The modifier runs before undefinedVariables is read, so the variable scan sees its
        // result. A null modifier, or a null result from it, keeps the original expression.
        exp = modifyExpression?.invoke(exp) ?: exp

        // The server is fetched and dereferenced unconditionally. Building any expression with no
        // server running therefore fails here, even if no variable needs the scoreboard.
        val server = ServerLifecycleHooks.getCurrentServer()
        val scoreboard = server.m_129896_()
        // Each undefined variable goes to the first branch whose prefix matches. If one prefix
        // starts with another, the earlier branch wins, so branch order matters.
        for (variable in exp.undefinedVariables) {
            when {
                variable.startsWith(strings[5], ignoreCase = false) -> {
                    // The score branches fall back to context.player when no livingEntity is
                    // given.
                    val targetEntity = livingEntity ?: context.player

                    val name = variable.removePrefix(strings[6])
                    // getOrCreateFloatScore is keyed by the variable name minus the prefix, then
                    // read for the target entity.
                    val score = ScoreSavedData.get().getOrCreateFloatScore(name).getValueFor(targetEntity)
                    exp.with(variable, score)
                }

                variable.startsWith(strings[7], ignoreCase = false) -> {
                    val targetEntity = livingEntity ?: context.player

                    val name = variable.removePrefix(strings[8])
                    val string = ScoreSavedData.get().getOrCreateStringScore(name).getValue(targetEntity)
                    exp.with(variable, string)
                }

                variable.startsWith(strings[9], ignoreCase = false) -> {
                    val targetEntity = livingEntity ?: context.player

                    // The objective name is "tacz_" plus the rest of the variable; a remainder
                    // "kills" gives "tacz_kills". When m_83459_ returns false for that name,
                    // m_83436_ is called first with the name, criteria f_83588_, a literal
                    // component of the name and f_83588_.m_83622_(). m_83469_ then looks the
                    // objective up.
                    var objectiveName = "tacz_" + variable.removePrefix(strings[10])
                    if (!scoreboard.m_83459_(objectiveName)) {
                        scoreboard.m_83436_(
                            objectiveName,
                            ObjectiveCriteria.f_83588_,
                            Component.m_237113_(objectiveName),
                            ObjectiveCriteria.f_83588_.m_83622_()
                        )
                    }

                    val objective = scoreboard.m_83469_(objectiveName)
                    // The score is looked up by the target's m_6302_() and the objective. Its
                    // m_83400_() value is bound to the variable.
                    val score = scoreboard.m_83471_(targetEntity.m_6302_(), objective)

                    exp.with(variable, score.m_83400_())
                }

                variable.startsWith(strings[11], ignoreCase = false) -> {
                    // Only a Player livingEntity can be resolved. Otherwise temp stays the raw
                    // variable text, so the variable is bound to its own name.
                    var player: Player? = null
                    if (livingEntity is Player) {
                        player = livingEntity
                    }

                    var temp: String? = variable

                    //bukkit环境
                    if (player != null && BukkitDetector.isBukkitAvailable() && PlaceholderHook.hasPlaceholderAPI) {
                        temp = PlaceholderResolver.replacePlaceholders(player, variable.removePrefix(strings[12]))
                    }

                    // If the resolver returns null, this variable is left unbound.
                    temp?.let { value ->
                        exp.with(variable, value)
                    }
                }

                // Handled exactly like the previous branch, but with prefix entries 13 and 14.
                variable.startsWith(strings[13],
                    ignoreCase = false
                ) -> {
                    var player: Player? = null
                    if (livingEntity is Player) {
                        player = livingEntity
                    }

                    var temp: String? = variable
                        //bukkit环境
                    if (player != null && BukkitDetector.isBukkitAvailable() && PlaceholderHook.hasPlaceholderAPI) {
                        temp = PlaceholderResolver.replacePlaceholders(player, variable.removePrefix(strings[14]))
                    }

                    temp?.let { value ->
                        exp.with(variable, value)
                    }
                }

                // The BuiltinVariables lookup runs first. If there is no builtin, or it evaluates
                // to null, a dynamic variable is created for the same name and its value is bound
                // instead. This branch targets playerEntity, falling back to context.player.
                variable.startsWith(strings[15], ignoreCase = false) -> {
                    val targetEntity = playerEntity ?: context.player
                    val variableName = variable.removePrefix(strings[16])

                    BuiltinVariables.findBuiltinVariable(variableName)?.evaluate(context, targetEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variableName).evaluate(context, targetEntity))
                }

                variable.startsWith(strings[17], ignoreCase = false) -> {
                    // This branch ignores both entity arguments and always evaluates against
                    // context.livingEntity.
                    val targetEntity = context.livingEntity
                    val variableName = variable.removePrefix(strings[18])

                    BuiltinVariables.findBuiltinVariable(variableName)?.evaluate(context, targetEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variableName).evaluate(context, targetEntity))
                }

                variable.startsWith(strings[19], ignoreCase = false) -> {
                    // Targets the same entity as the first BuiltinVariables branch, with prefix
                    // entries 19 and 20.
                    val targetEntity = playerEntity ?: context.player
                    val variableName = variable.removePrefix(strings[20])

                    BuiltinVariables.findBuiltinVariable(variableName)?.evaluate(context, targetEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variableName).evaluate(context, targetEntity))
                }

                variable.startsWith(strings[21], ignoreCase = false) -> {
                    // Like the context.livingEntity branch above, with prefix entries 21 and 22.
                    val targetEntity = context.livingEntity
                    val variableName = variable.removePrefix(strings[22])

                    BuiltinVariables.findBuiltinVariable(variableName)?.evaluate(context, targetEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variableName).evaluate(context, targetEntity))
                }

                variable.startsWith(strings[23], ignoreCase = false) -> {
                    // Evaluates against livingEntity exactly as passed, with no fallback, so it
                    // may be null.
                    val variableName = variable.removePrefix(strings[24])

                    BuiltinVariables.findBuiltinVariable(variableName)?.evaluate(context, livingEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variableName).evaluate(context, livingEntity))
                }

                else -> {
                    // 普通变量
                    BuiltinVariables.findBuiltinVariable(variable)?.evaluate(context, livingEntity)?.let { value ->
                        exp.with(variable, value)
                    } ?: exp.with(variable, BuiltinVariables.createDynamicVariable(variable).evaluate(context, livingEntity))
                }
            }
        }
        // The expression is returned unevaluated, with its variables bound; callers call
        // evaluate() themselves.
        return exp
    }
}
