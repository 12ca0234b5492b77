// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static int m_14107_(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static int m_14205_(double v) { return v == 0 ? 0 : v > 0 ? 1 : -1; }
    public static double m_14185_(double v) { return v - Math.floor(v); }
    public static double m_14175_(double d) { double r = d % 360.0; if (r >= 180.0) r -= 360.0; if (r < -180.0) r += 360.0; return r; }
    /**
     * These three use exact Math functions, while the game's atan2, cos and sin use lookup tables,
     * so results can differ slightly.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    public static float m_14031_(float v) { return (float) Math.sin(v); }
}
