/*
 * Charges a forward water shockwave while the use is held and fires it on release, with its
 * strength scaled by how long it was held. onStart only checks that the jutsu is learned and that
 * the minimum chakra is available. On the server, onTick records the capped tick count under
 * KEY_CHARGE, plays rising sounds and draws particles that converge on the player. onRelease reads
 * and clears that value, charges chakra and calls launchShockwave. The tag entry is the only state
 * carried from the hold to the release.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * スイトン・衝撃波の術 – Water 衝撃波
 *
 * HOLDで衝撃波を充填し、RELEASEで解放する。
 * チャージ時間が長いほど衝撃波が強くなり、威力・範囲・飛距離が増大する。
 *
 * Mechanics:
 *   - HOLD: チャージティック（最大 40 tick = 2 秒）が KEY_CHARGE に蓄積される
 *   - RELEASE: チャージ時間に応じた威力で前方発射
 *             charge < MIN_CHARGE_TICKS の場合は発動しない（短押しキャンセル）
 *   - 最大チャージ（40tick ≒ 2s）で威力最大
 *   - ダメージ: MIN_DAMAGE〜MAX_DAMAGE（無敵時間リセットで貫通）
 *   - 飛距離:   MIN_RANGE ～ MAX_RANGE ブロック
 *   - コーン幅: 最小 30° → 最大 70° に拡大
 *   - ノックバック: power 依存、垂直成分追加
 *   - 消費チャクラ: MIN_CHAKRA〜MAX_CHAKRA、chargeTicks が短い場合でも最低コストあり
 */
public class WaterShockwaveJutsu extends AbstractJutsuHandler {

    private static final int    MAX_CHARGE_TICKS = 40;   // 最大チャージ時間 (2 秒)
    private static final int    MIN_CHARGE_TICKS = 8;    // 発動に必要な最短チャージ (0.4 秒)
    private static final double MIN_CHAKRA       = 400.0;
    private static final double MAX_CHAKRA       = 1200.0;
    private static final float  MIN_DAMAGE       = 8.0F;
    private static final float  MAX_DAMAGE       = 22.0F;
    private static final double MIN_RANGE        = 12.0;
    private static final double MAX_RANGE        = 20.0;

    private static final String KEY_CHARGE = "WSW_Charge";

    public WaterShockwaveJutsu() {
        super("water_shockwave");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        // Only the minimum cost is checked here; the full cost, up to 1200, is charged at release
        // and can fail at that point.
        if (!hasChakra(player, MIN_CHAKRA)) return false;
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel sw = (ServerLevel) level;
        // Ticks past 40 are capped, so holding longer never pushes power above 1.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;

        // On every 7th tick a sound plays whose pitch rises with charge, from 0.7 with no charge
        // to 1.3 at full charge.
        if (ticksUsed % 7 == 0) {
            float pitch = 0.7F + progress * 0.6F;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12540_, SoundSource.PLAYERS, 0.8F, pitch);
        }

        spawnChargeParticles(sw, player, progress);

        // This compares the raw tick count, so the ready message appears only on the single tick
        // when the hold reaches 40.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.water_shockwave.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) {
            // The client only clears its copy of the charge; all effects come from the server
            // branch.
            stack.m_41784_().m_128473_(KEY_CHARGE);
            return;
        }

        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        // The charge is removed before the threshold check, so a short tap leaves nothing behind
        // for the next use.
        stack.m_41784_().m_128473_(KEY_CHARGE);

        // Holds shorter than 8 ticks fire nothing and cost nothing.
        if (charge < MIN_CHARGE_TICKS) return;

        // For example, a charge of 20 gives power 0.5 and costs 400 + 800 × 0.5 = 800 chakra; the
        // minimum charge of 8 gives power 0.2 and a cost of 560.
        float power = Math.min(1.0F, (float) charge / MAX_CHARGE_TICKS);
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;

        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        launchShockwave((ServerLevel) level, player, power);
    }

    @Override
    public int getDuration() {
        return 72000;
    }

    /**
     * Damages, knocks back and slows living entities inside a cone along the look direction, with
     * every figure interpolated by power between 0 and 1.
     */
    private void launchShockwave(ServerLevel level, Player player, float power) {
        Vec3 look  = player.m_20154_();
        Vec3 pos   = player.m_146892_();
        // At power 0.5 this gives damage 15, range 16 and a cone half-angle of 50°; at power 1 it
        // gives 22, 20 and 70°.
        float damage         = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;
        double range         = MIN_RANGE  + (MAX_RANGE  - MIN_RANGE)  * power;
        double coneHalfAngle = Math.toRadians(30.0F + 40.0F * power);
        // Comparing each target's dot product with this cosine avoids computing an arccos per
        // target.
        double coneHalfAngleCos = Math.cos(coneHalfAngle);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11917_, SoundSource.PLAYERS, 2.5F, 0.5F + power * 0.3F);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0F, 1.5F);

        // Spawns 60 to 180 water particles plus a third as many cloud particles; at power 0.5 that
        // is 120 water and 40 cloud.
        int waterCount = (int) (60 + 120 * power);
        int cloudCount = waterCount / 3;
        for (int i = 0; i < waterCount; i++) {
            double spread = power * 1.8;
            double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
            // The random offset is added to the unit look vector before renormalising, so higher
            // power both widens the spray and speeds it up.
            Vec3 vel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.4 + power * 0.5);
            level.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.08);
        }
        for (int i = 0; i < cloudCount; i++) {
            double spread = power * 2.0;
            double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
            double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
            Vec3 vel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.3 + power * 0.4);
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.05);
        }

        // The cube is only a prefilter; the cone and distance checks below do the exact selection.
        AABB searchBox = new AABB(
            pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
            pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);

        DamageSource source = level.m_269111_().m_269075_(player);
        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (!(entity instanceof LivingEntity target)) continue;
            // The direction runs from the caster's eyes to the target's position, not to the
            // target's eyes.
            Vec3 toTarget = target.m_20182_().m_82546_(pos).m_82541_();
            if (toTarget.m_82526_(look) < coneHalfAngleCos) continue;
            // This distance is measured between the two entities, while the cone is measured from
            // the caster's eye position.
            if (target.m_20270_(player) > range) continue;

            // Resetting the hurt cooldown lets this hit land even if the target was damaged a
            // moment ago.
            target.f_19802_ = 0;
            target.m_6469_(source, damage);

            double knockMag = 1.2 + power * 2.5;
            // Velocity is replaced, not added; at power 0.5 the target moves 2.45 along the look
            // direction plus 0.65 upward.
            target.m_20256_(look.m_82490_(knockMag).m_82520_(0, 0.5 + power * 0.3, 0));
            target.f_19864_ = true;

            // Slowness lasts 60 ticks with amplifier (int)(power × 2), which is 0 below power 0.5,
            // 1 from power 0.5, and 2 only at full charge.
            target.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, 60, (int)(power * 2), false, false));
        }

        // Shows the power as a percentage in the action bar, for example 50% after a 20-tick
        // charge.
        player.m_5661_(
            Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
    }

    /**
     * Spawns 4 to 16 water particles on a ring 1.2 to 3.0 blocks around the player, 1 block above
     * the feet, each drifting toward the player's vertical axis.
     */
    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        int count = (int)(4 + progress * 12);
        double radius = 1.2 + progress * 1.8;
        for (int i = 0; i < count; i++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);
            double oz = Math.sin(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);
            double oy = (level.m_213780_().m_188500_() - 0.5) * 1.2;
            double tx = player.m_20185_(), tz = player.m_20189_();
            // Because tx is the player's own x, vx reduces to -ox × 0.06, which pulls the particle
            // inward.
            double vx = (tx - (player.m_20185_() + ox)) * 0.06;
            double vz = (tz - (player.m_20189_() + oz)) * 0.06;
            level.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
                    1, vx, 0.01, vz, 0.01);
            // Every third particle (i = 0, 3, 6 and so on) also gets a slower cloud puff.
            if (i % 3 == 0) {
                level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
                        1, vx * 0.5, 0, vz * 0.5, 0.005);
            }
        }
    }
}
