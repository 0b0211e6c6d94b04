// Stand-in of Minecraft's ChestMenu: a chest screen over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(MenuType<?> type, int id, Inventory inv, Container container, int rows) {
        super(type, id);
        this.container = container;
        this.rows = rows;
    }

    /** threeRows */
    public static ChestMenu m_39237_(int id, Inventory inv, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, id, inv, container, 3);
    }

    public Container getContainer() { return container; }

    public int getRowCount() { return rows; }

    /**
     * This is always true here; Minecraft asks the container whether the player may still use it.
     */
    public boolean m_6875_(Player player) { return true; }

    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
