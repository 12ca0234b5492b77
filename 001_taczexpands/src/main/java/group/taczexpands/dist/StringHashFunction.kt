/*
 * An EvalEx function taking one eagerly evaluated argument and returning StringHasher's hash of it
 * as an expression value.
 */
package group.taczexpands.dist

import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import com.ezylang.evalex.functions.AbstractFunction
import com.ezylang.evalex.functions.FunctionParameter
import com.ezylang.evalex.parser.Token

@FunctionParameter(name = "value", isLazy = false)
object StringHashFunction : AbstractFunction(){

    override fun evaluate(
        expression: Expression,
        functionToken: Token,
        vararg parameterValues: EvaluationValue
    ): EvaluationValue {
        return expression.convertValue(
            parameterValues[0].run {
                // Any non-string argument, such as a number, yields -1 rather than an error.
                if (isStringValue) StringHasher.hash(stringValue!!) else -1
            }
        )
    }
}
