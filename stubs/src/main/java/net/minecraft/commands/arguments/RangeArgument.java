// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.critereon.MinMaxBounds;

/**
 * Both classes keep the interface's empty default example list, while the game's classes list
 * sample ranges.
 */
public interface RangeArgument<T extends MinMaxBounds<?>> extends ArgumentType<T> {
    class Ints implements RangeArgument<MinMaxBounds.Ints> {
        public MinMaxBounds.Ints parse(StringReader r) throws CommandSyntaxException { return MinMaxBounds.Ints.m_55375_(r); }
    }

    class Floats implements RangeArgument<MinMaxBounds.Doubles> {
        public MinMaxBounds.Doubles parse(StringReader r) throws CommandSyntaxException { return MinMaxBounds.Doubles.m_154793_(r); }
    }
}
