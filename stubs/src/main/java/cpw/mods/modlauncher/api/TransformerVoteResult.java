// Stand-in for modlauncher's vote result: only the answers the coremod gives.
package cpw.mods.modlauncher.api;

public enum TransformerVoteResult { YES, NO }
