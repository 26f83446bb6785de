/*
 * Builds a hollow square of flame wall entities around the caster, with size and chakra cost that
 * scale with charge time. onStart also serves as a dispel: if the caster's own walls are nearby,
 * they are removed and the cast is refused. onTick records the capped charge in the item's tag and
 * draws a ring that previews the final radius. onRelease reads and clears that value, pays the
 * chakra and, if payment succeeds, spawns the walls through buildCube.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityFlameWall;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class FlameFormationJutsu extends AbstractJutsuHandler {
    /** Max ticks for full charge (3 seconds at 20 TPS). */
    private static final int MAX_CHARGE_TICKS = 60;
    /** Min ticks required to fire (0.5 seconds). */
    private static final int MIN_CHARGE_TICKS = 10;
    /** Minimum cube radius. */
    private static final int MIN_RADIUS = 1;
    /** Maximum cube radius. */
    private static final int MAX_RADIUS = 6;
    /** Vertical wall height in blocks. */
    private static final int WALL_HEIGHT = 8;
    /** Cube lifetime in ticks (15 seconds at 20 TPS). */
    private static final int LIFETIME = 300;
    /** Minimum chakra cost at zero charge. */
    private static final double MIN_CHAKRA = 150.0;
    /** Maximum chakra cost at full charge. */
    private static final double MAX_CHAKRA = 650.0;

    /**
     * Written by onTick, then read and removed by onRelease on the same item stack.
     */
    private static final String KEY_CHARGE = "FF_ChargeTicks";

    public FlameFormationJutsu() {
        super("flame_formation");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Using the jutsu again while own walls are nearby dispels them
        if (!level.f_46443_) {
            // Searches a box grown by 20 blocks on every side of the player's bounding box and
            // matches walls by owner UUID.
            List<EntityFlameWall> existing = level.m_6443_(
                EntityFlameWall.class,
                player.m_20191_().m_82400_(20.0),
                w -> player.m_20148_().equals(w.getOwnerUUID())
            );
            if (!existing.isEmpty()) {
                // Every matching wall is removed and the start is refused, so casting near your
                // own formation only dispels it.
                existing.forEach(Entity::m_146870_);
                return false;
            }
        }
        return super.onStart(level, player, stack);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // Capped at 60, so holding longer stores the same value as a full charge.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;

        // charge sound
        if (ticksUsed % 8 == 0) {
            // Pitch rises from 0.6 to 1.4 over the charge.
            level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS,
                0.5f, 0.6f + progress * 0.8f);
        }

        spawnChargeParticles(serverLevel, player, progress);

        // Uses equality, so the ready message appears only on the tick the charge completes.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.flame_formation.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int chargeTicks = stack.m_41784_().m_128451_(KEY_CHARGE);
        // Cleared before the checks below, so an aborted release leaves nothing behind for the
        // next cast.
        stack.m_41784_().m_128473_(KEY_CHARGE);

        // Short releases cost nothing, since chakra is taken only after this check.
        if (chargeTicks < MIN_CHARGE_TICKS) return;

        float chargePower = Math.min(1.0f, (float) chargeTicks / MAX_CHARGE_TICKS);
        // Example: 30 ticks gives a power of 0.5, costing 150 + 500 * 0.5 = 400 chakra.
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * chargePower;

        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.flame_formation.no_chakra"), true);
            return;
        }

        // For the same 30 ticks this is 1 + round(2.5) = 4; the 10-tick minimum gives 1 +
        // round(0.83) = 2, and a full charge gives 6.
        int radius = MIN_RADIUS + Math.round((MAX_RADIUS - MIN_RADIUS) * chargePower);
        buildCube(level, player, radius);

        level.m_6263_(null,
            player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_11874_, SoundSource.PLAYERS, 1.5f, 0.7f);

        // The reported side is radius * 2, e.g. 8 for radius 4.
        int side = radius * 2;
        player.m_5661_(Component.m_237113_(
            String.format("\u00a7c[%dx%d]", side, side)), true);
    }

    private void buildCube(Level level, Player player, int radius) {
        // Positions come from the player's exact coordinates plus half a block, so the walls are
        // not snapped to the block grid.
        double cx = player.m_20185_();
        double cy = player.m_20186_();
        double cz = player.m_20189_();
        UUID ownerUUID = player.m_20148_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Only the outer ring of the (2r+1) by (2r+1) square gets walls: 8r columns, each
                // 8 high, so radius 4 spawns 256 entities.
                boolean isWall = (x == -radius || x == radius
                               || z == -radius || z == radius);
                if (!isWall) continue;

                // Corner columns lie on an x edge, so they take the x-facing orientation.
                boolean facingX = (x == -radius || x == radius);
                for (int y = 0; y < WALL_HEIGHT; y++) {
                    EntityFlameWall wall = new EntityFlameWall(
                        level,
                        cx + x + 0.5,
                        cy + y,
                        cz + z + 0.5,
                        ownerUUID, LIFETIME, facingX);
                    level.m_7967_(wall);
                }
            }
        }
    }

    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        // The ring radius runs from 1 to 6 like the wall radius and previews it up to rounding; at
        // progress 0.5 the ring is 3.5 blocks wide with 18 points.
        double radius = 1.0 + progress * (MAX_RADIUS - 1.0);

        int points = 12 + (int)(progress * 12);
        for (int i = 0; i < points; i++) {
            double angle = (2 * Math.PI / points) * i;
            double ox = Math.cos(angle) * radius;
            double oz = Math.sin(angle) * radius;
            level.m_8767_(
                (SimpleParticleType)
                    ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                player.m_20185_() + ox,
                player.m_20186_() + 0.1,
                player.m_20189_() + oz,
                1, 0, 0.05, 0, 0.01);
        }

        // Past half charge, four more particles at the compass points rise from 2 toward 3 blocks
        // up.
        if (progress > 0.5f) {
            for (int i = 0; i < 4; i++) {
                double angle = (Math.PI / 2) * i;
                double ox = Math.cos(angle) * radius;
                double oz = Math.sin(angle) * radius;
                level.m_8767_(
                    (SimpleParticleType)
                        ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                    player.m_20185_() + ox,
                    player.m_20186_() + 1.0 + progress * 2.0,
                    player.m_20189_() + oz,
                    1, 0, 0.05, 0, 0.01);
            }
        }
    }
}
