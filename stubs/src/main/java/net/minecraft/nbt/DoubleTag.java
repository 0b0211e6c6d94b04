// Stand-in of Minecraft's DoubleTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    protected String suffix() {
        return "d";
    }

    @Override
    public byte getId() {
        return 6;
    }

    @Override
    public DoubleTag m_6426_() {
        return this;
    }
}
