/*
 * Provides an EvalEx function that takes one eagerly evaluated argument named value and returns
 * its text as a string value. It checks for a string, then a number, and otherwise falls back to
 * the argument's boolean value, wrapping each result with expression.convertValue.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

@FunctionParameter(name = "value", isLazy = false)
object ValueToStringFunction : AbstractFunction() {
    override fun evaluate(expression: Expression, functionToken: Token, vararg parameterValues: EvaluationValue): EvaluationValue {
        val value = parameterValues[0 xor 0x89a6ec8 xor 0x5504ec0 ushr 1 or 0x13756d1 xor 0xff4132 xor 0x70817e7]
        return when {
            value.isStringValue -> expression.convertValue(value.stringValue)
            // toPlainString avoids exponent notation, so a number of 1E+3 becomes "1000".
            value.isNumberValue -> expression.convertValue(value.numberValue.toPlainString())
            else -> expression.convertValue(value.booleanValue.toString())
        }
    }
}
