package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

// Converts its argument to a boolean: strings are true unless they match one fixed value, numbers are true unless zero
@FunctionParameter(name = "value", isLazy = false)
object ToBooleanFunction : AbstractFunction() {
    override fun evaluate(expression: Expression, token: Token, vararg parameterValues: EvaluationValue): EvaluationValue {
        val value = parameterValues[0]
        return if (value.isStringValue) {
            val stringValue = value.stringValue!!.lowercase()
            expression.convertValue(stringValue != xorString())
        } else if (value.isBooleanValue) {
            expression.convertValue(value.booleanValue)
        } else {
            expression.convertValue(value.numberValue.signum() != 0)
        }
    }

    private fun xorString(): String = StringCipher.decrypt("", longArrayOf())
}
