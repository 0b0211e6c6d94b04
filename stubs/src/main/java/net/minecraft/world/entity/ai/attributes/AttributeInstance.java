// Stand-in of Minecraft's AttributeInstance: base value plus modifiers kept by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue(); }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** removeModifier */
    public void m_22120_(UUID id) { modifiers.remove(id); }

    /** addPermanentModifier: a modifier whose UUID is already present is refused. */
    public void m_22125_(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }

    public void setBaseValue(double v) { base = v; }

    /** Base plus additions, times (1 + the base multipliers), times each total multiplier. */
    public double getValue() {
        double v = base, mulBase = 0, total = 1;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.operation()) {
                case ADDITION -> v += m.amount();
                case MULTIPLY_BASE -> mulBase += m.amount();
                case MULTIPLY_TOTAL -> total *= 1 + m.amount();
            }
        }
        return v * (1 + mulBase) * total;
    }
}
