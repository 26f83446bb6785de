/*
 * Spawns wood-spike entities around the caster in one onStart call. After the learning and chakra
 * checks, it samples random points within RADIUS and looks for a ground block under each. It
 * spawns an EntityNativitySpike on top of that block with a random angle passed to m_146922_. The
 * loop stops at COUNT spikes or 2 * COUNT attempts, and the sound and message follow however many
 * appeared. onTick and onRelease are empty, getDuration returns 1 and onStart returns false on
 * every path.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityNativitySpike;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton — Nativity of Ten Thousand Trees (instant)
 * Summons up to 12 wood spikes from the ground around the player.
 * Chakra cost: 1500
 */
public class NativityOfTreesJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 1500.0;
    private static final int    COUNT       = 12;
    private static final int    RADIUS      = 8;

    public NativityOfTreesJutsu() { super("nativity_of_trees"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.nativity_of_trees.no_chakra"), true);
            return false;
        }

        // spawned counts only successful spawns: at most 12, and zero when no attempt finds
        // ground.
        Random rng = new Random();
        int spawned = 0;

        // Up to twice as many attempts as spikes, since some spots have no ground
        for (int i = 0; i < COUNT * 2 && spawned < COUNT; i++) {
            double angle  = rng.nextDouble() * Math.PI * 2;
            // Angle and distance are each uniform, so points cluster near the player. Half of them
            // land within 4 blocks, which is only a quarter of the disc's area.
            double dist   = rng.nextDouble() * RADIUS;
            double sx     = player.m_20185_() + Math.cos(angle) * dist;
            double sz     = player.m_20189_() + Math.sin(angle) * dist;
            // Keeps the player's y and converts x and z into the block position where the scan
            // below starts.
            BlockPos base = BlockPos.m_274561_(sx, player.m_20186_(), sz);

            // Find ground
            BlockPos ground = null;
            // Checks 10 positions from 3 above to 6 below, top first, and takes the first non-air
            // block with air directly above. This window is shallower than findGround's in
            // DeepForestEmergenceJutsu.
            for (int dy = 3; dy >= -6; dy--) {
                BlockPos p = base.m_6630_(dy);
                if (!level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_()) {
                    ground = p; break;
                }
            }
            if (ground == null) continue;

            // Centres the spike on the block's x and z and sets it on the block's top face.
            Vec3 spawnPos = new Vec3(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
            EntityNativitySpike spike = new EntityNativitySpike(
                    (EntityType<EntityNativitySpike>) EntityInit.NATIVITY_SPIKE.get(),
                    level, player, spawnPos);
            spike.m_146922_(rng.nextFloat() * 360f);
            level.m_7967_(spike);
            spawned++;
        }

        // Called on level directly, with no ServerLevel check, and still runs when spawned is 0.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.BLOCKS, 2.0f, 0.7f);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.nativity_of_trees.summoned"), true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }
}
