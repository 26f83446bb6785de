/*
 * Casts a single-target genjutsu with resistance rules. The nearest living entity on a 15-block
 * look ray is chosen, then rejected if isImmune finds a dojutsu helmet other than a Byakugan, or a
 * player with more than 500 chakra. Only after that are 150 chakra spent. The target gets four
 * effects for 100 ticks; if it is a player, its NinjaData technique block is set, and on a server
 * level a TickScheduler task clears it 100 ticks later. The caster then gets an action-bar message
 * built with the target's name.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh;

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
 * Активная: гендзюцу — обездвиживает цель в прямой видимости и блокирует игроку-цели техники на BLOCK_DURATION тиков.
 * Не действует на носителей додзюцу (кроме Бьякугана) и на игроков с чакрой выше 500.
 * Стоимость: 150 чакры.
 */
public class SharinganGenjutsuAbility extends AbstractEyeAbility {

    /**
     * Spent last, so the no-target and immune outcomes cost nothing.
     */
    private static final double CHAKRA_COST  = 150;
    private static final double RANGE        = 15.0;
    private static final int    DURATION     = 100; // ~5 секунд
    /**
     * Equal to DURATION, so the technique block and the effects end at about the same time.
     */
    private static final int    BLOCK_DURATION = 100;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.saske.genjutsu.no_target");
            return false;
        }
        // Checked before chakra is spent, so failing against an immune target costs nothing.
        if (isImmune(target)) {
            msg(player, "tooltip.fenvevik.saske.genjutsu.immune");
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, true)); // иммобилизация
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION, 0, false, true));   // слепота
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION, 255, false, true)); // слабость
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_,  DURATION, 255, false, true)); // усталость

        // Блокируем техники через NinjaData
        if (target instanceof Player targetPlayer) {
            // Players lacking the capability get the effects but no technique block.
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setBlockedTechinque(true);
            });
            // Разблокировать через BLOCK_DURATION тиков
            if (level instanceof ServerLevel sl) {
                // The lambda looks the capability up again when it runs 100 ticks later, rather
                // than holding the earlier instance.
                net.fenvevik.server.util.TickScheduler.runLater(BLOCK_DURATION,
                        () -> targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(false))
                );
            }
        }
        player.m_5661_(net.minecraft.network.chat.Component.m_237110_(
                "", target.m_7755_().getString()), true);
        return false;
    }

    /**
     * Immunity has two independent routes, and either one returns true. The first is a dojutsu
     * item in the helmet slot that is neither ByakuganItem nor GoldenByakuganItem. The second
     * applies only to players and needs chakra strictly above 500; exactly 500 is not immune. An
     * empty helmet, a non-dojutsu helmet or a missing capability leave the entity open to the
     * genjutsu.
     */
    private boolean isImmune(LivingEntity entity) {
        // Носители додзюцу, кроме Бьякугана, невосприимчивы
        ItemStack helmet = entity.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD);
        if (!helmet.m_41619_()) {
            if (helmet.m_41720_() instanceof net.fenvevik.item.registration.dojutsu.IDojutsuItem)
                if (!(helmet.m_41720_() instanceof net.fenvevik.item.registration.dojutsu.ByakuganItem)
                    && !(helmet.m_41720_() instanceof net.fenvevik.item.registration.dojutsu.GoldenByakuganItem))
                    return true;
        }
        // Игроки с чакрой выше 500 невосприимчивы
        if (entity instanceof Player targetPlayer) {
            // A one-element array is used because the lambda cannot assign a captured local; it
            // stays false if the capability is absent.
            boolean[] hasHighChakra = {false};
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getChakra() > 500) hasHighChakra[0] = true;
            });
            if (hasHighChakra[0]) return true;
        }
        return false;
    }

    /**
     * Same ray search as in AbsoluteSharinganGenjutsuAbility, but without its line-of-sight
     * filter. Candidates come from the eye-to-end box grown by 1.5, the segment must cross each
     * hitbox grown by 0.3, and the nearest by squared distance wins, or null if none pass.
     */
    private LivingEntity findTarget(Level level, Player player) {
        net.minecraft.world.phys.Vec3 eye  = player.m_146892_();
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        // Normalizing before scaling puts end exactly 15 blocks from the eye, whatever the look
        // vector's length.
        net.minecraft.world.phys.Vec3 end  = eye.m_82549_(look.m_82541_().m_82490_(RANGE));
        return level.m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.5),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
