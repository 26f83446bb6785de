/*
 * Scatters spike entities around the caster in a one-shot server-side cast. After the block, side,
 * learned and chakra checks, it picks random points around the caster. It then searches each
 * point's column for a ground surface and places a spike on top with a random yaw. Points with no
 * surface in the searched band are skipped, so fewer spikes than configured may appear, and the
 * sound and message still follow.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityNativitySpike;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Nativity of Trees
 * Spawns up to COUNT EntityNativitySpike entities on the ground at random spots
 * within RADIUS blocks around the player.
 */
public class NativityOfTreesJutsu extends AbstractJutsuHandler {

    public NativityOfTreesJutsu() { super("nativity_of_trees"); }

    private static double CHAKRA_COST() { return ModConfiguration.MOKUTON_NATIVITY_CHAKRA_COST.get(); }
    private static int    COUNT()       { return ModConfiguration.MOKUTON_NATIVITY_COUNT.get(); }
    private static int    RADIUS()      { return ModConfiguration.MOKUTON_NATIVITY_RADIUS.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        // Chakra is paid before any spot is searched, so a cast that places no spike still costs
        // it.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        var rng = new java.util.Random();
        int spawned = 0;
        // Allows up to twice the configured count in attempts and stops once enough spikes are
        // placed. For example, a count of 8 means at most 16 tries.
        for (int i = 0; i < COUNT() * 2 && spawned < COUNT(); i++) {
            double angle = rng.nextDouble() * Math.PI * 2;
            // Distance is uniform along the radius, so points fall more densely near the caster
            // than near the rim.
            double dist  = rng.nextDouble() * RADIUS();
            double dx = Math.cos(angle) * dist;
            double dz = Math.sin(angle) * dist;
            BlockPos base = BlockPos.m_274561_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz);
            BlockPos ground = null;
            // search for a solid block with air above it
            for (int dy = 3; dy >= -6; dy--) {
                BlockPos p = base.m_6630_(dy);
                if (!level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_()) {
                    ground = p; break;
                }
            }
            // A failed search still uses up one of the attempts.
            if (ground == null) continue;

            // Centres the spike on the block horizontally and sets it on the block's top face.
            Vec3 spawnPos = new Vec3(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
            EntityNativitySpike spike = new EntityNativitySpike(
                    (EntityType) EntityInit.NATIVITY_SPIKE.get(), level, player, spawnPos);
            spike.m_146922_(rng.nextFloat() * 360f);
            level.m_7967_(spike);
            spawned++;
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.BLOCKS, 2.0f, 0.7f);
        MessagesHandler.displayActivate(player);
        return false; // single-shot
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }
}
