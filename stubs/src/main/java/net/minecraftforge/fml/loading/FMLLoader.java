// Stand-in for Forge's FMLLoader: the running side, from the system property fml.dist (CLIENT unless set to DEDICATED_SERVER).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLLoader {
    public static Dist dist = Dist.valueOf(System.getProperty("fml.dist", "CLIENT"));

    public static Dist getDist() {
        return dist;
    }
}
