/*
 * Each client tick counts every running shake up by one and removes it when its time is over. Each
 * frame adds, for every shake, a sine to yaw and a cosine to pitch of the same amplitude.
 */
package group.taczexpands.dist

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.ViewportEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

// Client: the running shakes (ClientConfig.getShakes, cleared by StopShake) turn the camera each frame, and each
// is dropped when its time is over.
@Mod.EventBusSubscriber(modid = "taczexpands", value = [Dist.CLIENT])
object CameraShake {
    @JvmStatic
    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        if (event.phase != TickEvent.Phase.END) return
        // A tick counts as 50 ms, so a shake with maxMillis 1000 is removed on its 20th tick.
        ClientConfig.getShakes().removeIf { ++it.ticks * 50L >= it.maxMillis }
    }

    @JvmStatic
    @SubscribeEvent
    fun onCameraAngles(event: ViewportEvent.ComputeCameraAngles) {
        for (shake in ClientConfig.getShakes()) {
            // Seconds since the shake started, smoothed between ticks by the partial tick.
            val t = (shake.ticks + event.partialTick.toFloat()) / 20f
            val left = shake.maxMillis / 1000f - t
            var amplitude = shake.amplitude
            // Amplitude ramps in linearly over climbSec. When fallSec is set, it also ramps out
            // over the last cooldownSec. The phase turns one full circle every minSec seconds, so
            // yaw and pitch trace a circle; minSec 0.5 circles twice a second.
            if (shake.climbSec > 0) amplitude *= min(1f, t / shake.climbSec)
            if (shake.fallSec && shake.cooldownSec > 0) amplitude *= min(1f, left / shake.cooldownSec).coerceAtLeast(0f)
            val phase = if (shake.minSec > 0) 2 * PI.toFloat() * t / shake.minSec else 0f
            event.yaw += amplitude * sin(phase)
            event.pitch += amplitude * cos(phase)
        }
    }
}
