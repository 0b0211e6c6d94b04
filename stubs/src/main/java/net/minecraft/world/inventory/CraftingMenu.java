// Stand-in of Minecraft's CraftingMenu: the 3x3 crafting screen; valid only while a crafting table stands at its place.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public CraftingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id);
        this.access = access;
    }

    public boolean m_6875_(Player player) {
        return access.level().m_8055_(access.pos()).m_60713_(Blocks.CRAFTING_TABLE);
    }

    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
