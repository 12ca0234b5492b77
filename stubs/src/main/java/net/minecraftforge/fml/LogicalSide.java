// Stand-in for Forge's LogicalSide: which logical side posted an event.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
