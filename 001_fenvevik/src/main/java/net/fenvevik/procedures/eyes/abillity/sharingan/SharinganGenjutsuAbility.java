/*
 * Casts an instant genjutsu from a Sharingan eye item. The eye item's sharinganState must be at
 * least 2. The target is the nearest living entity crossed by a view segment from the player's
 * eyes. A missing or immune target stops the cast with a translated message to the caster. Only
 * after those checks is chakra spent and genjutsu applied for the configured duration. onPress
 * returns false on every path and never writes sharinganState.
 */
package net.fenvevik.procedures.eyes.abillity.sharingan;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.dojutsu_eye.clear.ByakuganItem;
import net.fenvevik.item.dojutsu_eye.clear.GoldenByakuganItem;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Генджутсу Шарингана: моментальный рейкаст по линии взгляда,
 * на ближайшую цель накладывается генджутсу.
 *
 * Требует sharinganState >= 2.
 */
public class SharinganGenjutsuAbility extends AbstractEyeAbility {

    /**
     * A target player is protected from genjutsu in isImmune only with chakra strictly above this
     * value.
     */
    private static final double CHAKRA_THRESHOLD = 500.0;

    /**
     * Cost, range and duration are read from the config on every call, so config changes take
     * effect on the next press.
     */
    private static double chakraCost() { return ModConfiguration.SharinganGenjutsuCost.get(); }
    private static double range()      { return ModConfiguration.SharinganGenjutsuRange.get(); }
    private static int duration()      { return ModConfiguration.SharinganGenjutsuDuration.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // States below 2 stop the cast before any target search or chakra use.
        if (eyeStack.m_41784_().m_128451_("sharinganState") < 2) return false;

        // --- моментальный рейкаст ---
        LivingEntity target = findTarget(level, player);

        if (target == null) {
            msg(player, Component.m_237115_("tooltip.fenvevik.saske.genjutsu.no_target").getString());
            return false;
        }

        // Immunity is checked before chakra is taken, so a blocked cast costs nothing.
        if (isImmune(target)) {
            msg(player, Component.m_237115_("tooltip.fenvevik.saske.genjutsu.immune").getString());
            return false;
        }

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        applyGenjutsu(target, duration(), level, "");
        return false; // sharinganState НЕ меняется
    }

    // =========================================================
    // Immunity check
    // =========================================================

    /**
     * Возвращает true если цель не может быть взята под генджутсу.
     */
    private boolean isImmune(LivingEntity entity) {
        // Non-Uchiha targets are never immune.
        if (!isUchiha(entity)) return false;
        // Itachi, Pain and Kisame entities are never immune, even when isUchiha holds for them.
        if (entity instanceof EntityItachi
             || entity instanceof EntityPain
             || entity instanceof EntityKisame) return false;

        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        // An Uchiha with a dojutsu item in the head slot is immune unless that item is a Byakugan
        // or Golden Byakugan; any other head item falls through to the chakra check.
        if (!helmet.m_41619_() && helmet.m_41720_() instanceof IDojutsuItem
                && !(helmet.m_41720_() instanceof ByakuganItem)
                && !(helmet.m_41720_() instanceof GoldenByakuganItem)) {
            return true; // любое другое додзюцу в слоте головы — иммунитет
        }

        // An Uchiha player is immune only with chakra above CHAKRA_THRESHOLD, and without a
        // NinjaData capability the result is false. For example, 500.0 chakra is not immune but
        // 500.1 is.
        if (entity instanceof Player targetPlayer) {
            return targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA)
                    .map((NinjaData cap) -> cap.getChakra() > CHAKRA_THRESHOLD)
                    .orElse(false);
        }
        return false;
    }

    // =========================================================
    // Tracking target
    // =========================================================

    /** Ищет ближайшего живого entity на линии взгляда. */
    private LivingEntity findTarget(Level level, Player player) {
        // The segment starts at the eye position and runs along the look direction scaled by
        // range(), so a range of 20 puts the end point 20 blocks ahead.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(range()));

        // A broad box around the whole segment, grown by 1.5, gathers living candidates; the UUID
        // comparison leaves out the caster.
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                new AABB(eye, end).m_82400_(1.5),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        // Only entities whose own box, grown by 0.3, is crossed by the segment count. The one with
        // the smallest squared distance to the player wins, and null is returned when none
        // qualify.
        return nearby.stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
