// Stand-in for Forge's FMLPaths: the game folder (property fml.gameDir, default the working folder) and its folders, created as resolved.
package net.minecraftforge.fml.loading;

import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path path = Paths.get(System.getProperty("fml.gameDir", ".")).toAbsolutePath().normalize().resolve(relative);
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
