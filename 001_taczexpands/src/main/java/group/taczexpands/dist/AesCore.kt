/*
 * Decrypts byte data with AES-128 in PCBC mode, building every lookup table it needs at load time
 * from GF(2^8) arithmetic rather than from stored constants. A call to decrypt expands the key
 * into the shared expandedKey field. It then turns the two-long IV and each 16-byte ciphertext
 * block into column-major 4x4 states, runs the inverse cipher on each block and chains it with the
 * previous plaintext and ciphertext. The blocks are flattened back to bytes and trimmed by the
 * length held in the final byte. addRoundKey reads expandedKey, so expandKey must run before
 * invCipher, and decrypt overwrites the schedule with zeros once it has a result or rejects the
 * padding.
 */
package group.taczexpands.dist

object AesCore {
    var sbox: Array<IntArray>
    var invSbox: Array<IntArray>
    var rcon: IntArray
    /**
     * Indexed by multiplier; only slots 9, 11, 13 and 14 hold tables, each mapping a byte to its
     * product with that multiplier.
     */
    var mcTables: Array<IntArray?>
    /**
     * Holds 44 round-key words once expandKey has run; null until the first expansion and all
     * zeros after decrypt finishes or rejects the padding.
     */
    var expandedKey: IntArray? = null

    init {
        sbox = Array(0x10) { intArrayOf() }
        for (i in 0x00 until 0x10) {
            sbox[i] = IntArray(0x10)
        }

        // p walks the multiplicative group by 3, q by its inverse 0xF6; q gets the affine transform
        var p = 0x01
        var q = 0x01
        // Because 3 generates the 255 nonzero bytes, the loop writes each nonzero cell once and
        // stops when p cycles back to 1.
        do {
            p = gfMultiply(0x03, p)
            q = gfMultiply(0xF6, q)

            // Each term is q rotated left by 1 to 4 bits within a byte; p's high nibble picks the
            // row and its low nibble the column, so the cell for p receives the affine image of
            // p's inverse.
            sbox[p / 0x10][p % 0x10] = (
                q
                xor (((q shl 0x01) or (q ushr 0x07)) and 0xFF)
                xor (((q shl 0x02) or (q ushr 0x06)) and 0xFF)
                xor (((q shl 0x03) or (q ushr 0x05)) and 0xFF)
                xor (((q shl 0x04) or (q ushr 0x04)) and 0xFF)
                xor 0x63
            ) and 0xFF
        } while (p != 0x01)

        // Zero has no inverse and is never reached by the loop, so its cell gets the affine image
        // of zero directly.
        sbox[0x00][0x00] = 0x63

        invSbox = Array(sbox.size) { intArrayOf() }
        for (i in 0x00 until sbox.size) {
            invSbox[i] = IntArray(sbox.size)
        }

        for (a in 0x00 until sbox.size) {
            for (b in 0x00 until sbox[0x00].size) {
                // Swaps index and value: sbox[0][0] is 0x63, so invSbox[6][3] becomes 0x00; since
                // the S-box is a permutation, every cell gets filled.
                invSbox[sbox[a][b] shr 0x04][sbox[a][b] and 0x0F] = (a shl 0x04) or b
            }
        }

        rcon = IntArray(0x0A)
        for (i in 0x00 until rcon.size) {
            if (i == 0x00) {
                rcon[i] = 0x01
            } else {
                // Doubling in GF(2^8): doubling a value of 0x80 or more overflows a byte and 0x11B
                // folds it back, so 0x80 becomes 0x1B and the ten constants end 0x80, 0x1B, 0x36.
                if (rcon[i - 1] < 0x80) rcon[i] = 0x02 * rcon[i - 1]
                else if (rcon[i - 1] >= 0x80) rcon[i] = 0x02 * rcon[i - 1] xor 0x11B
            }
        }

        for (i in 0x00 until rcon.size) {
            // Moves each constant to the top byte, e.g. 0x1B becomes 0x1B000000, so it XORs into
            // the first byte of a key word.
            rcon[i] = rcon[i] shl 0x18
        }

        // only the factors needed by the inverse MixColumns get a lookup table
        mcTables = arrayOfNulls(0x0f)
        mcTables[0x0e] = IntArray(0x100)
        mcTables[0x0b] = IntArray(0x100)
        mcTables[0x0d] = IntArray(0x100)
        mcTables[0x09] = IntArray(0x100)
        for (index in 0x00 until mcTables.size) {
            if (mcTables[index] != null) {
                val table = mcTables[index]!!
                for (i in 0x00 until table.size) {
                    table[i] = gfMultiply(index, i)
                }
            }
        }
    }

    // AES-128 decryption in PCBC mode; the trailing padding length is taken from the last byte
    fun decrypt(ciphertext: ByteArray, key: IntArray, hiddenMessage: LongArray): ByteArray {
        // Fills the shared schedule that addRoundKey reads in every invCipher call below.
        expandKey(key)

        val hm = IntArray(0x10)
        // Precondition: at most two longs, each giving eight bytes most significant first, since
        // hm has room for only 16.
        for (i in 0x00 until hiddenMessage.size) {
            for (j in 0x00 until 0x08) {
                hm[i * 0x08 + j] =
                    (hiddenMessage[i] ushr (0x38 - j * 0x08)
                            and 0xFFL
                            ).toInt()
            }
        }

        val aes = toStateMatrix(hm)
        val cipher = bytesToInts(ciphertext)

        val cipherStateMatrix = Array(cipher.size / 0x10) { Array(0) { intArrayOf() } }
        for (i in 0x00 until cipherStateMatrix.size)
            cipherStateMatrix[i] = toStateMatrix(java.util.Arrays.copyOfRange(cipher, i * 0x10, (i + 0x01) * 0x10))

        // prev ends as C0 XOR P0, where P0 is the decrypted first block XOR the IV; block 0 is
        // read unconditionally, so the ciphertext needs at least 16 bytes.
        var prev = copyMatrix(cipherStateMatrix[0x00])
        invCipher(cipherStateMatrix[0x00])
        for (j in 0x00 until cipherStateMatrix[0x00].size)
            for (i in 0x00 until cipherStateMatrix[0x00][0x00].size) {
                cipherStateMatrix[0x00][j][i] = cipherStateMatrix[0x00][j][i] xor aes[j][i]
                prev[j][i] = prev[j][i] xor cipherStateMatrix[0x00][j][i]
            }

        for (blockIdx in 0x01 until cipherStateMatrix.size) {
            // Keeps the ciphertext before invCipher overwrites it; after the XOR below it becomes
            // Ci XOR Pi, the chaining value for the next block.
            val transformed = copyMatrix(cipherStateMatrix[blockIdx])
            invCipher(cipherStateMatrix[blockIdx])

            for (j in 0x00 until cipherStateMatrix[blockIdx].size) {
                for (i in 0x00 until cipherStateMatrix[blockIdx][0x00].size) {
                    cipherStateMatrix[blockIdx][j][i] = cipherStateMatrix[blockIdx][j][i] xor prev[j][i]
                    transformed[j][i] = transformed[j][i] xor cipherStateMatrix[blockIdx][j][i]
                }
            }
            prev = transformed
        }

        val out = ByteArray(cipher.size)
        for (blockIdx in 0x00 until cipherStateMatrix.size) {
            val block = IntArray(0x10)
            for (i in 0x00 until cipherStateMatrix[0x00].size)
                for (j in 0x00 until cipherStateMatrix[0x00][0x00].size)
                    // Reverses toStateMatrix: byte column*4+row comes from state[row][column].
                    block[i * 0x04 + j] =
                        cipherStateMatrix[blockIdx][j][i]

            System.arraycopy(intsToBytes(block), 0x00, out, blockIdx * 0x10, block.size)
        }

        // The signed last byte is the count of bytes to drop, so a value of 0x80 or above is
        // negative and rejected; with 32 output bytes and a last byte of 0x05, 27 bytes are
        // returned. Only this byte is read, and the other padding bytes are not compared.
        val endPadding = out[out.size - 0x01].toInt()
        if (endPadding < 0x00 || endPadding > out.size) {
            // Zeroes the schedule before throwing, as the success path also does below.
            expandedKey = IntArray(0x2C)
            throw IllegalArgumentException("Invalid padding length")
        }
        val result = ByteArray(out.size - endPadding)
        System.arraycopy(out, 0x00, result, 0x00, result.size)
        expandedKey = IntArray(0x2C)
        return result
    }

    fun bytesToInts(ciphertext: ByteArray): IntArray {
        val word = IntArray(ciphertext.size)
        for (a in 0x00 until ciphertext.size) {
            // Masking undoes sign extension, so byte -1 becomes 255, which the nibble-indexed
            // tables need.
            word[a] = ciphertext[a].toInt() and 0xFF
        }
        return word
    }

    fun intsToBytes(ciphertext: IntArray): ByteArray {
        val ans = ByteArray(ciphertext.size)
        for (a in 0x00 until ciphertext.size) {
            ans[a] = ciphertext[a].toByte()
        }
        return ans
    }

    // fills a 4x4 state column by column
    fun toStateMatrix(key: IntArray): Array<IntArray> {
        val state = Array(0x04) { intArrayOf() }
        for (i in 0x00 until 0x04) state[i] = IntArray(0x04)
        // Precondition: at most 16 entries; fewer leave the remaining cells zero.
        for (i in 0x00 until key.size) state[i % 0x04][i / 0x04] = key[i]
        return state
    }

    /**
     * With a four-word key, the 44 words give 11 round keys for rounds 0 to 10, and i / 4 - 1 runs
     * from 0 to 9, matching the ten rcon entries.
     */
    fun expandKey(key: IntArray) {
        expandedKey = IntArray(0x2C)

        for (i in 0x00 until expandedKey!!.size) {
            if (i < key.size) expandedKey!![i] = key[i]
            else if (i % key.size == 0x00) {
                // Rotates the previous word left by one byte, e.g. 0x11223344 becomes 0x22334411.
                val rotated = (expandedKey!![i - 0x01] shl 0x08) or (expandedKey!![i - 0x01] ushr 0x18)
                expandedKey!![i] = expandedKey!![i - key.size] xor subWord(rotated) xor rcon[i / key.size - 0x01]
            } else expandedKey!![i] = expandedKey!![i - key.size] xor expandedKey!![i - 0x01]
        }
    }

    fun subWord(word: Int): Int {
        val byte3 = word shr 0x18 and 0xFF
        val byte2 = word shr 0x10 and 0xFF
        val byte1 = word shr 0x08 and 0xFF
        val byte0 = word and 0xFF
        // Each byte is looked up by its high nibble as row and low nibble as column and put back
        // in the same position.
        return (sbox[byte3 shr 0x04][byte3 and 0x0F] shl 0x18) or
                (sbox[byte2 shr 0x04][byte2 and 0x0F] shl 0x10) or
                (sbox[byte1 shr 0x04][byte1 and 0x0F] shl 0x08) or
                sbox[byte0 shr 0x04][byte0 and 0x0F]
    }

    // every row gets the length of the first row
    fun copyMatrix(source: Array<IntArray>): Array<IntArray> {
        val ans = Array(source.size) { intArrayOf() }
        for (i in source.indices) ans[i] = IntArray(source[0x00].size)
        for (i in source.indices)
            for (j in 0x00 until source[0x00].size)
                ans[i][j] = source[i][j]
        return ans
    }

    fun invShiftRows(aes: Array<IntArray>) {
        for (i in 0x00 until aes.size) {
            val temp = IntArray(aes[i].size)
            for (j in 0x00 until aes[i].size) {
                // Rotates row i right by i places, e.g. row 1 [a, b, c, d] becomes [d, a, b, c];
                // the row array is replaced rather than edited, so references to the old row keep
                // the old order.
                temp[(j + i) % 0x04] = aes[i][j]
            }
            aes[i] = temp
        }
    }

    fun invSubBytes(aes: Array<IntArray>) {
        for (i in 0x00 until aes.size)
            for (j in 0x00 until aes[i].size)
                aes[i][j] = invSbox[aes[i][j] shr 0x04][aes[i][j] and 0x0F]
    }

    fun invMixColumns(aes: Array<IntArray>) {
        // Per column, multiplies by the inverse MixColumns matrix, whose first row 0e 0b 0d 09
        // rotates right one place per row; the four results are held in locals so every product
        // reads the original column.
        for (i in 0x00 until aes[0x00].size) {
            var temp = mcTables[0x0e]!![aes[0x00][i]]
            temp = temp xor mcTables[0x0b]!![aes[0x01][i]]
            temp = temp xor mcTables[0x0d]!![aes[0x02][i]]
            val row0 = temp xor mcTables[0x09]!![aes[0x03][i]]

            temp = mcTables[0x09]!![aes[0x00][i]]
            temp = temp xor mcTables[0x0e]!![aes[0x01][i]]
            temp = temp xor mcTables[0x0b]!![aes[0x02][i]]
            val row1 = temp xor mcTables[0x0d]!![aes[0x03][i]]

            temp = mcTables[0x0d]!![aes[0x00][i]]
            temp = temp xor mcTables[0x09]!![aes[0x01][i]]
            temp = temp xor mcTables[0x0e]!![aes[0x02][i]]
            val row2 = temp xor mcTables[0x0b]!![aes[0x03][i]]

            temp = mcTables[0x0b]!![aes[0x00][i]]
            temp = temp xor mcTables[0x0d]!![aes[0x01][i]]
            temp = temp xor mcTables[0x09]!![aes[0x02][i]]
            val row3 = temp xor mcTables[0x0e]!![aes[0x03][i]]

            aes[0x00][i] = row0
            aes[0x01][i] = row1
            aes[0x02][i] = row2
            aes[0x03][i] = row3
        }
    }

    /**
     * Round keys are applied from 10 down to 0; invShiftRows and invSubBytes commute, so their
     * order in the loop and in the last round gives the same state.
     */
    fun invCipher(state: Array<IntArray>) {
        addRoundKey(state, 0x0A)
        var i = 0x09
        while (i > 0x00) {
            invShiftRows(state)
            invSubBytes(state)
            addRoundKey(state, i)
            invMixColumns(state)
            i--
        }
        invSubBytes(state)
        invShiftRows(state)
        // The loop leaves i at 0, so this applies the original key words.
        addRoundKey(state, i)
    }

    // row i of column j takes byte i (most significant first) of key word round * columns + j
    fun addRoundKey(state: Array<IntArray>, round: Int) {
        for (i in 0x00 until state.size)
            for (j in 0x00 until state[0x00].size) {
                // For round 10 and column 2 this reads word 42; row 0 shifts it right by 24, row 3
                // by 0.
                val key =
                    expandedKey!![round * state[0x00].size + j] shr
                            (0x08 * (state.size - 0x01) - 0x08 * i) and 0xFF
                state[i][j] = state[i][j] xor key
            }
    }

    // multiplication in GF(2^8) reduced by 0x11B
    fun gfMultiply(a: Int, b: Int): Int {
        var x = a
        var y = b
        var result = 0x00
        // Shift-and-add over the eight low bits of a: gfMultiply(0x03, 0x80) adds 0x80, then y
        // doubles to 0x100 XOR 0x11B = 0x1B and is added, giving 0x9B.
        for (n in 0x00 until 0x08) {
            if ((x and 0x01) != 0x00) {
                result = result xor y
            }
            x = x shr 0x01
            var reduction = 0x00
            // Reducing by 0x11B when bit 7 is set keeps y below 0x100.
            if ((y and 0x80) != 0x00) {
                reduction = 0x11B
            }
            y = (y shl 0x01) xor reduction
        }
        return result
    }
}
