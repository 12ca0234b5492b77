/*
 * Keeps string values by key and fetches missing or old ones by sending VariableRequest packets
 * through ServerSender, while setValue stores each reply with its arrival time. fetchingVariables
 * holds keys with a request in flight, so each send path asks for a key once until setValue
 * removes it. getValue never waits for a reply. resolvePlaceholders runs getValue on every pattern
 * match in a string and can round numeric values.
 */
package group.taczexpands.dist

object VariableCache {
    class VariableResult(
        val value: String,
        val lastUpdated: Long
    )

    /**
     * Each entry keeps the time setValue stored it, which getValue compares with the TTL.
     */
    private val cachedVariables = mutableMapOf<String, VariableResult>()
    /**
     * Keys sent but not yet answered; each send path checks this list before sending.
     */
    private val fetchingVariables = mutableListOf<String>()

    private val strings: Array<String>by lazy {
        arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        )
    }
    private val formatStrings: Array<String>by lazy {
        arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        )
    }

    /**
     * An unknown key sends at most one request and returns strings[3] until setValue stores a
     * value.
     */
    fun getValue(key: String): String {
        if (!cachedVariables.containsKey(key)) {
            // 首次请求，加入列表并发包
            if (!fetchingVariables.contains(key)) {
                fetchingVariables.add(key)
                ServerSender.sendPacket(VariableRequest(key))
            }
            return strings[3]
        }
        // The non-null assertion relies on the containsKey check above.
        val result = cachedVariables[key]!!

        // TTL 检查 (5000ms)
        val ttl = 0xb17L and 0x8b2L and 0x184L and 0x72ad82d5e3f8bb85L or 5000L
        val now = System.currentTimeMillis()
        // The old value is still returned here; the map changes only when setValue runs.
        if (now - result.lastUpdated > ttl) {
            // 防止重复请求
            if (!fetchingVariables.contains(key)) {
                fetchingVariables.add(key)
                ServerSender.sendPacket(VariableRequest(key))
            }
        }

        return result.value
    }
    fun setValue(key: String, value: String) {
        // Removing the key first lets a later staleness check send a new request.
        fetchingVariables.remove(key)
        cachedVariables[key] = VariableResult(value, System.currentTimeMillis())
    }

    /**
     * Asks again for every cached key not already in flight, whatever its age; keys never cached
     * are skipped.
     */
    fun refreshAll() {
        for (key in cachedVariables.keys) {
            if (!fetchingVariables.contains(key)) {
                fetchingVariables.add(key)
                ServerSender.sendPacket(VariableRequest(key))
            }
        }

    }

    fun requestRefresh(key: String) {
        // Unlike getValue, keys never cached get no request.
        if (cachedVariables.containsKey(key) && !fetchingVariables.contains(key)) {
            fetchingVariables.add(key)
            ServerSender.sendPacket(VariableRequest(key))
        }
    }

    fun getCachedVariables(): Map<String, VariableResult> {
        // The map itself is returned, so callers see later changes.
        return cachedVariables
    }

    fun getFetchingVariables(): List<String> {
        return fetchingVariables
    }

    fun clear() {
        cachedVariables.clear()
        // A reply that arrives after clearing is still stored by setValue.
        fetchingVariables.clear()
    }

    fun resolvePlaceholders(input: String): String {
        return replaceVariables(input, ::getValue)
    }

    private fun replaceVariables(input: String, valueProvider: (String) -> String): String {
        // A new Regex is compiled from strings[6] on each call.
        return Regex(strings[6]).replace(input) { result ->
            // 捕获组：1 变量名，2 小数位，3 默认值
            val name = result.groupValues[1]
            val precision = result.groupValues.getOrNull(2)
            val fallback = result.groupValues.getOrNull(3)
            try {
                val value = valueProvider(name)
                // These two values count as unavailable and give way to the fallback when one is
                // given.
                if (value != formatStrings[1] && value != formatStrings[2]) {
                    if (!precision.isNullOrEmpty()) {
                        // Precision "2" builds "%.2f", so "3.14159" becomes "3.14" with the
                        // default locale's separator; text that isn't a number is kept as is.
                        val format = "%." + precision + "f"
                        val number = value.toDoubleOrNull()
                        if (number != null) String.format(format, number) else value
                    } else {
                        value
                    }
                } else {
                    if (!fallback.isNullOrEmpty()) fallback else value
                }
            } catch (e: Exception) {
                // The error is printed and the match becomes the fallback, or formatStrings[4] if
                // none is given.
                e.printStackTrace()
                if (!fallback.isNullOrEmpty()) fallback else formatStrings[4]
            }
        }
    }

}
