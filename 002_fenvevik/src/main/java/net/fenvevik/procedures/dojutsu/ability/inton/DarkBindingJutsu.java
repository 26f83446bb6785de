/*
 * Casts an instant shadow bind. onStart checks that the jutsu is learned and that the caster has
 * chakra, then picks the nearest living entity in front of the caster and hands it to
 * applyBinding. applyBinding puts three status effects on the target for a time scaled by XP, and
 * on the server it draws particle chains and plays sounds. Chakra is spent before the target
 * search and given back when no target is found. getBindTicks reads this jutsu's XP from the
 * caster's ninja data, and the tick and release hooks are empty, so all the work happens in the
 * single start call.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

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
 * Dark Binding Jutsu (闇縛り) — Shadow bind chakra form.
 *
 * Shadow chains bind the target, applying Slowness + Mining Fatigue + Weakness.
 *
 * Casting: instant (executed on start).
 * Cost: 600 chakra.
 * Range: 20 blocks.
 * Duration: 3-10 seconds based on XP.
 *
 * Particles: chain lines from caster to target, seal points around the target.
 */
public class DarkBindingJutsu extends AbstractJutsuHandler {

    /**
     * Taken up front by consumeChakra and added back in full when findTarget returns null.
     */
    private static final double CHAKRA_COST          = 600.0;
    private static final float  RANGE                = 20.0f;
    /**
     * Bind length in ticks at zero XP (60 ticks is 3 seconds); getBindTicks interpolates from here
     * up to BIND_TICKS_MAX.
     */
    private static final int    BIND_TICKS_BASE      = 60;
    private static final int    BIND_TICKS_MAX       = 200;

    public DarkBindingJutsu() { super("dark_binding"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Only the server side goes on; every path of onStart returns false.
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The cost is spent before a target is known, so the no-target branch below must refund
        // it.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_chakra"), true);
            return false;
        }

        LivingEntity target = findTarget(level, player, RANGE);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_target"), true);
            // The refund goes through the capability; if the player has no ninja data, nothing is
            // added back.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.setChakra(d.getChakra() + CHAKRA_COST));
            return false;
        }

        // Computed once and used both for the effect length and for the seconds shown to the
        // caster.
        int bindTicks = getBindTicks(player);
        applyBinding(level, player, target, bindTicks);

        // bindTicks / 20 is integer division, so 130 ticks (6.5 s) is shown as 6.
        player.m_5661_(Component.m_237110_(
                "tooltip.fenvevik.dark_binding.bound", bindTicks / 20), true);
        return false;
    }

    private void applyBinding(Level level, Player player, LivingEntity target, int ticks) {
        // Immobilize: high Slowness + high Mining Fatigue + Weakness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, 255, false, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, ticks, 255, false, false, true));
        // This effect has a lower amplifier (2) than the other two, but all three share the same
        // tick count, so they end together.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, ticks, 2, false, false, true));

        // Visual: chain particles between player and target
        if (level instanceof ServerLevel sl) {
            // Chains aim at the target's mid-height and start half a block above the caster's
            // feet.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);
            // Draw chains
            for (int c = 0; c < 3; c++) {
                // c = 0, 1, 2 gives offsets -0.3, 0 and 0.3, applied to both x and z, so the three
                // chains start side by side on a diagonal.
                double offset = (c - 1) * 0.3;
                Vec3 start = origin.m_82520_(offset, 0, offset);
                Vec3 dir = pos.m_82546_(start);
                double len = dir.m_82553_();
                Vec3 step = dir.m_82541_().m_82490_(0.6);
                // Rounds down: a 6-block chain gets 10 particles at 0 to 5.4 blocks along it, so
                // the last one sits short of the target.
                int count = (int)(len / 0.6);
                for (int i = 0; i < count; i++) {
                    Vec3 p = start.m_82549_(step.m_82490_(i));
                    sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0);
                }
            }
            // Seal points around target
            for (int i = 0; i < 3; i++) {
                // Three points 120° apart on a 0.5-block circle around the target's middle; each
                // emits 5 particles spread mostly vertically.
                double angle = i * Math.PI * 2 / 3;
                sl.m_8767_(ParticleTypes.f_123765_,
                        pos.f_82479_ + Math.cos(angle) * 0.5, pos.f_82480_, pos.f_82481_ + Math.sin(angle) * 0.5,
                        5, 0.1, 0.5, 0.1, 0.02);
            }
            sl.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11745_, SoundSource.PLAYERS, 1.5f, 0.6f);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11687_, SoundSource.PLAYERS, 0.8f, 0.4f);
        }
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Picks the closest living entity, other than the caster, whose mid-height lies in the look
     * cone; returns null when none qualifies.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The search area is a cube of side 2·range around the eyes, with no separate distance
        // check, so a target near a corner can be up to about 34.6 blocks away for range 20.
        AABB searchBox = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                                  eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    // Direction from the eyes to the entity's mid-height, normalised so that its
                    // dot product with the look vector is the cosine of the angle between them.
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                               .m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7; // within ~45° cone
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private static int getBindTicks(Player player) {
        // A one-element array lets the lambda write the result; it stays at BIND_TICKS_BASE if the
        // player has no ninja data.
        int[] result = {BIND_TICKS_BASE};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {
            double xp = d.getJutsuXp("dark_binding");
            // Scale: 3s at 0 XP → 10s at 3000 XP
            float progress = (float) Math.min(1.0, xp / 3000.0);
            // Linear from 60 to 200 ticks: 1500 XP gives progress 0.5, so 60 + 0.5 · 140 = 130
            // ticks; 3000 XP or more caps at 200.
            result[0] = (int)(BIND_TICKS_BASE + progress * (BIND_TICKS_MAX - BIND_TICKS_BASE));
        });
        return result[0];
    }
}
