// Stand-in for Minecraft's LivingEntity, placed on one line.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity {
    protected int noActionTime;
    private final Level level;
    private final double x;

    public LivingEntity(Level level, double x) {
        this.level = level;
        this.x = x;
        level.entities.add(this);
    }

    public Level m_9236_() { return level; }

    public double m_20280_(LivingEntity other) { return (x - other.x) * (x - other.x); }

    public void aiStep() { serverAiStep(); }

    /**
     * Here every entity counts, unlike the game, where LivingEntity's step is empty and only Mob's
     * counts.
     */
    protected void serverAiStep() { noActionTime++; }

    public int getNoActionTime() { return noActionTime; }
}
