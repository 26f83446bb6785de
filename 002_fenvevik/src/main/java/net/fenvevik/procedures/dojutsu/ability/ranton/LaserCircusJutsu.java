/*
 * Fires a fan of five beams at once. onStart pays CHAKRA_COST, and where f_46443_ is false
 * fireBeams spawns one EntityFalseDarknessBeam per entry of YAW_OFFSETS. Every beam starts at the
 * eye position and is aimed by adding the matching offsets to the player's yaw and pitch. onStart
 * returns false, so there is no hold phase. onRelease only plays RANTON_SHOT at the player after
 * the base release.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityFalseDarknessBeam;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ranton: Laser Circus (レーザーサーカス).
 * Instant-fire fan of 5 Ranton beams.
 */
public class LaserCircusJutsu extends AbstractJutsuHandler {

    private static final double  CHAKRA_COST = 60.0;
    private static final float   DAMAGE      = 8.0f;

    // Beam yaw offsets relative to player look angle (degrees)
    private static final float[] YAW_OFFSETS = { -60f, -30f, 0f, 30f, 60f };
    // Beam pitch offsets relative to player look angle (degrees)
    private static final float[] PITCH_OFFSETS = { 10f, 5f, 0f, 5f, 10f };

    public LaserCircusJutsu() {
        super("laser_circus");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.laser_circus.no_chakra"), true);
            return false;
        }
        if (!level.f_46443_) {
            fireBeams(level, player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.laser_circus.fire"), true);
        }
        // Returning false even after a successful fire ends the use straight away. The beams are
        // already spawned at this point.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS, 1f, 1.2f);
    }

    private static void fireBeams(Level level, Player player) {
        float baseYaw   = player.m_146908_();
        float basePitch = player.m_146909_();
        Vec3 eye = player.m_146892_();

        // Both offset arrays are read with the same index, so they must keep the same length. The
        // middle beam, index 2, follows the look direction exactly, and the outer beams sit 60
        // degrees to each side with 10 extra degrees of pitch.
        for (int i = 0; i < YAW_OFFSETS.length; i++) {
            float yaw   = baseYaw + YAW_OFFSETS[i];
            float pitch = basePitch + PITCH_OFFSETS[i];
            Vec3 dir = dirFromYawPitch(yaw, pitch);
            EntityFalseDarknessBeam beam =
                    EntityFalseDarknessBeam.createDirected(level, player, eye, dir, DAMAGE);
            level.m_7967_(beam);
        }
    }

    /**
     * Turns yaw and pitch in degrees into a unit vector. Yaw 0 with pitch 0 gives (0, 0, 1), and
     * yaw 90 gives (-1, 0, 0). A positive pitch makes y negative, so the side beams, with their
     * added pitch, angle downward.
     */
    private static Vec3 dirFromYawPitch(float yawDeg, float pitchDeg) {
        float yaw   = yawDeg   * ((float) Math.PI / 180f);
        float pit   = pitchDeg * ((float) Math.PI / 180f);
        double cosP = Math.cos(pit);
        return new Vec3(-Math.sin(yaw) * cosP, -Math.sin(pit), Math.cos(yaw) * cosP);
    }
}
