// Stand-in of Minecraft's numeric tags (byte, short, int, long, double) in one class: a small working replacement.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public byte getAsByte() { return value.byteValue(); }

    public int getAsInt() { return value.intValue(); }

    public long getAsLong() { return value.longValue(); }

    public double getAsDouble() { return value.doubleValue(); }

    @Override public byte getId() { return id; }

    /** Numbers never change, so the copy is the tag itself. */
    @Override public NumericTag m_6426_() { return this; }

    @Override public String getAsString() { return value.toString(); }

    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }

    /** SNBT form: 1b, 2s, 3, 4L, 5.0d. */
    @Override public String toString() {
        return value + switch (id) { case 1 -> "b"; case 2 -> "s"; case 4 -> "L"; case 6 -> "d"; default -> ""; };
    }
}
