/*
 * Spends chakra once and spawns SPHERE_COUNT orbiting sphere entities evenly spaced on a circle
 * around the player. Each sphere is given the same angle used to place it, so its stored orbit
 * angle matches its spawn offset. onStart does everything and returns false on every path, and the
 * tick and release hooks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityScorchSphere;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Scorch Sphere
 *
 * Shakuton jutsu. Spawns {@value SPHERE_COUNT} scorch spheres evenly spaced
 * around the player at the orbit radius, each given its starting orbit angle.
 *
 * Chakra cost (1400) is paid on activation (when the spheres spawn).
 */
public class ScorchSphereJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 1400.0;
    private static final int SPHERE_COUNT = 3;
    private static final double ORBIT_RADIUS = 2.0;

    public ScorchSphereJutsu() {
        super("scorch_sphere");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Paid before any sphere is created, so a failed payment spawns nothing.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        for (int i = 0; i < SPHERE_COUNT; i++) {
            // Even spacing: with 3 spheres the angles are 0, 120 and 240 degrees in radians.
            double angle = (Math.PI * 2.0 / SPHERE_COUNT) * i;
            double ox = Math.cos(angle) * ORBIT_RADIUS;
            double oz = Math.sin(angle) * ORBIT_RADIUS;
            // Offset from the player position at the orbit radius and 1.2 blocks up. Example: the
            // second sphere is at about (-1.0, 1.2, 1.73) relative to the player.
            Vec3 spawnPos = player.m_20182_().m_82520_(ox, 1.2, oz);

            EntityScorchSphere sphere = new EntityScorchSphere(level, player);
            sphere.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // The float angle matches the cos and sin offset just used, so the sphere starts its
            // orbit from where it was placed.
            sphere.setOrbitAngle((float) angle);
            level.m_7967_(sphere);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11701_,
                SoundSource.PLAYERS, 1.5F, 0.4F);

        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.scorch_sphere.activated"), true);
        return false; // instant — handler ends immediately
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }
}
