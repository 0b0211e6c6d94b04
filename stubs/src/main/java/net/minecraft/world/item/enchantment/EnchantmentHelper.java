// Stand-in of Minecraft's EnchantmentHelper: reads and writes the Enchantments lists of stacks.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    private static final List<Enchantment> TABLE = List.of(Enchantments.f_44977_, Enchantments.f_44984_,
            Enchantments.f_44986_, Enchantments.f_44987_, Enchantments.f_44965_, Enchantments.f_44967_,
            Enchantments.f_44982_, Enchantments.f_44988_, Enchantments.f_44953_);

    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment e, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            if (c.m_128461_("id").equals(e.id())) return c.m_128451_("lvl");
        }
        return 0;
    }

    /** enchantItem: one enchantment whose level grows with the given level; a book becomes an enchanted book. */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean treasure) {
        boolean book = stack.m_150930_(Items.f_42517_);
        ItemStack out = book ? new ItemStack(Items.f_42690_, stack.m_41613_()) : stack;
        // Picks one enchantment from this fixed list whatever the item, whereas the game weighs
        // the item's enchantability and may add several.
        Enchantment e = TABLE.get(random.nextInt(TABLE.size()));
        // The level is the given level divided by 8, kept in 1 to 5: 30 gives 3, anything below 16
        // gives 1, 40 and up gives 5.
        addTo(out, book ? "StoredEnchantments" : "Enchantments", e, Math.max(1, Math.min(5, level / 8)));
        return out;
    }

    public static void addTo(ItemStack stack, String key, Enchantment e, int level) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_(key, 10);
        CompoundTag c = new CompoundTag();
        c.m_128359_("id", e.id());
        c.m_128376_("lvl", (short) level);
        list.add(c);
        tag.m_128365_(key, list);
    }
}
