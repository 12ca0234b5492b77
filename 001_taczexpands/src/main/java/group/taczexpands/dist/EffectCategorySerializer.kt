/*
 * Supplies a kotlinx.serialization serializer for the EffectCategory enum through the library's
 * internal annotated-enum factory, which the file-level suppression makes callable. One serial
 * name and six per-entry names come from StringCipher once, when the object initializes, and every
 * serializer built afterwards reuses them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package group.taczexpands.dist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object EffectCategorySerializer : () -> KSerializer<EffectCategory> {
    private val strings = initStrings()

    override fun invoke(): KSerializer<EffectCategory> {
        return createSerializer()
    }

    /**
     * Names are matched to EffectCategory.values() by position, so strings[1] goes with the first
     * constant; every annotation slot is left null.
     */
    fun createSerializer(): KSerializer<EffectCategory> {
        // createAnnotatedEnumSerializer is internal to kotlinx.serialization, hence the file-level suppression
        return createAnnotatedEnumSerializer(
            strings[0],
            EffectCategory.values(),
            arrayOf<String?>(strings[1], strings[2], strings[3], strings[4], strings[5], strings[6]),
            arrayOfNulls<Array<Annotation>>(6),
            null
        )
    }

    private fun initStrings(): Array<String> {
        return arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

}
