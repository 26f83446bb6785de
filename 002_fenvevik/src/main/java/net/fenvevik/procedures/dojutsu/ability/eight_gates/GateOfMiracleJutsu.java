/*
 * Implements a charged dash. Holding the item records the charge on the stack, and release
 * launches the player along the look direction at a speed scaled by that charge. A per-step flight
 * routine then carries the player, breaks blocks ahead and ends in a landing blast. All state
 * between these calls lives in the stack's tag: ChargeStored goes from onTick to onRelease; the
 * flight flag, step count, velocity and Gate7_ChargeT go from onRelease to tickPassive and
 * stopFlight; the cooldown set on release is counted down by tickCooldown and checked in onStart.
 * Starting requires GateOfLimitJutsu to be active on the same stack.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Gate 7: Врата Чудес
 * Заряд 15–50 тиков → полёт со скоростью 1.8–4.5, урон себе 0.5 HP каждые 5 тиков, максимум 80 тиков,
 *             разрушение блоков по пути.
 * При посадке: AoE 8–18 блоков, урон 60–150.
 * Кулдаун 200 тиков. Требует активного GateOfLimitJutsu.
 */
public class GateOfMiracleJutsu extends AbstractJutsuHandler {

    private static final String KEY             = "gateofmiracle";
    private static final String NBT_COOLDOWN    = "Gate7_Cooldown";
    private static final String NBT_FLYING      = "Gate7_Flying";
    private static final String NBT_FLY_TICKS   = "Gate7_FlyTicks";
    private static final String NBT_VEL_X       = "Gate7_VelX";
    private static final String NBT_VEL_Y       = "Gate7_VelY";
    private static final String NBT_VEL_Z       = "Gate7_VelZ";

    /**
     * Health cost paid once when charging starts. Health is set to at least 0.5, so this cost
     * alone never kills.
     */
    private static final float SELF_DAMAGE          = 6f;
    private static final int   COOLDOWN_TICKS       = 200;

    private static final int    MIN_CHARGE          = 15;
    private static final int    MAX_CHARGE          = 50;

    private static final double MIN_SPEED           = 1.8;
    private static final double MAX_SPEED           = 4.5;
    /**
     * Flight length cap: at the 80th step the flight ends exactly as a landing would.
     */
    private static final int    MAX_FLY_TICKS       = 80;     

    // AoE при начале полёта (взрыв от толчка)
    private static final double START_AOE_RADIUS    = 4.0;
    private static final float  START_AOE_DAMAGE    = 20f;

    // AoE при приземлении (масштабируется от charge)
    private static final double MIN_LAND_RADIUS     = 8.0;
    /**
     * Landing radius and damage are interpolated by t, the charge fraction: t = 0 gives 8 blocks
     * and 60 damage, t = 1 gives 18 blocks and 150 damage.
     */
    private static final double MAX_LAND_RADIUS     = 18.0;
    private static final float  MIN_LAND_DAMAGE     = 60f;
    private static final float  MAX_LAND_DAMAGE     = 150f;

    public GateOfMiracleJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // This is checked before the cooldown, so with Gate of Limit inactive the player sees this
        // message even while the cooldown is running.
        if (!GateOfLimitJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("network.fenvevik.dojutsu.gate_of_miracle.back"), true);
            return false;
        }
        CompoundTag nbt = stack.m_41784_();
        int culdaun = nbt.m_128451_(NBT_COOLDOWN);
        if (culdaun > 0) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_(
                        String.format("network.fenvevik.dojutsu.gate_of_miracle.culdaun", culdaun / 20 + 1)), true);
            return false;
        }

        // Health is changed only on the server side, but the charge marker below is spawned on
        // both sides.
        if (!level.f_46443_) {
            float newHp = player.m_21223_() - SELF_DAMAGE;
            player.m_21153_(Math.max(newHp, 0.5f));
        }
        spawnChargeMarker(level, player);
        return true;
    }

    /**
     * Stores the current hold time on every call so onRelease can read the final charge. Entity
     * event 18 is broadcast more often as the hold lengthens: the interval is 4 for ticks 0–11, 3
     * for 12–23, 2 for 24–35 and 1 from 36 on (36 / 12 = 3, and 4 - 3 = 1).
     */
    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        saveCharge(stack, ticksUsed);
        if (level.f_46443_) return;
        int interval = Math.max(1, 4 - (ticksUsed / 12));
        if (ticksUsed % interval == 0) level.m_7605_(player, (byte) 18);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        removeChargeMarker(level, player);
        if (level.f_46443_) return;

        CompoundTag nbt = stack.m_41784_();
        // If no charge was recorded, the launch uses full charge. The key is removed right away so
        // a stale value cannot carry into the next use.
        int chargeStored = nbt.m_128441_("ChargeStored") ? nbt.m_128451_("ChargeStored") : MAX_CHARGE;
        nbt.m_128473_("ChargeStored");
        // Clamping keeps t within 0..1: a 60-tick hold counts as 50 (t = 1) and a 5-tick hold as
        // 15 (t = 0). For 32 ticks, t = 17 / 35 ≈ 0.49 and speed ≈ 1.8 + 0.49 × 2.7 ≈ 3.1 blocks
        // per tick.
        chargeStored = Math.max(MIN_CHARGE, Math.min(chargeStored, MAX_CHARGE));
        float t = (float)(chargeStored - MIN_CHARGE) / (float)(MAX_CHARGE - MIN_CHARGE);
        spawnAoeExplosion(level, player, START_AOE_RADIUS, START_AOE_DAMAGE, t, false);
        level.m_7605_(player, (byte) 18);
        ModEvents.giveAdvancement(player, "taijutsu/gates_7");
        double speed = MIN_SPEED + t * (MAX_SPEED - MIN_SPEED);
        // Normalizing before scaling makes the stored velocity's length equal speed, whatever the
        // length of the look vector.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 velocity = look.m_82490_(speed);
        nbt.m_128379_(NBT_FLYING, true);
        nbt.m_128405_(NBT_FLY_TICKS, 0);
        nbt.m_128347_(NBT_VEL_X, velocity.f_82479_);
        nbt.m_128347_(NBT_VEL_Y, velocity.f_82480_);
        nbt.m_128347_(NBT_VEL_Z, velocity.f_82481_);
        // t is kept so that stopFlight can size the landing blast from the same charge.
        nbt.m_128350_("Gate7_ChargeT", t);
        // Gravity is turned off and fall distance reset so the fixed velocity is not bent downward
        // and no fall damage builds up. stopFlight turns gravity back on.
        player.m_20242_(true);
        player.f_19789_ = 0f;
        // The cooldown starts at launch rather than at landing, so it runs down during the flight
        // of up to 80 steps.
        nbt.m_128405_(NBT_COOLDOWN, COOLDOWN_TICKS);
        super.onRelease(level, player, stack);
    }

    /**
     * Advances an active flight by one step on the server. It re-applies the same stored velocity
     * on each call, so the path is a straight line, and marks the motion as changed so the client
     * receives it. Every fifth step costs 0.5 health, never taking it below 0.5.
     */
    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_FLYING)) return;
        if (player.m_9236_().f_46443_) return;

        int flyTicks = nbt.m_128451_(NBT_FLY_TICKS) + 1;
        nbt.m_128405_(NBT_FLY_TICKS, flyTicks);
        double vx = nbt.m_128459_(NBT_VEL_X);
        double vy = nbt.m_128459_(NBT_VEL_Y);
        double vz = nbt.m_128459_(NBT_VEL_Z);
        destroyBlocksInPath(player, vx, vy, vz);
        player.m_20334_(vx, vy, vz);
        player.f_19864_ = true;
        player.f_19789_ = 0f;
        if (flyTicks % 5 == 0) {
            float newHp = player.m_21223_() - 0.5F;
            player.m_21153_(Math.max(newHp, 0.5f));
        }
        // Ends on ground contact after the first flight tick or after 80 ticks, whichever comes
        // first; both trigger the landing blast.
        boolean landed = (flyTicks > 1 && player.m_20096_()) || flyTicks >= MAX_FLY_TICKS;
        if (landed) {
            stopFlight(player, nbt);
        }
    }

    /**
     * Clears a 3 × 4 × 3 block box around the position the player reaches next step (current
     * position plus velocity), from one block below to two above. Air, liquids and blocks with
     * negative hardness are skipped.
     */
    private static void destroyBlocksInPath(Player player, double vx, double vy, double vz) {
        Level level = player.m_9236_();
        double px = player.m_20185_() + vx;
        double py = player.m_20186_() + vy;
        double pz = player.m_20189_() + vz;

        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 2; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = BlockPos.m_274561_(px + dx, py + dy, pz + dz);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_() && !state.m_278721_() && state.m_60800_(level, pos) >= 0) {
                        level.m_7471_(pos, false);
                    }
                }
            }
        }
    }

    /**
     * Clears the flight keys and stops the player, then reads t and applies three things: the
     * landing blast, a self cost of 8 + 12t health (20 at full charge) floored at 0.5, and a
     * crater. At t = 1: radius 18, damage 150, crater radius (int)(18 × 0.6) = 10. At t = 0:
     * radius 8, damage 60, crater radius 4.
     */
    private static void stopFlight(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_FLYING, false);
        nbt.m_128405_(NBT_FLY_TICKS, 0);
        nbt.m_128473_(NBT_VEL_X);
        nbt.m_128473_(NBT_VEL_Y);
        nbt.m_128473_(NBT_VEL_Z);
        player.m_20256_(Vec3.f_82478_);
        player.m_20242_(false);

        // A missing key reads as 0, which gives the smallest blast.
        float t = nbt.m_128457_("Gate7_ChargeT");
        nbt.m_128473_("Gate7_ChargeT");

        Level level = player.m_9236_();
        double landRadius = MIN_LAND_RADIUS + t * (MAX_LAND_RADIUS - MIN_LAND_RADIUS);
        float  landDamage = MIN_LAND_DAMAGE + t * (MAX_LAND_DAMAGE - MIN_LAND_DAMAGE);

        spawnAoeExplosion(level, player, landRadius, landDamage, t, true);

        float selfDmg = 8f + t * 12f;
        float newHp   = player.m_21223_() - selfDmg;
        player.m_21153_(Math.max(newHp, 0.5f));

        level.m_7605_(player, (byte) 18);
        destroyBlocksInRadius(level, player, (int)(landRadius * 0.6));
    }

    /**
     * Damages each other living entity within radius of the player, with linear falloff to 60% at
     * the edge (150 damage at the edge deals 90). Each target also gets Slowness III and Weakness
     * II for 80 ticks. It is thrown away horizontally with strength 2.5 on landing or 1.5 at
     * launch, and pushed upward by 0.5 + 0.5t.
     */
    private static void spawnAoeExplosion(Level level, Player player,
                                           double radius, float damage, float t, boolean isLanding) {
        AABB area = player.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class, area,
                e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            double dist = target.m_20270_(player);
            // The query box is a cube, so its corners reach past radius; this check trims the area
            // down to a sphere.
            if (dist > radius) continue;

            float falloff = 1f - (float)(dist / radius) * 0.4f;
            float finalDmg = damage * falloff;

            target.m_6469_(level.m_269111_().m_269425_(), finalDmg);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1, false, true));

            // If target and player share a position, this vector normalizes to zero, so only the
            // vertical push applies.
            Vec3 dir = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            double knockback = isLanding ? 2.5 : 1.5;
            target.m_20334_(dir.f_82479_ * knockback, 0.5 + t * 0.5, dir.f_82481_ * knockback);
            target.f_19864_ = true;
        }

        level.m_7605_(player, (byte) 18);
    }

    /**
     * Removes blocks in a sphere of the given radius around the player's block. Only two layers
     * below the feet are cleared, but the sphere reaches the full radius upward. Air, liquids,
     * blocks with negative hardness and blocks with hardness 50 or more are kept.
     */
    private static void destroyBlocksInRadius(Level level, Player player, int radius) {
        BlockPos center = player.m_20183_();
        for (int dx = -radius; dx <= radius; dx++)
            for (int dy = -2; dy <= radius; dy++)
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx*dx + dy*dy + dz*dz > radius*radius) continue;
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_() && !state.m_278721_()
                            && state.m_60800_(level, pos) >= 0
                            && state.m_60800_(level, pos) < 50)
                        level.m_7471_(pos, false);
                }
    }

    private void saveCharge(ItemStack stack, int ticksUsed) {
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);
    }

    /**
     * Lowers the cooldown by one per call and stops at 0; onStart refuses to start while the value
     * is above 0.
     */
    public static void tickCooldown(CompoundTag nbt) {
        int cd = nbt.m_128451_(NBT_COOLDOWN);
        if (cd > 0) nbt.m_128405_(NBT_COOLDOWN, cd - 1);
    }

    public static boolean isFlying(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_FLYING);
    }

    /**
     * Equals MAX_CHARGE, the longest hold that still adds charge.
     */
    @Override public int getDuration() { return 50; }
}
