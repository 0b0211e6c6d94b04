// Stand-in of Brigadier's RootCommandNode: a small working replacement (Brigadier can't be had here).
package com.mojang.brigadier.tree;

import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }

    @Override public int parse(String input, int start, Map<String, Object> args) { return start; }
}
