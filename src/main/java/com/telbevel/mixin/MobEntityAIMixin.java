/*
 * Throttles Mob.serverAiStep by distance to a player, using the 48-block reduce distance as the
 * search range. When no player is returned, every AI step is cancelled. When the player is farther
 * than about two thirds of that range, odd game ticks are cancelled. Each cancelled step adds one
 * to noActionTime through LivingEntityAccessor.
 */
package com.telbevel.mixin;

import com.telbevel.TelbeVel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public class MobEntityAIMixin {

    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void telbevel$skipDistantAI(CallbackInfo ci) {
        Mob self = (Mob) (Object) this;
        Level level = self.m_9236_();

        if (!(level instanceof ServerLevel)) return;

        // Проверяем расстояние до ближайшего игрока
        Player nearestPlayer = ((ServerLevel) level).m_45930_(self, TelbeVel.ENTITY_AI_REDUCE_DISTANCE);

        if (nearestPlayer == null) {
            // Игроков рядом нет - пропускаем AI
            LivingEntityAccessor accessor = (LivingEntityAccessor) self;
            // A skipped step still counts as idle.
            accessor.telbevel$setNoActionTime(accessor.telbevel$getNoActionTime() + 1);
            ci.cancel();
            return;
        }

        double distanceSq = self.m_20280_(nearestPlayer);
        // 48 * 0.67 = 32.16 blocks, squared about 1034. A mob 40 blocks away (1600) runs AI on
        // even game times only, while one at 20 blocks (400) runs every tick.
        double aiDistance = TelbeVel.ENTITY_AI_REDUCE_DISTANCE;

        // Дальние мобы - скипаем AI каждый 2-й тик
        if (distanceSq > (aiDistance * 0.67) * (aiDistance * 0.67)) {
            if ((level.m_46467_() % 2) != 0) {
                LivingEntityAccessor accessor = (LivingEntityAccessor) self;
                accessor.telbevel$setNoActionTime(accessor.telbevel$getNoActionTime() + 1);
                ci.cancel();
            }
        }
    }
}
