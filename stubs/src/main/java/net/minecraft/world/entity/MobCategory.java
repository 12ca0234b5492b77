// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
