/*
 * Maps each DisplayEntity to its EntityExpansion. tick updates the mapped expansion's position; an
 * entity with no mapping has m_146870_() called on it instead.
 */
package group.taczexpands.dist

/**
 * 实例注册表
 */
object InstanceRegistry {

    val instances: MutableMap<DisplayEntity, EntityExpansion> = mutableMapOf()


    fun tick(instance: DisplayEntity) {
        if (!instances.containsKey(instance)) {
            instance.m_146870_()
            return
        }

        // 调用EntityExpansion的tick逻辑
        val expansion = instances[instance]!!
        expansion.updatePosition()
    }

    fun removeInstance(instance: DisplayEntity) {
        if (instances.containsKey(instance)) {
            instances.remove(instance)
        }
    }
}
