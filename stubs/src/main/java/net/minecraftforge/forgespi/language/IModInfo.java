// Stand-in for Forge's IModInfo: a loaded mod's id and version.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    /** The version text (a maven ArtifactVersion in Forge; only its toString is used). */
    String getVersion();
}
