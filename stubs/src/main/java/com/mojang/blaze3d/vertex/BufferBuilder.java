// Stand-in for the game's class of the same name: only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    /**
     * Each vertex is kept here as a seven-slot array of position and colour, and the format is
     * ignored, unlike Minecraft, which packs vertex data into a byte buffer.
     */
    private final List<double[]> vertices = new ArrayList<>();
    private double[] current = new double[7];
    private boolean building;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true; this.mode = mode; this.format = format; vertices.clear();
    }
    public VertexConsumer m_5483_(double x, double y, double z) { current[0] = x; current[1] = y; current[2] = z; return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { current[3] = r; current[4] = g; current[5] = b; current[6] = a; return this; }
    public void m_5752_() { vertices.add(current); current = new double[7]; }
    List<double[]> end() { building = false; return new ArrayList<>(vertices); }
}
