// Stand-in for modlauncher's exception a service throws when it cannot load.
package cpw.mods.modlauncher.api;

public class IncompatibleEnvironmentException extends Exception {
    public IncompatibleEnvironmentException(String message) { super(message); }
}
