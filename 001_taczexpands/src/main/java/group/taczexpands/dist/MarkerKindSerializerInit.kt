// createAnnotatedEnumSerializer 是序列化库的内部 API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object MarkerKindSerializerInit : (() -> KSerializer<MarkerKind>) {
    /**
     * Built once, when the object is first initialised, from StringCipher.decrypt; index 0 becomes
     * the serializer's name, and indices 1 and 2 become the entry names.
     */
    private val strings: Array<String> = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    /**
     * Lets the object act as a serializer factory; every call builds the serializer again through
     * createSerializer.
     */
    override fun invoke(): KSerializer<MarkerKind> {
        return createSerializer()
    }

    fun createSerializer(): KSerializer<MarkerKind> {
        // The entry names are matched to MarkerKind.values() by position, and null annotation
        // arrays mean neither the entries nor the class carry annotations.
        return createAnnotatedEnumSerializer(strings[0], MarkerKind.values(), arrayOf<String?>(strings[1], strings[2]), arrayOf<Array<Annotation>?>(null, null), null)
    }
}
