// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.nbt;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.regex.Pattern;

public class TagParser {
    /**
     * Every failure here raises this one generic error, while the game's parser reports separate
     * errors for trailing data, an expected key or value, and a mixed list.
     */
    private static final SimpleCommandExceptionType ERROR = new SimpleCommandExceptionType(new LiteralMessage("Invalid NBT"));
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[dD]?", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[fF]", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[bB]");
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[sS]");
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[lL]");
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private final StringReader reader;

    public TagParser(StringReader reader) { this.reader = reader; }
    public static CompoundTag m_129359_(String s) throws CommandSyntaxException {
        TagParser p = new TagParser(new StringReader(s));
        CompoundTag tag = p.m_129373_();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw ERROR.createWithContext(p.reader);
        return tag;
    }
    public CompoundTag m_129373_() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            reader.skipWhitespace();
            boolean quoted = reader.canRead() && StringReader.isQuotedStringStart(reader.peek());
            String key = reader.readString();
            if (key.isEmpty() && !quoted) throw ERROR.createWithContext(reader);
            expect(':');
            tag.m_128365_(key, m_129371_());
            if (!separator()) break;
        }
        expect('}');
        return tag;
    }
    public Tag m_129371_() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw ERROR.createWithContext(reader);
        char c = reader.peek();
        if (c == '{') return m_129373_();
        if (c == '[') return list();
        if (StringReader.isQuotedStringStart(c)) return StringTag.m_129297_(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw ERROR.createWithContext(reader);
        return type(s);
    }
    private Tag list() throws CommandSyntaxException {
        expect('[');
        reader.skipWhitespace();
        // A typed array prefix is only skipped, so the result is a plain ListTag, while the game
        // builds byte, int or long array tags and checks their element types.
        if (reader.canRead(2) && reader.peek(1) == ';' && "BIL".indexOf(reader.peek()) >= 0) { reader.skip(); reader.skip(); }
        ListTag list = new ListTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            try { list.add(m_129371_()); } catch (UnsupportedOperationException e) { throw ERROR.createWithContext(reader); }
            if (!separator()) break;
        }
        expect(']');
        return list;
    }
    private Tag type(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return new NumericTag((byte) 5, Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return new NumericTag((byte) 1, Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return new NumericTag((byte) 4, Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return new NumericTag((byte) 2, Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return new NumericTag((byte) 3, Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return new NumericTag((byte) 6, Double.parseDouble(s.replaceAll("[dD]$", "")));
            if (s.equalsIgnoreCase("true")) return new NumericTag((byte) 1, (byte) 1);
            if (s.equalsIgnoreCase("false")) return new NumericTag((byte) 1, (byte) 0);
        } catch (NumberFormatException ignored) { }
        return StringTag.m_129297_(s);
    }
    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace(); return true; }
        return false;
    }
    private void expect(char c) throws CommandSyntaxException { reader.skipWhitespace(); reader.expect(c); }
}
