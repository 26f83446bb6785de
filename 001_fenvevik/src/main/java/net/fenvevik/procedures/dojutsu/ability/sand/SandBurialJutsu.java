package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sand Burial — charged area attack.
 *
 * Costs chakra upfront and every 5 ticks while charging.
 * Releasing below the minimum charge does nothing.
 * Damage, radius and slowness duration scale with charge time, capped at the max charge.
 */
public class SandBurialJutsu extends AbstractJutsuHandler {

    // ── Config-driven constants (read at runtime so server admins can tune) ──────
    private static int MIN_CHARGE()     { return ModConfiguration.SAND_BURIAL_MIN_CHARGE.get();     } // ticks
    /**
     * MAX_CHARGE should exceed MIN_CHARGE, because their difference is the divisor in onRelease.
     */
    private static int MAX_CHARGE()     { return ModConfiguration.SAND_BURIAL_MAX_CHARGE.get();     } // ticks
    private static float MIN_DAMAGE()   { return ((Double) ModConfiguration.SAND_BURIAL_MIN_DAMAGE.get()).floatValue(); }
    private static float MAX_DAMAGE()   { return ((Double) ModConfiguration.SAND_BURIAL_MAX_DAMAGE.get()).floatValue(); }
    private static double MIN_RADIUS()  { return ModConfiguration.SAND_BURIAL_MIN_RADIUS.get();    }
    private static double MAX_RADIUS()  { return ModConfiguration.SAND_BURIAL_MAX_RADIUS.get();    }
    /**
     * Slowness lasts 60 ticks at minimum charge and 120 at full charge.
     */
    private static final int     MIN_SLOW_TICKS = 60;
    private static final int     MAX_SLOW_TICKS = 120;

    /**
     * Fixed cost, not config-backed. The whole amount is spent on start, even if the release is
     * too short to fire.
     */
    private static final double CHAKRA_START   = 700.0;
    private static final double CHAKRA_PER_5T  = 5.0;

    public SandBurialJutsu() {
        super("sand_burial");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The block check and base start run before any chakra is spent.
        if (isTechniqueBlocked(player))
            return false;
        if (!super.onStart(level, player, stack))
            return false;

        // Initial upfront cost
        if (!consumeChakra(player, CHAKRA_START)) {
            // Reached when consumeChakra returns false. No marker is spawned, and use does not
            // begin.
            Component message = Component.translatable("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // The marker is removed in onRelease or when the drain fails. Every path that ends
        // charging must remove it.
        spawnChargeMarker(level, player);
        // Returning true starts the use loop, which drives onTick and onRelease.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Charge is stored only server-side, so the client's onRelease never reads ChargeStored.
        if (level.isClientSide())
            return;

        // Drain chakra every 5 ticks
        if (ticksUsed % 5 == 0) {
            // The drain runs when ticksUsed is a multiple of 5, so it depends on the use counter,
            // not on the player's tickCount.
            if (!consumeChakra(player, CHAKRA_PER_5T)) {
                // stopUsingItem may call onRelease, which removes the marker as well; removing it
                // again is harmless.
                player.stopUsingItem();
                removeChargeMarker(level, player);
                Component message = Component.translatable("tooltip.fenvevik.no_chakra");
                PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
                return;
            }
        }

        // Particle effects while charging
        if (level instanceof ServerLevel sl) {
            // Gourd-to-player particle line
            SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);

            // Preview of the current burial radius
            float t = Math.min((float) ticksUsed / MAX_CHARGE(), 1.0f);
            // The preview uses ticksUsed / MAX_CHARGE, so it starts at charge 0. The radius
            // actually applied counts from MIN_CHARGE, so the preview runs ahead of the real
            // radius. For example, with min 20, max 100 and 50 ticks of charge, the preview uses
            // t=0.5 while the release uses t=0.375.
            double previewRadius = MIN_RADIUS() + t * (MAX_RADIUS() - MIN_RADIUS());
            SandVisualHelper.spawnBurialParticles(player, previewRadius, sl);
        }

        // The last value written by onTick is the charge used on release. It is cleared on
        // release, so a release with no ticks since the start reads zero.
        player.getPersistentData().putInt("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // On the client, only the base release runs. Damage and effects are applied server-side
        // only.
        if (level.isClientSide()) {
            // Client: only run the base release handling
            super.onRelease(level, player, stack);
            return;
        }

        int charge = player.getPersistentData().getInt("ChargeStored");
        player.getPersistentData().remove("ChargeStored");

        // Remove gourd chakra container marker
        removeChargeMarker(level, player);

        // The base release runs before the charge check, so it also runs for undercharged
        // releases.
        super.onRelease(level, player, stack);

        // An undercharged release fires nothing, and the start cost and per-tick chakra stay
        // spent.
        if (charge < MIN_CHARGE()) {
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.small_charge"), true);
            return;
        }

        // Scale damage, radius and slow duration by charge ticks
        float t = Math.min((float) (charge - MIN_CHARGE()) / (MAX_CHARGE() - MIN_CHARGE()), 1.0f);
        float damage      = MIN_DAMAGE() + t * (MAX_DAMAGE() - MIN_DAMAGE());
        double radius     = MIN_RADIUS() + t * (MAX_RADIUS() - MIN_RADIUS());
        // For example, t=0.5 gives 90 slow ticks. The cast truncates toward zero.
        int    slowTicks  = (int) (MIN_SLOW_TICKS + t * (MAX_SLOW_TICKS - MIN_SLOW_TICKS));

        // The bounding box is grown on every side by radius, so the area is a box, not a sphere.
        // Corner targets can be farther than radius away.
        AABB area = player.getBoundingBox().inflate(radius);
        // Excludes the caster and dead entities. Other players are included.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, area,
                e -> e != player && e.isAlive());

        // With no targets, no particles are shown; only the no-aim message is sent.
        if (targets.isEmpty()) {
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.sand_burial.no_aim"), true);
            return;
        }

        for (LivingEntity target : targets) {
            // Magic damage source, applied at the same amount to every target in range.
            target.hurt(level.damageSources().magic(), damage);
            // Maximum-amplifier slowness for the slow duration
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slowTicks, 255, false, true, true));
        }

        // Burst of sand particles on release
        if (level instanceof ServerLevel sl) {
            // The final radius ring is drawn, followed by 40 dust particles spread over half the
            // radius.
            SandVisualHelper.spawnBurialParticles(player, radius, sl);
            sl.sendParticles(ParticleInit.EARTH_DUST.get(),
                    player.getX(), player.getY() + 0.5, player.getZ(),
                    40, radius * 0.5, 0.5, radius * 0.5, 0.1D);
        }

        // The message reports the target count and the damage per target, not the total.
        player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.sand_burial.aims", targets.size(), damage),
                true);
    }

    @Override
    public int getDuration() {
        return 72000; // very long to allow full charging
    }
}
