// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) {
        // The game throws its own ResourceLocationException for a bad namespace or path; this stub
        // throws IllegalArgumentException, so code that catches the game's exception will not
        // catch this one.
        if (!m_135841_(namespace) || !m_135843_(path)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public ResourceLocation(String id) { this(split(id)[0], split(id)[1]); }
    private static String[] split(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new String[]{"minecraft", id} : new String[]{i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)};
    }
    public static ResourceLocation m_135820_(String id) { String[] s = split(id); return m_214293_(s[0], s[1]); }
    public static ResourceLocation m_214293_(String ns, String path) { return m_135841_(ns) && m_135843_(path) ? new ResourceLocation(ns, path) : null; }
    public static boolean m_135841_(String s) { return s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')); }
    public static boolean m_135843_(String s) { return s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')); }
    public String m_135815_() { return path; }
    public String m_135827_() { return namespace; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
    @Override public String toString() { return namespace + ":" + path; }

    public static class Serializer implements com.google.gson.JsonDeserializer<ResourceLocation> {
        public ResourceLocation deserialize(com.google.gson.JsonElement j, java.lang.reflect.Type t, com.google.gson.JsonDeserializationContext c) { return new ResourceLocation(j.getAsString()); }
    }
}
