// Stand-in of Minecraft's MobEffectInstance: effect, duration in ticks (-1 infinite), amplifier, ambient.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }

    /** getDuration */
    public int m_19557_() { return duration; }

    /** getAmplifier */
    public int m_19564_() { return amplifier; }

    /** isAmbient */
    public boolean m_19571_() { return ambient; }

    /** isInfiniteDuration */
    public boolean m_267577_() { return duration == -1; }

    /** One tick passes; true once the effect has run out. */
    public boolean tickDown() { return !m_267577_() && --duration <= 0; }

    @Override public String toString() { return effect.id() + " x" + (amplifier + 1) + ", " + duration; }
}
