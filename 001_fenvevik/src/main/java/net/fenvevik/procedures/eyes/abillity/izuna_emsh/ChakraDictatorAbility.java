/*
 * Pays a configured chakra cost, then debuffs every living entity near the caster that passes the
 * filter and distance check. For each player hit, it sets a blocked-technique flag on their ninja
 * data, and a scheduled task clears the flag after the configured block duration. A chat line
 * reports how many mobs and players were affected. The method returns false whether or not
 * anything was hit.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_emsh;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

public class ChakraDictatorAbility extends AbstractEyeAbility {

    /**
     * Each getter reads the config on every call, so a config change takes effect on the next
     * press and can even differ between the box query and the distance check within one press.
     */
    private static double chakraCost() {
        return (double) ModConfiguration.ChakraDictatorCost.get();
    }

    private static double radius() {
        return (double) ModConfiguration.ChakraDictatorRadius.get();
    }

    private static int debuffDuration() {
        return (int) ModConfiguration.ChakraDictatorDebuffDuration.get();
    }

    private static int blockDuration() {
        return (int) ModConfiguration.ChakraDictatorBlockDuration.get();
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // The box is the caster's m_20191_ grown by radius() on each side. The filter keeps
        // entities passing m_6084_ and drops the caster by comparing m_20148_ values.
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(radius()),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        );

        int affectedMobs = 0;
        int affectedPlayers = 0;

        for (LivingEntity e : targets) {
            // The box is a cube, so this trims its corners. With radius 8, an entity whose
            // m_20270_ to the caster is 7 is kept, and one at 10 is skipped.
            if (e.m_20270_(player) > radius()) continue;
            // Both effects last debuffDuration() ticks, the first at amplifier 2 and the second at
            // amplifier 1.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, debuffDuration(), 2, false, false));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, debuffDuration(), 1, false, false));

            if (e instanceof Player targetPlayer) {
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data ->
                        data.setBlockedTechinque(true)
                );

                if (level instanceof ServerLevel sl) {
                    // The unblock is only scheduled on a ServerLevel. Two presses inside the block
                    // time schedule two unblocks, and the earlier one clears the flag set by the
                    // later press.
                    TickScheduler.runLater(blockDuration(), () -> {
                        targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data ->
                                data.setBlockedTechinque(false)
                        );
                    });
                }
                affectedPlayers++;
            } else {
                affectedMobs++;
            }
        }

        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                String.format("§d[Повелитель] §fМобов: %d, Игроков: %d", affectedMobs, affectedPlayers)
        ), true);

        // False is returned even after a successful use.
        return false;
    }
}
