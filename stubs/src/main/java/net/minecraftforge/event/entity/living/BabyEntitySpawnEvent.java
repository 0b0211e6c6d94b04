// Stand-in of Forge's BabyEntitySpawnEvent: the player who caused it is the one who put a parent in love.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA, parentB;
    /**
     * Final with no setter here, unlike Forge, where setChild lets handlers replace the child.
     */
    private final AgeableMob child;
    private final Player causedByPlayer;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        Player p = parentA instanceof Animal a ? a.getLoveCause() : null;
        if (p == null && parentB instanceof Animal b) p = b.getLoveCause();
        this.causedByPlayer = p;
    }

    public Mob getParentA() { return parentA; }

    public Mob getParentB() { return parentB; }

    public AgeableMob getChild() { return child; }

    public Player getCausedByPlayer() { return causedByPlayer; }
}
