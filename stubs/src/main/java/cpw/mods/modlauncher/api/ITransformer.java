// Stand-in for modlauncher's transformer interface: only what the coremod calls.
package cpw.mods.modlauncher.api;

import java.util.Set;

public interface ITransformer<T> {
    Set<Target> targets();

    T transform(T input, ITransformerVotingContext context);

    TransformerVoteResult castVote(ITransformerVotingContext context);

    /** A class a transformer asks to see, by its class name. */
    final class Target {
        private final String className;

        private Target(String className) { this.className = className; }

        public static Target targetClass(String className) { return new Target(className); }

        public String getClassName() { return className; }

        @Override public boolean equals(Object o) { return o instanceof Target t && t.className.equals(className); }

        @Override public int hashCode() { return className.hashCode(); }
    }
}
