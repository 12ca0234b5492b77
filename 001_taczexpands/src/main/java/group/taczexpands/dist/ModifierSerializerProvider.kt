// createAnnotatedEnumSerializer is only published for plugin-generated code
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Provides the Modifier enum serializer; invoke builds a fresh one on every call.
 */
internal object ModifierSerializerProvider : () -> KSerializer<Modifier> {
    override fun invoke() = createSerializer()

    /**
     * Arguments are the serial name, the enum values, per-entry serial names by position,
     * per-entry annotations, and class annotations; entries with no annotations get null.
     */
    fun createSerializer() = createAnnotatedEnumSerializer(
        stringTable[0],
        enumValues<Modifier>(),
        arrayOfNulls<String>(2).also {
            it[0] = stringTable[1]
            it[1] = stringTable[2]
        },
        arrayOfNulls<Array<Annotation>?>(2).also {
            it[0] = null
            it[1] = null
        },
        null
    )

    /**
     * Index 0 is the serial name and indices 1 and 2 are entry names.
     */
    private val stringTable: Array<String> =
        arrayOf(
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf())
        )
}
