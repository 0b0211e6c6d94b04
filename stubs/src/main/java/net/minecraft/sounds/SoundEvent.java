// Stand-in of Minecraft's SoundEvent: sounds are not played here.
package net.minecraft.sounds;

public record SoundEvent(String id) {}
