// Stand-in for the game: starts the mod as Forge does, runs a server level and a particle engine.
package net.minecraft.client.main;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent.*;

public class Main {
    public static void main(String[] args) throws Exception {
        // Takes a mod class name as its first argument and constructs it directly, unlike the
        // game's Main, which parses launch options and starts the client.
        Class<?> mod = Class.forName(args[0]);
        mod.getConstructor().newInstance();
        ServerLevel level = new ServerLevel();
        Player player = new Player(level, 0);
        for (int distance : new int[] {20, 40, 70, 120}) {
            new LivingEntity(level, distance);
            new Mob(level, -distance);
        }
        for (int tick = 0; tick < 40; tick++) {
            EVENT_BUS.post(new ServerTickEvent(Phase.START));
            level.tick();
            EVENT_BUS.post(new ServerTickEvent(Phase.END));
        }
        for (LivingEntity entity : level.entities) {
            System.out.printf("%s at %.0f blocks: noActionTime %d%n", entity.getClass().getSimpleName(), Math.sqrt(entity.m_20280_(player)), entity.getNoActionTime());
        }
        System.out.println("Ticks run: 40, counted: " + mod.getMethod("getServerTicks").invoke(null));
        ParticleEngine engine = new ParticleEngine();
        int firstRefused = 0;
        for (int call = 1; call <= 5000; call++) {
            if (engine.createParticle(null, 0, 0, 0, 0, 0, 0) == null && firstRefused == 0) firstRefused = call;
        }
        System.out.println("Particles made: " + engine.particles.size() + " of 5000, the first refused at call " + firstRefused);
    }
}
