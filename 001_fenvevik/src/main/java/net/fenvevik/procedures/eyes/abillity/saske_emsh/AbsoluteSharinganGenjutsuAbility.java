/*
 * Casts a genjutsu on the living entity closest to the player among those crossed by a segment
 * from the player's eye out to the configured range. onPress first checks canActivate, then picks
 * the target, then spends chakra, so a press with no target costs nothing. Cost, range and
 * duration are read from the configuration on each call, so every press uses the values set at
 * that moment.
 */
package net.fenvevik.procedures.eyes.abillity.saske_emsh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * AbsoluteSharinganGenjutsu — casts a genjutsu on the nearest living entity along the player's line of sight.
 * Cost, range and duration come from the mod configuration.
 */
public class AbsoluteSharinganGenjutsuAbility extends AbstractEyeAbility {

    private static double chakraCost() {
        return ModConfiguration.AbsoluteSharinganGenjutsuCost.get();
    }

    private static double range() {
        return ModConfiguration.AbsoluteSharinganGenjutsuRange.get();
    }

    private static int duration() {
        return ModConfiguration.AbsoluteSharinganGenjutsuDuration.get();
    }

    @SuppressWarnings("unused")
    private static int blockDuration() {
        return ModConfiguration.AbsoluteSharinganGenjutsuBlockDuration.get();
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        LivingEntity target = findTarget(level, player);
        if (target == null) { msg(player, "tooltip.fenvevik.saske.genjutsu.no_target"); return false; }
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        applyGenjutsu(target, duration(), level, "saske");
        return false;
    }

    /**
     * Gathers live entities inside the box spanned by eye and end, grown by 1.5 on each side. It
     * keeps those whose own box, grown by 0.3, the eye–end segment crosses, and returns the one
     * the comparison against the player ranks lowest; null when none passes.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82541_().m_82490_(range()));
        return level.m_6443_(LivingEntity.class, new AABB(eye, end).m_82400_(1.5), e -> e.m_6084_())
                .stream().filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player))).orElse(null);
    }
}
