// Stand-in of Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    /**
     * Lacks Minecraft's Level parameter.
     */
    boolean matches(C container);

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);
}
