// Stand-in of Minecraft's SimpleParticleType: particles are not drawn here.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {}
