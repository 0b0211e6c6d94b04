// Stand-in of Minecraft's LivingEntity: health, attributes, effects and held items.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private boolean fallFlying;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Every living entity gets just these five attributes here, while Minecraft gives each
        // entity type its own set.
        for (Attribute a : new Attribute[] {Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22284_, Attributes.f_22286_})
            attributes.put(a, new AttributeInstance(a));
        attributes.get(Attributes.f_22276_).setBaseValue(type.maxHealth);
        health = type.maxHealth;
    }

    /** heal */
    public void m_5634_(float amount) { m_21153_(health + amount); }

    /** addEffect: a stronger or longer effect replaces the current one. */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance cur = effects.get(e.m_19544_());
        if (cur != null && (e.m_19564_() < cur.m_19564_() || e.m_19564_() == cur.m_19564_()
                && !e.m_267577_() && (cur.m_267577_() || e.m_19557_() <= cur.m_19557_()))) return false;
        effects.put(e.m_19544_(), e);
        return true;
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }

    /** setHealth */
    public void m_21153_(float h) { health = Math.max(0, Math.min(m_21233_(), h)); }

    /** broadcastBreakEvent: particles and sound only */
    public void m_21190_(InteractionHand hand) {}

    /** removeEffect */
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }

    /** getMainHandItem */
    public ItemStack m_21205_() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** getHealth */
    public float m_21223_() { return health; }

    /** getMaxHealth */
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    /** isFallFlying */
    public boolean m_21255_() { return fallFlying; }

    public void setFallFlying(boolean b) { fallFlying = b; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Damage comes straight off health here, with no armor, resistance or invulnerability
        // time, and the hit is always reported, unlike Minecraft's hurt.
        m_21153_(health - amount);
        return true;
    }

    @Override public void tick() {
        super.tick();
        effects.values().removeIf(MobEffectInstance::tickDown);
    }
}
