// Stand-in of Brigadier's CommandDispatcher: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs input (no leading slash), words separated by single spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = parse(root, input, 0, true, source, args);
        // Follows no redirects or forks and runs only the last node's command, since this stub's
        // nodes have neither.
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }

    /**
     * Parses from pos (start of input for the root, otherwise the separator after node's text).
     * Returns the final node (which has a command); args receives the parsed arguments.
     */
    private CommandNode<S> parse(CommandNode<S> node, String input, int pos, boolean first, S source,
                                 Map<String, Object> args) throws CommandSyntaxException {
        if (pos >= input.length()) {
            if (node.getCommand() == null)
                throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, pos);
            return node;
        }
        int start = first ? pos : pos + 1;
        CommandSyntaxException error = null;
        if (start < input.length()) {
            // Tries the children with literals first, and the first branch that parses to the end
            // wins. A literal whose subtree fails therefore falls back to its argument siblings.
            // Brigadier instead keeps only a literal whose name matches the word, and otherwise
            // ranks the parses of all the arguments.
            for (CommandNode<S> child : node.getOrderedChildren()) {
                if (!child.canUse(source)) continue;
                Map<String, Object> childArgs = new LinkedHashMap<>(args);
                int end;
                try {
                    end = child.parse(input, start, childArgs);
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                    continue;
                }
                if (end < 0) continue;
                if (end < input.length() && input.charAt(end) != ' ') {
                    if (error == null) error = new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data", input, end);
                    continue;
                }
                try {
                    CommandNode<S> result = parse(child, input, end, false, source, childArgs);
                    args.clear();
                    args.putAll(childArgs);
                    return result;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
        }
        if (error != null) throw error;
        if (first) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, start);
        throw new CommandSyntaxException("Incorrect argument for command", input, start);
    }

    /**
     * Completions for the last (possibly empty) word of input, i.e. the text after the last space,
     * given the parsed prefix before it. Sorted, de-duplicated.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        String partial = input.substring(start).toLowerCase(Locale.ROOT);
        List<CommandNode<S>> parents = new ArrayList<>();
        List<Map<String, Object>> parentArgs = new ArrayList<>();
        collectParents(root, input, 0, start, source, new LinkedHashMap<>(), parents, parentArgs);

        List<Suggestion> literals = new ArrayList<>();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (int i = 0; i < parents.size(); i++) {
            for (CommandNode<S> child : parents.get(i).getOrderedChildren()) {
                if (!child.canUse(source)) continue;
                if (child instanceof LiteralCommandNode) {
                    if (child.getName().toLowerCase(Locale.ROOT).startsWith(partial))
                        literals.add(new Suggestion(start, child.getName()));
                } else if (child instanceof ArgumentCommandNode<S, ?> arg) {
                    CommandContext<S> ctx = new CommandContext<>(source, input, parentArgs.get(i));
                    SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                    CompletableFuture<Suggestions> f;
                    // Runtime errors, and futures that fail later, also fall back to empty here,
                    // whereas Brigadier catches only CommandSyntaxException.
                    try {
                        f = arg.getCustomSuggestions() != null
                                ? arg.getCustomSuggestions().getSuggestions(ctx, builder)
                                : arg.getType().listSuggestions(ctx, builder);
                    } catch (CommandSyntaxException | RuntimeException e) {
                        f = Suggestions.empty();
                    }
                    if (f != null) futures.add(f.exceptionally(t -> new Suggestions(List.of())));
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(v -> {
            List<Suggestion> all = new ArrayList<>(literals);
            for (CompletableFuture<Suggestions> f : futures) all.addAll(f.join().getList());
            return Suggestions.create(all);
        });
    }

    /** Walks the words before 'target' (the start of the partial word), collecting nodes that end right before it. */
    private void collectParents(CommandNode<S> node, String input, int wordStart, int target, S source,
                                Map<String, Object> args, List<CommandNode<S>> parents, List<Map<String, Object>> parentArgs) {
        if (wordStart == target) {
            parents.add(node);
            parentArgs.add(args);
            return;
        }
        for (CommandNode<S> child : node.getOrderedChildren()) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                int end = child.parse(input, wordStart, childArgs);
                if (end >= 0 && end < target && input.charAt(end) == ' ')
                    collectParents(child, input, end + 1, target, source, childArgs, parents, parentArgs);
            } catch (CommandSyntaxException e) {
                // this branch does not fit the prefix
            }
        }
    }
}
