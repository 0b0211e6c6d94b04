// Stand-in of Brigadier's Suggestion: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    /** Index in the input where this text replaces the partial word. */
    public int getStart() { return start; }
    public String getText() { return text; }

    @Override public String toString() { return text; }
}
