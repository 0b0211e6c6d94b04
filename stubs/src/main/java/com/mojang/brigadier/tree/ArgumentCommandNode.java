// Stand-in of Brigadier's ArgumentCommandNode: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
                               SuggestionProvider<S> customSuggestions) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    @Override public String getName() { return name; }
    public ArgumentType<T> getType() { return type; }
    public SuggestionProvider<S> getCustomSuggestions() { return customSuggestions; }

    @Override
    public int parse(String input, int start, Map<String, Object> args) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        reader.setCursor(start);
        T value = type.parse(reader);
        // An argument that consumes no text counts as no match here, while Brigadier keeps the
        // parsed value and goes on.
        if (reader.getCursor() == start) return -1;
        args.put(name, value);
        return reader.getCursor();
    }
}
