// Stand-in of Minecraft's MerchantOffer: what a villager asks and gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA, result;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        this.costA = costA;
        this.result = result;
    }

    /** getCostA */
    public ItemStack m_45358_() { return costA.m_41777_(); }

    public ItemStack getResult() { return result; }
}
