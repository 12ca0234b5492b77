/*
 * The wrapper objects and top-level functions in this file all forward to StringCipher.decrypt, so
 * they give the same result for the same text and never read key. The arrays are filled through
 * decrypt when they are first initialized: strings25 with one entry, strings49 with five and
 * base64objects with ten.
 */
package group.taczexpands.dist

// Stand-in for the string-table decoders: the tables are blank here, so each call returns the text it is given.
object StringCipher {
    @JvmStatic
    fun decrypt(text: String, key: LongArray): String = text

    @JvmStatic
    fun getString(text: String, key: LongArray): String = decrypt(text, key)
}

object `fp$LR` {
    @JvmStatic
    fun N(text: String, key: LongArray): String = StringCipher.decrypt(text, key)
}

object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: LongArray): String = StringCipher.decrypt(text, key)
}

object StringDecryptor {
    @JvmStatic
    fun decrypt(text: String, key: LongArray): String = StringCipher.decrypt(text, key)
}

fun dec(text: String, key: LongArray): String = StringCipher.decrypt(text, key)

fun decrypt(text: String, key: LongArray): String = StringCipher.decrypt(text, key)

/**
 * JvmName gives the extension its own JVM name. Without it, the extension would compile to the
 * same static decrypt(String, long[]) signature as the top-level function above and clash.
 */
@JvmName("decryptReceiver")
fun String.decrypt(key: LongArray): String = StringCipher.decrypt(this, key)

object SharedVariable {
    val strings25: Array<String> = arrayOf(StringCipher.decrypt("", longArrayOf()))
    val strings49: Array<String> = Array(5) { StringCipher.decrypt("", longArrayOf()) }
}

val base64objects: Array<String> = Array(10) { StringCipher.decrypt("", longArrayOf()) }
