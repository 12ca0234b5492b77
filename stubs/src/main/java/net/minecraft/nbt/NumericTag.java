// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private static final String SUFFIX = "?bsiLfd";
    private final byte id;
    private final Number value;

    /**
     * The id and the Number go unchecked here, while the game gives each numeric type its own
     * class.
     */
    public NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    public byte m_7060_() { return id; }
    public Tag m_6426_() { return this; }
    public int m_7047_() { return value.intValue(); }
    public float m_7057_() { return value.floatValue(); }
    public double m_7061_() { return value.doubleValue(); }
    public byte m_7063_() { return value.byteValue(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + id; }
    @Override public String toString() { return id == 3 ? value.toString() : value + String.valueOf(SUFFIX.charAt(id)); }
}
