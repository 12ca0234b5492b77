// Stand-in for modlauncher's launch environment (passed to the service, not read by it).
package cpw.mods.modlauncher.api;

public interface IEnvironment {}
