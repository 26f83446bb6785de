/*
 * Binds one living target chosen by gaze. onStart charges chakra, picks the nearest entity inside
 * a view cone, applies two amplifier-255 effects for DURATION ticks, emits particles and sound,
 * and stores a BurialState in ACTIVE under the player's UUID. The static tick method then drains
 * CHAKRA_PER_TICK, reapplies the effects when the first one is missing, deals 3 damage every 20
 * ticks and emits particles every 5. It ends when chakra runs short, the target is missing or
 * dead, or DURATION ticks pass. Using the jutsu again while it is active only removes the entry.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Mokuton: Wood Burial — immobilizes and slowly damages a single target.
 * The target is held for up to ~5 seconds while the caster keeps paying chakra,
 * taking periodic damage.
 */
public class WoodBurialJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 600.0;
    private static final double CHAKRA_PER_TICK = 0.4;
    private static final float RANGE = 20.0f;
    /**
     * Used both as the length of the first effects and as the tick count at which tick ends the
     * burial.
     */
    private static final int DURATION = 100; // 5 seconds

    /**
     * One burial per player; an entry here makes the next onStart a release.
     */
    private static final Map<UUID, BurialState> ACTIVE = new ConcurrentHashMap<>();

    public WoodBurialJutsu() {
        super("wood_burial");
    }

    @Override
    public int getDuration() {
        return 1;
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;

        // Only the state is removed; effects already on the target remain until their own duration
        // runs out.
        if (ACTIVE.containsKey(player.m_20148_())) {
            ACTIVE.remove(player.m_20148_());
            msg(player, "tooltip.fenvevik.wood_burial.released");
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_burial.no_chakra");
            return false;
        }

        // Find nearby target
        LivingEntity target = findTarget(level, player, RANGE);
        if (target == null) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                    cap.setChakra(cap.getChakra() + CHAKRA_COST));
            msg(player, "tooltip.fenvevik.wood_burial.no_target");
            return false;
        }

        // Start burial
        ACTIVE.put(player.m_20148_(), new BurialState(target.m_19879_()));

        // Initial impact effect
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 255, false, false, false));

        // Spawn initial bind particles
        if (level instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_();
            // Eight puffs on a ring of radius 0.8, spaced by π/4; for example, i = 2 gives angle
            // π/2, so the x offset is 0 and the z offset is +0.8.
            for (int i = 0; i < 8; i++) {
                double angle = (double) i * Math.PI / 4.0;
                sl.m_8767_(ParticleTypes.f_123748_,
                        pos.f_82479_ + Math.cos(angle) * 0.8, pos.f_82480_ + 0.1, pos.f_82481_ + Math.sin(angle) * 0.8,
                        3, 0.1, 0.3, 0.1, 0.02);
            }
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 1.5f, 0.5f);
        }

        msg(player, "tooltip.fenvevik.wood_burial.buried");

        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksInUse) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * Called each tick for a player with an active burial.
     * Keeps the target immobilized, drains chakra, and applies periodic damage.
     */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        BurialState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;
        state.ticks++;

        // The looked-up entity is cast to LivingEntity; a null result ends the burial on the next
        // line.
        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        boolean[] ok = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getChakra() >= CHAKRA_PER_TICK) {
                cap.setChakra(cap.getChakra() - CHAKRA_PER_TICK);
                ok[0] = true;
            }
        });

        // Because ticks is incremented first, damage lands at ticks 20, 40, 60 and 80. At 100 this
        // check ends the burial before the damage step, so four hits of 3 give 12 in total.
        if (!ok[0] || state.ticks >= DURATION) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Maintain immobilization
        if (!target.m_21023_(MobEffects.f_19597_)) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 255, false, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 25, 255, false, false, false));
        }

        // Periodic damage
        if (state.ticks % 20 == 0) {
            target.m_6469_(caster.m_9236_().m_269111_().m_269425_(), 3.0f);
        }

        // Particles
        if (state.ticks % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_();
            sl.m_8767_(ParticleTypes.f_123748_,
                    pos.f_82479_ + (sl.m_213780_().m_188500_() - 0.5) * 1.2, pos.f_82480_ + 0.1,
                    pos.f_82481_ + (sl.m_213780_().m_188500_() - 0.5) * 1.2,
                    2, 0.1, 0.2, 0.1, 0.01);
        }
    }

    /**
     * Drops the state only; effects already applied on the target are left as they are.
     */
    public static void clearPlayer(UUID uuid) { ACTIVE.remove(uuid); }

    /**
     * Same selection as the arm's search, but with a dot-product threshold of 0.7, a narrower
     * cone, within a cube of side 2 × range.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    Vec3 toT = center.m_82546_(eye).m_82541_();
                    return toT.m_82526_(look) > 0.7;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private void msg(Player player, String key) {
        player.m_5661_(Component.m_237115_(key), true);
    }

    /**
     * Holds only the target's entity id and the count of tick calls since the burial started.
     */
    private static class BurialState {
        final int targetId;
        int ticks;

        BurialState(int targetId) {
            this.targetId = targetId;
            this.ticks = 0;
        }
    }
}
