// Stand-in of Minecraft's SmeltingRecipe: one input item, one result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record SmeltingRecipe(Item input, Item result) implements Recipe<Container> {
    public boolean matches(Container c) { return c.m_8020_(0).m_150930_(input); }

    /**
     * Builds a new one-item stack on each call, whereas the game returns the result stack the
     * recipe holds.
     */
    public ItemStack m_8043_(RegistryAccess access) { return new ItemStack(result); }
}
