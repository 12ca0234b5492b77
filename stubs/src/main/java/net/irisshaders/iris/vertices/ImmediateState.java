// Stand-in for the shader mod's immediate-mode vertex state flag.
package net.irisshaders.iris.vertices;

public class ImmediateState {
    public static boolean renderWithExtendedVertexFormat = true;
}
