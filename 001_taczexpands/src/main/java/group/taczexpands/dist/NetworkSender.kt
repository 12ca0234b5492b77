/*
 * Sends server-side messages over the shared channel in NetworkChannelHolder. A message goes
 * either to one player's connection or to everyone tracking an entity, plus that entity itself
 * when it is a player.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.PacketDistributor

object NetworkSender {
    private val strings: Array<String> =
        initStrings()

    private fun initStrings(): Array<String> {
        val strs: Array<String> = arrayOf(StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()), StringCipher.decrypt("", longArrayOf()))
        return strs
    }

    fun <T> sendToPlayer(message: T, player: ServerPlayer) {
        // The connection is reached through the player's f_8906_ and then its f_9742_. The
        // direction marks the packet as server to client.
        NetworkChannelHolder.CHANNEL.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT)
    }

    fun <T> sendToTrackingEntity(message: T, entity: Entity) {
        // The distributor evaluates this supplier when sending, and requireEntity hands back its
        // argument unchanged.
        NetworkChannelHolder.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { requireEntity(entity) }, message)
    }

    private fun requireEntity(
        entity: Entity
    ): Entity = entity

    /**
     * Declared external, so its body must come from a loaded native library. Calling it otherwise
     * throws UnsatisfiedLinkError.
     */
    external fun init(): Boolean
}
