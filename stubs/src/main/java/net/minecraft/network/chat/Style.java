// Stand-in of Minecraft's Style (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.network.chat;

import java.util.Objects;

/** Immutable text style; only the italic flag is kept (null = not set). */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final Boolean italic;

    private Style(Boolean italic) {
        this.italic = italic;
    }

    /** withItalic */
    public Style m_131155_(Boolean italic) {
        return Objects.equals(italic, this.italic) ? this : new Style(italic);
    }

    /** The italic flag, null when not set. */
    public Boolean getItalic() {
        return italic;
    }

    public boolean isEmpty() {
        return italic == null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(italic, s.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(italic);
    }

    @Override
    public String toString() {
        return "Style{italic=" + italic + "}";
    }
}
