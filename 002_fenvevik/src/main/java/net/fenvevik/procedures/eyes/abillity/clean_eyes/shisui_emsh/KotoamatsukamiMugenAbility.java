/*
 * Toggles an aura kept as a boolean flag under NBT_ACTIVE on the eye stack. onPress flips the
 * flag, and charges CHAKRA_START only when switching it on. onTick does the work while the flag is
 * set: it first pays upkeep and clears the flag if chakra runs out. Then, every CHECK_INTERVAL
 * ticks, it hits nearby living entities that face the caster with two short effects and draws a
 * turning particle ring. isActive lets other code read the same flag.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// =============================================================================
//  KOTOAMATSUKAMI MUGEN — ИЗБРАННЫЙ ЭМШ
//  Нажатие включает/выключает ауру дезориентации вокруг кастера.
//  Активация: -80 чакры, далее -10 чакры/сек (раз в 20 тиков).
// =============================================================================
public class KotoamatsukamiMugenAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START    = 80.0;
    /**
     * Despite the name, upkeep is charged per interval as CHAKRA_PER_TICK * CHAKRA_INTERVAL, so
     * 0.5 * 20 = 10 chakra once every 20 ticks.
     */
    private static final double CHAKRA_PER_TICK  = 0.5;
    private static final int    CHAKRA_INTERVAL  = 20;
    private static final double AURA_RADIUS      = 10.0;
    private static final int    CHECK_INTERVAL   = 10;
    public static final String NBT_ACTIVE        = "ShisuiMugen";

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // A press while the flag is set only switches it off; no chakra is charged or refunded.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.shisui.mugen.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Upkeep is paid before the aura acts, so a failed payment clears the flag and skips this
        // tick's effects and particles entirely.
        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            boolean canContinue = consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL);
            if (!canContinue) {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
                return;
            }
        }

        if (ticksHeld % CHECK_INTERVAL != 0) return;

        Vec3 playerPos = player.m_146892_();
        List<LivingEntity> nearby = level.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(AURA_RADIUS),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        );

        // Действует только на тех, кто смотрит на кастера
        for (LivingEntity e : nearby) {
            // The search area is a box around the caster, so this distance check trims its corners
            // down to AURA_RADIUS.
            if (e.m_20270_(player) > AURA_RADIUS) continue;
            Vec3 toPlayer = playerPos.m_82546_(e.m_146892_()).m_82541_();
            Vec3 lookDir  = e.m_20154_();
            double dot    = lookDir.m_82526_(toPlayer);
            // For unit vectors, a dot product above 0.5 means the entity looks within 60 degrees
            // of the caster; an entity facing away gets a negative value and is skipped.
            if (dot > 0.5) {
                // Both effects last 60 ticks, longer than the 10-tick check interval, so they stay
                // on while the target keeps facing the caster; the second one uses amplifier 1.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1, false, false, false));
            }
        }

        if (level instanceof ServerLevel sl) {
            long t = level.m_46467_();
            int pts = 8;
            for (int i = 0; i < pts; i++) {
                // Eight points 45 degrees apart on a circle of radius AURA_RADIUS * 0.5 = 5
                // blocks, shifted by 0.05 radians per game tick so the ring turns.
                double angle = (double)i / pts * Math.PI * 2 + t * 0.05;
                sl.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_() + Math.cos(angle) * AURA_RADIUS * 0.5,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.sin(angle) * AURA_RADIUS * 0.5,
                    1, 0, 0.1, 0, 0.01);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
