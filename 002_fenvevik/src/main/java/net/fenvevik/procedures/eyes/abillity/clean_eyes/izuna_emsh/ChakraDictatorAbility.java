/*
 * Casts an area debuff around the caster once 250 chakra is paid. Every living entity other than
 * the caster within 12 blocks gets two potion effects. Players also have the technique-blocked
 * flag set in their NinjaData capability, and a task queued on TickScheduler clears it 1800 ticks
 * later. Finally the caster sees, in the action bar, how many mobs and players were hit.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

// ═══════════════════════════════════════════════════════════════════════════
// DICTATOR_OF_CHAKRA — Режим Повелителя Чакры
//
//    Стоимость: 250 чакры
//    Эффект: Все живые существа в радиусе 12 блоков получают на 8 сек:
//             — слабость (Weakness III)
//             — медлительность (Slowness II)
//             — (для игроков) блокировка ниндзюцу через NinjaData
//    Длительность блока ниндзюцу: 1800 тиков сервера
// ═══════════════════════════════════════════════════════════════════════════
public class ChakraDictatorAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 250.0;
    private static final double RADIUS       = 12.0;
    private static final int DEBUFF_DURATION = 160; // 8 сек
    /**
     * 1800 ticks at 20 ticks per second is 90 seconds, so the technique block outlasts the
     * 8-second debuffs by a wide margin.
     */
    private static final int BLOCK_DURATION  = 1800;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // The query box is the caster's bounding box grown by 12 on every side, which makes it a
        // cube, so the distance check in the loop trims its corners. The filter drops dead
        // entities and the caster, matched by UUID.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(RADIUS),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        int affectedMobs = 0, affectedPlayers = 0;

        for (LivingEntity target : targets) {
            // Example: a mob offset 10 blocks on both horizontal axes lies inside the box but is
            // about 14.1 blocks away, so it is skipped.
            if (target.m_20270_(player) > RADIUS) continue;

            // Эффекты для всех
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION, 2, false, false));
            // Effect amplifiers count from zero, so 2 and 1 give levels III and II; both effects
            // last DEBUFF_DURATION ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DEBUFF_DURATION, 1, false, false));

            // Игроки — дополнительно блокируем ниндзюцу
            if (target instanceof Player targetPlayer) {
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA)
                        .ifPresent(ninja -> ((NinjaData) ninja).setBlockedTechinque(true));
                // The unblock is only scheduled on a server level; on any other level this method
                // sets the flag but never clears it.
                if (level instanceof ServerLevel serverLevel) {
                    Player p = targetPlayer;
                    TickScheduler.runLater(BLOCK_DURATION,
                        () -> p.getCapability(NinjaDataProvider.NINJA_DATA)
                                .ifPresent(n -> ((NinjaData) n).setBlockedTechinque(false)));
                }
                affectedPlayers++;
            } else {
                affectedMobs++;
            }
        }

        // Each hit entity is counted as a player or a mob by the instanceof Player test above.
        player.m_5661_(Component.m_237113_(String.format(
            "§d[Повелитель] §fМобов: %d, Игроков: %d", affectedMobs, affectedPlayers)), true);
        return false;
    }
}
