package group.taczexpands.dist

import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

// SoundPacket 要播放的声音；mono 时不随距离衰减，distance 为可听距离
data class SoundInstanceData(
    val source: SoundSource,
    val volume: Float,
    val pitch: Float,
    val distance: Int,
    val location: ResourceLocation,
    val mono: Boolean,
    val pos: Vec3,
    val sourceEntity: Entity?
)
