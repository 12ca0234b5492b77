/*
 * Keeps one float per living entity in a map keyed by the string that m_20149_ returns for that
 * entity, and calls m_77762_ on the owning ScoreSavedData after every set and every removal that
 * changes the map. fromNbt rebuilds a store from a tag by reading a name and a nested compound
 * under keys from strings. toNbt writes the name and the map into a new tag under keys from
 * storeStrings. Entities with no entry read as 0.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity

class EntityFloatStore(
    private val storage: ScoreSavedData,
    private val name: String,
    private val data: MutableMap<String, Float> = mutableMapOf()
){
    companion object {

        /**
         * Built once when the companion initialises; toNbt uses only indices 3 and 4.
         */
        private val storeStrings: Array<String> = initStoreStrings()

        /**
         * Built once when the companion initialises; fromNbt uses only indices 2 and 3.
         */
        private val strings: Array<String> = initStrings()

        private fun initStoreStrings() = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )

        private fun initStrings() = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )

        /**
         * 尝试从nbt中创建实例
         */
        fun fromNbt(storage: ScoreSavedData, tag: CompoundTag): EntityFloatStore{
            // Entries that fail the tag-type check are skipped, so the rebuilt map can hold fewer
            // entries than the nested compound has keys.
            val map = mutableMapOf<String, Float>()
            val name = tag.m_128461_(strings[2])
            val scoresNbt = tag.m_128469_(strings[3])
            for (key in scoresNbt.m_128431_()) {
                // 5 为float类型的tag
                if (scoresNbt.m_128425_(key, 5)) {
                    map[key] = scoresNbt.m_128457_(key)
                }
            }
            return EntityFloatStore(storage, name, map)
        }

    }

    /**
     * 尝试移除实体记录
     * @param entity 被移除的实体
     * @return 该实体之前被记录了吗？之前没有被记录返回false
     */
    fun removeEntity(entity: LivingEntity): Boolean {
        // When the entity has no entry, it returns false and m_77762_ is not called.
        if (data.containsKey(entity.m_20149_())){
            data.remove(entity.m_20149_())
            storage.m_77762_()
            return true
        }
        return false
    }

    /**
     * 为指定实体设定对应的值
     * @param entity 被设定值的实体
     * @param value 设定值
     * @return 总是返回true，不判断value改没改变
     */
    fun setValueFor(entity: LivingEntity, value: Float): Boolean{
        // A value already stored under the same entity key is replaced.
        data[entity.m_20149_()] = value
        storage.m_77762_()
        return true
    }

    /**
     * 当实体值不存在时返回的值
     * @return 默认值
     */
    fun getDefaultValue(): Float{
        return 0f
    }

    /**
     * 从指定实体上获取对应的值，如果没有值返回defaultValue
     * @param entity 指定实体
     * @return 该实体对应值或者默认值
     */
    fun getValueFor(entity: LivingEntity): Float{
        val r = data[entity.m_20149_()]
        // A stored 0 and a missing entry both give 0, so this method cannot tell them apart.
        return if (r==null){
            getDefaultValue()
        }else{
            r
        }
    }

    /**
     * 获取key名
     */
    fun getName(): String {
        return name
    }

    /**
     * 转为nbt以保存
     */
    fun toNbt(): CompoundTag{
        val tag = CompoundTag()
        val map = CompoundTag()
        // Each entry is copied under its entity key into the nested compound, which is then placed
        // beside the name.
        for (entry in data) {
            map.m_128350_(entry.key, entry.value)
        }
        tag.m_128359_(storeStrings[3], name)
        tag.m_128365_(storeStrings[4], map)
        return tag
    }
}
