/*
 * Converts between server entities and Bukkit entities by calling a no-argument method, looked up
 * by a name taken from strings, on the entity itself. Each direction caches its Method and looks
 * it up again when an entity is not an instance of the cached method's declaring class.
 * hasPermission converts the player and then asks Bukkit. The cached methods can also be set or
 * read from outside, and asBukkit is a shorthand for toBukkitEntity.
 */
package group.taczexpands.dist

import java.lang.reflect.Method

import net.minecraft.world.entity.player.Player

import org.bukkit.entity.Entity

object EntityBridge {
    /**
     * Each cache starts empty and is filled on first use or through its setter.
     */
    private var getHandleMethod: Method? = null
    private var getBukkitEntityMethod: Method? = null

    /**
     * Holds the method names; toBukkitEntity uses index 4 and toNmsEntity uses index 1.
     */
    private lateinit var strings: Array<String>

    private fun initStrings() {
        strings = arrayOf(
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

    init {
        initStrings()
    }

    fun setHandleMethod(method: Method?) {
        getHandleMethod = method
    }

    fun setBukkitEntityMethod(method: Method?) {
        getBukkitEntityMethod = method
    }

    fun getHandleMethod(): Method? {
        return getHandleMethod
    }

    fun getBukkitEntityMethod(): Method? {
        return getBukkitEntityMethod
    }

    fun hasPermission(player: Player, permission: String): Boolean {
        val craftPlayer = toBukkitEntity(player)
        // The cast throws ClassCastException if the converted entity is not a Bukkit Player.
        return (craftPlayer as org.bukkit.entity.Player).hasPermission(permission)
    }

    // Reflective lookup is cached while the entities are of the class that declares it
    fun toBukkitEntity(entity: net.minecraft.world.entity.Entity): org.bukkit.entity.Entity {
        // The check against true covers both an empty cache and an entity of an unrelated class.
        if (getBukkitEntityMethod?.declaringClass?.isInstance(entity) != true) {
            // getMethod finds public methods, including inherited ones, and throws
            // NoSuchMethodException if the name is absent.
            getBukkitEntityMethod = entity.javaClass.getMethod(strings[4])
        }
        // The cast fails if the method returns something that is not a Bukkit Entity.
        return getBukkitEntityMethod!!.invoke(entity) as org.bukkit.entity.Entity
    }

    fun toNmsEntity(entity: Entity): net.minecraft.world.entity.Entity {
        // Same caching rule as toBukkitEntity, but keyed on the Bukkit entity's class.
        if (getHandleMethod?.declaringClass?.isInstance(entity) != true) {
            getHandleMethod = entity.javaClass.getMethod(strings[1])
        }
        return getHandleMethod!!.invoke(entity) as net.minecraft.world.entity.Entity
    }
}

fun net.minecraft.world.entity.Entity.asBukkit(): Entity = EntityBridge.toBukkitEntity(this)
