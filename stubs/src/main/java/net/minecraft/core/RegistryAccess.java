// Stand-in of Minecraft's RegistryAccess: passed to recipes; the stand-in's registries need nothing from it.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
