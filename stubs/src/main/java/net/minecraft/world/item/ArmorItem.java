// Stand-in of Minecraft's ArmorItem.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(String id) { super(id, 1, 200, false); }
}
