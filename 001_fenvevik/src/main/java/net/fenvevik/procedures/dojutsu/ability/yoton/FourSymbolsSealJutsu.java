/*
 * Seals a weakened IBiju entity within 16 of the player's eye in the direction of look, for a
 * fixed 15000 chakra. onStart checks the seal_avaible skill, asks findTarget for the nearest
 * match, charges chakra, draws particle columns at the four vertical edges of the target's
 * m_20191_ box, schedules the target's m_146870_ and records the seal through setJinchuriki.
 * Particles appear only on a ServerLevel; onTick and onRelease are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.server.util.ServerScheduler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Four Symbols Seal — seals a weakened tailed beast (at most 15% health), with seal pillars on the corners of the entity.
 * Jutsu code: "four_symbols_seal"
 * REQUIRES: seal_avaible flag.
 * Cost: 15000 chakra
 */
public class FourSymbolsSealJutsu extends AbstractJutsuHandler {

    private static final double SEARCH_RADIUS = 16.0;
    /**
     * Unlike the other handlers in this package, the cost is a literal rather than a config read.
     */
    private static double CHAKRA_COST() { return 15000.0; }

    public FourSymbolsSealJutsu() { super("four_symbols_seal"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // No m_5776_ check is made here; the only level-type gate is the ServerLevel test inside
        // spawnCornerPillars.
        if (!player.getCapability(NinjaDataProvider.NINJA_DATA).map(data -> data.hasSkill("seal_avaible")).orElse(false)) return false;

        LivingEntity target = findTarget(level, player);
        if (target == null)
            return false;

        String name = EntityType.m_20613_(target.m_6095_()).m_135815_();
        // Chakra is charged only after a target is found; a failed charge returns before pillars
        // or scheduling.
        if (!consumeChakra(player, CHAKRA_COST()))
            return false;
        spawnCornerPillars(level, target);
        // The target's m_146870_ is deferred by 5 through ServerScheduler, after the pillars have
        // been drawn from its box.
        ServerScheduler.runLater(level.m_7654_(), 5L, target::m_146870_);

        setJinchuriki(player, "four_symbols_seal", name);
        // Returns false whether or not the seal took place.
        return false;
    }

    private void spawnCornerPillars(Level level, LivingEntity target) {
        // Any other Level draws nothing, since m_8767_ is called on the ServerLevel cast.
        if (!(level instanceof ServerLevel))
            return;
        ServerLevel serverLevel = (ServerLevel) level;

        net.minecraft.world.phys.AABB box = target.m_20191_();
        // Pairing xs[i] with zs[i] walks the four combinations of f_82288_/f_82291_ with
        // f_82290_/f_82293_, one pillar per combination.
        double[] xs = { box.f_82288_, box.f_82291_, box.f_82288_, box.f_82291_ };
        double[] zs = { box.f_82290_, box.f_82290_, box.f_82293_, box.f_82293_ };

        // Highlight 4 corners with particles from floor to top
        double yStep = 0.25;
        // Steps by 0.25 from f_82289_, including f_82292_ when a step lands on it exactly; a box
        // from 64.0 to 66.0 gives nine heights and 36 m_8767_ calls, each with count argument 2.
        for (double y = box.f_82289_; y <= box.f_82292_; y += yStep) {
            for (int i = 0; i < 4; i++) {
                serverLevel.m_8767_(ParticleTypes.f_123760_,
                        xs[i], y, zs[i], 2, 0, 0, 0, 0.02);
            }
        }
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
    }

    /**
     * Runs the same search as EightTrigramsSealingStyleJutsu but with radius 16, a 32-wide cube,
     * and a stricter health limit.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                eye.f_82479_ - SEARCH_RADIUS, eye.f_82480_ - SEARCH_RADIUS, eye.f_82481_ - SEARCH_RADIUS,
                eye.f_82479_ + SEARCH_RADIUS, eye.f_82480_ + SEARCH_RADIUS, eye.f_82481_ + SEARCH_RADIUS);
        // The m_21223_ limit here is 15% of m_21233_: for m_21233_ 200 a candidate qualifies at 30
        // or less.
        java.util.List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_()
                        && !e.m_20148_().equals(player.m_20148_())
                        && e instanceof net.fenvevik.entity.tech.IBiju
                        && e.m_21223_() <= e.m_21233_() * 0.15f);
        return candidates.stream()
                .filter(e -> {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    // A candidate must score above 0.7 on m_82526_ against look and lie within 16
                    // of the eye by m_82554_; the survivor with the smallest m_20280_ is chosen.
                    return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= SEARCH_RADIUS;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    @Override
    public int getDuration() { return 1; }
}
