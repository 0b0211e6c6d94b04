// Stand-in of Minecraft's MutableComponent (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

/** A literal text or a translation key (shown as the key itself), with a style and siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable) {
        this.text = Objects.requireNonNull(text);
        this.translatable = translatable;
    }

    /** The literal text, or the translation key of a translatable component. */
    public String getText() {
        return text;
    }

    public boolean isTranslatable() {
        return translatable;
    }

    /** append: adds a sibling and returns this. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling));
        return this;
    }

    /** withStyle: replaces the style by op.apply(style) and returns this. */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        setStyle(op.apply(style));
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component c : siblings) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && translatable == m.translatable && text.equals(m.text)
                && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
