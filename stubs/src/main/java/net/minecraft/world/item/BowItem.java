// Stand-in of Minecraft's BowItem.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(String id) { super(id, 384); }
}
