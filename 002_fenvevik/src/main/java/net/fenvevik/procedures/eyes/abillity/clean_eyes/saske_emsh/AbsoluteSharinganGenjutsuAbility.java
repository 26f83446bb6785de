/*
 * Casts a single-target genjutsu. It picks the nearest living entity that the player's look ray
 * crosses within 15 blocks and that the player can see, spends 300 chakra, then applies five
 * status effects for 200 ticks. When the target is a player, its NinjaData capability is flagged
 * as technique-blocked, and on a server level a TickScheduler task clears that flag 200 ticks
 * later. The activation check, target search and chakra spend run in that order, so a missing
 * target costs no chakra.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Активная: гендзюцу полной силы — накладывает на цель в прямой видимости слепоту, иммобилизацию,
 * слабость, усталость и тошноту, а игроку-цели блокирует техники.
 * Стоимость: 300 чакры.
 */
public class AbsoluteSharinganGenjutsuAbility extends AbstractEyeAbility {

    /**
     * Spent once per cast, and only after a target has been found.
     */
    private static final double CHAKRA_COST = 300;
    /**
     * Length in blocks of the look ray that findTarget uses.
     */
    private static final double RANGE = 15.0;
    /**
     * Effect length in ticks; 200 ticks is about ten seconds at the standard 20 ticks per second.
     */
    private static final int DURATION = 200;
    /**
     * Ticks until the scheduled task clears the technique block; it is equal to DURATION here, so
     * both end together.
     */
    private static final int BLOCK_DURATION = 200;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.saske.genjutsu.no_target");
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Полная блокировка: слепота + иммобилизация + тошнота + замедление
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, true));
        // Three of the five effects use amplifier 255 and two use 0; all are non-ambient and show
        // particles.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION, 255, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_,  DURATION, 255, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DURATION, 0, false, true));

        // Блокировать техники цели (setBlockedTechinque)
        if (target instanceof Player targetPlayer) {
            // ifPresent skips players without the capability, so they still receive the effects
            // but are not blocked.
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setBlockedTechinque(true);
            });
            // Снять блокировку через BLOCK_DURATION тиков
            if (level instanceof ServerLevel sl) {
                // The unblock runs on the server thread BLOCK_DURATION server ticks later. A second
                // cast before then schedules another task, and the earlier one will unblock early.
                net.fenvevik.server.util.TickScheduler.runLater(BLOCK_DURATION,
                        () -> targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA)
                                .ifPresent(cap -> cap.setBlockedTechinque(false))
                );
            }
        }

        // Сообщение пользователю с именем цели
        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                "§8[Абс. Генджутсу] §fПоймано: " + target.m_7755_().getString()), true);
        return false;
    }

    /**
     * Search runs from coarse to fine. The box spanning the eye to the ray end, grown by 1.5,
     * gathers living entities other than the caster. Each one must have its hitbox, grown by 0.3,
     * crossed by the segment and must be in the player's line of sight. The closest by squared
     * distance wins, and null is returned when none pass.
     */
    private LivingEntity findTarget(Level level, Player player) {
        net.minecraft.world.phys.Vec3 eye  = player.m_146892_();
        // The look vector is normalized before scaling, so end lies exactly RANGE blocks from the
        // eye.
        net.minecraft.world.phys.Vec3 end  = eye.m_82549_(player.m_20154_().m_82541_().m_82490_(RANGE));
        return level.m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.5),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .filter(e -> player.m_142582_(e))
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
