// Stand-in of Minecraft's RecipeManager: a small smelting table for ores and food.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<SmeltingRecipe> smelting = List.of(
            new SmeltingRecipe(Items.f_151050_, Items.f_42416_), new SmeltingRecipe(Items.IRON_ORE, Items.f_42416_),
            new SmeltingRecipe(Items.f_151053_, Items.f_42417_), new SmeltingRecipe(Items.f_151051_, Items.f_151052_),
            new SmeltingRecipe(Items.f_42792_, Items.f_42419_), new SmeltingRecipe(Items.f_41830_, Items.f_41904_),
            new SmeltingRecipe(Items.COBBLESTONE, Items.STONE), new SmeltingRecipe(Items.f_42620_, Items.f_42674_),
            new SmeltingRecipe(Items.BEEF, Items.f_42580_));

    /** getRecipeFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        // Any recipe type but smelting gives empty here, whereas the game looks up recipes of
        // every type.
        if (type != RecipeType.f_44108_) return Optional.empty();
        for (SmeltingRecipe r : smelting) if (r.matches(container)) return Optional.of((T) r);
        return Optional.empty();
    }
}
