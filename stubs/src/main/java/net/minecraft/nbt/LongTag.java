// Stand-in of Minecraft's LongTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    protected String suffix() {
        return "L";
    }

    @Override
    public byte getId() {
        return 4;
    }

    @Override
    public LongTag m_6426_() {
        return this;
    }
}
