// Stand-in of Minecraft's DamageSource: type, direct entity and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) {
    /** getEntity: the attacker, or the projectile's owner */
    public Entity m_7639_() { return causing; }

    /** getDirectEntity */
    public Entity m_7640_() { return direct; }

    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
}
