/*
 * Turns configured string entries into a lookup from type holders to damage and ricochet settings;
 * loadBlockResistances empties and refills the shared table, so lookups see nothing until it has
 * run.
 */
package group.taczexpands.dist

import net.minecraft.core.registries.Registries

object BlockResistanceRegistry {
    val blockResistanceTable = mutableMapOf<TypeHolder, BlockResistanceData>()

    fun loadBlockResistances() {
        blockResistanceTable.clear()
        for (entry in Config.resistBlocks.get()) {
            val parts = entry.replace(base64objects[0], base64objects[1]).split(base64objects[2])

            // expected parts: block id, damage, ricochet
            if (parts.size != 3) continue

            val (id, damageStr, ricochetStr) = parts
            // Entries with a non-integer damage or a ricochet that is not exactly true or false
            // are skipped, and a repeated id keeps the last entry.
            val damage = damageStr.toIntOrNull() ?: continue
            val ricochet = ricochetStr.toBooleanStrictOrNull() ?: continue
            val typeHolder = TypeHolder(Registries.f_256747_, id)

            blockResistanceTable[typeHolder] = BlockResistanceData(damage,ricochet)
        }
    }
}
