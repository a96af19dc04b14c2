// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;

public class Level {
    public final List<LivingEntity> entities = new ArrayList<>();
    private long gameTime;

    public long m_46467_() { return gameTime; }

    public void tick() {
        for (LivingEntity entity : entities) entity.aiStep();
        gameTime++;
    }
}
