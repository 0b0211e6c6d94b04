// Stand-in of Minecraft's Entity: position, rotation, velocity, flags, persistent data and tick count.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 delta = Vec3.ZERO;
    private boolean removed, shiftKeyDown, sprinting;
    private int fireTicks;
    private final CompoundTag persistentData = new CompoundTag();
    private final RandomSource random = RandomSource.create();
    public int f_19797_; // tickCount
    public boolean f_19864_; // hurtMarked

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getDisplayName */
    public Component m_5446_() { return m_7755_(); }

    /** getName */
    public Component m_7755_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // Gives the registry path as literal text, such as "cow", unlike Minecraft, which uses a
        // custom name if set or else the type's translatable name.
        return Component.m_237113_(id == null ? "entity" : id.path());
    }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** level */
    public Level m_9236_() { return level; }

    /** clearFire */
    public void m_20095_() { fireTicks = 0; }

    public void setRemainingFireTicks(int t) { fireTicks = t; }

    public int getRemainingFireTicks() { return fireTicks; }

    /** isSprinting */
    public boolean m_20142_() { return sprinting; }

    public void setSprinting(boolean b) { sprinting = b; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** getLookAngle */
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** getX */
    public double m_20185_() { return x; }

    /** getY */
    public double m_20186_() { return y; }

    /** getZ */
    public double m_20189_() { return z; }

    /** getBoundingBox */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + m_20206_(), z + 0.3); }

    /** getServer */
    public MinecraftServer m_20194_() { return level == null ? null : level.getServer(); }

    /** getBbHeight */
    public float m_20206_() { return 1.8f; }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { delta = new Vec3(x, y, z); }

    public Vec3 getDeltaMovement() { return delta; }

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** getXRot */
    public float m_146909_() { return xRot; }

    /** sendSystemMessage: only players receive chat */
    public void m_213846_(Component message) {}

    /** isRemoved */
    public boolean m_213877_() { return removed; }

    /**
     * Only sets the flag in this stub, unlike Minecraft, whose discard also takes the entity out
     * of its level.
     */
    public void discard() { removed = true; }

    /** getRandom */
    public RandomSource m_217043_() { return random; }

    /** damageSources */
    public DamageSources m_269291_() { return new DamageSources(); }

    /** Forge: data kept with the entity between sessions. */
    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Empty in this stub, unlike Forge, which revives and invalidates capability handlers here.
     */
    public void reviveCaps() {}

    public void invalidateCaps() {}

    /**
     * Only counts ticks in this stub, unlike Minecraft, whose tick also runs baseTick, which among
     * other things burns down fire ticks.
     */
    public void tick() { f_19797_++; }
}
