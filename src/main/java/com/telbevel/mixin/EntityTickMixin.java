/*
 * Cancels LivingEntity.aiStep at its start on some game ticks for non-player entities in a
 * ServerLevel. When m_45930_ yields no player, the step runs only on ticks where game time is a
 * multiple of ENTITY_TICK_SKIP; otherwise, beyond ENTITY_AI_REDUCE_DISTANCE, it runs only on even
 * ticks.
 */
package com.telbevel.mixin;

import com.telbevel.TelbeVel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class EntityTickMixin {

    @Inject(method = "aiStep", at = @At("HEAD"), cancellable = true)
    private void telbevel$skipDistantEntityTick(CallbackInfo ci) {
        // The cast through Object lets the mixin treat itself as the LivingEntity it is applied
        // to.
        LivingEntity self = (LivingEntity)(Object)this;

        // Не оптимизируем игроков
        if (self instanceof Player) {
            return;
        }

        Level level = self.m_9236_();
        // Client levels return here, so their step is never skipped.
        if (!(level instanceof ServerLevel)) return;

        Player nearestPlayer =
                ((ServerLevel)level).m_45930_(self, TelbeVel.ENTITY_AI_SLEEP_DISTANCE);

        if (nearestPlayer == null) {
            // Все игроки далеко - пропускаем большинство тиков
            long gameTime = level.m_46467_();
            // With ENTITY_TICK_SKIP of 4, tick 100 runs while ticks 101 to 103 are cancelled.
            if (gameTime % TelbeVel.ENTITY_TICK_SKIP != 0) {
                ci.cancel();
            }
            return;
        }

        // The squared distance is compared with the squared limit, so a limit of 32 gives 1024.
        double distanceSq = self.m_20280_(nearestPlayer);
        double reduceDist = TelbeVel.ENTITY_AI_REDUCE_DISTANCE;

        // Дальние мобы - не тикаем чаще чем нужно
        if (distanceSq > reduceDist * reduceDist) {
            // Пропускаем каждый 2-й тик для мобов дальше 48 блоков
            if ((level.m_46467_() % 2) != 0) {
                ci.cancel();
            }
        }
    }
}
