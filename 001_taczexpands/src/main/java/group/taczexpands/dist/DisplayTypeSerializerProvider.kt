// createAnnotatedEnumSerializer is only published for plugin-generated code
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Each call builds a new enum serializer for DisplayType from the five strings made once when the
 * object initializes.
 */
internal object DisplayTypeSerializerProvider : () -> KSerializer<DisplayType> {
    private val strings: Array<String> = initStrings()

    override operator fun invoke(): KSerializer<DisplayType> {
        return createSerializer()
    }

    fun createSerializer(): KSerializer<DisplayType> {
        // Index 0 is the serial name; indexes 1 to 4 are the entry names.
        val serialName = strings[0]
        val values = DisplayType.entries.toTypedArray()
        // Slot i names DisplayType.entries[i], so the slots follow the enum order CHAT, ACTIONBAR,
        // TITLE, SUBTITLE. Adding an entry needs another slot here.
        val names = arrayOfNulls<String>(4)

        names[0] =
            strings[1]

        names[1] = strings[2]

        names[2] =
            strings[3]

        names[3] =
            strings[4]

        // No entry carries annotations, so every slot stays null.
        val annotations = arrayOfNulls<Array<Annotation>>(4)

        annotations[0] = null

        annotations[1] = null

        annotations[2] = null

        annotations[3] = null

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
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
