/*
 * Holds one configured skill parameter: a name, an action, an optional selector, an expression
 * string and an optional list of entity registry names, all checked when the object is built.
 * applyTo asks the SkillResult's selector for targets and evaluates the expression once for each
 * target through PlaceholderEvaluator. It then dispatches on the name and writes the number into
 * the held gun item's state, the context's bullet, an attribute, the velocity, player state or a
 * scoreboard. Every name, action and prefix is compared by index against the companion STRINGS
 * array, so the index used in each branch decides which configuration reaches it.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType
import group.taczexpands.server.accessor.IAccessorBullet
import group.taczexpands.server.mixin.accessor.IAccessorEntityKineticBullet
import java.math.BigDecimal
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeInstance
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * 表达式参数
 */
@Serializable
data class ExpressionParameter(
    val name: String, // 属性名 使用Kotlin Serialization方式反序列化
                                             // 对于int的n的配置：[0]代表设置为false，[大于0]代表设置为true，[其它]都是null
    val action: String = STRINGS[9],

    val selector: Selector? = null, // 使用Kotlin Serialization方式反序列化

    @SerialName("expression") val expressionStr: String, // 您可以使用Kotlin Serialization反序列化方式指定expressionStr

    val entities: List<String>? = null, // 指定在哪些实体能够通用效果。如果未指定，则不会应用限制

) {

    /**
     * Excluded from serialization and always a copy of name; it is the value applyTo dispatches
     * on. Inside most branches a local val type holding the gun item shadows it, so those branches
     * cannot read this property by that name.
     */
    @Transient
    val type: String = name

    /**
     * Always Unit, excluded from serialization and left out of the equals, hashCode and toString
     * overrides below.
     */
    @Transient
    val actionType: Unit = Unit


    // 由 entities 中的注册名解析出的实体类型
    val entityTypeList: List<EntityType<*>>? by lazy(ExpressionParameterEntityTypes(this))

    /**
     * Runs once the constructor properties are filled, including after deserialization, so a bad
     * name or action makes the whole load fail with an Exception instead of producing a parameter
     * that later falls through applyTo's when.
     */
    init {
        // A name is accepted when AttributeDefaults.getPARAMETERS() contains it or when it starts
        // with STRINGS[3], STRINGS[4] or STRINGS[5]; the exception is thrown only when all four
        // tests fail.
        if (!AttributeDefaults.getPARAMETERS().contains(name)) {
            if (  !name.startsWith(STRINGS[3])
                && !name.startsWith(STRINGS[4])
                && !name.startsWith(STRINGS[5])
            )
                throw Exception("Unknown parameter $name")
        }
        // The action must equal STRINGS[6], or equal STRINGS[7] only in combination with the name
        // STRINGS[8]; STRINGS[7] paired with any other name throws, and so does any other action.
        if (action != STRINGS[6] && !(action == STRINGS[7] && name == STRINGS[8])) {
            throw Exception("Unknown action $action, only Damage can be reset. ")
        }
    }


    /**
     * 评估此参数的值
     */
    fun evaluateValue(context: PlayerEventContext, entity: LivingEntity?): BigDecimal {
        // The expression is rebuilt from expressionStr on every call, with defaults taken from the
        // context and the given entity, so one parameter can yield a different number for each
        // target; a null entity is passed to the builder as it is.
        val expr = PlaceholderEvaluator.buildExpressionWithDefaults(expressionStr, context, entity)
        val result = expr.evaluate()
        return result.numberValue
    }

    /**
     * 将此参数应用于实体
     */
    fun applyTo(context: PlayerEventContext, result: SkillResult) {
        // Targets come from the passed SkillResult's selector, not from this parameter's own
        // selector property; an empty target list makes the whole call do nothing.
        val targetEntities = result.selector().selectTargets(context)
        // Each target is handled on its own: the expression is evaluated per target, and a
        // continue in any branch skips only the current target, not the targets after it.
        for (e in targetEntities) {
            // 自定义的属性，可拓展，在此 switch(type) 中拓展
            when (type) {
                // Overwrites the InaccuracyType.STAND value of the stack from e.m_21205_(). The
                // expression is evaluated, and the ServerPlayer call below runs, even when that
                // stack holds another item; in that case only the item write is skipped.
                STRINGS[29] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    // Only a stack whose m_41720_() equals the registered MODERN_KINETIC_GUN item
                    // is changed; any other stack is left untouched.
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, InaccuracyType.STAND, value)
                    }
                    // Runs for every ServerPlayer target whether or not the item matched; other
                    // entity types skip it, and the ?. skips it when f_36095_ is null.
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Same pattern as the previous branch, but it overwrites InaccuracyType.MOVE.
                STRINGS[33] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, InaccuracyType.MOVE, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Same pattern, but it overwrites InaccuracyType.SNEAK.
                STRINGS[38] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, InaccuracyType.SNEAK, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Same pattern, but it overwrites InaccuracyType.LIE.
                STRINGS[28] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, InaccuracyType.LIE, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Same pattern, but it overwrites InaccuracyType.AIM.
                STRINGS[34] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, InaccuracyType.AIM, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Passes null instead of an InaccuracyType to setInaccuracy, so what gets written
                // is decided inside GunStateHelper.
                STRINGS[46] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracy(gunItem, null, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Calls setInaccuracyAdd instead of setInaccuracy, for InaccuracyType.STAND; the
                // following setInaccuracyAdd branches differ only in the type they pass.
                STRINGS[40] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, InaccuracyType.STAND, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // setInaccuracyAdd with InaccuracyType.MOVE.
                STRINGS[30] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, InaccuracyType.MOVE, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // setInaccuracyAdd with InaccuracyType.SNEAK.
                STRINGS[17] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, InaccuracyType.SNEAK, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // setInaccuracyAdd with InaccuracyType.LIE.
                STRINGS[50] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, InaccuracyType.LIE, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // setInaccuracyAdd with InaccuracyType.AIM.
                STRINGS[15] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, InaccuracyType.AIM, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Uses toInt, so a fractional result is truncated before it reaches setIntA; for
                // example, 4.7 stores 4.
                STRINGS[14] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setIntA(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the float result through setFloatA, following the same gun check and
                // player call as the branches above.
                STRINGS[52] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFloatA(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Maps the truncated number to three states for setFlagA: 0 gives false, any
                // positive value gives true and any negative value gives null. For example, -2
                // gives null, but -0.4 truncates to 0 and gives false.
                STRINGS[36] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFlagA(
                            gunItem,
                            if (value == 0) false else if (value > 0) true else null
                        )
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the float result through setAimBase when the held item is the gun.
                STRINGS[51] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setAimBase(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // The same null-type call as the STRINGS[46] branch, but made through
                // setInaccuracyAdd.
                STRINGS[22] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setInaccuracyAdd(gunItem, null, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // The only branch that reads entityTypeList; with a null or empty list, every
                // context passes the filter.
                STRINGS[32] -> {
                    // 指定了实体类型时，只对列表中的实体生效
                    if (!entityTypeList.isNullOrEmpty()) {
                        // For an EntityEventContext the filter tests the type of eventEntity. Any
                        // other context must be an EntityHitContext, tested by the type of
                        // hitEntity, and every other kind of context skips the target once a list
                        // is set.
                        if (context is EntityEventContext) {
                            if (!entityTypeList!!.contains(context.eventEntity.m_6095_())) continue
                        } else {
                            if (context !is EntityHitContext) continue
                            if (!entityTypeList!!.contains(context.hitEntity.m_6095_())) continue
                        }
                    }
                    // Only an EntityHitContext changes damage. With action STRINGS[56] the
                    // evaluated number replaces hurtEvent.baseAmount, and with any other action
                    // context.baseDamage is restored. The write repeats for each target, so with
                    // several targets the last one evaluated wins, and a null hurtEvent makes the
                    // !! throw.
                    if (context is EntityHitContext) {
                        if (action == STRINGS[56]) {
                            val value = evaluateValue(context, e).toFloat()
                            context.hurtEvent!!.baseAmount = value
                        } else {
                            context.hurtEvent!!.baseAmount = context.baseDamage
                        }
                    }
                }

                // Stores the truncated result through the gun item's own setCurrentAmmoCount; here
                // the local type is the item, not the parameter name.
                STRINGS[27] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        type.setCurrentAmmoCount(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Bullet branches need context.bullet to implement IAccessorEntityKineticBullet;
                // otherwise the as? cast yields null and nothing is set. Any non-zero truncated
                // value enables explosion, so 0.9 truncates to 0 and disables it.
                STRINGS[48] -> {
                    val value = evaluateValue(context, e).toInt()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setExplosion(value != 0)
                }

                // The same three-state mapping as the setFlagA branch, written through setFlagB.
                STRINGS[55] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFlagB(
                            gunItem,
                            if (value == 0) false else if (value > 0) true else null
                        )
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // The same three-state mapping, written through setFlagC.
                STRINGS[35] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFlagC(
                            gunItem,
                            if (value == 0) false else if (value > 0) true else null
                        )
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Unlike the setFlagA to setFlagC branches, any non-zero value, negative ones
                // included, gives true here; for example, -3 gives true.
                STRINGS[44] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFlagD(gunItem, value != 0)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the float result through setFloatC.
                STRINGS[42] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFloatC(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the float result through setFloatD.
                STRINGS[47] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFloatD(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the float result through setFloatB.
                STRINGS[53] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setFloatB(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Stores the truncated result through setIntB.
                STRINGS[25] -> {
                    val value = evaluateValue(context, e).toInt()
                    val type = ModItems.MODERN_KINETIC_GUN.get()
                    val gunItem = e.m_21205_()
                    val isTargetWeapon = gunItem.m_41720_() == type
                    if (isTargetWeapon) {
                        GunStateHelper.setIntB(gunItem, value)
                    }
                    if (e is ServerPlayer) {
                        e.f_36095_?.m_38946_()
                    }
                }

                // Passes the float result to the bullet's setSpeed when the context carries a
                // matching bullet.
                STRINGS[54] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setSpeed(value)
                }

                // Passes the float result to setGravity on the context's bullet.
                STRINGS[43] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setGravity(value)
                }

                // Passes the float result to setExplosionRadius on the context's bullet.
                STRINGS[23] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setExplosionRadius(value)
                }

                // Passes the float result to setExplosionDamage on the context's bullet.
                STRINGS[19] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setExplosionDamage(value)
                }

                // Writes the truncated value straight into the bullet's f_19797_; when the context
                // has no bullet, the ?. skips the write.
                STRINGS[18] -> {
                    val value = evaluateValue(context, e).toInt()
                    context.bullet?.f_19797_ = value
                }

                STRINGS[20] -> {
                    // The truncated result is used as an ordinal into BulletTrait.entries, so a
                    // negative or too-large index skips the target; with three traits, for
                    // example, 3 and -1 both skip.
                    val trait = BulletTrait.entries.getOrNull(evaluateValue(context, e).toInt()) ?: continue
                    // Also skips the target when the bullet does not implement IAccessorBullet or
                    // returns no extra data.
                    val extraData = (context.bullet as? IAccessorBullet)?.`taczexpands$getBulletExtraData`() ?: continue
                    extraData.setTrait(trait)
                }

                // Passes the float result to setFriction on the context's bullet.
                STRINGS[31] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    bullet?.setFriction(value)
                }

                STRINGS[41] -> {
                    val value = evaluateValue(context, e).toFloat()
                    val bullet = context.bullet as? IAccessorEntityKineticBullet
                    // Multiplies by 20 before truncating; for example, 1.5 becomes 30, and 0.07
                    // becomes 1 because 1.4 is truncated.
                    bullet?.setExplosionDelayCount((value * 20).toInt())
                }

                STRINGS[45] -> {
                    val value = evaluateValue(context, e).toFloat()
                    // Only targets that have an attribute instance for Attributes.f_22276_ are
                    // changed, through m_22100_ with the value as a double; the others are passed
                    // over without error.
                    val maxHealthAttr = e.m_21051_(Attributes.f_22276_)
                    if (maxHealthAttr != null) {
                        maxHealthAttr.m_22100_(value.toDouble())
                    }
                }

                STRINGS[21] -> {
                    // Targets without an instance for Attributes.f_22279_ are skipped before the
                    // expression is evaluated.
                    val attr: AttributeInstance = e.m_21051_(Attributes.f_22279_) ?: continue
                    val speedMultiplier = evaluateValue(context, e).toDouble()

                    // 移除旧的修改器 (如果存在)
                    val typedUuid: UUID = AttributeDefaults.getATTRIBUTE_MODIFIER_UUID()[Attributes.f_22279_]!!
                    // Removing by the shared UUID first keeps at most one modifier from this code
                    // on the attribute, so each application replaces the last multiplier instead
                    // of stacking a second one. The UUID comes from AttributeDefaults, and the !!
                    // throws if that map has no entry for Attributes.f_22279_.
                    attr.m_22120_(typedUuid)

                    // 移动速度是基础值的乘算
                    val modifier = AttributeModifier(
                        typedUuid,
                        STRINGS[81],
                        speedMultiplier,  // 乘数
                        AttributeModifier.Operation.MULTIPLY_BASE  // 在基础值基础上乘算
                    )

                    // 添加新修改器
                    attr.m_22118_(modifier)
                }

                STRINGS[24] -> {
                    val value = evaluateValue(context, e).toDouble()
                    // Keeps the target's direction of motion and sets its speed to the result. A
                    // velocity of (3, 0, 4) normalises to (0.6, 0, 0.8), and a value of 2 gives
                    // (1.2, 0, 1.6); a target at rest has no direction and stays at rest.
                    // e.f_19812_ is set to true before the change.
                    e.f_19812_ = true

                    // 获取当前速度向量
                    val currentVelocity = e.m_20184_()

                    // 按表达式的值缩放单位速度向量
                    val scaledVelocity = currentVelocity.m_82541_().m_82490_(value)

                    // 设置新速度
                    e.m_20256_(scaledVelocity)

                    // 即时刷新移动速度
                    if (e is ServerPlayer) {
                        // ServerPlayer targets also get a ClientActionPacket that carries the
                        // velocity read back after it was set; other entities get no packet.
                        NetworkSender.sendToPlayer(
                            ClientActionPacket(
                                ClientActionPacket.Action.SetVelocity,
                                0,
                                0f,
                                0f,
                                null,
                                e.m_20184_()
                            ), e
                        )
                    }
                }

                STRINGS[39] -> {
                    // Applies the same normalise-and-scale step to the context's bullet instead of
                    // the target; a missing bullet skips the target before the expression is
                    // evaluated.
                    if (context.bullet == null) continue
                    val value = evaluateValue(context, e).toDouble()
                    context.bullet!!.m_20256_(context.bullet!!.m_20184_().m_82541_().m_82490_(value))
                }

                STRINGS[16] -> {
                    // Passes the result as a float to the target's m_21153_.
                    e.m_21153_(evaluateValue(context, e).toFloat())
                }

                STRINGS[26] -> {
                    // Only ServerPlayer targets are affected: the truncated value goes to m_38705_
                    // on the object from m_36324_(), and other entities are ignored.
                    val value = evaluateValue(context, e).toInt()
                    (e as? ServerPlayer)?.m_36324_()?.m_38705_(value)
                }

                STRINGS[49] -> {
                    // Targets that are not ServerPlayers are skipped before evaluation; the value
                    // is written into the PlayerStateManager state, and sync() is called after
                    // that write.
                    val player = e as? ServerPlayer ?: continue
                    val value = evaluateValue(context, e).toInt()
                    val data = PlayerStateManager.getState(player)
                    data.thirstNum = value
                    data.sync()
                }

                STRINGS[37] -> {
                    val player = e as? ServerPlayer ?: continue
                    val value = evaluateValue(context, e).toInt()
                    // Uses the truncated result as the argument to the level's m_6815_ and stores
                    // whatever it returns as the player's target, including when the lookup finds
                    // nothing.
                    val targetEntity = player.m_9236_().m_6815_(value)
                    val playerSkillData: PlayerStateManager.PlayerState = PlayerStateManager.getState(player)
                    playerSkillData.target = targetEntity
                }

                else -> {
                    // Names outside the fixed branches are matched by prefix in this order, and
                    // only the first matching prefix is used; a name that matches none does
                    // nothing. This first case stores a float score in ScoreSavedData under the
                    // name with STRINGS[83] removed.
                    if (type.startsWith(STRINGS[82])) {
                        val key = type.removePrefix(STRINGS[83]) // 此为标识（名字）

                        val scoreboard = ScoreSavedData.get()
                        // getOrCreateFloatScore creates the score on first use, so a new key needs
                        // no separate registration.
                        val sb = scoreboard.getOrCreateFloatScore(key) // 获取或创建分数
                        sb.setValueFor(
                            e,
                            PlaceholderEvaluator.buildExpressionWithDefaults(expressionStr, context, e)
                                .evaluate().numberValue.toFloat()
                        ) // 设置分数
                    } else if (type.startsWith(STRINGS[84])) {
                        // Works like the float case but keeps the expression's string result in a
                        // string score, with no numeric conversion.
                        val key = type.removePrefix(STRINGS[85])

                        val scoreboard = ScoreSavedData.get()
                        val sb = scoreboard.getOrCreateStringScore(key)
                        val strValue: String =
                            PlaceholderEvaluator.buildExpressionWithDefaults(expressionStr, context, e).evaluate().stringValue
                        sb.setValue(e, strValue) // 设置分数
                    } else if (type.startsWith(STRINGS[87])) {
                        // This case writes to the running server's own scoreboard, which it gets
                        // from ServerLifecycleHooks.
                        val server = ServerLifecycleHooks.getCurrentServer()
                        val scoreboard = server.m_129896_()

                        // Objective names get a fixed tacz_ prefix, so if x is what remains of the
                        // name, the objective is tacz_x.
                        val objName = "tacz_" + type.removePrefix(STRINGS[88]) // add prefix to obj

                        // The objective is created on first use, with criteria
                        // ObjectiveCriteria.f_83588_ and its own name as display text, so later
                        // calls find and reuse it.
                        if (!scoreboard.m_83459_(objName)) {
                            scoreboard.m_83436_(
                                objName,
                                ObjectiveCriteria.f_83588_,
                                Component.m_237113_(objName),
                                ObjectiveCriteria.f_83588_.m_83622_()
                            )
                        }

                        val objective = scoreboard.m_83469_(objName)
                        // The score is addressed by e.m_6302_(), and the number is truncated to
                        // Int before it is stored; for example, 7.8 becomes 7.
                        val scoreAccess = scoreboard.m_83471_(e.m_6302_(), objective)
                        scoreAccess.m_83402_(
                            PlaceholderEvaluator.buildExpressionWithDefaults(expressionStr, context, e)
                                .evaluate().numberValue.toInt()
                        )
                    }
                }
            }
        }
    }


    /**
     * Prints the five constructor properties under the label Parameter; the transient and lazily
     * resolved properties are left out.
     */
    override fun toString(): String {
        return "Parameter(name=$name, action=$action, selector=$selector, expressionStr=$expressionStr, entities=$entities)"
    }

    /**
     * Equality compares only the five constructor properties in the order they are declared; type
     * is always a copy of name, so it needs no separate test.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExpressionParameter

        if (name != other.name) return false
        if (action != other.action) return false
        if (selector != other.selector) return false
        if (expressionStr != other.expressionStr) return false
        if (entities != other.entities) return false

        return true
    }

    /**
     * Combines the same five properties with a multiply-by-31 fold, counting a null selector or
     * null entities as 0, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (selector?.hashCode() ?: 0)
        result = 31 * result + expressionStr.hashCode()
        result = 31 * result + (entities?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Every name, action and prefix this class compares against is looked up here by index,
         * and each entry is built once by a call to fp$LR.N. Reordering the entries changes which
         * branch or check each configured name reaches.
         */
        private val STRINGS = arrayOf(
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf())
        )
    }
}
