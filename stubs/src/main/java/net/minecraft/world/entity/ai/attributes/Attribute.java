// Stand-in of Minecraft's Attribute: registry id and default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {}
