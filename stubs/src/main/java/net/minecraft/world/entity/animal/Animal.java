// Stand-in of Minecraft's Animal: love mode and who caused it.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private int inLove;
    private Player loveCause;

    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** canFallInLove */
    public boolean m_5957_() { return inLove <= 0; }

    /** setInLove */
    public void m_27595_(Player player) {
        inLove = 600;
        loveCause = player;
    }

    public boolean isInLove() { return inLove > 0; }

    public ServerPlayer getLoveCause() { return loveCause instanceof ServerPlayer sp ? sp : null; }

    @Override public void tick() {
        super.tick();
        // Minecraft also clears love at once whenever the age is not zero; this countdown ignores
        // age.
        if (inLove > 0) inLove--;
    }
}
