// Stand-in of Minecraft's CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(String id) { super(id, 465); }
}
