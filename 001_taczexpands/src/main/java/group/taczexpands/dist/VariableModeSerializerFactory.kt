/*
 * Builds the kotlinx enum serializer for VariableMode from four strings decrypted once at object
 * initialisation: the first is the serial name, and the rest name the entries in values() order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object VariableModeSerializerFactory : () -> KSerializer<VariableMode> {
    private lateinit var strings: Array<String>

    init {
        initStrings()
    }

    private fun initStrings() {
        val keys = longArrayOf()
        strings = arrayOf(
            StringCipher.decrypt("", keys),
            StringCipher.decrypt("", keys),
            StringCipher.decrypt("", keys),
            StringCipher.decrypt("", keys)
        )
    }

    override fun invoke(): KSerializer<VariableMode> {
        return createSerializer()
    }

    // 按序列化名称构建枚举序列化器
    fun createSerializer(): KSerializer<VariableMode> {
        // Names pair with values() by position, so VariableMode needs three constants in this
        // order; the null arrays add no annotations.
        return createAnnotatedEnumSerializer(
            strings[0], VariableMode.values(), arrayOf(strings[1], strings[2], strings[3]),
            arrayOf(null, null, null), null
        )
    }
}
