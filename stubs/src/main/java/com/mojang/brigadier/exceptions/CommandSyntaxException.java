// Stand-in of Brigadier's CommandSyntaxException: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** Message with position context, e.g. "... at position 7: skills foo<--[HERE]". */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(input == null || cursor < 0 ? message : message + " at position " + cursor + ": "
                + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), Math.min(cursor, input.length())) + "<--[HERE]");
        this.input = input;
        this.cursor = cursor;
    }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
