package group.taczexpands.example.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import group.taczexpands.dist.ModMain;
import net.minecraftforge.fml.loading.FMLPaths;

public final class StartChecks {
    public static void configFolderSet(Game game) {
        assertEquals(FMLPaths.CONFIGDIR.get().toFile(), ModMain.Companion.requireConfigPath());
    }
}
