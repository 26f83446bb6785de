/*
 * Finds the nearest living entity, other than the caster, whose eye lies within 20 degrees of the
 * caster's look and within RANGE blocks. It then places one EntityMyojinmon at that entity's
 * position. Nature energy is taken before the search. If nothing qualifies, NATURE_COST is added
 * back through NinjaData and a no_target message is shown. Every path returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityMyojinmon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/** Senpo: Myojinmon — summons the Gates of the Gods at the nearest target in view. */
public class SenpoMyojinmonJutsu extends AbstractJutsuHandler {

    private static final double NATURE_COST = 200.0;
    private static final double RANGE       = 25.0;

    public SenpoMyojinmonJutsu() { super("senpo_myojinmon"); }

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
        // Find nearest living target within a 20 degree cone to place the gate
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // Candidates come only from this box, which spans from the eye to 25 blocks ahead and is
        // grown by 3 on every side. The cone test below can only narrow that set.
        AABB searchBox = new AABB(eye, end).m_82400_(3.0);
        // The caster is excluded by comparing m_20148_ values, and the other condition comes from
        // m_6084_.
        var target = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toE = e.m_146892_().m_82546_(eye).m_82541_();
                    // The min clamps a dot product that rounding lifts above 1, which would give
                    // acos a NaN. The 20-degree limit is measured from the look axis, so the cone
                    // is 40 degrees across. For example, a target 10 blocks ahead and 3 aside sits
                    // at about 16.7 degrees and passes, while one 4 aside sits at about 21.8
                    // degrees and fails.
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toE))));
                    return angle < 20.0 && eye.m_82554_(e.m_146892_()) <= RANGE;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
        // This branch is reached only after consumeNatureEnergy succeeded above, which is why it
        // adds the full cost back before returning.
        if (target == null) {
            // refund
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(nd -> ((NinjaData)nd).addNatureEnergy(NATURE_COST));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_target"), true);
            return false;
        }
        EntityMyojinmon gates = new EntityMyojinmon(level, player,
                target.m_20185_(), target.m_20186_(), target.m_20189_());
        level.m_7967_(gates);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 1.5F, 0.4F);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_myojinmon.cast"), true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int t) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int  getDuration() { return 1; }
}
