/*
 * Charged cone strike: holding the ability builds a charge that is written into the item's NBT
 * every tick, and releasing it turns that charge into damage and reach for a forward cone. onStart
 * allows the hold only while GateOfLimitJutsu is active on the same stack and the cooldown is
 * zero. It then costs 4 health, never dropping below 0.5, and places a charge marker. onTick
 * records ticksUsed, and onRelease reads and clears that charge, hits each living entity inside
 * the cone, then starts a 100-tick cooldown that tickCooldown counts down one step per call.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Врата Откровений
 * Удержание ПКМ до 3 секунд заряжает силу удара.
 * Отпускание — удар передним конусом с поджогом и ослеплением.
 */
public class GateOfEpiphaniesJutsu extends AbstractJutsuHandler {

    private static final String KEY         = "gateofepiphanies";
    private static final String NBT_COOLDOWN = "Gate6_Cooldown";

    private static final float  SELF_DAMAGE   = 4.0f;       // два сердца при использовании
    private static final int    COOLDOWN_TICKS = 100;

    /**
     * Half-angle of the cone around the look direction: a target qualifies when the cosine between
     * the look direction and the direction to it is at least cos(30°) ≈ 0.866.
     */
    private static final double CONE_ANGLE    = Math.toRadians(30); // угол конуса
    private static final double MIN_RANGE     = 6.0;
    private static final double MAX_RANGE     = 10.0;
    private static final float  MIN_DAMAGE    = 25f;   // 12.5 сердец при минимальном заряде
    private static final float  MAX_DAMAGE    = 65f;   // 32.5 сердец при полном
    /**
     * The charge in ticks is clamped to 20..60 before interpolation, so a hold under one second
     * still gives the minimum strike and anything past three seconds gives the maximum.
     */
    private static final int    MIN_CHARGE    = 20;
    private static final int    MAX_CHARGE    = 60;

    public GateOfEpiphaniesJutsu() { super(KEY); }

    @Override public int getDuration() { return 60; }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!GateOfLimitJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_(
                    "network.fenvevik.dojutsu.gate_of_epiphanies.back"), true);
            return false;
        }
        CompoundTag nbt = stack.m_41784_();
        int cd = nbt.m_128451_(NBT_COOLDOWN);
        // The remaining time is shown in whole seconds rounded up: 100 ticks gives 6, and 1 tick
        // gives 1.
        if (cd > 0) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_(
                    String.format("network.fenvevik.dojutsu.gate_of_epiphanies.culdaun",
                        cd / 20 + 1)), true);
            return false;
        }
        // The health cost is applied on the server only; clamping to 0.5 means the cost itself can
        // never kill.
        if (!level.f_46443_) {
            float newHp = player.m_21223_() - SELF_DAMAGE;
            player.m_21153_(Math.max(newHp, 0.5f));
        }
        spawnChargeMarker(level, player);
        // Among the four gates shown, this is the only onStart that returns true, and it does so
        // only after every check has passed.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Written on both sides before the client return, so the last value stored before release
        // is the one onRelease reads.
        saveCharge(stack, ticksUsed);
        if (level.f_46443_) return;
        // частицы удара нарастают
        int rate = Math.max(1, 5 - ticksUsed / 12);
        // The interval between broadcasts shrinks as the hold lengthens: ticksUsed 0 gives every
        // 5th tick, 12 gives every 4th, and from 48 on every tick (5 - 4 = 1, and the max keeps it
        // at 1).
        if (ticksUsed % rate == 0)
            player.m_9236_().m_7605_(player, (byte) 18);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Marker removal runs before the client return, so it happens on both sides.
        removeChargeMarker(level, player);
        if (level.f_46443_) return;

        CompoundTag nbt = stack.m_41784_();
        // Falls back to the full 60 when no charge was saved; removing the key right after keeps
        // one strike's charge from carrying into the next.
        int charged = nbt.m_128441_("ChargeStored") ? nbt.m_128451_("ChargeStored") : MAX_CHARGE;
        nbt.m_128473_("ChargeStored");
        charged = Math.max(MIN_CHARGE, Math.min(charged, MAX_CHARGE));

        // Example: charged 40 gives t = 0.5, damage 25 + 0.5 × 40 = 45, and range 6 + 0.5 × 4 = 8.
        float t       = (float) (charged - MIN_CHARGE) / (MAX_CHARGE - MIN_CHARGE);
        float damage  = MIN_DAMAGE + t * (MAX_DAMAGE - MIN_DAMAGE);
        double range  = MIN_RANGE + t * (MAX_RANGE - MIN_RANGE);

        // Удар через конус
        strikeConeDamage(level, player, damage, range, t);

        ModEvents.giveAdvancement(player, "taijutsu/gates_6");
        // The cooldown is set only after the strike; onStart refuses to start while it is above
        // zero.
        nbt.m_128405_(NBT_COOLDOWN, COOLDOWN_TICKS);
        super.onRelease(level, player, stack);
    }

    private void saveCharge(ItemStack stack, int ticksUsed) {
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);
    }

    private void strikeConeDamage(Level level, Player player, float damage, double range, float t) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 origin = player.m_146892_();
        // The box is inflated two blocks past the range so that targets near the edge are still
        // collected; the exact distance test below trims the list.
        AABB searchBox = player.m_20191_().m_82400_(range + 2);
        List<LivingEntity> targets = level.m_6443_(
            LivingEntity.class, searchBox, e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            Vec3 toTarget = target.m_146892_().m_82546_(origin);
            double dist = toTarget.m_82553_();
            // Skipping distances under 0.5 avoids normalising a near-zero vector for a target at
            // the caster's eye position.
            if (dist > range || dist < 0.5) continue;
            double cosAngle = toTarget.m_82541_().m_82526_(look);
            if (cosAngle < Math.cos(CONE_ANGLE)) continue;

            // Урон убывает с дистанцией
            float falloff = 1f - (float)(dist / range) * 0.3f;
            // Damage falls linearly by up to 30% toward the edge: at dist 8 with range 8, the
            // falloff of 0.7 turns 45 into 31.5.
            target.m_6469_(level.m_269111_().m_269425_(), damage * falloff);
            // Поджог (в секундах)
            int fireTicks = (int)(60 + t * 100);
            // Integer division turns ticks into seconds: t = 0.5 gives 110 ticks, so 5 seconds.
            target.m_20254_(fireTicks / 20);
            // Ослепление
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, true));
            // небольшой нокбэк
            target.m_20256_(target.m_20184_().m_82520_(look.f_82479_ * 1.2, 0.3, look.f_82481_ * 1.2));
            target.f_19864_ = true;
        }

        // Визуальный эффект удара (используем broadcastEntityEvent)
        level.m_7605_(player, (byte) 18);
    }

    /**
     * Decrements by one per call and stops at zero; a missing key reads as 0, so a stack that has
     * never struck is left unchanged.
     */
    public static void tickCooldown(CompoundTag nbt) {
        int cd = nbt.m_128451_(NBT_COOLDOWN);
        if (cd > 0) nbt.m_128405_(NBT_COOLDOWN, cd - 1);
    }
}
