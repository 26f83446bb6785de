/*
 * Emits a continuous water stream in front of the player for as long as the use is held. onStart
 * pays a start cost and sets the StreamActive flag in the stack tag. onTick requires that flag,
 * drains chakra every 10 ticks, and on the server hits targets every 4 ticks and spawns particles
 * every tick. onRelease clears the flag. Running out of chakra also clears it, which stops all
 * effects for the rest of that hold.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * スイトン・水流弾の術 – Water Stream Jutsu
 *
 * HOLDで水流を放出し、RELEASEで終了する。
 * HOLD中はチャクラを継続消費しながら前方に水流を放出し続ける。
 *
 * Mechanics:
 *   - HOLD: ストリーム開始、CHAKRA_COST_START を即座消費
 *   - HOLD中: 毎tick前方に水/風粒子放出、10tickごとにチャクラ継続消費
 *   - 命中: 4tickごとにコーン内のエンティティにダメージ・ノックバック・減速
 */
public class WaterStreamJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START = 35.0;    // 発動時一括消費
    private static final double CHAKRA_DRAIN_PER_10T = 8.0;  // 10tickごとの継続消費
    private static final float  DAMAGE_PER_HIT    = 2.5F;   // 放出中の1ヒットあたりダメージ
    private static final double STREAM_RANGE      = 10.0;   // 水流の到達距離
    private static final double CONE_HALF_ANGLE_COS = 0.85; // コーン幅 (cos32°程度)
    private static final float KNOCKBACK_STRENGTH = 0.6F;   // ノックバック

    private static final String KEY_ACTIVE = "StreamActive";

    public WaterStreamJutsu() {
        super("water_stream");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, CHAKRA_COST_START)) return false;

        if (!level.f_46443_) {
            consumeChakra(player, CHAKRA_COST_START);
            stack.m_41784_().m_128379_(KEY_ACTIVE, true);
        }
        return true; // HOLD継続
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Without the flag nothing happens, which is how a chakra shortage ends the stream before
        // the hold is released.
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        // チャクラ継続消費（10tickごと）
        if (ticksUsed % 10 == 0) {
            // This drain runs on both sides, unlike the damage and particles below; a 100-tick
            // hold costs 35 up front plus 8 at each multiple of 10 reached, roughly 80 more.
            if (!consumeChakra(player, CHAKRA_DRAIN_PER_10T)) {
                stack.m_41784_().m_128379_(KEY_ACTIVE, false);
                return;
            }
        }

        Vec3 eyePos = player.m_146892_();
        Vec3 look   = player.m_20154_();

        // 水流ダメージ判定（4tickごと）
        if (!level.f_46443_ && ticksUsed % 4 == 0) {
            // Spacing hits 4 ticks apart gives 5 hits per 20 ticks, or 12.5 damage at 2.5 per hit.
            applyStreamDamage(level, player, eyePos, look);
        }

        // 水しぶきエフェクト
        if (!level.f_46443_) {
            spawnStreamParticles((ServerLevel) level, eyePos, look);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // 解放時に放出フラグをリセット
        stack.m_41784_().m_128379_(KEY_ACTIVE, false);
    }

    @Override
    public int getDuration() {
        return 72000; // HOLD終了で終了
    }

    /**
     * Hits every living entity other than the caster whose eyes lie inside the cone and whose
     * position is within 10 blocks of the caster's eyes.
     */
    private void applyStreamDamage(Level level, Player player, Vec3 eyePos, Vec3 look) {
        AABB searchBox = new AABB(
            eyePos.f_82479_ - STREAM_RANGE, eyePos.f_82480_ - STREAM_RANGE, eyePos.f_82481_ - STREAM_RANGE,
            eyePos.f_82479_ + STREAM_RANGE, eyePos.f_82480_ + STREAM_RANGE, eyePos.f_82481_ + STREAM_RANGE
        );

        DamageSource source = level.m_269111_().m_269390_(player, player);

        // The cube is only a prefilter; the cone and squared-distance checks below do the exact
        // selection.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchBox,
            e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            // The direction is taken eye to eye, so a target at the edge of the cone is judged by
            // its head.
            Vec3 toTarget = target.m_146892_().m_82546_(eyePos).m_82541_();
            double dot = toTarget.m_82526_(look);
            if (dot < CONE_HALF_ANGLE_COS) continue; // コーン外

            // Comparing squared distance with 100 avoids a square root per target.
            if (target.m_20275_(eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_) > STREAM_RANGE * STREAM_RANGE) continue;

            // 無敵時間リセット（連続ダメージ可能）
            target.f_19802_ = 0;
            // The knockback call pushes away from the x and z it is given, so the look vector is
            // negated to push the target along the stream.
            target.m_6469_(source, DAMAGE_PER_HIT);

            // 弱ノックバック: 前方に少し押す
            target.m_147240_(KNOCKBACK_STRENGTH, -look.f_82479_, -look.f_82481_);

            // 減速デバフ
            target.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, 20, 0, false, false));
        }
    }

    /**
     * Lays six clusters of particles along the look ray out to STREAM_RANGE, then adds a burst at
     * the mouth of the stream.
     */
    private void spawnStreamParticles(ServerLevel level, Vec3 eyePos, Vec3 look) {
        for (int i = 1; i <= 6; i++) {
            // With a range of 10, the clusters sit about 1.67 blocks apart, from 1.67 out to 10.
            double t = i * (STREAM_RANGE / 6);
            double px = eyePos.f_82479_ + look.f_82479_ * t;
            double py = eyePos.f_82480_ + look.f_82480_ * t;
            double pz = eyePos.f_82481_ + look.f_82481_ * t;

            // Clusters loosen with distance, from a spread of 0.35 at the first to 0.6 at the
            // last.
            double spread = 0.3 + i * 0.05;
            for (int j = 0; j < 3; j++) {
                double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oz = (level.m_213780_().m_188500_() - 0.5) * spread;

                level.m_8767_(
                    ParticleInit.WATER_JUTSU.get(),
                    px + ox, py + oy, pz + oz,
                    1,
                    look.f_82479_ * 0.3, look.f_82480_ * 0.3, look.f_82481_ * 0.3,
                    0.05
                );
            }

            // 風雲エフェクトも追加
            if (i % 2 == 0) {
                // Cloud puffs appear only at the 2nd, 4th and 6th clusters, offset 0.5 to 0.9
                // blocks sideways from the ray.
                double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                double r = 0.5 + level.m_213780_().m_188500_() * 0.4;
                Vec3 perp = getPerp(look).m_82490_(r);
                level.m_8767_(
                    ParticleInit.WIND_CLOUD.get(),
                    px + perp.f_82479_, py + perp.f_82480_, pz + perp.f_82481_,
                    1, look.f_82479_ * 0.1, look.f_82480_ * 0.1, look.f_82481_ * 0.1, 0.02
                );
            }
        }

        // 発射口付近の加速粒子
        level.m_8767_(
            ParticleInit.WATER_JUTSU.get(),
            eyePos.f_82479_ + look.f_82479_ * 0.5, eyePos.f_82480_ + look.f_82480_ * 0.5, eyePos.f_82481_ + look.f_82481_ * 0.5,
            3, look.f_82479_ * 0.5, look.f_82480_ * 0.5, look.f_82481_ * 0.5, 0.1
        );
    }

    /**
     * Returns a unit vector perpendicular to dir by crossing it with world up; when dir is nearly
     * vertical (|y| ≥ 0.9) that cross product would be near zero, so the x axis is used instead.
     */
    private Vec3 getPerp(Vec3 dir) {
        Vec3 up = Math.abs(dir.f_82480_) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        return dir.m_82537_(up).m_82541_();
    }
}
