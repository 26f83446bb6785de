package net.fenvevik.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets players with both required skills climb any wall they walk into, as if it were a ladder.
 */
@Mixin(LivingEntity.class)
public class WallClimbMixin {

    /**
     * Only ever forces true; when any check fails the vanilla ladder and vine logic still runs.
     */
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void onClimbable(CallbackInfoReturnable<Boolean> cir) {
        // Преобразуем *this* к LivingEntity
        LivingEntity entity = (LivingEntity)(Object)this;

        // Проверяем, является ли сущность игроком
        if (entity instanceof Player player) {

            // 1. Игнорировать в режиме наблюдателя
            if (player.m_5833_()) return;

            // 2. Не лезть в воде, лаве или при плавании
            if (player.m_20072_() || player.m_20077_() || player.m_6069_()) return;

            // Missing capability resolves to null instead of throwing.
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

            // Если нет данных ниндзя — выходим
            if(cap == null) return;

            // Both skill ids must be present; the spelling of the ids has to match what the skill
            // system stores.
            if (!cap.hasSkill("chakra1") || !cap.hasSkill("phisical1")) return;            

            // 3. Активация: только при горизонтальном столкновении
            if (player.f_19862_) {
                // The horizontal-collision flag is set only while pushing against a block, so
                // releasing the wall ends climbing.
                cir.setReturnValue(true);
            }
        }
    }
}
