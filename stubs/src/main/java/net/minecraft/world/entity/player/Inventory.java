// Stand-in of Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() { return items.length; }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public ItemStack getSelected() { return items[selected]; }

    /** add: fills matching stacks, then empty main slots; what doesn't fit stays in the stack. True when any was taken. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                ItemStack cur = items[i];
                if (pass == 0 && !cur.m_41619_() && ItemStack.isSameItemSameTags(cur, stack)) {
                    int n = Math.min(stack.m_41613_(), cur.m_41741_() - cur.m_41613_());
                    if (n > 0) {
                        cur.m_41764_(cur.m_41613_() + n);
                        stack.m_41774_(n);
                    }
                } else if (pass == 1 && cur.m_41619_()) {
                    int n = Math.min(stack.m_41613_(), stack.m_41741_());
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(n);
                    items[i] = put;
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41613_() < before;
    }

    /** How many of an item the main slots hold. */
    public int count(net.minecraft.world.item.Item item) {
        int n = 0;
        for (int i = 0; i < 36; i++) if (items[i].m_150930_(item)) n += items[i].m_41613_();
        return n;
    }
}
