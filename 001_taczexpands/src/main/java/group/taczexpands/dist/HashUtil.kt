/*
 * Top-level helpers, exposed to Java as HashUtil, that turn a byte array into a lowercase SHA-256
 * hex string or repack it as big-endian ints.
 */
@file:JvmName("HashUtil")

package group.taczexpands.dist

import com.google.common.hash.Funnels
import com.google.common.hash.Hashing
import com.google.common.io.ByteStreams
import java.io.ByteArrayInputStream

fun sha256(bytes: kotlin.ByteArray): kotlin.String {
    val hash = Hashing.sha256().newHasher()
    val `in` = ByteArrayInputStream(bytes)
    ByteStreams.copy(`in`, Funnels.asOutputStream(hash))
    `in`.close()
    return hash.hash().toString()
}

// Packs each group of four bytes into one big-endian int.
fun toIntArray(bytes: kotlin.ByteArray): kotlin.IntArray {
    // Integer division drops up to three trailing bytes, so 10 bytes give two ints.
    val ints = kotlin.IntArray(bytes.size / 4)
    var i = 0
    for (index in 0 until ints.size) {
        // Masking with 255 stops sign extension, so bytes 0x01 0x02 0x03 0x04 give 0x01020304.
        val values = bytes[i + 3].toInt() and 255 or
                     (bytes[i + 2].toInt() and 255 shl 8) or
                     (bytes[i + 1].toInt() and 255 shl 16) or
                     (bytes[i].toInt() and 255 shl 24)
        ints[index] = values
        i += 4
    }
    return ints
}
