// Stand-in for the game's interface of the same name: the buffers a renderer draws into (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
