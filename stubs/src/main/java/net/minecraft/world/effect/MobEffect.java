// Stand-in of Minecraft's MobEffect: known by its registry id and category.
package net.minecraft.world.effect;

public record MobEffect(String id, MobEffectCategory category) {
    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }
}
