/*
 * Runs a toggleable replacement technique whose on/off state is the PASSIVE_KEY entry in the
 * player's NinjaData active passives. onStart flips that entry. tickPassive charges
 * CHAKRA_PER_SECOND while the entry is present and drops it once consumeChakra fails. The static
 * tryReplace acts only while the entry is present: it finds a nearby standing spot, places a block
 * where the player stood, moves the player and removes the entry, so each activation pays for one
 * replacement at most.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BodyReplacementJutsu extends AbstractJutsuHandler {

    public static final String PASSIVE_KEY = "ninjutsu:body_replacement";

    private static double CHAKRA_PER_SECOND() { return ModConfiguration.NINJUTSU_BODY_REPLACEMENT_CHAKRA_PER_SECOND.get(); }
    private static int TELEPORT_RADIUS() { return ModConfiguration.NINJUTSU_BODY_REPLACEMENT_TELEPORT_RADIUS.get(); }

    public BodyReplacementJutsu() { super("body_replacement"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (this.isTechniqueBlocked(player)) return false;
        if (!this.isFullyLearned(player)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                boolean active = cap.getActivePassives().contains(PASSIVE_KEY);
                // Turning on only checks with hasChakra that one second's worth of chakra is
                // available. Nothing is spent here; the first charge is taken by tickPassive.
                if (active) {
                    cap.removeActivePassive(PASSIVE_KEY);
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.body_replacement.deactivate"), true);
                } else if (!hasChakra(player, CHAKRA_PER_SECOND())) {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.body_replacement.no_chakra"), true);
                } else {
                    cap.addActivePassive(PASSIVE_KEY);
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.body_replacement.activate"), true);
                }
            });
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Chakra is charged only on ticks where f_19797_ is a multiple of 20, so CHAKRA_PER_SECOND
        // is spent once per 20 ticks. A failed charge removes the key, after which tryReplace
        // returns false.
        if (player.f_19797_ % 20 == 0) {
            if (!consumeChakra(player, CHAKRA_PER_SECOND())) {
                player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(cap -> cap.removeActivePassive(PASSIVE_KEY));
            }
        }
    }

    /**
     * Returns true only when a replacement happened. The f_46443_ guard, a missing capability, an
     * absent PASSIVE_KEY entry or a null from findSafePos each return false with nothing changed.
     */
    public static boolean tryReplace(Player player) {
        if (player.m_9236_().f_46443_) return false;
        Optional<NinjaData> capOpt = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve();
        if (capOpt.isEmpty() || !capOpt.get().getActivePassives().contains(PASSIVE_KEY)) return false;

        Level level = player.m_9236_();
        Vec3 oldPos = player.m_20182_();
        Vec3 safePos = findSafePos(level, oldPos);
        if (safePos == null) return false;

        // Leave a log at the old position
        BlockPos logPos = player.m_20183_();
        // The block is placed only when the state at the player's block position passes m_60795_
        // or m_247087_. Otherwise nothing is placed and the teleport still goes ahead.
        if (level.m_8055_(logPos).m_60795_() || level.m_8055_(logPos).m_247087_()) {
            level.m_7731_(logPos, Blocks.f_49999_.m_49966_(), 3);
        }

        // Teleport to a random safe spot
        // The teleport happens before the effects, but the particles and sound use the saved old
        // position, so they mark where the player was.
        player.m_6021_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_);

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123796_, oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_, 20, 0.3, 0.5, 0.3, 0.05);
            sl.m_8767_(ParticleTypes.f_123759_, oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_, 10, 0.2, 0.3, 0.2, 0.1);
        }
        level.m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.5f);

        // Deactivate after use
        capOpt.get().removeActivePassive(PASSIVE_KEY);
        return true;
    }

    /**
     * Tries up to 20 random horizontal points. For each it checks the seven heights from 3 above
     * to 3 below origin and returns the first with a qualifying floor block and two free blocks
     * above it. All 140 checks failing gives null.
     */
    private static Vec3 findSafePos(Level level, Vec3 origin) {
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // The distance is 4 plus a random fraction of (TELEPORT_RADIUS minus 4). With a radius
            // of 16 and a random value of 0.5 this gives 4 + 0.5 * 12 = 10 blocks from origin at
            // the random angle.
            double dist = 4 + level.f_46441_.m_188500_() * (TELEPORT_RADIUS() - 4.0);
            double tx = origin.f_82479_ + Math.cos(angle) * dist;
            double tz = origin.f_82481_ + Math.sin(angle) * dist;
            // Heights are scanned top-down, so the highest matching level in the column wins.
            for (int dy = 3; dy >= -3; dy--) {
                double ty = origin.f_82480_ + dy;
                BlockPos feet = BlockPos.m_274561_(tx, ty, tz);
                BlockPos head = feet.m_7494_();
                BlockPos floor = feet.m_7495_();
                if (level.m_8055_(floor).m_280296_() && level.m_8055_(feet).m_60795_() && level.m_8055_(head).m_60795_()) {
                    return new Vec3(tx, ty, tz);
                }
            }
        }
        // If no spot is found, it returns null and no replacement takes place.
        return null;
    }

    /**
     * Reads the same PASSIVE_KEY entry that onStart and tryReplace change. A player without the
     * capability counts as inactive.
     */
    public static boolean isActive(Player player) {
        Optional<NinjaData> capOpt = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve();
        return capOpt.isPresent() && capOpt.get().getActivePassives().contains(PASSIVE_KEY);
    }
}
