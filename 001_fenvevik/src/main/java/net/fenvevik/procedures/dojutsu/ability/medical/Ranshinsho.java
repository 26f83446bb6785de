/*
 * Casts an instant debuff on the server. onStart checks the block and learning state, spends the
 * chakra cost, then takes a living entity from the range box and applies two timed effects to it.
 * Player targets are also marked with a persistent timer. A cooldown is set only when a target was
 * found.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ranshinshō — instant nervous-system disruption.
 *
 * Applies two 8-second debuffs to a living entity in range; player targets
 * also get a timer stored in their persistent data.
 */
public class Ranshinsho extends AbstractJutsuHandler {

    private static double CHAKRA_COST()   { return ModConfiguration.MEDICAL_RANSHINSHO_CHAKRA_COST.get(); }
    private static double RANGE()         { return ModConfiguration.MEDICAL_RANSHINSHO_RANGE.get(); }

    public Ranshinsho() {
        super("ranshinsho");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        // An unlearned cast fails without a message, unlike the chakra failure below.
        if (!isFullyLearned(player)) {
            return false;
        }

        if (level.f_46443_) return false;
        if (!consumeChakra(player, CHAKRA_COST())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            // The no-chakra message goes out as a packet. The cast to ServerPlayer relies on the
            // client-side return just above.
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        LivingEntity target = findTarget(level, player);

        if (target != null) {
            // 160 ticks is 8 seconds at 20 ticks per second. The second effect uses amplifier 2,
            // which is its third level.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0)); // 8s
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 2));

            if (target instanceof Player targetPlayer) {
                // An integer timer is stored under RanshinshoTimer in the target's persistent
                // data, with the same length as the effects.
                targetPlayer.getPersistentData().m_128405_("RanshinshoTimer", 160);
                targetPlayer.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.ranshinsho.system_your"), true);
            }
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.ranshinsho.system_enemy"), true);

            player.m_36335_().m_41524_(stack.m_41720_(), 400); // 20s cooldown
        }
        // Without a target, the chakra stays spent and no cooldown is set.
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        AABB box = player.m_20191_().m_82400_(RANGE());
        // Takes the first match the list yields, not the nearest, and does not check facing,
        // unlike the search in ChakraScalpel.
        return level.m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_()).stream().findFirst().orElse(null);
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
}
