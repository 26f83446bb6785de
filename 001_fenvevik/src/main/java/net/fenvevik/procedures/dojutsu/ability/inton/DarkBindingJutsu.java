package net.fenvevik.procedures.dojutsu.ability.inton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * 闇縛り (Kurayami Shibari) -- Dark Binding Jutsu -- Inton
 *
 * Shadow chains restrain a target for a duration that grows with the
 * caster's experience in this technique.
 *
 * Mechanics:
 *  - Right-click: picks the nearest living entity within {@code INTON_BIND_RANGE}
 *    roughly in the caster's line of sight and binds it with shadow chains.
 *  - The bind duration scales from a base (INTON_BIND_TICKS_BASE) to a
 *    maximum (INTON_BIND_TICKS_MAX) as the technique's XP approaches 3000.
 *  - The bound target receives Slowness + Mining Fatigue + Weakness.
 *  - Shadow chains are drawn with particles from caster to target.
 *
 * Chakra cost: INTON_BIND_CHAKRA per cast.
 */
public class DarkBindingJutsu extends AbstractJutsuHandler {
    public DarkBindingJutsu() { super("dark_binding"); }

    private static double chakra_cost()     { return ModConfiguration.INTON_BIND_CHAKRA.get(); }
    private static float  range()           { return ModConfiguration.INTON_BIND_RANGE.get().floatValue(); }
    private static int    bind_ticks_base() { return ModConfiguration.INTON_BIND_TICKS_BASE.get(); }
    private static int    bind_ticks_max()  { return ModConfiguration.INTON_BIND_TICKS_MAX.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Only the server side goes on; the client returns before any chakra is spent or effects
        // are applied.
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // The target is chosen before chakra is taken, so a cast with nothing in view costs
        // nothing.
        LivingEntity target = findTarget(level, player, range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_target"), true);
            return false;
        }

        if (!consumeChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_chakra"), true);
            return false;
        }

        int bindTicks = getBindTicks(player);
        applyBinding(level, player, target, bindTicks);

        // Seconds are shown with integer division by 20, so 59 ticks show as 2.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.dark_binding.bound",
            new Object[]{bindTicks / 20}), true);
        // Returns false whether or not the bind landed; the technique has no held phase.
        return false; // instant
    }

    private void applyBinding(Level level, Player player, LivingEntity target, int ticks) {
        // Heavy slowdown, mining fatigue and weakness to prevent movement and attack
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, 255, false, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, ticks, 255, false, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, ticks, 2, false, false, true));

        if (level instanceof ServerLevel sl) {
            // Chains aim at the target's mid-height, so a 1.8-tall mob is aimed 0.9 above its
            // feet.
            Vec3 pos = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
            Vec3 origin = player.m_20182_().m_82520_(0.0, 0.5, 0.0);
            // Shadow chain line from caster to target
            drawChains(sl, origin, pos);
            // Dark restraint ring around target
            for (int i = 0; i < 3; i++) {
                // Three points 120 degrees apart on a 0.5 radius ring around that mid-height
                // point.
                double angle = i * Math.PI * 2.0 / 3.0;
                sl.m_8767_(ParticleTypes.f_123765_,
                    pos.f_82479_ + Math.cos(angle) * 0.5, pos.f_82480_,
                    pos.f_82481_ + Math.sin(angle) * 0.5,
                    5, 0.1, 0.5, 0.1, 0.02);
            }
            sl.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11745_, SoundSource.PLAYERS, 1.5F, 0.6F);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 0.8F, 0.4F);
        }
    }

    private static void drawChains(ServerLevel sl, Vec3 from, Vec3 to) {
        // Three shadow chain segments spread around a line
        for (int c = 0; c < 3; c++) {
            // Offsets -0.3, 0 and +0.3 on both X and Z give three parallel chains from slightly
            // different starts.
            double offset = (c - 1) * 0.3;
            Vec3 start = from.m_82520_(offset, 0.0, offset);
            Vec3 dir = to.m_82546_(start);
            double len = dir.m_82553_();
            Vec3 step = dir.m_82541_().m_82490_(0.6);
            // Particles every 0.6 blocks, truncated: a 5-block line gives 8 particles, and under
            // 0.6 gives none, so no normalizing of a near-zero vector matters.
            int count = (int)(len / 0.6);
            for (int i = 0; i < count; i++) {
                Vec3 p = start.m_82549_(step.m_82490_(i));
                sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_,
                    1, 0.05, 0.05, 0.05, 0.0);
            }
        }
    }

    /**
     * The search box is a cube of half-width range around the eyes, so corners reach beyond range;
     * nearness is by squared distance to the player's feet, not the eyes.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB searchBox = new AABB(
            eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, searchBox,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> {
                // Compares the unit direction to the target's mid-height with the look vector; a
                // dot above 0.7 is a cone of about 45 degrees each side.
                Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                return toE.m_82526_(look) > 0.7;
            })
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    /** Bind duration scales with Jutsu_XP, reaching the maximum at 3000 XP. */
    private static int getBindTicks(Player player) {
        // Without the capability the base duration is returned unchanged.
        final int[] result = {bind_ticks_base()};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            double xp = cap.getJutsuXp("dark_binding");
            // Progress is clamped at 1, so XP above 3000 gives no extra time; e.g. base 60, max
            // 200, 1500 XP gives 60 + 140 * 0.5 = 130 ticks.
            float progress = (float) Math.min(1.0, xp / 3000.0);
            result[0] = (int)(bind_ticks_base() + (bind_ticks_max() - bind_ticks_base()) * progress);
        });
        return result[0];
    }

    @Override public void onTick(Level l, Player p, ItemStack s, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack s) {}
    @Override public int getDuration() { return 1; }
}
