/*
 * Casts a genjutsu on the nearest living entity inside a cone in front of the player. onPress
 * checks activation and charges the configured chakra. When findTarget returns null, it sends a
 * message and refunds the chakra; otherwise it applies the genjutsu with the configured duration
 * and the "itachi" tag. Every path returns false, so no hold is started.
 */
package net.fenvevik.procedures.eyes.abillity.itachi_emsh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

public class AbsoluteTsukuyomiAbility extends AbstractEyeAbility {

    /**
     * All three settings are read from the config on each call, so changes take effect without
     * rebuilding this object.
     */
    private static double chakraCost() { return ModConfiguration.AbsoluteTsukuyomiChakraCost.get(); }
    private static double range()      { return ModConfiguration.AbsoluteTsukuyomiRange.get(); }
    private static int duration()      { return ModConfiguration.AbsoluteTsukuyomiDuration.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.tsukuyomi.no_target");
            // Refund the chakra spent when nothing was targeted
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(cap -> cap.setChakra(cap.getChakra() + chakraCost()));
            return false;
        }

        applyGenjutsu(findTarget(level, player), duration(), level, "itachi");
        return false;
    }

    /**
     * Returns the entity closest to the player by squared distance, or null. Candidates come from
     * a cube of half-width range around the eyes. Each must lie within range of the eye point, and
     * the dot product between the look vector and the unit direction to its mid-body must be above
     * 0.7, about 45.6 degrees off-axis. The distance test trims the cube's corners down to a
     * sphere.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                eye.f_82479_ - range(), eye.f_82480_ - range(), eye.f_82481_ - range(),
                eye.f_82479_ + range(), eye.f_82480_ + range(), eye.f_82481_ + range());

        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= range();
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
