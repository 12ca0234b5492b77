/*
 * Picks the living entities an effect applies to for a player event, based on the selector's
 * category: none, the origin itself, nearby entities, entities hit by the event's bullet, entities
 * near a bullet, or entities along a ray or view cone. A selector can chain to a source selector
 * built from selectorData.sourceSelector(), and the first entity that source yields becomes the
 * origin. Without a source, the event's player is the origin. populateCache walks the chain from
 * the source down and stores a result only where the selector data asks for caching; after that,
 * selectTargets returns the stored list. Parameter values pass through PlaceholderEvaluator before
 * number parsing, and unparsable numbers fall back to defaults or to no limit.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.AABB
import net.minecraftforge.server.ServerLifecycleHooks

class TargetSelector(val selectorData: Selector) {
    /**
     * Built eagerly, so a chain of source selectors is constructed in full, one instance per
     * level, when the outermost selector is created.
     */
    val source: TargetSelector? = selectorData.sourceSelector()?.let { TargetSelector(it) }
    /**
     * Null means nothing is stored yet. Once set, selectTargets returns this list for every later
     * context without recomputing.
     */
    var cache: List<LivingEntity>? = null

    /**
     * Fills the source first, so this selector's own selection already sees the source's stored
     * origin. Calling it again after a cache exists does nothing.
     */
    fun populateCache(context: PlayerEventContext) {
        if (cache != null) return
        source?.populateCache(context)
        if (selectorData.shouldCache()) {
            // Cache is still null here, so selectTargets computes a fresh list rather than
            // returning a stored one.
            cache = selectTargets(context)
        }
    }

    /**
     * Only the raw parameter text is looked up; placeholders inside it are resolved against the
     * selector's variables and the event context. The result may be null when the key is absent.
     */
    fun resolveParameter(context: PlayerEventContext, key: String): String? {
        val value = selectorData.parameters()[key]
        return PlaceholderEvaluator.replacePlaceholders(
            value,
            selectorData.variables(),
            context,
            null
        )
    }

    fun selectTargets(context: PlayerEventContext): List<LivingEntity> {
        if (cache != null)
            return cache!!
        // If the source selects nothing, this falls back to the player rather than returning
        // empty.
        val sourceTarget = source?.selectFirstTarget(context) ?: context.player
        return when (selectorData.category()) {
            EffectCategory.NULL -> emptyList()

            EffectCategory.SELF -> listOf(sourceTarget)

            EffectCategory.ENTITY -> {
                // A limit that is missing or not an integer means no limit. For example, limit 2
                // over four candidates keeps the first two.
                val limit = resolveParameter(context, strings[6])?.toIntOrNull()
                val entityType = selectorData.parameters()[strings[7]] ?: strings[8]
                // Half the side of a cube centred on the origin: radius 5.0 gives a 10-block box
                // on each axis.
                val radius = resolveParameter(context, strings[9])?.toDoubleOrNull() ?: 5.0
                // A negative radius selects every player in the same level instead of a box around the source
                val candidates = if (radius < 0 && (entityType != strings[10])) ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().filter { it.m_9236_() == sourceTarget.m_9236_() }
                else sourceTarget.m_9236_().m_45933_(sourceTarget, AABB(sourceTarget.m_20185_() - radius, sourceTarget.m_20186_() - radius, sourceTarget.m_20189_() - radius, sourceTarget.m_20185_() + radius, sourceTarget.m_20186_() + radius, sourceTarget.m_20189_() + radius))

                // Non-living entities are dropped. Unless the type parameter matches the one
                // listed value, only players are kept.
                candidates.map {
                    if (it is LivingEntity && (entityType == strings[12] || it is ServerPlayer)) it else null
                }.filterNotNull().let { filtered ->
                    if (limit != null) filtered.take(limit)
                    else filtered
                }
            }

            EffectCategory.TARGET -> {
                // Once the hit is recorded the hurt entity is in the bullet's hit list too: each counts once
                val limit = resolveParameter(context, strings[13])?.toIntOrNull()
                val entityType = selectorData.parameters()[strings[14]] ?: strings[15]
                // Headshot-only is on only when the parameter equals one exact value. Any other
                // value, or a missing one, keeps every hit.
                val headshotOnly = selectorData.parameters()[strings[16]] == strings[17]

                // A gun-hurt event puts its origin first in the result, ahead of the bullet's
                // recorded hits.
                if (context is PlayerGunHurtEvent) {
                    val bullet = context.bullet ?: return emptyList()
                    // Hit events map each hit to a boolean, and with headshot-only set, only
                    // entries whose value is true remain. distinct() keeps the first occurrence,
                    // so the origin stays at index 0.
                    val hit = (listOf(sourceTarget) + BulletExtraData.forBullet(bullet).hitEvents()
                        .filter { if (headshotOnly) it.value else true }.keys.map {
                            when (entityType) {
                                strings[18] -> it.hurtEntity as? LivingEntity
                                else -> it.hurtEntity as? ServerPlayer
                            }
                        }.filterNotNull()).distinct()
                    return if (limit != null) hit.take(limit) else hit
                } else if (context.livingEntity != null) {
                    // Here the context's living entity takes the origin's place at the head of the
                    // list.
                    val bullet = context.bullet ?: return emptyList()
                    val hit = (listOf(context.livingEntity!!) + BulletExtraData.forBullet(bullet).hitEvents()
                        .filter { if (headshotOnly) it.value else true }.keys.map {
                            when (entityType) {
                                strings[19] -> it.hurtEntity as? LivingEntity
                                else -> it.hurtEntity as? ServerPlayer
                            }
                        }.filterNotNull()).distinct()
                    return if (limit != null) hit.take(limit) else hit
                } else if (context is PlayerBulletHit || context is BulletSpawnContext) {
                    // These two context kinds are assumed to always carry a bullet, and unlike the
                    // branches above, no origin is added.
                    val bullet = context.bullet!!
                    BulletExtraData.forBullet(bullet).hitEvents()
                        .filter { if (headshotOnly) it.value else true }.keys.map {
                            when (entityType) {
                                strings[20] -> it.hurtEntity as? LivingEntity
                                else -> it.hurtEntity as? ServerPlayer
                            }
                        }.filterNotNull().let { hit -> if (limit != null) hit.take(limit) else hit }
                } else emptyList()
            }

            EffectCategory.BULLET -> {
                val limit = resolveParameter(context, strings[21])?.toIntOrNull()
                val entityType = selectorData.parameters()[strings[22]] ?: strings[23]
                val radius = resolveParameter(context, strings[24])?.toDoubleOrNull() ?: 5.0
                // A parseable hit count switches from an area search around the bullet to counting
                // the bullet's recorded hits.
                val hitCount = resolveParameter(context, strings[25])?.toIntOrNull()
                val headshotOnly = selectorData.parameters()[strings[26]] == strings[27]

                val bullet = context.bullet ?: return emptyList()
                if (hitCount == null) {
                    // Entities in the cube around the bullet are kept only if the per-entity check
                    // against the bullet passes and the type filter allows them.
                    bullet.m_9236_().m_45933_(bullet, AABB(bullet.m_20185_() - radius, bullet.m_20186_() - radius, bullet.m_20189_() - radius, bullet.m_20185_() + radius, bullet.m_20186_() + radius, bullet.m_20189_() + radius)).map {
                        it as? LivingEntity
                    }.filterNotNull().filter { it.m_142582_(bullet) }.filter { entityType == strings[29] || it is ServerPlayer }.let {
                        if (limit != null) it.take(limit) else it
                    }
                } else {
                    BulletExtraData.forBullet(bullet).hitEvents().filter { if (headshotOnly) it.value else true }.map {
                        it.key
                    }.filter {
                        val target = it.hurtEntity as? LivingEntity
                        // Squared distances are compared: radius 5 gives 25, so a hit entity 4
                        // blocks away (16) is kept.
                        target != null && target.m_20280_(bullet) <= radius * radius
                    }.map {
                        it.hurtEntity as? LivingEntity
                    }.filterNotNull().filter {
                        entityType == strings[30] || it is ServerPlayer
                    }.let {
                        // An all-or-nothing threshold: with hitCount 3 and only two qualifying
                        // hits, nothing is selected.
                        if (it.size >= hitCount) {
                            if (limit != null) it.take(limit) else it
                        } else emptyList()
                    }
                }
            }

            EffectCategory.RAYCAST -> {
                val limit = resolveParameter(context, strings[31])?.toIntOrNull()
                val entityType = selectorData.parameters()[strings[32]] ?: strings[33]
                val angle = resolveParameter(context, strings[34])?.toDoubleOrNull() ?: 45.0
                // The configured raycast range applies when no usable range parameter is given.
                val range = resolveParameter(context, strings[35])?.toDoubleOrNull() ?: Config.raycastRange().get().toDouble()
                val rayShape = selectorData.parameters()[strings[36]] ?: strings[37]
                if (rayShape == strings[38]) {
                    // The inner return exits selectTargets with an empty list when the ray finds
                    // nothing or finds a non-living entity.
                    return listOf(sourceTarget.rayTraceEntity(range) as? LivingEntity ?: return emptyList())
                } else if (rayShape == strings[39]) {
                    // Cone results are narrowed to living entities that pass the origin's check,
                    // then by type, then by limit.
                    return getEntitiesInViewCone(sourceTarget, range, angle).filterIsInstance<LivingEntity>().filter { sourceTarget.m_142582_(it) }.filter {
                        entityType == strings[40] || it is ServerPlayer
                    }.let {
                        if (limit != null) it.take(limit) else it
                    }
                }
                // A ray shape matching neither listed value selects nothing.
                return emptyList()
            }

            else -> throw Exception(strings[41])
        }
    }

    /**
     * Used to derive the origin for chained selectors, so it returns the cached list's head when
     * one exists.
     */
    fun selectFirstTarget(context: PlayerEventContext): LivingEntity? {
        return selectTargets(context).firstOrNull()
    }

    companion object {
        /**
         * Looked up by fixed index throughout selectTargets, so the order of entries must not
         * change.
         */
        private val strings: Array<String> = initStrings()

        private fun initStrings(): Array<String> {
            val targetStrings = arrayOf(StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()))
            return targetStrings
        }
    }
}
