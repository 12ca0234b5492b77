/*
 * Singleton that asks Forge's ModList whether one mod id is loaded; the id is held in a static
 * array filled from StringCipher.decrypt during class initialization.
 */
package group.taczexpands.dist;

import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.NotNull;

public final class ModLoadedChecker {

    private static String[] strings;

    @NotNull
    public static final ModLoadedChecker INSTANCE;

    private static void initStrings() {
        strings = new String[]{StringCipher.decrypt("", new long[]{})};
    }

    private ModLoadedChecker() {}

    public final boolean isModLoaded() {
        return ModList.get().isLoaded(strings[0]);
    }

    static {
        // Must run before INSTANCE exists, so isModLoaded can always read strings[0].
        initStrings();
        INSTANCE = new ModLoadedChecker();
    }

}
