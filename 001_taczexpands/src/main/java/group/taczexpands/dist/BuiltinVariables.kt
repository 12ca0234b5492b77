/*
 * Keeps a registry of named variables that are computed from a player event context and an
 * optional living entity. A Variable built with a name adds itself to builtinVars under the
 * lower-cased name, so the init block fills the registry just by constructing each built-in once,
 * when the object is first used. The anonymous variables here read missile, speed and gravity data
 * from the context's bullet, or values from the gun stack read from the entity, and return -1 when
 * that data is absent. Tokens that match no registered name can be handled by DynamicDefVariable,
 * which walks a path of segments by reflection, starting from the held gun's data.
 */
package group.taczexpands.dist

import com.google.gson.annotations.SerializedName
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import java.lang.reflect.Array as ReflectArray
import java.lang.reflect.Field
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.LivingEntity

object BuiltinVariables {
    private val strings = initStrings()
    /**
     * Declared before the init block so that the map already exists when the registering
     * constructors run, since Kotlin runs property initializers and init blocks in textual order.
     * A later variable whose lower-cased name matches an earlier one replaces it.
     */
    val builtinVars = mutableMapOf<String, Variable>()

    // region init
    init {
        // The instances are kept only through builtinVars, so each of these calls exists for its
        // registration side effect.
        EntityNameVariable()
        EntityTypeVariable()
        EntityAgeVariable()
        EntityYawVariable()
        EntityPitchVariable()
        DisplayName()
        UuidString()
        EntityId()
        Health()
        MaxHealth()
        FoodLevel()
        PositionArray()
        Speed()
        Sneaking()
        OnGround()

        PlayerFlagVariable()
        Sprinting()

        HeldGunAmmoWithAttachment()
        HeldGunAmmoCount()
        AmmoIdVariable()
        FireModeVariable()
        AimingVariable()
        AimingProgressVariable()

        PlayerValueVariable()
        PlayerHasDataVariable()
        PlayerStatVariable()

        ScopeZoomVariable()
        HeldGunDataFloat()

        HeldGunDataFloatAlt()

        StandInaccuracyVariable()
        StandAdsInaccuracyVariable()
        SneakInaccuracyVariable()
        SneakMoveInaccuracyVariable()
        SneakAdsInaccuracyVariable()

        MoveInaccuracyVariable()
        MoveAdsInaccuracyVariable()
        JumpInaccuracyVariable()
        JumpAdsInaccuracyVariable()
        LieInaccuracyVariable()
        LieMoveInaccuracyVariable()
        LieAdsInaccuracyVariable()
        LieMoveAdsInaccuracyVariable()
        LieJumpInaccuracyVariable()

        SneakLookDownInaccuracyVariable()

        LookTargetBlockPosVariable()
        LookTargetEntityVariable()

        BulletGeneratedVariable()
        BulletDistanceVariable()
        BulletAgeVariable()
        EntityCheckVariable()
        BulletMissileVariable()

        HeldGunAimVariable()
        HeldGunFlagVariable()
        HeldGunStateVariable()
        GunCountVariable()
        SimpleLockingVariable()
        GunStateVariable()
        GunIntVariable()
        DamageVariable()
        RecoilKeyframesVariable()
        InaccuracyVariable()

        // ordinal of the missile flight profile, -1 when the bullet is no missile
        object : Variable(StringCipher.decrypt("", longArrayOf())) {
            // Throws when the context carries no bullet. A bullet without the extra-data accessor,
            // extra data or bullet data gives -1, and so does a non-missile. For a missile, the
            // flight profile set on the extra data wins over the holder's default, so an override
            // whose ordinal is 2 returns 2 whatever the default is.
            override fun evaluate(
                context: PlayerEventContext, entity: LivingEntity?
            ): Int {
                val bullet = context.bullet ?: throw Exception(StringCipher.decrypt("", longArrayOf()))
                val bullet1 = if (bullet !is IAccessorBullet) null else bullet

                (bullet1?.`taczexpands$getBulletExtraData`())?.let { extraData ->
                    extraData.bulletData?.let { bulletData ->
                        val holder = IAccessorBulletData.getBulletExtraHolder(bulletData)
                        return if (!holder.missileData.isMissile) -1
                        else extraData.flightProfileType?.ordinal ?: holder.missileData.flightProfileType.ordinal
                    }
                }

                return -1
            }
        }
        // Reports the kinetic bullet's speed, -1f when the bullet lacks the kinetic accessor, and
        // throws when there is no bullet at all.
        object : Variable(StringCipher.decrypt("", longArrayOf())) {
            override fun evaluate(
                context: PlayerEventContext, entity: LivingEntity?
            ): Float {
                val bullet = context.bullet ?: throw Exception(StringCipher.decrypt("", longArrayOf()))
                val bullet1 = if (bullet !is IAccessorEntityKineticBullet) null else bullet

                return bullet1?.getSpeed() ?: -1f
            }
        }
        BulletFrictionVariable()
        // Same pattern as the speed variable, but reads gravity.
        object : Variable(StringCipher.decrypt("", longArrayOf())) {
            override fun evaluate(
                context: PlayerEventContext, entity: LivingEntity?
            ): Float {
                val bullet = context.bullet ?: throw Exception(StringCipher.decrypt("", longArrayOf()))
                val bullet1 = if (bullet !is IAccessorEntityKineticBullet) null else bullet

                return bullet1?.getGravity() ?: -1f
            }
        }
        BulletDamageVariable()
        BulletPierceVariable()
        ExplosionDamageVariable()
        ExplosionRadius()
        ExplosionKnockbackVariable()

        object : Variable(
            StringCipher.decrypt("", longArrayOf())
        ) {
            val strings = initStrings()
            override fun evaluate(
                context: PlayerEventContext, entity: LivingEntity?
            ): Any {
                // Any failure in this block becomes -1: a null entity, a stack that is not the
                // modern kinetic gun, or an unresolved key. The inner catch rethrows as a plain
                // exception, which the outer catch then turns into -1.
                return try {
                    val gun = entity!!.m_21205_()
                    if (gun.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) {
                        throw Exception(strings[0])
                    }
                    try {
                        val nbt = gun.m_41783_()
                        // The NBT key is the registered name of the variable found from the text
                        // after the first "." in strings[0]. If no variable matches, the exception
                        // leads to -1.
                        val key = findBuiltinVariable(strings[0].substringAfter("."))?.name
                            ?: throw Exception("")
                        // A stack with no tag yields -1 instead of a read.
                        if (nbt == null) {
                            -1
                        } else nbt.m_128451_(key)
                    } catch (e: Exception) {
                        throw Exception("")
                    }
                } catch (e: Exception) {
                    -1
                }
            }
        }

        // Here entity!! is not inside a try, so a null entity throws instead of giving -1. The
        // result is -1f for any stack other than the modern kinetic gun, or when GunStateHelper
        // returns null.
        object : Variable(StringCipher.decrypt("", longArrayOf())) {
            override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Float {
                val item = ModItems.MODERN_KINETIC_GUN.get()
                val gun = entity!!.m_21205_()
                if (gun.m_41720_() != item) {
                    return -1f
                } else {
                    val ret = GunStateHelper.getFloatValue(gun)
                    return if (ret != null) {
                        ret
                    } else {
                        return -1f
                    }
                }
            }
        }

        object : Variable(StringCipher.decrypt("", longArrayOf())) {
            override fun evaluate(
                context: PlayerEventContext, entity: LivingEntity?
            ): Float {
                val item = ModItems.MODERN_KINETIC_GUN.get()
                val gun = entity!!.m_21205_()
                if (gun.m_41720_() != item) {
                    return -1f
                } else {
                    val ret = GunStateHelper.getFloatValue(gun)
                    return if (ret != null) {
                        ret
                    } else {
                        return -1f
                    }
                }
            }
        }
    }

    /**
     * Builds three strings for the outer object. DynamicDefVariable reads its own companion's
     * array instead, because that nearer declaration shadows this one.
     */
    private fun initStrings(): Array<String> {
        return arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    // endregion

    class DynamicDefVariable(val token: String) : Variable() {

        /**
         * Splits the token into segments and handles them left to right, each one replacing stack
         * with the next value along the path.
         */
        override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Any {
            var stack: Any? = null
            val tokenList = token.split(strings[2])
            for (current in tokenList) {
                when {
                    // root is special
                    current == strings[3] -> {
                        // The root segment resets stack to the held gun's data whatever came
                        // before. If the stack is not the gun, or it has no index or gun data, a
                        // marker string is returned instead of an exception, so callers can get a
                        // String as well as a walked value.
                        val item = ModItems.MODERN_KINETIC_GUN.get()
                        val gun = entity!!.m_21205_()
                        if (gun.m_41720_() != item) {
                            return strings[5]
                        }
                        val id = item.getGunId(gun)
                        val index = TimelessAPI.getCommonGunIndex(id).getOrNull()
                            ?: return strings[7]
                        val gunData =
                            index.gunData
                                ?: return strings[7]
                        stack = gunData
                        continue
                    }

                    // A non-negative integer segment indexes the current array by reflection. The
                    // lambda's value is Unit, which is non-null, so this branch matches and the
                    // loop continues. A segment such as "-1" fails takeIf and falls through to
                    // field lookup. ReflectArray.get throws when stack is not an array or the
                    // index is out of range.
                    current.toIntOrNull()?.takeIf { it >= 0 }?.let { idx ->
                        stack = ReflectArray.get(stack, idx)
                    } != null -> continue
                }
                // named field
                stack?.let { s ->
                    var target: Field? = null
                    // Only fields declared by the value's runtime class itself are searched, not
                    // inherited ones. A SerializedName value is matched before the plain field
                    // name.
                    val fieldArr = s::class.java.declaredFields
                    for (field in fieldArr) {
                        if (!field.isAnnotationPresent(SerializedName::class.java)) {
                            continue
                        }
                        val serializedName = field.getAnnotation(SerializedName::class.java)
                        if (serializedName.value == current) {
                            target = field
                            break
                        }
                    }
                    if (target == null) {

                        // Fallback match on the field's own name, used when no annotation value
                        // matched.
                        val fieldArr1 = s::class.java.declaredFields
                        for (field in fieldArr1) {
                            if (field.name == current) {
                                target = field
                            }
                        }
                    }
                    // Setting the field accessible lets private fields be read. A segment that
                    // matches no field, or is reached with a null stack, throws with the segment
                    // in the message.
                    target?.let { t ->
                        t.isAccessible = true
                        stack = t.get(s)
                    } ?: throw NullPointerException("null target field. current: $current")
                } ?: throw NullPointerException("null stack. current: $current")
            }

            // Stack can be null here only when the last field or array element read was null.
            return stack ?: throw NullPointerException(strings[10])

        }

        companion object {
            private val strings = initStrings()

            private fun initStrings(): Array<String> {
                return arrayOf(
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

    /**
     * Base type for every variable; evaluate may return any type, and the variables shown return
     * Int, Float, String or reflected objects.
     */
    abstract class Variable {
        var name: String? = null

        abstract fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Any

        constructor()
        /**
         * The name is stored as given, but the map key is lower-cased: "Health" is stored as name
         * "Health" under key "health". The no-argument constructor leaves name null and registers
         * nothing, and DynamicDefVariable uses it.
         */
        constructor(name: String) {
            val formalName = name.lowercase()
            this.name = name
            builtinVars[formalName] = this
        }

        companion object {
            private val strings = initStrings()

            private fun initStrings(): Array<String> {
                return arrayOf(
                    StringCipher.decrypt("", longArrayOf()),
                    StringCipher.decrypt("", longArrayOf())
                )
            }
        }
    }

    /**
     * Builds a new, unregistered instance on every call, so the same token is never shared or
     * cached.
     */
    fun createDynamicVariable(token: String): DynamicDefVariable {
        return DynamicDefVariable(token)
    }

    /**
     * Case-insensitive lookup, because registration lower-cases its keys. It returns null for an
     * unknown name.
     */
    fun findBuiltinVariable(name: String): Variable? {
        return builtinVars[name.lowercase()]
    }
}
