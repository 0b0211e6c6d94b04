// Stand-in of Minecraft's ByteTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    @Override
    public Number getAsNumber() {
        return value;
    }

    @Override
    protected String suffix() {
        return "b";
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }
}
