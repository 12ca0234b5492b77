// Stand-in for the game's class of the same name (mixin target): mouse moves add up and turn the local player.
package net.minecraft.client;

public class MouseHandler {
    // The game's default mouse sensitivity option
    private static final double SENSITIVITY = 0.5;
    private final Minecraft minecraft;
    private double accumulatedDX, accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** onMove: the cursor moved by (dx, dy) pixels; the player turns by it. */
    public void move(double dx, double dy) {
        accumulatedDX += dx;
        accumulatedDY += dy;
        m_91530_();
    }

    /** turnPlayer */
    public void m_91530_() {
        double f = SENSITIVITY * 0.6 + 0.2, scale = f * f * f * 8.0;
        double yaw = accumulatedDX * scale, pitch = accumulatedDY * scale;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.f_91074_ != null) minecraft.f_91074_.m_19884_(yaw, pitch);
    }
}
