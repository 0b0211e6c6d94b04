// Stand-in of Minecraft's Blocks: the few blocks the stand-in host and tests place (the mod names none).
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.Block.Properties.of;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("minecraft:air", of(0, Items.AIR, null, null, 0, 0));
    public static final Block STONE = new Block("minecraft:stone", of(1.5f, Items.STONE, Items.COBBLESTONE, ItemTags.f_271360_, 0, 0, BlockTags.f_13061_));
    public static final Block IRON_ORE = new Block("minecraft:iron_ore", of(3, Items.IRON_ORE, Items.f_151050_, ItemTags.f_271360_, 0, 0));
    public static final Block DIAMOND_ORE = new Block("minecraft:diamond_ore", of(3, Items.DIAMOND_ORE, Items.f_42415_, ItemTags.f_271360_, 3, 7));
    /**
     * Bedrock's item here is stone, not bedrock.
     */
    public static final Block BEDROCK = new Block("minecraft:bedrock", of(-1, Items.STONE, null, null, 0, 0));
    public static final Block OAK_LOG = new Block("minecraft:oak_log", of(2, Items.f_41837_, Items.f_41837_, null, 0, 0, BlockTags.f_13106_));
    public static final Block OAK_LEAVES = new Block("minecraft:oak_leaves", of(0.2f, Items.OAK_LEAVES, null, null, 0, 0, BlockTags.f_13035_));
    public static final Block DIRT = new Block("minecraft:dirt", of(0.5f, Items.DIRT, Items.DIRT, null, 0, 0, BlockTags.f_144274_));
    public static final Block GRASS_BLOCK = new GrassBlock("minecraft:grass_block", of(0.6f, Items.f_42276_, Items.DIRT, null, 0, 0, BlockTags.f_144274_));
    public static final Block SAND = new Block("minecraft:sand", of(0.5f, Items.f_41830_, Items.f_41830_, null, 0, 0, BlockTags.f_13029_));
    /**
     * Farmland's item here is dirt, whereas the game has a farmland item.
     */
    public static final Block FARMLAND = new Block("minecraft:farmland", of(0.6f, Items.DIRT, Items.DIRT, null, 0, 0, BlockTags.f_144274_));
    public static final CropBlock WHEAT = new CropBlock("minecraft:wheat", of(0, Items.f_42404_, Items.f_42405_, null, 0, 0, BlockTags.f_13073_));
    public static final CropBlock CARROTS = new CropBlock("minecraft:carrots", of(0, Items.f_42619_, Items.f_42619_, null, 0, 0, BlockTags.f_13073_));
    public static final Block CRAFTING_TABLE = new Block("minecraft:crafting_table", of(2.5f, Items.f_41960_, Items.f_41960_, null, 0, 0));
}
