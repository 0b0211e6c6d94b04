// Stand-in of Minecraft's DamageSources: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public class DamageSources {
    /** thorns */
    public DamageSource m_269374_(Entity from) { return new DamageSource(DamageTypes.f_268440_, from, from); }

    /**
     * Minecraft has no attack method; it has separate mobAttack and playerAttack, while this stub
     * picks the type from the attacker's class.
     */
    public DamageSource attack(Entity attacker) {
        return new DamageSource(attacker instanceof Player ? DamageTypes.PLAYER_ATTACK : DamageTypes.MOB_ATTACK, attacker, attacker);
    }

    public DamageSource arrow(Projectile arrow) { return new DamageSource(DamageTypes.ARROW, arrow, arrow.m_19749_()); }

    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null, null); }
}
