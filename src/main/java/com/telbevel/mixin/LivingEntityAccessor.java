/*
 * Gives mixins read and write access to the noActionTime field of LivingEntity by casting an
 * entity to this interface.
 */
package com.telbevel.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("noActionTime")
    void telbevel$setNoActionTime(int value);

    @Accessor("noActionTime")
    int telbevel$getNoActionTime();
}
