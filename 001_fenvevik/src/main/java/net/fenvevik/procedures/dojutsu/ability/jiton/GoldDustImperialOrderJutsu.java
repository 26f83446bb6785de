/*
 * Fires a one-shot area blast on the server. After the blocked, side, learned and chakra checks it
 * spends chakra_cost() once, hurts every living entity in range and gives each two timed effects,
 * then draws rings of gold particles and plays a sound. The config getters are read at each use,
 * so changed values apply on the next cast. The handler has no charge phase: onStart returns false
 * and the tick and release hooks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Gold Dust Imperial Order — Large-scale gold dust explosion (AOE).
 */
public class GoldDustImperialOrderJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() {
        return ModConfiguration.JITON_GOLD_DUST_IMPERIAL_CHAKRA_COST.get();
    }
    private static float radius() {
        return ModConfiguration.JITON_GOLD_DUST_IMPERIAL_RADIUS.get().floatValue();
    }
    private static float damage() {
        return ModConfiguration.JITON_GOLD_DUST_IMPERIAL_DAMAGE.get().floatValue();
    }
    private static int slow_ticks() {
        return ModConfiguration.JITON_GOLD_DUST_IMPERIAL_SLOW_TICKS.get();
    }

    public GoldDustImperialOrderJutsu() {
        super("gold_dust_imperial_order");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Checks that send packets run after this side check, so they only cast a server player.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        consumeChakra(player, chakra_cost());

        // The box spans radius() horizontally and runs from 2 below to 6 above the caster. The
        // filter then keeps only entities within radius() by m_20270_, so the box corners fall
        // out: with radius 6, an entity at (5,0,5) is inside the box but about 7.07 away.
        AABB box = new AABB(
            player.m_20185_() - radius(), player.m_20186_() - 2, player.m_20189_() - radius(),
            player.m_20185_() + radius(), player.m_20186_() + 6, player.m_20189_() + radius());
        level.m_6443_(LivingEntity.class, box, e -> {
            // Skips entities failing m_6084_, and the caster by UUID.
            if (!e.m_6084_() || e.m_20148_().equals(player.m_20148_())) return false;
            return player.m_20270_(e) <= radius();
        }).forEach(e -> {
            // Each target gets its own source from the level's damage sources.
            DamageSource src = level.m_269111_().m_269425_();
            e.m_6469_(src, damage());
            // Both effects last slow_ticks(), with amplifiers 3 and 2. The flags are false, false
            // and true, in MobEffectInstance's ambient, visible and show-icon order.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slow_ticks(), 3, false, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, slow_ticks(), 2, false, false, true));
            if (level instanceof ServerLevel serverLevel) {
                // Particles sit at the entity position raised by half of m_20206_.
                Vec3 pos = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                serverLevel.m_8767_(ParticleInit.GOLD_SAND.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.4, 0.4, 0.4, 0.03);
            }
        });

        if (level instanceof ServerLevel serverLevel) {
            // Four rings at a quarter, a half, three quarters and all of radius(). Ring n has 8 +
            // 4n evenly spaced points, so 12, 16, 20 and 24, or 72 particles in all.
            for (int ring = 1; ring <= 4; ring++) {
                double r = radius() * ring / 4.0;
                int pts = 8 + ring * 4;
                for (int i = 0; i < pts; i++) {
                    double a = Math.PI * 2 * i / pts;
                    serverLevel.m_8767_(ParticleInit.GOLD_SAND.get(),
                        player.m_20185_() + Math.cos(a) * r,
                        player.m_20186_() + 0.3,
                        player.m_20189_() + Math.sin(a) * r,
                        1, 0.1, 0.3, 0.1, 0.02);
                }
            }
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12332_, SoundSource.PLAYERS, 2.0f, 0.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.gold_dust_imperial_order.activated"), true);
        // Returns false even after a successful cast, so nothing follows onStart.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }
    @Override public void onRelease(Level level, Player player, ItemStack stack) { }
    @Override public int getDuration() { return 1; }
}
