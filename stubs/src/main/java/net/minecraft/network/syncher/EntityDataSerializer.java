// Stand-in for the game's class of the same name: the kind of a synced entity value (nothing is synced here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
