// Stand-in of Minecraft's Level: blocks by position (air elsewhere), entities, game time and recipes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader {
    public final RandomSource f_46441_ = RandomSource.create(); // random
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    private final RecipeManager recipes = new RecipeManager();
    private long gameTime;

    public abstract MinecraftServer getServer();

    /** playSound: nothing is heard here */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** getRecipeManager */
    public RecipeManager m_7465_() { return recipes; }

    /**
     * Always null here, so no position ever has a block entity.
     */
    public BlockEntity m_7702_(BlockPos pos) { return null; }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        // Always true and the flags are ignored, whereas the game returns false when the state is
        // unchanged or the position is outside the world.
        return true;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity e) { return entities.add(e); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }

    /** getEntitiesOfClass: live entities of that class whose box meets the given one */
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box)) out.add(cls.cast(e));
        return out;
    }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** levelEvent: particles and sounds only */
    public void m_46796_(int type, BlockPos pos, int data) {}

    /** destroyBlock: removes the block, dropping its loot when asked */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState st = m_8055_(pos);
        if (st.m_60795_()) return false;
        if (drop) for (ItemStack s : Block.m_49874_(st, (ServerLevel) this, pos, null, breaker, ItemStack.f_41583_)) Block.m_49840_(this, pos, s);
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** One tick: game time advances, entities tick, removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!(e instanceof Player)) e.tick();
        entities.removeIf(Entity::m_213877_);
    }
}
