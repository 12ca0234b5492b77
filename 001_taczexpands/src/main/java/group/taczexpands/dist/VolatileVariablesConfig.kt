/*
 * Keeps variable names in the shared GLOBAL_VOLATILE_VARIABLES instance: register installs the
 * defaults, then loadFromBytes decodes UTF-8 YAML and appends its entries.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

@Serializable
data class VolatileVariablesConfig(
    val variables: MutableList<String> = mutableListOf(strings[1]), // 默认值
) {
    companion object {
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
                StringCipher.decrypt("", keys),
                StringCipher.decrypt("", keys)
            )
        }
        @JvmStatic
        fun register(){
            // Replaces any earlier instance and drops variables already loaded.
            GLOBAL_VOLATILE_VARIABLES = VolatileVariablesConfig()
        }
       @JvmStatic
        fun loadFromBytes(bytes: ByteArray){
            try{
                val loaded = yaml.decodeFromString(serializer(),bytes.toString(Charsets.UTF_8))
                // Appends without removing duplicates, so the defaults stay and repeated loads
                // repeat entries; a parse failure throws before this line and leaves the list
                // unchanged.
                GLOBAL_VOLATILE_VARIABLES.variables.addAll(loaded.variables)
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
