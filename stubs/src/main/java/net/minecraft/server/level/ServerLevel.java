// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public Player m_45930_(LivingEntity entity, double distance) {
        Player nearest = null;
        for (LivingEntity other : entities) {
            // A negative distance is not treated as unlimited range here, unlike Minecraft's
            // getNearestPlayer.
            if (other != entity && other instanceof Player player && entity.m_20280_(player) < distance * distance) {
                nearest = player;
                distance = Math.sqrt(entity.m_20280_(player));
            }
        }
        return nearest;
    }
}
