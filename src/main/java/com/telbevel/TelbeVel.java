/*
 * Holds the tuning constants the entity mixins read and counts completed server ticks in a static
 * field. The constructor logs the constants and registers this instance on the Forge event bus,
 * which is what lets onServerTick receive tick events.
 */
package com.telbevel;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("telbevel")
public class TelbeVel {
    public static final String MOD_ID = "telbevel";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public static final int ENTITY_AI_REDUCE_DISTANCE = 48;   // уменьшить AI
    public static final int ENTITY_AI_SLEEP_DISTANCE = 96;     // пропускать тики
    public static final int ENTITY_TICK_SKIP = 4;              // каждые 4 тика для дальних

    private static long serverTicks = 0;

    public TelbeVel() {
        LOGGER.info("[TelbeVel] Optimization module loaded!");
        LOGGER.info("[TelbeVel] AI reduce distance: {} blocks", ENTITY_AI_REDUCE_DISTANCE);
        LOGGER.info("[TelbeVel] AI sleep distance: {} blocks", ENTITY_AI_SLEEP_DISTANCE);
        LOGGER.info("[TelbeVel] Tick skip for inactive entities: {}", ENTITY_TICK_SKIP);

        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both the START and END phases, so counting only END adds exactly
        // one per server tick instead of two.
        if (event.phase == TickEvent.Phase.END) {
            serverTicks++;
        }
    }

    public static long getServerTicks() {
        return serverTicks;
    }
}
