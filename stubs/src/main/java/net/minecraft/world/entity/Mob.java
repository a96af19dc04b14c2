// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level, double x) { super(level, x); }

    /**
     * Only counts, unlike the game's Mob, which also runs goals and navigation here.
     */
    protected void serverAiStep() { super.serverAiStep(); }
}
