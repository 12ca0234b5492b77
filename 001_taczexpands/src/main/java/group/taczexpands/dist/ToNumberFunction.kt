/*
 * Acts as an EvalEx function that takes one eagerly evaluated argument and returns it as a number.
 * Strings are parsed, booleans become 1 or 0, and any other value goes through its number value.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

@FunctionParameter(name = "value", isLazy = false)
object ToNumberFunction : AbstractFunction() {

    override fun evaluate(
        expression: Expression, functionToken: Token,
        vararg parameterValues: EvaluationValue
    ): EvaluationValue {
        val value = parameterValues[0]
        if (value.isStringValue) {
            val s = value.stringValue!!
            // Double parsing is tried first, so "3.5" yields 3.5. A string neither parser accepts,
            // such as "abc", makes toInt throw NumberFormatException.
            return expression.convertValue(s.toDoubleOrNull() ?: s.toInt().toDouble())
        }
        if (value.isBooleanValue) {
            return expression.convertValue(if (value.booleanValue) 1.0 else 0.0)
        }
        // Every result passes through a double, so digits beyond double precision are lost.
        return expression.convertValue(value.numberValue.toDouble())
    }
}
