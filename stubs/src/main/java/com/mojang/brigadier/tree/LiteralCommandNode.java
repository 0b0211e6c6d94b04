// Stand-in of Brigadier's LiteralCommandNode: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() { return literal; }
    @Override public String getName() { return literal; }

    @Override
    public int parse(String input, int start, Map<String, Object> args) {
        int end = input.indexOf(' ', start);
        if (end < 0) end = input.length();
        return input.substring(start, end).equals(literal) ? end : -1;
    }
}
