/*
 * Limits client particle creation by counting calls to ParticleEngine.createParticle in a
 * per-engine field and returning null once the count passes 4000. The counter only rises and is
 * reset after 100 more calls, so it tracks calls made rather than live particles.
 */
package com.telbevel.mixin;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public class ParticleEngineMixin {

    private static final int MAX_PARTICLES_LIMIT = 4000;
    private int telbevel$particleCount = 0;

    @Inject(method = "createParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)Lnet/minecraft/client/particle/Particle;", at = @At("HEAD"), cancellable = true)
    private void telbevel$capParticles(ParticleOptions parameters, double x, double y, double z,
                                            double velocityX, double velocityY, double velocityZ,
                                            CallbackInfoReturnable<Particle> cir) {
        telbevel$particleCount++;

        if (telbevel$particleCount > MAX_PARTICLES_LIMIT) {
            // setReturnValue cancels createParticle, so callers receive null. Trace: calls 1 to
            // 4000 pass and 4001 to 4101 return null. Call 4101 also resets the count to 0, so
            // call 4102 passes again.
            cir.setReturnValue(null);
        }

        if (telbevel$particleCount > MAX_PARTICLES_LIMIT + 100) {
            telbevel$particleCount = 0;
        }
    }
}
