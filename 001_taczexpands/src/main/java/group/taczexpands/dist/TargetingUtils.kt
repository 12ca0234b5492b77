/*
 * Shared helpers for the skill and missile code. The module-level YAML codec decodes polymorphic
 * Condition and SkillExecutor configs, and a private string table supplies the keys and keywords
 * the helpers read by fixed index. The rest are item tag reading, entity and block ray tests,
 * line-of-sight and cone searches, resistance and target-predicate builders that cache their
 * result on the config object, task queueing onto ModMain.SCHEDULED_TASKS, and experience totals.
 * The ray and cone helpers share getEntityCenter and canSee, so bullets and other entities are
 * measured from different points.
 */
package group.taczexpands.dist

import com.charleskorn.kaml.Yaml
import com.charleskorn.kaml.YamlConfiguration
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.entity.EntityKineticBullet
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.index.CommonGunIndex
import com.tacz.guns.util.block.BlockRayTrace

import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.common.accessor.IAccessorGunData

import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate

import kotlin.jvm.optionals.getOrNull
import kotlin.math.PI
import kotlin.math.cos

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.boss.EnderDragonPart
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.ForgeRegistries

import org.slf4j.Logger

/**
 * Callers read this table by fixed index, so the order of entries in initStrings must stay stable.
 */
private val strings: Array<String> = initStrings()

private val YAML: Yaml = Yaml(SerializersModule {
    polymorphic(Condition::class) {
        subclass(TargetIsPlayer::class, TargetIsPlayer.serializer())
        subclass(TargetIsEntities::class, TargetIsEntities.serializer())
        subclass(SelfStandsOn::class, SelfStandsOn.serializer())
        subclass(HitBlockType::class, HitBlockType.serializer())
        subclass(WeatherCondition::class, WeatherCondition.serializer())
        subclass(DamageConfig::class, DamageConfig.serializer())
        subclass(ShapeConfig::class, ShapeConfig.serializer())
        subclass(HasItemCondition::class, HasItemCondition.serializer())
        subclass(HasEffect::class, HasEffect.serializer())
        subclass(ConsumeItem::class, ConsumeItem.serializer())
        subclass(BulletFlyingTimeCondition::class, BulletFlyingTimeCondition.serializer())
        subclass(VariableSet::class, VariableSet.serializer())
        subclass(SpawnConfig::class, SpawnConfig.serializer())
        subclass(LootConfig::class, LootConfig.serializer())
        subclass(SignalState::class, SignalState.serializer())
        subclass(ItemConfig::class, ItemConfig.serializer())
        subclass(TrailConfig::class, TrailConfig.serializer())
        subclass(HitboxConfig::class, HitboxConfig.serializer())
        subclass(ReloadConfig::class, ReloadConfig.serializer())
        subclass(HasPermissionCheck::class, HasPermissionCheck.serializer())
        subclass(ChainCondition::class, ChainCondition.serializer())
        subclass(ScopeConfig::class, ScopeConfig.serializer())
        subclass(AmmoCount::class, AmmoCount.serializer())
    }

    polymorphic(SkillExecutor::class) {
        subclass(RunCommand::class, RunCommand.serializer())
        subclass(ModifyEffect::class, ModifyEffect.serializer())
        subclass(RangeModifier::class, RangeModifier.serializer())
        subclass(ParticleEmitter::class, ParticleEmitter.serializer())
        subclass(SummonCommand::class, SummonCommand.serializer())
        subclass(AmmoModifier::class, AmmoModifier.serializer())
        subclass(FlashEmitter::class, FlashEmitter.serializer())
        subclass(ReloadModifier::class, ReloadModifier.serializer())
        subclass(ScopeModifier::class, ScopeModifier.serializer())
        subclass(CancelSkill::class, CancelSkill.serializer())
        subclass(EffectModifier::class, EffectModifier.serializer())
        subclass(TrailModifier::class, TrailModifier.serializer())
        subclass(CustomDisplay::class, CustomDisplay.serializer())
        subclass(LootModifier::class, LootModifier.serializer())
        subclass(DisplayMessage::class, DisplayMessage.serializer())
        subclass(ExpressionHolder::class, ExpressionHolder.serializer())
        subclass(ShapeModifier::class, ShapeModifier.serializer())
        subclass(TargetModifier::class, TargetModifier.serializer())
        subclass(ResistanceModifier::class, ResistanceModifier.serializer())
        subclass(HurtEffect::class, HurtEffect.serializer())
        subclass(Ignite::class, Ignite.serializer())
        subclass(ActionModifier::class, ActionModifier.serializer())
        subclass(ChainAction::class, ChainAction.serializer())
        subclass(ChainBranch::class, ChainBranch.serializer())
        subclass(DelayModifier::class, DelayModifier.serializer())
        subclass(CostModifier::class, CostModifier.serializer())
        subclass(CooldownModifier::class, CooldownModifier.serializer())
        subclass(SetAmmoTypeAction::class, SetAmmoTypeAction.serializer())
        subclass(GenerateBulletData::class, GenerateBulletData.serializer())
        subclass(MythicMobsSkill::class, MythicMobsSkill.serializer())
    }
}, YamlConfiguration(true))

private val LOGGER: Logger = ModMain.LOGGER

/**
 * These public read-only getters let other files use the private logger and codec without being
 * able to reassign them.
 */
val logger: Logger
    get() = LOGGER

val yaml: Yaml
    get() = YAML

/**
 * Entries are positional; the ID comments give the index that each caller reads.
 */
private fun initStrings(): Array<String> {
    return arrayOf(
        StringCipher.decrypt("", longArrayOf()),  // ID 0
        StringCipher.decrypt("", longArrayOf()),  // ID 1
        StringCipher.decrypt("", longArrayOf()),  // ID 2
        StringCipher.decrypt("", longArrayOf()),  // ID 3
        StringCipher.decrypt("", longArrayOf()),  // ID 4
        StringCipher.decrypt("", longArrayOf()),  // ID 5
        StringCipher.decrypt("", longArrayOf()),  // ID 6
        StringCipher.decrypt("", longArrayOf()),  // ID 7
        StringCipher.decrypt("", longArrayOf()),  // ID 8
        StringCipher.decrypt("", longArrayOf()),  // ID 9
        StringCipher.decrypt("", longArrayOf()),  // ID 10
        StringCipher.decrypt("", longArrayOf()),  // ID 11
        StringCipher.decrypt("", longArrayOf()),  // ID 12
        StringCipher.decrypt("", longArrayOf()),  // ID 13
        StringCipher.decrypt("", longArrayOf()),  // ID 14
        StringCipher.decrypt("", longArrayOf()),  // ID 15
        StringCipher.decrypt("", longArrayOf()),  // ID 16
        StringCipher.decrypt("", longArrayOf()),  // ID 17
        StringCipher.decrypt("", longArrayOf()),  // ID 18
        StringCipher.decrypt("", longArrayOf()),  // ID 19
        StringCipher.decrypt("", longArrayOf()),  // ID 20
        StringCipher.decrypt("", longArrayOf()),  // ID 21
        StringCipher.decrypt("", longArrayOf()),  // ID 22
        StringCipher.decrypt("", longArrayOf()),  // ID 23
        StringCipher.decrypt("", longArrayOf()),  // ID 24
        StringCipher.decrypt("", longArrayOf()),  // ID 25
        StringCipher.decrypt("", longArrayOf()),  // ID 26
        StringCipher.decrypt("", longArrayOf()),  // ID 27
        StringCipher.decrypt("", longArrayOf()),  // ID 28
        StringCipher.decrypt("", longArrayOf()),  // ID 29
        StringCipher.decrypt("", longArrayOf()),  // ID 30
        StringCipher.decrypt("", longArrayOf()),  // ID 31
        StringCipher.decrypt("", longArrayOf()),  // ID 32
        StringCipher.decrypt("", longArrayOf()),  // ID 33
        StringCipher.decrypt("", longArrayOf()),  // ID 34
        StringCipher.decrypt("", longArrayOf()),  // ID 35
        StringCipher.decrypt("", longArrayOf()),  // ID 36
        StringCipher.decrypt("", longArrayOf()),  // ID 37
        StringCipher.decrypt("", longArrayOf()),  // ID 38
        StringCipher.decrypt("", longArrayOf()),  // ID 39
        StringCipher.decrypt("", longArrayOf()),  // ID 40
        StringCipher.decrypt("", longArrayOf()),  // ID 41
        StringCipher.decrypt("", longArrayOf()),  // ID 42
        StringCipher.decrypt("", longArrayOf()),  // ID 43
        StringCipher.decrypt("", longArrayOf()),  // ID 44
        StringCipher.decrypt("", longArrayOf()),  // ID 45
        StringCipher.decrypt("", longArrayOf()),  // ID 46
        StringCipher.decrypt("", longArrayOf()),  // ID 47
        StringCipher.decrypt("", longArrayOf()),  // ID 48
        StringCipher.decrypt("", longArrayOf()),  // ID 49
        StringCipher.decrypt("", longArrayOf()),  // ID 50
        StringCipher.decrypt("", longArrayOf()),  // ID 51
        StringCipher.decrypt("", longArrayOf()),  // ID 52
        StringCipher.decrypt("", longArrayOf()),  // ID 53
        StringCipher.decrypt("", longArrayOf()),  // ID 54
        StringCipher.decrypt("", longArrayOf()),  // ID 55
        StringCipher.decrypt("", longArrayOf()),  // ID 56
        StringCipher.decrypt("", longArrayOf()),  // ID 57
        StringCipher.decrypt("", longArrayOf()),  // ID 58
        StringCipher.decrypt("", longArrayOf()),  // ID 59
        StringCipher.decrypt("", longArrayOf()),  // ID 60
        StringCipher.decrypt("", longArrayOf())   // ID 61
    )
}

/**
 * Descends three nested levels of the stack's tag, using keys at string-table indexes 9 to 12 and
 * checking each key against a type code before reading it. A missing level or an empty list yields
 * null rather than an empty list.
 */
fun ItemStack.readStringList(): List<String>? {
    if (!this.m_41782_()) return null

    val tag = this.m_41783_()!!
    if (!tag.m_128425_(strings[9], 10)) return null

    val compound = tag.m_128469_(strings[10])
    if (!compound.m_128425_(strings[11], 9)) return null

    val stringList = compound.m_128437_(strings[12], 8)
    if (stringList.isEmpty()) return null

    // map builds a new Kotlin list, so the result does not change if the tag changes later.
    return (0..<stringList.size).map { stringList.m_128778_(it) }
}

/**
 * Two stacks that both lack the list both give null, so they compare equal; otherwise the lists
 * must match in content and order.
 */
fun ItemStack.hasSameStringList(other: ItemStack): Boolean {
    return this.readStringList() == other.readStringList()
}

/**
 * Casts from the eye along the look vector for up to distance blocks. The candidate box comes from
 * the entity's box and the scaled look vector, and the squared distance is passed as the limit.
 * Returns null when no candidate qualifies.
 */
fun LivingEntity.rayTraceEntity(distance: Double, filter: Predicate<Entity>? = null): Entity? {
    val eyePosition = this.m_146892_()
    val lookVector = this.getLookVector()
    val endPosition = eyePosition.m_82549_(lookVector.m_82490_(distance))

    val searchBox = this.m_20191_()
        .m_82369_(lookVector.m_82490_(distance))
        .m_82400_(1.0)

    // Each candidate must pass isValidProjectileTarget, which also requires a clear line of sight
    // through canSee with the same distance limit.
    val hitResult = ProjectileUtil.m_37287_(
        this, eyePosition, endPosition, searchBox,
        { entity -> isValidProjectileTarget(this, filter, distance, entity) },
        distance * distance
    )

    return hitResult?.m_82443_()
}

private fun isValidProjectileTarget(
    shooter: LivingEntity,
    filter: Predicate<Entity>?,
    distance: Double,
    target: Entity
): Boolean {
    // A null filter accepts everything, and the shooter itself is always rejected.
    if (target != shooter && !target.m_5833_() && target.m_6087_() && (filter?.test(target) ?: true)) {
        if (canSee(shooter, target, distance)) {
            return true
        }
    }
    return false
}

/**
 * Unlike rayTraceEntity, this one takes partialTicks for the eye and look values. The end point is
 * eye plus look times distance; for example, a look vector of (0,0,1) and a distance of 10 ends 10
 * blocks further along z. Fluids stop the ray only when includeFluids is true.
 */
fun rayTraceBlock(entity: Entity, distance: Double, partialTicks: Float, includeFluids: Boolean): HitResult {
    val eyePosition = entity.m_20299_(partialTicks)
    val lookVector = entity.m_20252_(partialTicks)
    val targetPosition = eyePosition.m_82520_(
        lookVector.f_82479_ * distance,
        lookVector.f_82480_ * distance,
        lookVector.f_82481_ * distance
    )

    val clipContext = ClipContext(
        eyePosition,
        targetPosition,
        ClipContext.Block.COLLIDER,
        if (includeFluids) ClipContext.Fluid.ANY else ClipContext.Fluid.NONE,
        entity
    )

    return BlockRayTrace.rayTraceBlocks(entity.m_9236_(), clipContext)
}

/**
 * A bullet is measured at its position and any other entity at the center of its box. canSee,
 * canSeePoint and both cone searches depend on this split.
 */
fun Entity.getEntityCenter(): Vec3 {
    return if (this is EntityKineticBullet) {
        this.m_20182_()
    } else {
        this.m_20191_().m_82399_()
    }
}

/**
 * Returns false for entities in different levels before doing any other work. The squared distance
 * is compared with maxDistance squared, so a limit of 8 allows a squared distance of up to 64.
 * Sight requires both that the block ray misses and that EmitterRegistry reports no obstruction
 * between the two points.
 */
fun canSee(start: Entity, end: Entity, maxDistance: Double): Boolean {
    if (end.m_9236_() != start.m_9236_()) return false

    val startPos = if (start is EntityKineticBullet) {
        start.getEntityCenter()
    } else {
        Vec3(start.m_20185_(), start.m_20188_(), start.m_20189_())
    }

    val endPos = end.getEntityCenter()

    if (endPos.m_82557_(startPos) > maxDistance * maxDistance) return false

    val context = ClipContext(
        startPos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
        start
    )

    return BlockRayTrace.rayTraceBlocks(start.m_9236_(), context).m_6662_() == HitResult.Type.MISS &&
        !EmitterRegistry.isObstructed(start.m_9236_(), startPos, endPos)
}

/**
 * Runs the same test as canSee toward a fixed point, but with no level comparison because the
 * point has no level.
 */
fun canSeePoint(entity: Entity, point: Vec3, maxDistance: Double): Boolean {
    val entityPos = if (entity is EntityKineticBullet) {
        entity.getEntityCenter()
    } else {
        Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_())
    }

    if (point.m_82557_(entityPos) > maxDistance * maxDistance) return false

    val context = ClipContext(
        entityPos, point, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
        entity
    )

    return BlockRayTrace.rayTraceBlocks(entity.m_9236_(), context).m_6662_() == HitResult.Type.MISS &&
        !EmitterRegistry.isObstructed(entity.m_9236_(), entityPos, point)
}

/**
 * Keeps entities whose center lies within radius of this entity's center and whose direction is
 * within viewAngle degrees of the look vector. The dot product with the unit direction is compared
 * with cos(viewAngle). For example, 30 degrees gives about 0.866, so a target straight ahead (1.0)
 * passes and one at 45 degrees (about 0.707) fails. Because the comparison is strict, a target
 * exactly on the edge is left out.
 */
fun getEntitiesInCone(entity: Entity, radius: Double, viewAngle: Double): List<Entity> {
    val nearbyEntities = mutableListOf<Entity>()
    val lookDirection = entity.getLookVector()
    val coneAngle = cos(viewAngle * PI / 180.0)
    val startPosition = entity.getEntityCenter()

    // Create a search box that covers the whole radius
    val searchBox = AABB(
        startPosition.f_82479_ - radius, startPosition.f_82480_ - radius, startPosition.f_82481_ - radius,
        startPosition.f_82479_ + radius, startPosition.f_82480_ + radius, startPosition.f_82481_ + radius
    )

    // The cube is only a coarse filter; the squared-distance check below trims it to a sphere.
    val entities = entity.m_9236_().m_45976_(Entity::class.java, searchBox)

    // First, get all the entities that are close enough
    for (targetEntity in entities) {
        if (targetEntity == entity) continue

        // Extra check if the entity is actually close enough
        if (!(startPosition.m_82557_(targetEntity.getEntityCenter()) > radius * radius)) {
            val directionToEntity = targetEntity.getEntityCenter().m_82546_(startPosition).m_82541_()
            if (lookDirection.m_82526_(directionToEntity) > coneAngle) {
                nearbyEntities.add(targetEntity)
            }
        }
    }

    // Now, filter them based on the rules
    return nearbyEntities.filter { target ->
        target != entity &&
                !target.m_5833_() &&
                target.m_6087_()
    }
}

/**
 * Runs the same search as getEntitiesInCone but uses m_146892_ as the apex and the reference point
 * for distance, instead of getEntityCenter.
 */
fun getEntitiesInViewCone(entity: Entity, radius: Double, viewAngle: Double): List<Entity> {
    val nearbyEntities = mutableListOf<Entity>()
    val eyePosition = entity.m_146892_()
    val lookDirection = entity.getLookVector()
    val coneAngle = cos(viewAngle * PI / 180.0)

    // Create a search box that covers the whole radius
    val searchBox = AABB(
        eyePosition.f_82479_ - radius, eyePosition.f_82480_ - radius, eyePosition.f_82481_ - radius,
        eyePosition.f_82479_ + radius, eyePosition.f_82480_ + radius, eyePosition.f_82481_ + radius
    )

    val entities = entity.m_9236_().m_45976_(Entity::class.java, searchBox)

    // First, get all the entities that are close enough
    for (targetEntity in entities) {
        if (targetEntity == entity) continue

        // Extra check if the entity is actually close enough
        if (!(eyePosition.m_82557_(targetEntity.getEntityCenter()) > radius * radius)) {
            val directionToEntity = targetEntity.getEntityCenter().m_82546_(eyePosition).m_82541_()
            if (lookDirection.m_82526_(directionToEntity) > coneAngle) {
                nearbyEntities.add(targetEntity)
            }
        }
    }

    // Now, filter them based on the rules
    return nearbyEntities.filter { target ->
        target != entity &&
                !target.m_5833_() &&
                target.m_6087_()
    }
}

/**
 * True only when the stack from m_21205_ is the modern kinetic gun item, its gun id resolves to a
 * common index, and the extra bullet data for that stack has isMissile set. An unknown gun id
 * returns false.
 */
fun LivingEntity.isHoldingMissileGun(): Boolean {
    val gunItem = ModItems.MODERN_KINETIC_GUN.get()
    val stack = this.m_21205_()
    if (stack.m_41720_() != gunItem) return false
    val gunId = gunItem.getGunId(stack)
    val gunIndex: CommonGunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: return false
    val bulletData = IAccessorGunData.getCurrentExtraBulletData(gunIndex.gunData, stack)
    val extraData = IAccessorBulletData.getBulletExtraHolder(bulletData)
    return extraData.missileData.isMissile
}

private fun isLivingEntity(entity: Entity): Boolean = entity is LivingEntity

/**
 * Returns the nearer of the first living entity hit and the first block hit within maxDistance, or
 * -1.0 when neither is hit. The entity distance is a Float and is widened to Double; the block
 * distance is measured from the partial-tick-1.0 position to the hit point. For example, an entity
 * at 12.5 and a wall at 9.0 give 9.0.
 */
fun getDistanceToTarget(entity: LivingEntity, maxDistance: Double): Double {
    val entityHit = entity.rayTraceEntity(maxDistance) { target -> isLivingEntity(target) }?.m_20270_(entity)
    val blockHit = rayTraceBlock(entity, maxDistance, 1.0f, false).let {
        if (it.m_6662_() != HitResult.Type.MISS) entity.m_20299_(1.0f).m_82554_(it.m_82450_()) else null
    }

    return when {
        // The comparison is strict, so on a tie the block distance is returned.
        entityHit != null && blockHit != null -> if (entityHit < blockHit) entityHit.toDouble() else blockHit
        entityHit != null -> entityHit.toDouble()
        blockHit != null -> blockHit
        else -> -1.0
    }
}

// Checks whether the block in front of the player has a sturdy top face
fun hasSolidBlockInFront(player: Player): Boolean {
    val level = player.m_9236_()
    val direction = player.m_6350_()
    val frontPos = player.m_20183_().m_121945_(direction)
    val state = level.m_8055_(frontPos)
    return state.m_60783_(level, frontPos, Direction.UP)
}

// Parses the resistance table once and caches a lookup that falls back to the default table
fun getBlockResistance(config: ResistanceConfig, state: BlockState): BlockResistanceData? {
    if (config.blockResistanceCache == null) {
        // Applies one replacement from the string table and then splits the entry. An entry is
        // kept only if it splits into exactly three parts, with an integer second part and a
        // strict true/false third part; anything else is dropped without notice. When toMap meets
        // equal keys, the later entry wins.
        val table = config.resistanceTable.mapNotNull { entry ->
            val parts = entry!!.replace(strings[45], strings[46]).split(strings[47])
            if (parts.size != 3) {
                null
            } else {
                val id = parts[0]
                val value = parts[1].toIntOrNull()
                if (value != null) {
                    val flag = parts[2].toBooleanStrictOrNull()
                    if (flag != null) {
                        TypeHolder(Registries.f_256747_, id) to BlockResistanceData(value, flag)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }.toMap()
        // The lookup is stored on the config, so the table is parsed only on the first call and
        // later edits to resistanceTable are not seen.
        config.blockResistanceCache = Function { blockState: BlockState -> findResistance(table, blockState) }
    }
    return config.blockResistanceCache!!.apply(state)
}

/**
 * The config's own table is searched before BlockResistanceRegistry's, so a config entry overrides
 * the registry for a block both tables match. Within each table the first match in iteration order
 * wins, and null means neither table matched.
 */
private fun findResistance(table: Map<TypeHolder, BlockResistanceData>, state: BlockState): BlockResistanceData? {
    for ((matcher, resistance) in table) {
        if (matcher.matches(state.m_222976_())) {
            return resistance
        }
    }
    for ((matcher, resistance) in BlockResistanceRegistry.blockResistanceTable) {
        if (matcher.matches(state.m_222976_())) {
            return resistance
        }
    }
    return null
}

/**
 * With isRegex, a rule must match the whole value; for example, "minecraft:.*" matches
 * "minecraft:zombie". Without it, the value must equal a rule exactly, not just contain it.
 */
fun List<String>.matchesAny(value: String, isRegex: Boolean): Boolean {
    val rules = this
    return if (isRegex) {
        rules.any { rule ->
            value.matchesPattern(rule, true)
        }
    } else {
        rules.contains(value)
    }
}

/**
 * Follows the same rules as matchesAny, applied to a set.
 */
fun Set<String>.matchesAnyInSet(value: String, isRegex: Boolean): Boolean {
    val rules = this
    return if (isRegex) {
        rules.any { rule ->
            value.matchesPattern(rule, true)
        }
    } else {
        rules.contains(value)
    }
}

/**
 * In regex mode the whole text must match, so "zom.*" matches "zombie" but "omb" does not. In
 * plain mode the test is a substring check, so "omb" matches "zombie". The pattern is compiled on
 * every call, and an invalid pattern throws.
 */
fun String.matchesPattern(pattern: String, useRegex: Boolean): Boolean {
    val text = this
    return if (useRegex) {
        Regex(pattern).matches(text)
    } else {
        text.contains(pattern)
    }
}

/**
 * All the predicates below share the (player, entity) shape so buildTargetPredicate can wrap them
 * the same way; several of them ignore the player.
 */
private fun allowAll(player: ServerPlayer, entity: Entity) = true

private fun isOtherPlayer(player: ServerPlayer, entity: Entity): Boolean {
    // The target is accepted only when it is a Player and m_5647_ gives different results for the
    // two players.
    if (entity is Player && entity.m_5647_() != player.m_5647_()) {
        return true
    }
    return false
}

// True when the ten blocks below the entity are all air
private fun isOverSpecialBlock(player: ServerPlayer, entity: Entity): Boolean {
    val level: Level = entity.m_9236_()
    val pos: BlockPos = entity.m_20183_()

    // Checks depths 1 through 10 below the entity's block position and stops at the first one that
    // is not Blocks.f_50016_.
    for (depth in 1..10) {
        val underBlockPos = pos.m_6625_(depth)
        if (!level.m_8055_(underBlockPos).m_60713_(Blocks.f_50016_)) {
            return false
        }
    }

    return true
}

private fun isEntityInTag(tag: TagKey<EntityType<*>>, player: ServerPlayer, entity: Entity): Boolean {
    return entity.m_6095_().m_204039_(tag)
}

/**
 * Used for entries naming an entity type that is not registered, so such an entry matches nothing
 * instead of failing.
 */
private fun isNeverTarget(player: ServerPlayer, entity: Entity): Boolean = false

private fun isNotDragonPart(player: ServerPlayer, entity: Entity): Boolean {
    return entity !is EnderDragonPart
}

private fun isRidingEntity(player: ServerPlayer, entity: Entity): Boolean {
    return entity.m_20202_() != null
}

private fun isEntityOfType(
    type: EntityType<out Entity?>,
    player: ServerPlayer,
    entity: Entity
): Boolean {
    return entity.m_6095_() == type
}

/**
 * Turns each targetableEntityTypes entry into a predicate. Keywords at string-table indexes 35 to
 * 39 map to the helpers above, and entries that start with the prefix at index 40 become
 * entity-type tags. Every other entry is looked up as a registered entity type id. The combined
 * predicate is cached on the config.
 */
fun buildTargetPredicate(config: TargetingConfig): BiFunction<ServerPlayer, Entity, Boolean> {
    if (config.targetableEntityPredicatorCache == null) {
        val predicates = config.targetableEntityTypes!!.map { entityType ->
            when (entityType) {
                strings[39] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> allowAll(player, entity) }
                strings[37] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isNotDragonPart(player, entity) }
                strings[35] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isOverSpecialBlock(player, entity) }
                strings[36] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isOtherPlayer(player, entity) }
                strings[38] -> BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isRidingEntity(player, entity) }
                else -> {
                    if (entityType!!.startsWith(strings[40])) {
                        // The prefix removed here comes from index 41, while the test above used
                        // index 40, so those two entries must agree for the tag name to come out
                        // right.
                        val targetTypeName = entityType.removePrefix(strings[41])
                        // A tag is built even if no entity type carries it, and such a tag simply
                        // never matches.
                        val tag = TagKey.m_203882_(Registries.f_256939_, ResourceLocation(targetTypeName))
                        BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isEntityInTag(tag, player, entity) }
                    } else {
                        val type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation(entityType))
                        if (type != null) {
                            BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isEntityOfType(type, player, entity) }
                        } else {
                            BiFunction<ServerPlayer, Entity, Boolean> { player, entity -> isNeverTarget(player, entity) }
                        }
                    }
                }
            }
        }
        // An empty list accepts every entity. Otherwise evaluation stops at the first entry that
        // accepts, so entry order affects only cost, not the result.
        config.targetableEntityPredicatorCache = BiFunction<ServerPlayer, Entity, Boolean> { player, entity ->
            predicates.isEmpty() || predicates.any { predicate -> predicate.apply(player, entity) }
        }
    }
    return config.targetableEntityPredicatorCache!!
}

/**
 * When ChainRegistry reports the handler as blocked for this player, the task is dropped without
 * being queued. A null player skips the check, and the task is always queued.
 */
fun scheduleTask(handler: TriggerHandler, player: ServerPlayer?, targetTick: Int, block: (ScheduledTask) -> Unit) {
    if (player != null && ChainRegistry.isBlocked(player, handler)) return
    ModMain.SCHEDULED_TASKS.add(ScheduledTask(handler, player, block, targetTick))
}

/**
 * Queues a task with no handler and no player, so no block check applies.
 */
fun scheduleGlobalTask(targetTick: Int, block: (ScheduledTask) -> Unit) {
    ModMain.SCHEDULED_TASKS.add(ScheduledTask(null, null, block, targetTick))
}

/**
 * Works like scheduleTask but also passes false and a fallback to ScheduledTask. When the handler
 * is blocked, neither the block nor the fallback is queued.
 */
fun scheduleTaskWithFallback(
    handler: TriggerHandler,
    player: ServerPlayer?,
    targetTick: Int,
    block: (ScheduledTask) -> Unit,
    fallback: (ScheduledTask) -> Unit
) {
    if (player != null && ChainRegistry.isBlocked(player, handler)) return
    ModMain.SCHEDULED_TASKS.add(ScheduledTask(handler, player, block, targetTick, false, fallback))
}

/**
 * Sums the cost of every level below f_36078_, then adds the fraction f_36080_ times the current
 * level's cost, truncated. For example, level 2 at 0.5 gives 7 + 9 = 16, plus 0.5 × 11 = 5.5
 * truncated to 5, for a total of 21.
 */
fun getTotalExperience(player: Player): Int {
    var totalXp = 0

    // Calculate XP for fully completed levels
    for (level in 0 until player.f_36078_) {
        totalXp += getXpForLevel(level)
    }

    // Add XP for the current partial level
    val currentLevelXp = (player.f_36080_ * getXpForLevel(player.f_36078_)).toInt()
    totalXp += currentLevelXp

    return totalXp
}

/**
 * Gives the cost of going from this level to the next: 7 + 2·level below 15, 37 + 5·(level−15)
 * from 15, and 112 + 9·(level−30) from 30. For example, level 14 costs 35, 15 costs 37 and 30
 * costs 112.
 */
private fun getXpForLevel(level: Int): Int {
    return when {
        level >= 30 -> 112 + (level - 30) * 9
        level >= 15 -> 37 + (level - 15) * 5
        else -> 7 + level * 2
    }
}
