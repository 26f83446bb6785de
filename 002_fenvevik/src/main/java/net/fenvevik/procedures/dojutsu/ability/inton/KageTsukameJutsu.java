/*
 * Lifts the closest living entity inside a 20-block cube and a narrow look cone, then drives it
 * down with damage after a pause. onStart runs the checks and takes 500 chakra, giving it back
 * when no entity qualifies. It then replaces the target's vertical velocity and records a
 * GrabState in the static ACTIVE map under the caster's UUID. The slam is not driven by onTick:
 * the static tick(caster) must be called each server tick for that caster, and it counts, slams at
 * HANG_TICKS and drops the entry at twice that. clearPlayer removes an entry early, and
 * KageManeJutsu.isActive doubles the lift velocity and the slam damage.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Shadow Claim: launches the nearest entity in the look cone upward and slams it back down after a short hang.
 * With Kage Mane active: stronger lift and heavier slam.
 */
public class KageTsukameJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 500.0;
    private static final float RANGE = 20f;
    private static final float LIFT_POWER = 1.2f;
    private static final float SLAM_POWER = 2.5f;
    private static final int HANG_TICKS = 20;
    private static final float SLAM_DAMAGE = 12f;

    /**
     * One entry per caster UUID, shared by every instance and by the static tick and clearPlayer;
     * a second successful cast replaces the earlier GrabState, so the first target is no longer
     * tracked.
     */
    private static final Map<UUID, GrabState> ACTIVE = new ConcurrentHashMap<>();

    public KageTsukameJutsu() { super("kage_tsukame"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Returns before any chakra is spent when f_46443_ is set.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Chakra is taken before the target search, so the no-target branch below has to give it
        // back.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_tsukame.no_chakra"), true);
            return false;
        }
        LivingEntity target = findTarget(level, player);
        if (target == null) {
            // Refund the chakra when nothing was caught
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
                // If the capability is absent, nothing is given back.
                c.setChakra(c.getChakra() + CHAKRA_COST);
            });
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_tsukame.no_target"), true);
            return false;
        }
        boolean synergy = KageManeJutsu.isActive(player);
        // Only the vertical component is replaced, with 1.2 normally or 2.4 with synergy; both
        // horizontal components are kept as they were.
        float liftPower = synergy ? LIFT_POWER * 2f : LIFT_POWER;
        target.m_20334_(target.m_20184_().f_82479_, liftPower, target.m_20184_().f_82481_);
        target.f_19864_ = true;
        target.f_19789_ = 0;
        // Stores the numeric entity id, not a reference; tick looks it up again every call, so a
        // target that is gone simply ends the grab.
        ACTIVE.put(player.m_20148_(), new GrabState(target.m_19879_()));
        if (level instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            sl.m_8767_(ParticleTypes.f_123765_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 25, 0.4, 0.3, 0.4, 0.05);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5f, 0.5f);
        }
        player.m_5661_(Component.m_237115_(synergy
                ? "tooltip.fenvevik.kage_tsukame.synergy" : "tooltip.fenvevik.kage_tsukame.grabbed"), true);
        // Returns false on every path, success included; the follow-up comes from the static tick,
        // since onTick and onRelease are empty.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }

    /**
     * ticks is incremented before any check, so the slam fires on the 20th call after the cast and
     * the entry is removed on the 40th: calls 1 to 19 only count, call 20 slams, calls 21 to 39
     * wait and call 40 removes.
     */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        GrabState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;
        state.ticks++;
        // A null lookup or a target failing m_6084_ drops the state at once, with no slam and no
        // damage.
        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }
        if (!state.slammed && state.ticks >= HANG_TICKS) {
            state.slammed = true;
            // Synergy is checked again at slam time, so it can differ from the lift: damage is 12
            // or 24, while the downward velocity stays -2.5 either way.
            boolean synergy = KageManeJutsu.isActive(caster);
            float slamDamage = synergy ? SLAM_DAMAGE * 2f : SLAM_DAMAGE;
            target.m_20334_(target.m_20184_().f_82479_, -SLAM_POWER, target.m_20184_().f_82481_);
            target.f_19864_ = true;
            target.m_6469_(caster.m_9236_().m_269111_().m_269425_(), slamDamage);
            if (caster.m_9236_() instanceof ServerLevel sl) {
                Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                sl.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 5, 0.3, 0.2, 0.3, 0.05);
                sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12313_, SoundSource.PLAYERS, 1.5f, 0.7f);
            }
        }
        // The second HANG_TICKS keeps the entry in the map after the slam; the slammed flag
        // prevents a second slam during that time.
        if (state.ticks >= HANG_TICKS * 2) ACTIVE.remove(caster.m_20148_());
    }

    /**
     * Drops a caster's pending grab at once, so no later slam happens for it.
     */
    public static void clearPlayer(UUID uuid) { ACTIVE.remove(uuid); }

    /**
     * Picks the nearest living entity other than the caster, inside a cube of side 40 around the
     * eyes, whose direction from the eyes to its mid-height scores above 0.65 against the look
     * vector under m_82526_, or returns null. Distance is bounded only by the cube, so a target
     * near a corner can be up to about 34.6 blocks away.
     */
    private static LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - RANGE, eye.f_82480_ - RANGE, eye.f_82481_ - RANGE,
                eye.f_82479_ + RANGE, eye.f_82480_ + RANGE, eye.f_82481_ + RANGE);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return to.m_82526_(look) > 0.65;
                })
                .min(Comparator.comparingDouble(e -> (double) e.m_20280_(player)))
                .orElse(null);
    }

    private static class GrabState {
        final int targetId;
        int ticks;
        boolean slammed;
        GrabState(int targetId) {
            this.targetId = targetId; ticks = 0; slammed = false;
        }
    }
}
