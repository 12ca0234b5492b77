/*
 * Holds one optional callback for each value kind plus a signal sender; each register call
 * replaces the previous callback, so only the last registration counts.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// Server-side getters and setters of mod values (registered by PlaceholderRegistrar), read by a placeholder plugin bridge
object PlaceholderApiBridge {
    /**
     * Every slot is null until registered and the properties are publicly writable, so readers
     * must null-check before calling.
     */
    var intGetter: ((LivingEntity, String) -> Int)? = null
    var floatGetter: ((LivingEntity, String) -> Float)? = null
    var stringGetter: ((LivingEntity, String) -> String)? = null
    /**
     * The setters and the signal sender return a Boolean result for the caller to inspect.
     */
    var intSetter: ((LivingEntity, String, Int) -> Boolean)? = null
    var floatSetter: ((LivingEntity, String, Float) -> Boolean)? = null
    var stringSetter: ((LivingEntity, String, String) -> Boolean)? = null
    var signalSender: ((LivingEntity, String, Int) -> Boolean)? = null

    fun registerIntGetter(getter: (LivingEntity, String) -> Int) { intGetter = getter }
    fun registerFloatGetter(getter: (LivingEntity, String) -> Float) { floatGetter = getter }
    fun registerStringGetter(getter: (LivingEntity, String) -> String) { stringGetter = getter }
    fun registerIntSetter(setter: (LivingEntity, String, Int) -> Boolean) { intSetter = setter }
    fun registerFloatSetter(setter: (LivingEntity, String, Float) -> Boolean) { floatSetter = setter }
    fun registerStringSetter(setter: (LivingEntity, String, String) -> Boolean) { stringSetter = setter }
    fun registerSignalSender(sender: (LivingEntity, String, Int) -> Boolean) { signalSender = sender }
}
