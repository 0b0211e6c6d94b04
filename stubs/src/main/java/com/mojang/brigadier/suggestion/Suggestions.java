// Stand-in of Brigadier's Suggestions: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Carries no text range, unlike Brigadier's Suggestions, and create takes no command string, so
 * suggestions are never widened to one shared range.
 */
public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = Collections.unmodifiableList(new ArrayList<>(list)); }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

    /** Sorted (case-insensitively), de-duplicated by text. */
    public static Suggestions create(Collection<Suggestion> suggestions) {
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        for (Suggestion s : suggestions) byText.putIfAbsent(s.getText(), s);
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        sorted.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER).thenComparing(Suggestion::getText));
        return new Suggestions(sorted);
    }

    @Override public String toString() { return list.toString(); }
}
