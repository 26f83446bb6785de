/*
 * Binds the nearest living entity in front of the caster, keeps two effects on it, damages it and
 * drains the caster's chakra while the bind lasts. onStart works as a toggle. A second cast
 * removes the caster's entry and strips the effects. A first cast picks a target with findTarget,
 * charges CHAKRA_COST once, records a BurialState in the static ACTIVE map keyed by caster UUID,
 * and spawns wrap entities around the target. tick must be called for the caster each tick, and it
 * ends the bind when chakra runs short, DURATION passes or the target is gone.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWoodWrap;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class WoodBurialJutsu extends AbstractJutsuHandler {

    public WoodBurialJutsu() { super("wood_burial"); }

    /**
     * Each accessor reads the configuration on every call, so the current value is used at each
     * cast and tick.
     */
    private static double CHAKRA_COST()   { return ModConfiguration.MOKUTON_WOOD_BURIAL_CHAKRA_COST.get(); };
    private static double CHAKRA_PER_TICK(){ return ModConfiguration.MOKUTON_WOOD_BURIAL_CHAKRA_PER_TICK.get(); }
    private static float  RANGE()          { return (float)(double) ModConfiguration.MOKUTON_WOOD_BURIAL_RANGE.get(); }
    private static int    DURATION()      { return ModConfiguration.MOKUTON_WOOD_BURIAL_DURATION.get(); }

    /** caster UUID -> burial state */
    private static final Map<UUID, BurialState> ACTIVE = new ConcurrentHashMap<>();

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // Toggle off
        if (ACTIVE.containsKey(player.m_20148_())) {
            // The toggle check comes before the learned and chakra checks, so ending a bind costs
            // nothing; remove hands the stored state to releaseTarget.
            releaseTarget(level, ACTIVE.remove(player.m_20148_()));
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }

        LivingEntity target = findTarget(level, player, RANGE());
        if (target == null) { MessagesHandler.displayNoTargetMessage(player); return false; }

        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        // The target is stored by entity id, and tick and releaseTarget look it up again through
        // the level each time.
        ACTIVE.put(player.m_20148_(), new BurialState(target.m_19879_()));

        // Both effects run the full DURATION at amplifier 255; tick re-applies them if the first
        // lapses early.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION(), 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION(), 255, false, false, false));

        // Spawn wrap segments spiraling from feet to head
        int segments = 14;
        double coils = 2.5;
        // With 14 segments and 2.5 coils, segment 0 has y = 0 and segment 13 the full height, each
        // step turning 2.5/13 of a circle, about 69 degrees.
        for (int i = 0; i < segments; i++) {
            double[] offset = wrapOffset(target, i, segments, coils);
            EntityWoodWrap wrap = new EntityWoodWrap(EntityInit.WOOD_WRAP.get(), level);
            wrap.setup(target, new Vec3(offset[0], offset[1], offset[2]));
            level.m_7967_(wrap);
        }

        MessagesHandler.displayActivate(player);
        return false;
    }

    /** Removes the burial effects from the stored target, if it is still present. */
    private static void releaseTarget(Level level, BurialState state) {
        if (state == null) return;
        if (level.m_6815_(state.targetId) instanceof LivingEntity target) {
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
        }
    }

    /** Returns {x,y,z} offset of segment i among total segments wrapping entity in a helix. */
    private static double[] wrapOffset(LivingEntity target, int index, int total, double coils) {
        AABB box = target.m_20191_();
        double radius = (box.m_82362_() / 2.0) + 0.15;
        double height = box.m_82376_();
        // t runs from 0 to 1, so total must be at least 2 for a non-zero divisor; for index 13 of
        // 14 with 2.5 coils the angle is 5π, giving x = -radius and z near 0.
        double t = (double) index / (total - 1);
        double angle = t * coils * Math.PI * 2.0;
        double y = t * height;
        double x = Math.cos(angle) * radius;
        double z = Math.sin(angle) * radius;
        return new double[]{x, y, z};
    }

    /**
     * ticks is counted before the end checks, so with DURATION 100 the bind ends on the hundredth
     * call.
     */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        BurialState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;

        state.ticks++;

        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);
        // This path only drops the entry; it does not remove the effects.
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // A one-element array lets the lambda report success; if the capability is absent, ok
        // stays false and the bind ends as if chakra ran out.
        boolean[] ok = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getChakra() >= CHAKRA_PER_TICK()) { cap.setChakra(cap.getChakra() - CHAKRA_PER_TICK()); ok[0] = true; }
        });
        if (!ok[0] || state.ticks >= DURATION()) {
            ACTIVE.remove(caster.m_20148_());
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
            return;
        }

        // Keep effects topped up
        if (!target.m_21023_(MobEffects.f_19597_)) {
            // Both effects are re-applied for 25 ticks, but only once the first has lapsed.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 255, false, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 25, 255, false, false, false));
        }

        // Slow damage every second
        if (state.ticks % 20 == 0) {
            // Runs on ticks 20, 40, 60 and so on, dealing 3 damage each time.
            target.m_6469_(caster.m_9236_().m_269111_().m_269425_(), 3f);
        }

        // Particles
        if (state.ticks % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_();
            // Every fifth tick, two particles spawn 0.1 above the target's position; x and z shift
            // by (value - 0.5) * 1.2, so a value in 0..1 gives -0.6..0.6.
            sl.m_8767_(ParticleTypes.f_123748_,
                    pos.f_82479_ + (sl.m_213780_().m_188500_() - 0.5) * 1.2,
                    pos.f_82480_ + 0.1,
                    pos.f_82481_ + (sl.m_213780_().m_188500_() - 0.5) * 1.2,
                    2, 0.1, 0.2, 0.1, 0.01);
        }
    }

    public static void clearPlayer(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    /**
     * Searches a cube reaching range from the eye on each axis and keeps living entities other
     * than the caster. It then keeps those whose direction to their mid-height has a dot product
     * above 0.7 with the look vector, about 45.6 degrees when both are unit length. It returns the
     * one with the smallest m_20280_, or null.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 toEntity = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0).m_82546_(eye).m_82541_();
                    return toEntity.m_82526_(look) > 0.7;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private static class BurialState {
        final int targetId;
        int ticks;
        BurialState(int id) { this.targetId = id; this.ticks = 0; }
    }
}
