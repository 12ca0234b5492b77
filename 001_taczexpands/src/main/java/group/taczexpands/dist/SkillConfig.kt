/*
 * Defines a skill entry that is read from and written to a serialized config with capitalized
 * keys. Its companion fills a string table when the class initializes, and a lazily built example
 * reads that table and borrows its conditions and actions from ExportDumper.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Guns, Attachments and ReverseActions may be missing from input and then default to null; every
 * other key is required.
 */
@Serializable
data class SkillConfig(
    @SerialName("Name")
    val name: String,
    @SerialName("Lore")
    val lore: String,
    @SerialName("Guns")
    val guns: List<String>? = null,
    @SerialName("Attachments")
    val attachments: List<String>? = null,
    @SerialName("Trigger")
    val trigger: String,
    @SerialName("Flags")
    val flags: FlagSet,
    @SerialName("Conditions")
    val conditions: List<Condition>,
    @SerialName("Actions")
    val actions: List<Action>,
    @SerialName("ReverseActions")
    val reverseActions: List<Action>? = null
) {
    /**
     * Null and empty lists both give false, so callers need not tell the two apart.
     */
    fun hasReverseActions(): Boolean = !reverseActions.isNullOrEmpty()
    
    fun hasFlag(flag: Flag): Boolean {
        // The answer depends entirely on what FlagSet.enabledFlags() reports; this only checks
        // membership.
        return flags.enabledFlags().contains(flag)
    }
    
    companion object {
        // String table; must be filled before the example below is built.
        private var strings = arrayOf<String>()
        
        /**
         * The companion init runs before any read of example, so the table is filled before the
         * lazy block indexes it.
         */
        init {
            initStrings()
        }
        
        // Built only when the default file is written: building the example conditions at class init would drag serializer() down
        val example by lazy { SkillConfig(
            name = strings[13],
            lore = strings[14],
            guns = listOf(strings[15]),
            attachments = listOf(strings[16]),
            trigger = strings[17],
            flags = FlagSet(
                shootMethod = null,
                state = false
            ),
            conditions = ExportDumper.conditions,
            actions = ExportDumper.actions,
        ) }
        
        private fun initStrings() {
            // The table holds 18 entries at indices 0 to 17, and example reads indices 13 to 17,
            // so a shorter table would throw on the first read of example.
            strings = arrayOf<String>(
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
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
}
