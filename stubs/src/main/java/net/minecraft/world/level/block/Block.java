// Stand-in of Minecraft's Block: id, hardness, tags, the tool it needs, its loot and experience.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    /** What a block is made of: its item, loot, the tool tag it needs (or null), experience and tags. */
    public record Properties(float hardness, ItemLike item, ItemLike drop, TagKey<Item> tool, int minXp, int maxXp,
                             Set<TagKey<Block>> tags) {
        public static Properties of(float hardness, ItemLike item, ItemLike drop, TagKey<Item> tool, int minXp,
                                    int maxXp, TagKey<Block>... tags) {
            return new Properties(hardness, item, drop, tool, minXp, maxXp, Set.of(tags));
        }
    }

    protected final Properties props;
    private final BlockState defaultState;

    public Block(String id, Properties props) {
        this.props = props;
        this.defaultState = new BlockState(this, defaultValues());
        ForgeRegistries.BLOCKS.register(ResourceLocation.of(id), this);
    }

    protected Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> defaultValues() { return Map.of(); }

    /** asItem */
    public Item m_5456_() { return props.item() == null ? Items.AIR : props.item().m_5456_(); }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** popResource: drops the stack as an item entity at the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (stack.m_41619_()) return;
        // Spawns exactly at the block's centre, whereas the game adds a small random offset.
        ItemEntity e = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        e.setPickUpDelay(10);
        level.m_7967_(e);
    }

    /** getDrops: the block's loot for that tool. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity entity, ItemStack tool) {
        return state.m_60734_().drops(state, tool);
    }

    protected List<ItemStack> drops(BlockState state, ItemStack tool) {
        List<ItemStack> out = new ArrayList<>();
        boolean silk = EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0;
        // Loot is one fixed item, the block's own with silk touch and its drop otherwise, in place
        // of the game's loot tables, so fortune and the required tool have no effect here.
        ItemLike d = silk ? props.item() : props.drop();
        if (d != null && d.m_5456_() != Items.AIR) out.add(new ItemStack(d));
        return out;
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return true; }

    public boolean isAir() { return this == Blocks.AIR; }

    public float hardness() { return props.hardness(); }

    public boolean is(TagKey<Block> tag) { return props.tags().contains(tag); }

    /** The tool tag needed for drops, or null. */
    public TagKey<Item> requiredTool() { return props.tool(); }

    public int expDrop(RandomSource random) {
        return props.maxXp() == 0 ? 0 : props.minXp() + random.nextInt(props.maxXp() - props.minXp() + 1);
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(this)); }
}
