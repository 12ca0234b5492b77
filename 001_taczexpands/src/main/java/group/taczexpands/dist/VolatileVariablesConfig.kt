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
            val default = VolatileVariablesConfig()
            GLOBAL_VOLATILE_VARIABLES = default
        }
       @JvmStatic
        fun loadFromBytes(bytes: ByteArray){
            try{
                val default = yaml.decodeFromString(serializer(),bytes.toString(Charsets.UTF_8))
                GLOBAL_VOLATILE_VARIABLES.variables.addAll(default.variables)
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
