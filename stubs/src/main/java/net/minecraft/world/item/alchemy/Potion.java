// Stand-in of Minecraft's Potion: known by its registry id.
package net.minecraft.world.item.alchemy;

public record Potion(String id) {}
