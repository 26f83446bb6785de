package net.fenvevik.procedures.eyes.abillity.itachi_msh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Tsukuyomi — traps the target's mind in a genjutsu.
 * <p>
 * The player looks at a target within range. If a valid target is found it
 * receives {@link AbstractEyeAbility#applyGenjutsu} for {@link #duration()} ticks.
 * <ul>
 *   <li>Costs chakra plus 3 eye durability on a successful cast.</li>
 *   <li>If no target is found the chakra is refunded.</li>
 * </ul>
 */
public class TsukuyomiAbility extends AbstractEyeAbility {

    private static double chakraCost() {
        return ModConfiguration.TsukuyomiChakraCost.get();
    }

    private static double range() {
        return ModConfiguration.TsukuyomiRange.get();
    }

    private static int duration() {
        return ModConfiguration.TsukuyomiDuration.get();
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Charged before the target search; the refund below returns it if no target is found.
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.tsukuyomi.no_target");
            // Refund chakra
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.setChakra(cap.getChakra() + chakraCost()));
            // Both the failure path and the success path return false.
            return false;
        }

        // Consume durability on successful lock
        MSHDurabilityHelper.damage(player, 3);

        // Apply the illusion to the target
        applyGenjutsu(findTarget(level, player), duration(), level, "itachi");

        return false;
    }

    /**
     * Finds the nearest living entity (excluding the player) within range that
     * lies roughly in the player's line of sight.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        double r  = range();

        // A cube with half-size r around the eye; the true spherical range is enforced by the
        // distance check in the filter.
        AABB box = new AABB(
                eye.f_82479_ - r, eye.f_82480_ - r, eye.f_82481_ - r,
                eye.f_82479_ + r, eye.f_82480_ + r, eye.f_82481_ + r);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toEntity = e.m_20182_()
                            .m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(eye).m_82541_();
                    // A dot product above 0.7 puts the body centre within about 45 degrees of the
                    // look direction; the distance test uses the target's eye position.
                    return toEntity.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= r;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
