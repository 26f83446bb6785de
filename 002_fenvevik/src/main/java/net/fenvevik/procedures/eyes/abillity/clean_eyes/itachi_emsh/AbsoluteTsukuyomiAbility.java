/*
 * Casts a Tsukuyomi on the nearest living entity in front of the player and within RANGE. It
 * checks activation, takes 500 chakra, runs findTarget and passes the target to
 * TsukuyomiAbility.applyTsukuyomi with DURATION. When no target is found, the player gets a
 * message and the same CHAKRA_COST is added back through the NinjaDataProvider.NINJA_DATA
 * capability, so a miss costs nothing.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class AbsoluteTsukuyomiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 500.0;
    private static final float  RANGE       = 20.0f;
    private static final int    DURATION    = 160; // 8 секунд в тиках

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is spent before the target search, so any exit after this line that should be
        // free has to add CHAKRA_COST back itself, as the no-target branch does.
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.tsukuyomi.no_target");
            // Нет цели — возвращаем потраченную чакру
            player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setChakra(d.getChakra() + CHAKRA_COST));
            return false;
        }

        // Используем обычный TsukuyomiAbility.applyTsukuyomi с нашими параметрами
        net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.TsukuyomiAbility.applyTsukuyomi(level, player, target, DURATION);
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        net.minecraft.world.phys.Vec3 eye = player.m_146892_();
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        // The search box is a cube 40 blocks wide centred on the eye point, and its corners lie
        // about 34.6 blocks away (20 × √3). The filter's distance check trims the cube back to a
        // sphere of RANGE.
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
            eye.f_82479_ - RANGE, eye.f_82480_ - RANGE, eye.f_82481_ - RANGE, eye.f_82479_ + RANGE, eye.f_82480_ + RANGE, eye.f_82481_ + RANGE);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
            .filter(e -> {
                // toE is aimed at half the entity's height above its position rather than at its
                // feet, so tall and short targets are judged by their middle. The 0.7 threshold
                // against look keeps only entities roughly ahead of the player.
                net.minecraft.world.phys.Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_()*0.5, 0)
                        .m_82546_(eye).m_82541_();
                return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= RANGE;
            })
            .min((a,b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }
}
