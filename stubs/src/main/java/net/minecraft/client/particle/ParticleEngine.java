// Stand-in for Minecraft's ParticleEngine.
package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    /**
     * Ignores every argument and always adds a particle, unlike the game, which builds it from the
     * options.
     */
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        Particle particle = new Particle();
        particles.add(particle);
        return particle;
    }
}
