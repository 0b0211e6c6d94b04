// Stand-in of Minecraft's AgeableMob: negative age is a baby, positive a breeding cooldown.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    /** getAge */
    public int m_146764_() { return age; }

    public void setAge(int age) { this.age = age; }

    @Override public void m_6863_(boolean baby) { age = baby ? -24000 : 0; }

    public boolean isBaby() { return age < 0; }
}
