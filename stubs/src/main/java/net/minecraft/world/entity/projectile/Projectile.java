// Stand-in of Minecraft's Projectile: owner and launch.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level) { super(type, level); }

    /** getOwner */
    public Entity m_19749_() { return owner; }

    public void setOwner(Entity owner) { this.owner = owner; }

    /** shootFromRotation: flies where the rotation points, at that speed. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double p = Math.toRadians(xRot), yw = Math.toRadians(yRot);
        // Inaccuracy and the shooter's own motion are ignored here; Minecraft adds random spread
        // and the shooter's movement.
        m_20334_(-Math.sin(yw) * Math.cos(p) * velocity, -Math.sin(Math.toRadians(xRot + roll)) * velocity,
                Math.cos(yw) * Math.cos(p) * velocity);
    }
}
