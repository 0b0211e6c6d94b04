// Stand-in of Minecraft's EnchantedBookItem: enchantments stored under StoredEnchantments.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(String id) { super(id, 1, 0, false); }

    /** addEnchantment */
    public static void m_41153_(ItemStack book, EnchantmentInstance e) {
        EnchantmentHelper.addTo(book, "StoredEnchantments", e.enchantment(), e.level());
    }
}
