/*
 * Builds a kotlinx.serialization enum serializer for ActionContainer.Action. The serial name for
 * the enum and the serial name for each entry come from the strings array. The object is itself a
 * zero-argument function, so it can be handed over wherever a serializer factory is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object ActionSerializer : () -> KSerializer<Any> {
    /**
     * Index 0 is the enum's serial name. Indices 1 to 4 pair by position with the entries of
     * Action.values().
     */
    private val strings: Array<String> =
        initStrings()

    private fun initStrings(): Array<String> {
        val strs: Array<String> = arrayOf(StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()))
        return strs
    }

    override operator fun invoke(): KSerializer<Any> = createSerializer()

    // Enum serializer with a serial name per entry and no annotations
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class)
    fun createSerializer(): KSerializer<Any> =
        createAnnotatedEnumSerializer(
            strings[0],
            ActionContainer.Action.values(),
            arrayOf(strings[1], strings[2], strings[3], strings[4]),
            arrayOf(null, null, null, null),
            null
        ) as KSerializer<Any>
}
