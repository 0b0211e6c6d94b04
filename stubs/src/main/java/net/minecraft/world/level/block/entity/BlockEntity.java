// Stand-in of Minecraft's BlockEntity: the stand-in's blocks carry none.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
