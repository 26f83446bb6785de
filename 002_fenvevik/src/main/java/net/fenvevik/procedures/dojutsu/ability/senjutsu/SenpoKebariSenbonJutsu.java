/*
 * Fires NEEDLE_COUNT SenbonEntity projectiles in one call once the learned check and the
 * nature-energy check pass. Each needle's direction is the look vector turned about the vertical
 * axis by an evenly stepped angle, plus a random vertical tilt, and each needle starts half a
 * block ahead of the player. onTick and onRelease are empty, and onStart returns false on every
 * path, so all of the work happens in that single call.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/** Senpo: Kebari Senbon — fires a horizontal fan of senbon in the look direction. */
public class SenpoKebariSenbonJutsu extends AbstractJutsuHandler {

    private static final double NATURE_COST  = 80.0;
    private static final int    NEEDLE_COUNT = 24;
    private static final double SPREAD_H     = 40.0; // horizontal spread angle degrees
    /**
     * Total width in degrees of the random vertical tilt, so a needle tilts by up to half of it
     * either way.
     */
    private static final double SPREAD_V     = 15.0;
    private static final float  SPEED        = 2.2F;

    public SenpoKebariSenbonJutsu() { super("senpo_kebari_senbon"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }
        Vec3 look = player.m_20154_();
        // The horizontal angle steps evenly from -SPREAD_H/2 to +SPREAD_H/2. With 24 needles and
        // 40 degrees, i = 0 gives -20, i = 23 gives +20, and the needles sit about 1.74 degrees
        // apart. NEEDLE_COUNT must stay above 1, because the step divides by NEEDLE_COUNT - 1.
        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // fan spread around look direction
            double angleH = -SPREAD_H/2 + (SPREAD_H / (NEEDLE_COUNT - 1)) * i;
            // The random draw is centred on zero before scaling, so a draw in [0, 1) gives a tilt
            // between -7.5 and 7.5 degrees.
            double angleV = (level.m_213780_().m_188500_() - 0.5) * SPREAD_V;
            double radH = Math.toRadians(angleH);
            double radV = Math.toRadians(angleV);
            double cos = Math.cos(radH), sin = Math.sin(radH);
            // Only look's x and z are rotated by radH. The tilt is added to y as sin(radV) rather
            // than rotated in, and the sum is then rescaled into dir.
            double dx = look.f_82479_ * cos - look.f_82481_ * sin;
            double dz = look.f_82479_ * sin + look.f_82481_ * cos;
            double dy = look.f_82480_ + Math.sin(radV);
            Vec3 dir = new Vec3(dx, dy, dz).m_82541_();

            SenbonEntity senbon = new SenbonEntity(level, player);
            // The spawn point is moved half a block along dir in x and z only, and set 0.1 below
            // the player's m_20188_ value.
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5,
                    player.m_20188_() - 0.1,
                    player.m_20189_() + dir.f_82481_ * 0.5);
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, SPEED, 0.5F);
            level.m_7967_(senbon);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.2F, 1.4F);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_kebari_senbon.fired"), true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int t) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int  getDuration() { return 1; }
}
