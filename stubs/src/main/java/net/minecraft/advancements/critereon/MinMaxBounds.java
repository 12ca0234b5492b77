// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.advancements.critereon;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Function;

public abstract class MinMaxBounds<T extends Number> {
    public static final SimpleCommandExceptionType f_55297_ = new SimpleCommandExceptionType(new LiteralMessage("Expected value or range of values"));
    protected final T f_55298_, f_55299_;

    protected MinMaxBounds(T min, T max) { f_55298_ = min; f_55299_ = max; }

    static <T extends Number> T[] read(StringReader r, Function<String, T> conv) throws CommandSyntaxException {
        int start = r.getCursor();
        T min = number(r, conv), max = min;
        if (r.canRead(2) && r.peek() == '.' && r.peek(1) == '.') { r.skip(); r.skip(); max = number(r, conv); }
        // Unlike the game, which throws when min is bigger than max, this accepts a reversed range
        // such as 5..3.
        if (min == null && max == null) { r.setCursor(start); throw f_55297_.createWithContext(r); }
        @SuppressWarnings("unchecked") T[] out = (T[]) new Number[]{min, max};
        return out;
    }
    private static <T extends Number> T number(StringReader r, Function<String, T> conv) throws CommandSyntaxException {
        int start = r.getCursor();
        while (r.canRead() && (Character.isDigit(r.peek()) || r.peek() == '-' || (r.peek() == '.' && !(r.canRead(2) && r.peek(1) == '.')))) r.skip();
        String s = r.getString().substring(start, r.getCursor());
        if (s.isEmpty()) return null;
        try { return conv.apply(s); } catch (NumberFormatException e) { r.setCursor(start); throw CommandSyntaxException.at(r, "Invalid number '" + s + "'"); }
    }

    public static class Ints extends MinMaxBounds<Integer> {

        public Ints(Integer min, Integer max) { super(min, max); }
        public boolean m_55390_(int v) { return (f_55298_ == null || f_55298_ <= v) && (f_55299_ == null || v <= f_55299_); }
        public static Ints m_55375_(StringReader r) throws CommandSyntaxException { Number[] b = read(r, Integer::parseInt); return new Ints((Integer) b[0], (Integer) b[1]); }
    }

    public static class Doubles extends MinMaxBounds<Double> {

        public Doubles(Double min, Double max) { super(min, max); }
        public boolean m_154810_(double v) { return (f_55298_ == null || f_55298_ <= v) && (f_55299_ == null || v <= f_55299_); }
        public static Doubles m_154793_(StringReader r) throws CommandSyntaxException { Number[] b = read(r, Double::parseDouble); return new Doubles((Double) b[0], (Double) b[1]); }
    }
}
