// Stand-in of Minecraft's BlockTags: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_13029_ = new TagKey<>("minecraft:sand"); // SAND
    public static final TagKey<Block> f_13035_ = new TagKey<>("minecraft:leaves"); // LEAVES
    public static final TagKey<Block> f_13061_ = new TagKey<>("minecraft:base_stone_overworld"); // BASE_STONE_OVERWORLD
    public static final TagKey<Block> f_13073_ = new TagKey<>("minecraft:crops"); // CROPS
    public static final TagKey<Block> f_13104_ = new TagKey<>("minecraft:saplings"); // SAPLINGS
    public static final TagKey<Block> f_13106_ = new TagKey<>("minecraft:logs"); // LOGS
    public static final TagKey<Block> f_144274_ = new TagKey<>("minecraft:dirt"); // DIRT
}
