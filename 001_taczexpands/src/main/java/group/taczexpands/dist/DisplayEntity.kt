/*
 * Non-living entity whose model, texture, animation, animation name and start delay live in synced
 * entity data for the client renderer, with a free-form compound kept alongside. The server-side
 * constructor places it and fills those values, and save and load use fixed keys. The companion's
 * listener lists are shared by every instance. On the server side, tick listeners run each tick
 * and remove listeners run on removal. Nothing here takes a listener out.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

// CustomDisplay 生成的模型展示实体；服务端每 tick 与移除时通知 onAdd / onRemove 注册的监听者，客户端由 DisplayEntityRenderer 渲染
class DisplayEntity(type: EntityType<DisplayEntity>, level: Level) : Entity(type, level) {
    // 模型、贴图与动画随实体的同步数据发给客户端（DisplayEntityRenderer）
    var modelId: String
        get() = f_19804_.m_135370_(MODEL)
        set(value) = f_19804_.m_135381_(MODEL, value)
    var textureId: String
        get() = f_19804_.m_135370_(TEXTURE)
        set(value) = f_19804_.m_135381_(TEXTURE, value)
    var animationId: String
        get() = f_19804_.m_135370_(ANIMATION)
        set(value) = f_19804_.m_135381_(ANIMATION, value)
    var animationName: String
        get() = f_19804_.m_135370_(ANIMATION_NAME)
        set(value) = f_19804_.m_135381_(ANIMATION_NAME, value)
    var animationDelay: Int
        get() = f_19804_.m_135370_(ANIMATION_DELAY)
        set(value) = f_19804_.m_135381_(ANIMATION_DELAY, value)
    /**
     * Not part of the synced entity data; it is only saved and loaded under Data.
     */
    private var dataTag = CompoundTag()

    /**
     * Position and rotation are set before the synced values. Those assignments work because the
     * base constructor has already run m_8097_, which defines each key.
     */
    constructor(
        level: ServerLevel, pos: Vec3, yHeadRot: Float, xRot: Float,
        modelId: String, textureId: String, animationId: String, animationName: String, animationDelay: Int
    ) : this(TYPE.get(), level) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_)
        m_146922_(yHeadRot)
        m_5616_(yHeadRot)
        m_146926_(xRot)
        this.modelId = modelId
        this.textureId = textureId
        this.animationId = animationId
        this.animationName = animationName
        this.animationDelay = animationDelay
    }

    /**
     * Returns the held tag itself, so a caller's edits are what gets saved.
     */
    fun getDataTag(): CompoundTag = dataTag

    /**
     * Gives every synced key its default: empty strings and delay 0. A key missing here could not
     * be read or written through the properties.
     */
    override fun m_8097_() {
        f_19804_.m_135372_(MODEL, "")
        f_19804_.m_135372_(TEXTURE, "")
        f_19804_.m_135372_(ANIMATION, "")
        f_19804_.m_135372_(ANIMATION_NAME, "")
        f_19804_.m_135372_(ANIMATION_DELAY, 0)
    }

    /**
     * Uses the same six key names as the save method below; renaming one on only one side loses
     * that value on reload.
     */
    override fun m_7378_(tag: CompoundTag) {
        modelId = tag.m_128461_("Model")
        textureId = tag.m_128461_("Texture")
        animationId = tag.m_128461_("Animation")
        animationName = tag.m_128461_("AnimationName")
        animationDelay = tag.m_128451_("AnimationDelay")
        dataTag = tag.m_128469_("Data")
    }

    override fun m_7380_(tag: CompoundTag) {
        tag.m_128359_("Model", modelId)
        tag.m_128359_("Texture", textureId)
        tag.m_128359_("Animation", animationId)
        tag.m_128359_("AnimationName", animationName)
        tag.m_128405_("AnimationDelay", animationDelay)
        tag.m_128365_("Data", dataTag)
    }

    /**
     * Tick listeners run only when the level is not client side, after the base tick.
     */
    override fun m_8119_() {
        super.m_8119_()
        if (!m_9236_().f_46443_) tickListeners.forEach { it(this) }
    }

    /**
     * Remove listeners run server side after the base removal, whatever the reason, which they are
     * not given.
     */
    override fun m_142687_(reason: Entity.RemovalReason) {
        super.m_142687_(reason)
        if (!m_9236_().f_46443_) removeListeners.forEach { it(this) }
    }

    companion object {
        val ENTITY_TYPES: DeferredRegister<EntityType<*>> = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "taczexpands")

        /**
         * TYPE can only be read with get() once the deferred register has run; both the spawning
         * constructor and renderer registration call it.
         */
        val TYPE: RegistryObject<EntityType<DisplayEntity>> = ENTITY_TYPES.register("display") {
            EntityType.Builder.m_20704_({ type: EntityType<DisplayEntity>, level: Level -> DisplayEntity(type, level) }, MobCategory.MISC)
                .m_20699_(0.5f, 0.5f)
                .m_20712_("display")
        }

        /**
         * Accessor ids follow the order of these definitions, so that order must match on client
         * and server.
         */
        private val MODEL: EntityDataAccessor<String> = SynchedEntityData.m_135353_(DisplayEntity::class.java, EntityDataSerializers.f_135030_)
        private val TEXTURE: EntityDataAccessor<String> = SynchedEntityData.m_135353_(DisplayEntity::class.java, EntityDataSerializers.f_135030_)
        private val ANIMATION: EntityDataAccessor<String> = SynchedEntityData.m_135353_(DisplayEntity::class.java, EntityDataSerializers.f_135030_)
        private val ANIMATION_NAME: EntityDataAccessor<String> = SynchedEntityData.m_135353_(DisplayEntity::class.java, EntityDataSerializers.f_135030_)
        private val ANIMATION_DELAY: EntityDataAccessor<Int> = SynchedEntityData.m_135353_(DisplayEntity::class.java, EntityDataSerializers.f_135028_)

        private val tickListeners = mutableListOf<(DisplayEntity) -> Unit>()
        private val removeListeners = mutableListOf<(DisplayEntity) -> Unit>()

        /**
         * The listener is called on every server tick of every display entity, including ones
         * spawned before it was added.
         */
        fun onAdd(listener: (DisplayEntity) -> Unit) {
            tickListeners.add(listener)
        }

        fun onRemove(listener: (DisplayEntity) -> Unit) {
            removeListeners.add(listener)
        }
    }
}
