// Stand-in of Minecraft's ShortTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    public ShortTag(short value) {
        this.value = value;
    }

    public static ShortTag valueOf(short value) {
        return new ShortTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    protected String suffix() {
        return "s";
    }

    @Override
    public byte getId() {
        return 2;
    }

    @Override
    public ShortTag m_6426_() {
        return this;
    }
}
