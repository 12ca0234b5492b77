/*
 * Registers this coremod with ModLauncher as a transformation service that does no setup in onLoad
 * or initialize, reports its name from a decoded string, and supplies three class transformers.
 */
package group.taczexpands.coremod;

import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.IncompatibleEnvironmentException;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class TACZExpandsPlugin implements ITransformationService {

    private static String[] strings;

    public void onLoad(IEnvironment env, Set<String> otherServices) throws IncompatibleEnvironmentException {}

    public void initialize(IEnvironment environment) {}

    @NotNull
    @Override
    public String name() {
        return strings[0];
    }

    @NotNull
    @Override
    public List<ITransformer> transformers() {
        // Each call creates fresh transformer instances, and each one picks its own target class.
        return List.of(new AmmoBoxItemDataAccessorTransformer(), new AmmoItemDataAccessorTransformer(), new GunItemDataAccessorTransformer());
    }

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[] {
                StringDecryptor.decryptString("", new long[0])
        };
    }
}
