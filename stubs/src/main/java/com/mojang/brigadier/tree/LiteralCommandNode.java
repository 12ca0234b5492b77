// Stand-in for brigadier's LiteralCommandNode: matches its exact text followed by a space or the end (an empty literal, an empty token).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException {
        int start = reader.getCursor();
        String remaining = reader.getRemaining();
        int end = start + literal.length();
        if (remaining.startsWith(literal) && (remaining.length() == literal.length() || remaining.charAt(literal.length()) == ' ')) {
            reader.setCursor(end);
            // Records no string range, unlike brigadier, which passes the matched start and end
            // with the node.
            contextBuilder.withNode(this);
            return;
        }
        throw CommandSyntaxException.at(reader, "Incorrect literal for argument, expected '" + literal + "'");
    }
}
