// Stand-in of Minecraft's Enchantment: known by its registry id.
package net.minecraft.world.item.enchantment;

public record Enchantment(String id) {}
