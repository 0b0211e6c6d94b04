// Stand-in of Minecraft's ProjectileWeaponItem: bows and crossbows.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(String id, int durability) { super(id, 1, durability, false); }
}
