// Stand-in for Forge's FMLPaths: the game folder (system property fml.gameDir, default the working folder) and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), MODSDIR("mods"), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Paths.get(System.getProperty("fml.gameDir", ".")).toAbsolutePath().normalize().resolve(relative);
    }
}
