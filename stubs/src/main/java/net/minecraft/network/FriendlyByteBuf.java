// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

// Holds its own bytes: it starts with a copy of the readable bytes of the buffer it is made from.
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * The game's buffer instead wraps the source and shares its bytes and indexes, so there reads
     * and writes also move the source.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source.alloc(), Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; }
        writeByte(v);
        return this;
    }
    public int m_130242_() {
        int v = 0, shift = 0; byte b;
        do { b = readByte(); v |= (b & 127) << shift; shift += 7; if (shift > 35) throw new RuntimeException("VarInt too big"); } while ((b & 128) != 0);
        return v;
    }
    public FriendlyByteBuf m_130087_(byte[] bytes) { m_130130_(bytes.length); writeBytes(bytes); return this; }
    public byte[] m_130052_() { byte[] b = new byte[m_130242_()]; readBytes(b); return b; }
    public FriendlyByteBuf m_130070_(String s) { return m_130087_(s.getBytes(StandardCharsets.UTF_8)); }
    public String m_130277_() { return m_130136_(32767); }
    public String m_130136_(int max) {
        String s = new String(m_130052_(), StandardCharsets.UTF_8);
        if (s.length() > max) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    public FriendlyByteBuf m_130085_(ResourceLocation loc) { return m_130070_(loc.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
}
