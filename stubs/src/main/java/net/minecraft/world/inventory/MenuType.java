// Stand-in of Minecraft's MenuType.
package net.minecraft.world.inventory;

public record MenuType<T extends AbstractContainerMenu>(String id) {
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>("minecraft:generic_9x6"); // GENERIC_9x6
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>("minecraft:generic_9x3");
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>("minecraft:crafting");
}
