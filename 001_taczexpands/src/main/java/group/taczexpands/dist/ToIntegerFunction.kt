/*
 * Adds an EvalEx function that turns its single argument into an integer value: strings are
 * parsed, booleans map to 1 or 0, and anything else goes through its number value.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

@FunctionParameter(name = "value")
object ToIntegerFunction : AbstractFunction() {

    override fun evaluate(expression: Expression, token: Token, vararg values: EvaluationValue): EvaluationValue {
        val value = values[0]
        return if (value.isStringValue) {
            val str = value.stringValue!!
            // Strings that are not plain integers are parsed as decimals and truncated
            expression.convertValue(str.toIntOrNull() ?: str.toDouble().toInt())
        } else if (value.isBooleanValue) {
            val bool = value.booleanValue
            expression.convertValue(if (bool) 1 else 0)
        } else {
            // Fractions are dropped by toInt, so 2.9 yields 2 and -2.9 yields -2.
            expression.convertValue(value.numberValue.toInt())
        }
    }
}
