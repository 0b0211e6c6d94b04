// Stand-in of Minecraft's AbstractContainerMenu: an open screen's server side; nothing is sent to a client here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** clicked */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {}

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** broadcastChanges */
    public void m_38946_() {}

    /** sendAllDataToRemote */
    public void m_150429_() {}

    /** setCarried */
    public void m_142503_(ItemStack stack) { carried = stack; }

    public ItemStack getCarried() { return carried; }
}
