// Stand-in of Minecraft's EnchantmentInstance.
package net.minecraft.world.item.enchantment;

public record EnchantmentInstance(Enchantment enchantment, int level) {}
