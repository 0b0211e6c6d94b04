// Stand-in of Minecraft's IntTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    protected String suffix() {
        return "";
    }

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }
}
