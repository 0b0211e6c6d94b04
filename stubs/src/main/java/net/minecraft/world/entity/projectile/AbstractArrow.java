// Stand-in of Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<?> type, Level level) { super(type, level); }

    /** setBaseDamage */
    public void m_36781_(double d) { baseDamage = d; }

    public double getBaseDamage() { return baseDamage; }
}
