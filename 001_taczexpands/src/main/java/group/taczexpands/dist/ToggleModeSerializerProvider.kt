// createAnnotatedEnumSerializer is only published for plugin-generated code
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Supplies the ToggleMode enum serializer through a function interface, and each invoke builds a
 * new serializer.
 */
internal object ToggleModeSerializerProvider : () -> KSerializer<ToggleMode> {
    private val strings: Array<String> = initStrings()

    override operator fun invoke(): KSerializer<ToggleMode> {
        return createSerializer()
    }

    fun createSerializer(): KSerializer<ToggleMode> {
        // The serial name and both entry names come from the string table. Names pair with values
        // by position, so names[0] goes with TOGGLE and names[1] with HOLD.
        val serialName = strings[0]
        val values = ToggleMode.entries.toTypedArray()
        val names = arrayOfNulls<String>(2)

        names[0] =
            strings[1]

        names[1] =
            strings[2]

        // No entry carries annotations, and the final null passes no class-level annotations.
        val annotations = arrayOfNulls<Array<Annotation>>(2)

        annotations[0] = null

        annotations[1] = null

        return createAnnotatedEnumSerializer(
            serialName,
            values,
            names,
            annotations, null
        )
    }

    private fun initStrings(): Array<String> {
        return arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
