/*
 * Runs the charged water-dragon technique as three hooks that share state through the player's
 * persistent data. onStart checks the technique gate, learning and the start cost, then shortens
 * the configured minimum and maximum charge by a factor that grows with the logarithm of max
 * chakra, and stores both limits with a zeroed charge on the server. Each server tick, onTick
 * records the clamped charge, drains chakra every ten ticks and spawns particles around the
 * player. onRelease pays the start cost and clears the keys; if the charge reached the stored
 * minimum, it spawns an EntityWaterDragon whose power is interpolated from the charge ratio and
 * aims it at a looked-at living entity when there is one.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.BasicMethods;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterDragon;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Water Dragon Release (水龍弾の術 / Suiryūdan no Jutsu).
 *
 * <p>Hold RMB to charge (max {@link ModConfiguration#SUITON_WATER_DRAGON_MAX_CHARGE} ticks).
 * Initial cost {@link ModConfiguration#SUITON_WATER_DRAGON_CHAKRA_START} chakra,
 * plus {@link ModConfiguration#SUITON_WATER_DRAGON_CHAKRA_PER_10T} every 10 ticks of charge.
 * Release below {@link ModConfiguration#SUITON_WATER_DRAGON_MIN_CHARGE} ticks cancels (no refund).</p>
 *
 * <p>Charge ratio (0.0–1.0) scales the dragon's power:
 * {@link ModConfiguration#SUITON_WATER_DRAGON_MIN_POWER}–{@link ModConfiguration#SUITON_WATER_DRAGON_MAX_POWER}.</p>
 */
public class WaterDragonJutsu extends AbstractJutsuHandler {

    /**
     * Keys written in onStart and onTick, then read and removed in onRelease, so these three hooks
     * share state only through the player's persistent data.
     */
    private static final String KEY_CHARGE    = "WD_Charge";
    private static final String KEY_MIN_TICKS = "WD_MinTicks";
    private static final String KEY_MAX_TICKS = "WD_MaxTicks";

    /** Base charge caps; the log-based formula in onStart scales these. */
    private static int MAX_CHARGE_TICKS() {
        return ModConfiguration.SUITON_WATER_DRAGON_MAX_CHARGE.get();
    }
    private static int MIN_CHARGE_TICKS() {
        return ModConfiguration.SUITON_WATER_DRAGON_MIN_CHARGE.get();
    }
    private static double CHAKRA_COST_START() {
        return ModConfiguration.SUITON_WATER_DRAGON_CHAKRA_START.get();
    }
    private static double CHAKRA_COST_PER_10() {
        return ModConfiguration.SUITON_WATER_DRAGON_CHAKRA_PER_10T.get();
    }
    private static float MIN_POWER() {
        return ModConfiguration.SUITON_WATER_DRAGON_MIN_POWER.get().floatValue();
    }
    private static float MAX_POWER() {
        return ModConfiguration.SUITON_WATER_DRAGON_MAX_POWER.get().floatValue();
    }

    public WaterDragonJutsu() {
        super("water_dragon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) return false;
        if (!hasChakra(player, CHAKRA_COST_START())) return false;

        // Calculate charge-speed modifier based on max chakra
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // The start cost is floored at 1 so the division below stays finite even if the configured
        // cost is zero.
        double baseCost = Math.max(1.0, CHAKRA_COST_START());
        // Flooring the ratio at 1 keeps the log at zero or above, so a player with no capability
        // (0.0) or with max chakra at or under the cost gets speedFactor 1 and the unscaled config
        // values.
        double ratio = Math.max(1.0, chakra / baseCost);
        double speedFactor = 1.0 + Math.log(ratio);

        // Scaling comes first, then the 10 and 25 tick floors, then truncation; e.g. max chakra
        // 100 and cost 10 give ratio 10 and speedFactor ≈ 3.30, so configured limits of 40 and 100
        // ticks become 12 and 30.
        int new_min = (int) Math.max(10, MIN_CHARGE_TICKS() / speedFactor);
        int new_max = (int) Math.max(25, MAX_CHARGE_TICKS() / speedFactor);

        // Only the server stores the limits; onTick and onRelease read them server-side and fall
        // back to the config values when a key is absent.
        if (!level.isClientSide) {
            player.getPersistentData().putInt(KEY_CHARGE, 0);
            player.getPersistentData().putInt(KEY_MIN_TICKS, new_min);
            player.getPersistentData().putInt(KEY_MAX_TICKS, new_max);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.isClientSide) return;

        int maxTicks = player.getPersistentData().contains(KEY_MAX_TICKS)
                ? player.getPersistentData().getInt(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();
        // Charge stops at the stored max while ticksUsed keeps counting, so holding past the cap
        // still yields progress 1.0.
        int charge = Math.min(ticksUsed, maxTicks);
        player.getPersistentData().putInt(KEY_CHARGE, charge);

        // Drain secondary per 10 ticks
        if (ticksUsed > 0 && ticksUsed % 10 == 0) {
            // The test uses ticksUsed, not charge, so the per-10-tick cost is taken at 10, 20, 30
            // and so on, and keeps being taken after the charge cap is reached.
            if (!hasChakra(player, CHAKRA_COST_PER_10())) {
                player.stopUsingItem(); // out of chakra: stop charging
                return;
            }
            consumeChakra(player, CHAKRA_COST_PER_10());
        }

        float progress = maxTicks > 0 ? (float) charge / maxTicks : 0f;

        // Charge particles — water dragon gathering
        if (level instanceof ServerLevel sl) {
            // Progress 0 gives 3 particles on a 1.5-block ring and progress 1 gives 11 on a
            // 3-block ring; each point sits at 50–100% of that radius and up to 0.75 blocks above
            // or below chest height.
            int count = 3 + (int)(progress * 8);
            double rad = 1.5 + progress * 1.5;
            for (int i = 0; i < count; i++) {
                double angle = sl.getRandom().nextDouble() * Math.PI * 2;
                double ox = Math.cos(angle) * rad * (0.5 + sl.getRandom().nextDouble() * 0.5);
                double oz = Math.sin(angle) * rad * (0.5 + sl.getRandom().nextDouble() * 0.5);
                double oy = (sl.getRandom().nextDouble() - 0.5) * 1.5;
                
                // These simplify to -ox * 0.07 and -oz * 0.07, so they have the opposite sign of
                // the spawn offset.
                double vx = (player.getX() - (player.getX() + ox)) * 0.07;
                double vz = (player.getZ() - (player.getZ() + oz)) * 0.07;

                sl.sendParticles(ParticleInit.WATER_JUTSU.get(),
                        player.getX() + ox, player.getY() + 1.0 + oy, player.getZ() + oz,
                        1, vx, 0.02, vz, 0.01);
            }
        }

        // Ready notification
        if (ticksUsed == maxTicks) {
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.water_shockwave.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.isClientSide()) {
            player.getPersistentData().remove(KEY_CHARGE);
            return;
        }
        // The start cost is paid here, before the minimum-charge check, so a release that is too
        // short still pays it on top of the drain already taken in onTick.
        consumeChakra(player, CHAKRA_COST_START());

        int charge = player.getPersistentData().getInt(KEY_CHARGE);
        int minTicks = player.getPersistentData().contains(KEY_MIN_TICKS)
                ? player.getPersistentData().getInt(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
        int maxTicks = player.getPersistentData().contains(KEY_MAX_TICKS)
                ? player.getPersistentData().getInt(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();
        // Keys are cleared before the early return so a cancelled cast leaves no limits behind for
        // the next hold.
        player.getPersistentData().remove(KEY_CHARGE);
        player.getPersistentData().remove(KEY_MIN_TICKS);
        player.getPersistentData().remove(KEY_MAX_TICKS);

        if (charge < minTicks) return;

        // charge was clamped to maxTicks in onTick, so progress is at most 1; e.g. with power
        // bounds 1 and 5 and charge 15 of 30, power = 1 + 4 * 0.5 = 3.
        float progress = maxTicks > 0 ? (float) charge / maxTicks : 0f;
        float power = MIN_POWER() + (MAX_POWER() - MIN_POWER()) * progress;

        EntityWaterDragon dragon = new EntityWaterDragon(level, player, power);
        // Only a living entity hit within 30 blocks uses the targeted rotation; a block hit or a
        // miss falls through to the look direction.
        HitResult hit = BasicMethods.getLook(player, 30.0, level);
        if (hit instanceof EntityHitResult eHit && eHit.getEntity() instanceof LivingEntity target) {
            BasicMethods.rotateEntityToTargetWithOffset(dragon, dragon.position(), target, 90f);
        } else {
            // The previous-rotation fields get the same values so the first rendered frame
            // interpolates from the launch angle rather than from a default rotation.
            float playerYaw = player.getYRot() - 90f;
            dragon.setYRot(playerYaw);
            dragon.setXRot(player.getXRot());
            dragon.yRotO = playerYaw;
            dragon.xRotO = player.getXRot();
        }
        level.addFreshEntity(dragon);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.NEUTRAL, 5.0f, 1.0f);

        player.displayClientMessage(Component.literal(String.format("§f%.1f]", power)), true);
    }

    @Override
    public int getDuration() {
        return 72000;
    }
}
