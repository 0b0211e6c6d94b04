// Stand-in of Minecraft's ItemEntity: a dropped stack with a pick-up delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    /** hasPickUpDelay */
    public boolean m_32063_() { return pickupDelay > 0; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    public ItemStack getItem() { return item; }

    @Override public void tick() {
        super.tick();
        // Minecraft never counts down a delay of 32767; here every positive delay counts down.
        if (pickupDelay > 0) pickupDelay--;
    }
}
