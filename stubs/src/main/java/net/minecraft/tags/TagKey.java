// Stand-in of Minecraft's TagKey: a named tag; which blocks or items carry it is kept by them.
package net.minecraft.tags;

public record TagKey<T>(String id) {
    @Override public String toString() { return "#" + id; }
}
