// Stand-in of Minecraft's FishingRodItem.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(String id) { super(id, 1, 64, false); }
}
