// Stand-in of Minecraft's ResourceKey: a registry entry's key.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(String registry, String id) {
        return new ResourceKey<>(registry, ResourceLocation.of(id));
    }
}
