/*
 * Implements an instant summon. After the block, learned and chakra checks and a single payment,
 * onStart spawns SPHERE_COUNT spheres. They are spaced evenly on a horizontal circle of radius
 * ORBIT_RADIUS around the player, 1.2 above the player's position. Each sphere is given its
 * starting angle so it knows its place on the orbit. A sound and a message follow, and onStart
 * returns false. onTick and onRelease are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityScorchSphere;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Scorch Sphere
 *
 * Crea esferas ardientes (cantidad según configuración) repartidas en una
 * órbita alrededor del jugador.
 * Uso: activación instantánea (1 tick).
 */
public class ScorchSphereJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() { return ModConfiguration.SHAKUTON_SCORCH_SPHERE_CHAKRA_COST.get(); }
    /**
     * This is read from config on every loop pass, both in the bound and in the angle step. A
     * count of 0 spawns nothing.
     */
    private static int    SPHERE_COUNT() { return ModConfiguration.SHAKUTON_SCORCH_SPHERE_COUNT.get(); }
    /**
     * This is the horizontal offset from the player's position to each sphere.
     */
    private static final double ORBIT_RADIUS = 2.0;

    public ScorchSphereJutsu() {
        super("scorch_sphere");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // Spawnear las esferas en posiciones distribuidas en la órbita
        for (int i = 0; i < SPHERE_COUNT(); i++) {
            // The angles are spaced by 2π divided by the count. Example: with 4 spheres the angles
            // are 0, π/2, π and 3π/2, which give offsets (2,0), (0,2), (-2,0) and (0,-2).
            double angle = (2 * Math.PI / SPHERE_COUNT()) * i;
            double ox = Math.cos(angle) * ORBIT_RADIUS;
            double oz = Math.sin(angle) * ORBIT_RADIUS;
            // The spawn height is a fixed 1.2 above the player's position.
            Vec3 spawnPos = player.m_20182_().m_82520_(ox, 1.2, oz);

            EntityScorchSphere sphere = new EntityScorchSphere(level, player);
            sphere.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // The radian angle is narrowed to float and must match the position set just above.
            sphere.setOrbitAngle((float) angle);
            level.m_7967_(sphere);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11701_, SoundSource.PLAYERS, 1.5f, 0.4f);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.scorch_sphere.activated"), true);
        // onStart returns false even after spawning, because nothing continues past this tick.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No requiere mantener la tecla
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // El efecto se dispara completamente en onStart
    }

    @Override
    public int getDuration() { return 1; }
}
