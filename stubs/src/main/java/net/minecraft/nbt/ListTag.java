// Stand-in of Minecraft's ListTag (Minecraft 1.20.1 can't be had here): a small working replacement.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/** A list of tags that all have the same type; the type is fixed by the first element added. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    /** Type id of the elements, 0 while nothing has been added yet. An empty list takes any type. */
    public int getElementType() {
        return type;
    }

    private void checkType(Tag tag) {
        Objects.requireNonNull(tag, "null tag");
        if (list.isEmpty()) {
            type = tag.getId();
        } else if (tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        Objects.checkIndex(index, list.size());
        Objects.requireNonNull(tag, "null tag");
        if (list.size() == 1) {
            type = tag.getId();
        } else {
            checkType(tag);
        }
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** getString: "" when out of range or not a string tag. */
    public String m_128778_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof StringTag s) {
            return s.getAsString();
        }
        return "";
    }

    /** A new empty compound when out of range or not a compound. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = type;
        for (Tag t : list) {
            copy.list.add(t.m_6426_());
        }
        return copy;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Tag t : list) {
            j.add(t.toString());
        }
        return j.toString();
    }
}
