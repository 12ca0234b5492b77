/*
 * Keeps a shared list of registered emitters, ticks and prunes them, and reports whether any
 * enabled emitter in a given level crosses a line segment.
 */
package group.taczexpands.dist

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object EmitterRegistry {
    private val emitters = mutableListOf<Emitter>()

    fun register(emitter: Emitter) {
        emitters.add(emitter)
    }

    /**
     * Ticks every emitter before pruning, so an emitter marked removed during its tick is dropped
     * in this same call.
     */
    fun removeInactive() {
        emitters.forEach { it.tick() }
        emitters.removeIf { it.isRemoved() }
    }

    fun isObstructed(level: Level, start: Vec3, end: Vec3): Boolean {
        return emitters.any { emitter ->
            emitter.isEnabled() &&
                    emitter.level() == level &&
                    emitter.intersects(start, end)
        }
    }
}
