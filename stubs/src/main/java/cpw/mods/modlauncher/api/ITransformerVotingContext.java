// Stand-in for modlauncher's voting context: the name of the class being transformed.
package cpw.mods.modlauncher.api;

public interface ITransformerVotingContext {
    String getClassName();
}
