package net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

/**
 * Tenketsu Needle.
 *
 * PRESS — needle strike:
 *   1. Traces a line (range 12 blocks) to find the nearest LivingEntity.
 *   2. Deals 6 damage to the target.
 *   3. If the target is a player:
 *      - Removes 25 % of the target's current chakra instantly.
 *      - Blocks their techniques, scheduled to be lifted after 100 ticks.
 *   4. If nobody is in range: refund the chakra cost.
 *
 * Chakra cost: 80.
 */
public class TenketsuNeedleAbility extends AbstractEyeAbility {

    // ── Tunables ──────────────────────────────────────────────────────
    private static final double CHAKRA_COST  = 80.0;
    private static final double RANGE        = 12.0;
    private static final float  DAMAGE       = 6.0f;
    private static final int    BLOCK_DURATION = 100; // 5 s

    @Override public double getChakraCost() { return CHAKRA_COST; }

    // ── Press ─────────────────────────────────────────────────────────
    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        // Cost is taken before targeting and given back below when nothing is hit.
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.no_target");
            // refund
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                // The refund adds back the full cost on the player's capability, without any upper
                // limit.
                cap.setChakra(cap.getChakra() + CHAKRA_COST);
            });
            return false; // not sustained
        }
        // Deal damage
        target.f_19802_ = 0;
        target.m_6469_(level.m_269111_().m_269075_(player), DAMAGE);

        // Jutsu block + chakra drain via the shared ninja-data capability
        if (target instanceof Player targetPlayer) {
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                // A quarter of current chakra, e.g. 200 becomes 150 and the message reports 50.
                double drained = cap.getChakra() * 0.25;
                cap.setChakra(cap.getChakra() - drained);
                cap.setBlockedTechinque(true);
                msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.drained", (int)drained);
            });

            // Schedule the unblock for BLOCK_DURATION ticks later
            if (level instanceof ServerLevel sl) {
                // Runs BLOCK_DURATION server ticks later; the player object is captured, so the
                // unblock runs on that object even if it has left.
                TickScheduler.runLater(BLOCK_DURATION,
                        () -> targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                            cap.setBlockedTechinque(false);
                        }));
            }
        } else {
            msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.hit");
        }

        // Visual: needle line particles
        if (level instanceof ServerLevel sl) {
            Vec3 from = player.m_146892_();
            Vec3 to   = target.m_146892_();
            Vec3 dir  = to.m_82546_(from).m_82541_();
            double dist = from.m_82554_(to);
            // Four particles per block; a target at distance 0 gives steps 0 and i/steps = NaN.
            int steps = (int)(dist * 4);
            for (int i = 0; i <= steps; i++) {
                double t = (double)i / steps;
                sl.m_8767_(ParticleTypes.f_123810_,
                        from.f_82479_ + dir.f_82479_ * dist * t,
                        from.f_82480_ + dir.f_82480_ * dist * t,
                        from.f_82481_ + dir.f_82481_ * dist * t,
                        1, 0.02, 0.02, 0.02, 0);
            }
            // Impact burst
            Vec3 hitPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            sl.m_8767_(ParticleTypes.f_123797_, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 12, 0.3, 0.3, 0.3, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11686_, SoundSource.PLAYERS, 1.0f, 1.8f);
        }

        return false; // strike is instantaneous
    }

    // ── Targeting ─────────────────────────────────────────────────────
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));
        // The box spans the view segment, widened by 1.5 blocks, as a rough prefilter before the
        // exact ray test.
        AABB box  = new AABB(eye, end).m_82400_(1.5);

        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
