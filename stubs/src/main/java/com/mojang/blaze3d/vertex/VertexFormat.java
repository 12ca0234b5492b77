// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) { this.name = name; }
    @Override public String toString() { return name; }

    public enum Mode { TRIANGLE_STRIP }
}
