// Stand-in for Forge's coremod ASMAPI. There is no mapping data here: a name maps to itself.
package net.minecraftforge.coremod.api;

public class ASMAPI {
    public static String mapMethod(String name) { return name; }
}
