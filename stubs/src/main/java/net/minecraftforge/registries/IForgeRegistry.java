// Stand-in of Forge's IForgeRegistry: ids of registered values, both ways.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        keys.put(value, id);
        values.put(id, value);
    }

    /** The value's id, or null when it isn't registered. */
    public ResourceLocation getKey(V value) { return keys.get(value); }

    public V getValue(ResourceLocation id) { return values.get(id); }
}
