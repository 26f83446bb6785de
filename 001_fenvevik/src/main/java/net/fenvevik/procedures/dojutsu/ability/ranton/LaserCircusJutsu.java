/*
 * Instant fan shot. A successful start pays a fixed chakra cost and, on the server, spawns one
 * directed beam per entry of the offset tables. Each beam starts at the eye and points along the
 * player's view, rotated by that entry's yaw and pitch offsets. onRelease plays the shot sound
 * after the base release.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityFalseDarknessBeam;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Laser Circus — мгновенный залп 5 фирелов FalseDarknessBeam
 * в веере: яр 0°, ±30°, ±60°; пит +10° дальние, +5° средние, 0° центральный.
 * Стоит CHAKRA_COST чакры.
 */

public class LaserCircusJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() {
       return ModConfiguration.RANTON_LASER_CIRCUS_CHAKRA_COST.get();
    }
    private static float DAMAGE() {
       return ModConfiguration.RANTON_LASER_CIRCUS_DAMAGE.get().floatValue();
    }

    // Угловые смещения выстрелов относительно взгляда игрока [yaw offset, pitch offset]
    //  -60 / -30 / 0 / +30 / +60 по yaw, pitch +10 / +5 / 0 / +5 / +10
    private static final float[] YAW_OFFSETS = { -60f, -30f, 0f, 30f, 60f };
    /**
     * Both tables are read with the same index, so they must stay the same length, and YAW_OFFSETS
     * sets the count. Positive pitch points downward in Minecraft, so the outer beams dip more
     * than the middle ones.
     */
    private static final float[] PITCH_OFFSETS = { 10f, 5f, 0f, 5f, 10f };

    public LaserCircusJutsu() {
	super("laser_circus");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
	if (isTechniqueBlocked(player)) return false;
	if (!super.onStart(level, player, stack))
	    return false;

	if (!consumeChakra(player, CHAKRA_COST())) {
	    if (!level.f_46443_)
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.laser_circus.no_chakra"), true);
	    return false;
	}

	if (!level.f_46443_) {
	    fireBeams(level, player);
	    player.m_5661_(Component.m_237115_("tooltip.fenvevik.laser_circus.fire"), true);
	}

	// Мгновенный: без tick-цикла.
	return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
	// не используется — активация мгновенная.
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
	super.onRelease(level, player, stack);
	level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
		SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    private static void fireBeams(Level level, Player player) {
	float baseYaw = player.m_146908_();
	float basePitch = player.m_146909_();
	Vec3 eye = player.m_146892_();
	// Every beam starts at the same eye position and only its direction differs; damage is read
	// from config once per beam.
	for (int i = 0; i < YAW_OFFSETS.length; i++) {
	    float yaw = baseYaw + YAW_OFFSETS[i];
	    float pitch = basePitch + PITCH_OFFSETS[i];
	    Vec3 dir = dirFromYawPitch(yaw, pitch);
	    level.m_7967_(EntityFalseDarknessBeam.createDirected(level, player, eye, dir, DAMAGE()));
	}
    }

    /**
     * Converts Minecraft rotation to a unit vector. Yaw 0 faces +Z, and yaw 90 gives (-1, 0, 0).
     * Pitch 30 gives y = -0.5, with the horizontal part scaled by cos 30 ≈ 0.87.
     */
    private static Vec3 dirFromYawPitch(float yawDeg, float pitchDeg) {
	float yaw = yawDeg * (float) (Math.PI / 180.0);
	float pit = pitchDeg * (float) (Math.PI / 180.0);
	double cosP = Math.cos(pit);
	return new Vec3(-Math.sin(yaw) * cosP, -Math.sin(pit), Math.cos(yaw) * cosP);
    }
}
