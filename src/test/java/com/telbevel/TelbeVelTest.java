/*
 * Checks the mod against the game's classes: a server tick counter that goes up by one for a START
 * and END pair, entity AI that steps less often farther from a player on a server level but always
 * on other levels, throttled mob AI, and a particle limit kept per engine. Each test drives fresh
 * levels or engines and compares values in creation order.
 */
package com.telbevel;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telbevel.mixin.LivingEntityAccessor;
import java.util.List;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent.*;
import org.junit.jupiter.api.Test;

class TelbeVelTest {
    /**
     * Returns noActionTime for each entity in the order they were added, so the list lines up with
     * the order the test created them.
     */
    private static List<Integer> tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
        return level.entities.stream().map(LivingEntity::getNoActionTime).toList();
    }

    /**
     * The size counts every earlier call on the same engine too, because the list is never
     * cleared.
     */
    private static int made(ParticleEngine engine, int calls) {
        for (int i = 0; i < calls; i++) engine.createParticle(null, 0, 0, 0, 0, 0, 0);
        return engine.particles.size();
    }

    @Test
    void countsServerTicksAtTheEndPhaseOnly() throws Exception {
        new TelbeVel();
        // A baseline is read first, so the check holds whatever earlier posts already counted.
        long ticks = TelbeVel.getServerTicks();
        EVENT_BUS.post(new ServerTickEvent(Phase.START));
        EVENT_BUS.post(new ServerTickEvent(Phase.END));
        assertEquals(ticks + 1, TelbeVel.getServerTicks());
    }

    @Test
    void distantEntitiesStepLessOftenButPlayersAndNonServerLevelsAlways() {
        ServerLevel level = new ServerLevel();
        Level client = new Level();
        new Player(level, 0);
        for (int distance : new int[] {100, 60, 40}) new LivingEntity(level, distance);
        new LivingEntity(client, 100);
        new Mob(client, 100);
        // The player and the entity at 40 blocks step on all 8 ticks, the one at 60 on 4 of them,
        // and the one at 100 on only 2.
        assertEquals(List.of(8, 2, 4, 8), tick(level, 8));
        // On a plain Level nothing is held back: both the LivingEntity and the Mob at 100 reach 8.
        assertEquals(List.of(8, 8), tick(client, 8));
    }

    @Test
    void distantMobAIIsThrottled() {
        ServerLevel level = new ServerLevel();
        new Player(level, 0);
        for (int distance : new int[] {60, 40, 30}) ((LivingEntityAccessor) new Mob(level, distance)).telbevel$setNoActionTime(5);
        assertEquals(List.of(1, 6, 6, 6), tick(level, 1));
        // The first tick moved all three mobs from 5 to 6. On this one the mob at 60 blocks is
        // skipped, while those at 40 and 30 reach 7.
        assertEquals(List.of(2, 6, 7, 7), tick(level, 1));
    }

    @Test
    void particlesPastTheCapAreRefusedPerEngineUntilThe4101stCall() {
        ParticleEngine engine = new ParticleEngine(), other = new ParticleEngine();
        assertEquals(4000, made(engine, 4001));
        // A fresh engine still accepts its first particle, so the cap is not shared between
        // engines.
        assertEquals(1, made(other, 1));
        // Calls 4002 to 4101 are refused too. Call 4102 then adds a particle again.
        assertEquals(4000, made(engine, 100));
        assertEquals(4001, made(engine, 1));
    }
}
