/*
 * Deals one heavy hit and three timed effects to the nearest living entity on the player's line of
 * sight within 20 blocks. A press first checks a cooldown stored as an absolute game time in the
 * eye stack's tag, then charges chakra, then looks for the target. If nothing is hit, the charge
 * is refunded, and the cooldown is written only after a hit.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Обито EMS — Камуй-Данзэцу (300 ч.).
 *
 * <p>Удар в пустоту пространства, которое рассекает цель:
 * 30 ед. урона + дезориентация.</p>
 */
public class KamuiDanzentsuAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 300.0;
    private static final float  DAMAGE       = 30.0F;
    private static final double RANGE        = 20.0;
    private static final int    DEBUFF_DURATION = 200; // 10 сек
    private static final int    COOLDOWN_TICKS  = 600; // 30 сек
    private static final String NBT_COOLDOWN = "KamuiDanzentsuCD";

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // The tag holds the game tick at which the cooldown ends; a stack that has never fired
        // reads 0 here, so its first use is not blocked.
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // Remaining time in whole seconds, rounded down: with 250 ticks left, 250 / 20 = 12.
            long rem = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_("network.fenvevik.dojutsu.kamui_danzetsu.culdaun", new Object[]{rem}), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.obito.danzentsu.no_target");
            // Chakra was taken before the search, so a miss gives the full 300 back and starts no
            // cooldown.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setChakra(d.getChakra() + CHAKRA_COST));
            return false;
        }

        // Zeroing the invulnerability timer lets the hit land even if the target was struck
        // moments ago.
        target.f_19802_ = 0; // сбросить неуязвимость
        target.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
        // Each effect lasts 200 ticks at amplifier 2.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DEBUFF_DURATION, 2, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DEBUFF_DURATION, 2, false, true));
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + COOLDOWN_TICKS);
        player.m_5661_(Component.m_237113_("§5[Данзэцу] §fРассечено: " + target.m_7755_().getString()), true);
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        AABB box = new AABB(eye, end).m_82400_(1.5);
        // Candidates come from a box around the eye-to-end segment, grown by 1.5. Only entities
        // whose hitbox, grown by 0.3, is crossed by the segment count, and the one with the
        // smallest squared distance to the player wins.
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }
}
