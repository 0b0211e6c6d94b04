// Stand-in of Minecraft's CropBlock: ages 0-7 on farmland; ripe crops drop their produce and seeds.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class CropBlock extends Block implements BonemealableBlock {
    public CropBlock(String id, Properties props) { super(id, props); }

    @Override protected Map<Property<?>, Comparable<?>> defaultValues() { return Map.of(BlockStateProperties.AGE_7, 0); }

    /** getStateForAge */
    public BlockState m_52289_(int age) { return new BlockState(this, Map.of(BlockStateProperties.AGE_7, age)); }

    /** isMaxAge */
    public boolean m_52307_(BlockState state) { return state.m_61143_(BlockStateProperties.AGE_7) >= 7; }

    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) { return !m_52307_(state); }

    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = Math.min(7, state.m_61143_(BlockStateProperties.AGE_7) + 2 + random.nextInt(4));
        level.m_7731_(pos, m_52289_(age), 2);
    }

    @Override public boolean canSurvive(LevelReader level, BlockPos pos) {
        // Only the block below is checked, whereas the game also needs enough light or open sky.
        return level.m_8055_(pos.below()).m_60713_(Blocks.FARMLAND);
    }

    @Override protected List<ItemStack> drops(BlockState state, ItemStack tool) {
        List<ItemStack> out = new ArrayList<>();
        // A ripe crop gives exactly one produce and one seed stack, without the game's random
        // extra seeds.
        if (m_52307_(state)) out.add(new ItemStack(props.drop()));
        out.add(new ItemStack(props.item()));
        return out;
    }
}
