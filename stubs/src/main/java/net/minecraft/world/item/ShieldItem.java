// Stand-in of Minecraft's ShieldItem.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(String id) { super(id, 1, 336, false); }
}
