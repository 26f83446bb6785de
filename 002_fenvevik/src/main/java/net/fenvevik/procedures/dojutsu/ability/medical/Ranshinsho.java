/*
 * Disrupts one nearby living entity by applying two 160-tick effects, after charging 200 chakra.
 * If the target is a player, it also gets a RanshinshoTimer value of 160 in its persistent data
 * and a message. All work happens in onStart, which returns false; findTarget takes the first
 * match from the level query, not the nearest.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class Ranshinsho extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 200.0;
    private static final double RANGE = 3.5;

    public Ranshinsho() {
        super("ranshinsho");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        if (level.f_46443_) return false;

        // Chakra is taken before the search; if no target is found it is not given back, no
        // cooldown is set and no message is sent.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        LivingEntity target = findTarget(level, player);
        if (target != null) {
            // Дезориентация и замедление цели
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0)); // 8 сек
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 2)); // 8 сек
            
            if (target instanceof Player targetPlayer) {
                // The 160 here equals the effect length, so the stored timer starts at the same 8
                // seconds as the effects.
                targetPlayer.getPersistentData().m_128405_("RanshinshoTimer", 160);
                targetPlayer.m_5661_(Component.m_237113_("§cВаша нервная система нарушена!"), true);
            }
            
            player.m_5661_(Component.m_237113_("§e⚡ Нервные импульсы цели искажены!"), true);
            // The cooldown is set only inside the target branch, so a miss can be retried at once.
            player.m_36335_().m_41524_(stack.m_41720_(), 400); // 20 секунд
        }

        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Раншинсо - одноразовая методика
    }

    private LivingEntity findTarget(Level level, Player player) {
        AABB box = player.m_20191_().m_82400_(RANGE);
        // There is no facing check here, unlike ChakraScalpel, so an entity behind the player can
        // be chosen.
        return level.m_6443_(LivingEntity.class, box, e -> e != player && e.m_6084_())
                .stream().findFirst().orElse(null);
    }
}
