// Stand-in of Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.canSurvive(level, pos); }

    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** isAir */
    public boolean m_60795_() { return block.isAir(); }

    /** getDestroySpeed */
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.hardness(); }

    /** hasProperty */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.getName() + " of " + block);
        return (T) values.get(p);
    }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) { return block.is(tag); }

    /** Forge's getExpDrop: the block's experience, none with silk touch. */
    public int getExpDrop(LevelReader level, RandomSource random, BlockPos pos, int fortune, int silk) {
        return silk > 0 ? 0 : block.expDrop(random);
    }

    /**
     * Prints only the values, as minecraft:wheat[7], whereas the game prints
     * Block{minecraft:wheat}[age=7].
     */
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.values().toString()); }
}
