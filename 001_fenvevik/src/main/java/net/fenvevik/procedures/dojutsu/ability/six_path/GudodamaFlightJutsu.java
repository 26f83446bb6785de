/*
 * Toggles flight on one of the caster's orbiting spheres. onStart either stops an active flight or
 * picks a random ORBIT sphere, sets its platform mode and stores its UUID under TAG_PLATFORM; that
 * key is the shared state that marks flight as active for onStart, onTick and stopFlight. Each
 * tick charges chakra every CHAKRA_INTERVAL ticks, finds the platform by UUID, moves it just under
 * the player and blends the player's velocity toward the look direction. stopFlight clears the
 * mode and the key, and is reached from a second use, failed upkeep, a lost platform and release.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Gudodama Flight (Gudo Spheres: Platform Flight) — Six Paths.
 *
 * First use: marks one random orbiting sphere as the flight platform,
 *            provides elytra-style flight.
 * Second use (if platform already active): cancels flight, releases the platform sphere.
 *
 * While flying: applies elytra-style movement; platform sphere rides beneath.
 * Cancelled if: chakra empty or platform sphere not found.
 *
 * Config: ModConfiguration.SIX_PATH_GUDODAMA_FLIGHT_*
 */
public class GudodamaFlightJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_PER_TICK() { return ModConfiguration.SIX_PATH_GUDODAMA_FLIGHT_CHAKRA_PER_TICK.get(); }
    private static double FLIGHT_SPEED() { return ModConfiguration.SIX_PATH_GUDODAMA_FLIGHT_SPEED.get(); }
    private static final double SEARCH_RADIUS = 64.0;
    private static final int CHAKRA_INTERVAL = 10;
    /**
     * Persistent-data key holding the platform sphere's UUID; its presence alone is what marks
     * flight as active.
     */
    private static final String TAG_PLATFORM = "GudodamaFlightPlatform";

    public GudodamaFlightJutsu() { super("gudodama_flight"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        // Cancel flight if already active
        if (player.getPersistentData().m_128441_(TAG_PLATFORM)) {
            stopFlight(level, player, stack);
            return false; // don't start new loop
        }

        // Flight needs spheres already summoned by the control technique; this class never spawns
        // any.
        List<EntityGudodama> spheres = getOwnedSpheres(level, player);
        if (spheres.isEmpty()) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.gudodama_flight.first_activate"), true);
            return false;
        }

        List<EntityGudodama> orbitSpheres = spheres.stream()
                .filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT)
                .toList();
        if (orbitSpheres.isEmpty()) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.gudodama_flight.no_gudodams"), true);
            return false;
        }

        // Nothing is deducted here; chakra is only taken in onTick at each CHAKRA_INTERVAL.
        if (!hasChakra(player, CHAKRA_PER_TICK())) {
            var msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg),
                    (ServerPlayer) player);
            return false;
        }

        // Mark one sphere as the platform
        EntityGudodama platform = orbitSpheres.get(new Random().nextInt(orbitSpheres.size()));
        // From here on the sphere is tracked solely by the UUID stored next, not by this
        // reference.
        platform.setPlatformMode(true);
        player.getPersistentData().m_128362_(TAG_PLATFORM, platform.m_20148_());
        player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.gudodama_flight.flight_activate"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Upkeep at ticks divisible by 10; on failure stopFlight clears the key and platform mode
        // before the hold is ended.
        if (ticksUsed % CHAKRA_INTERVAL == 0 && !consumeChakra(player, CHAKRA_PER_TICK())) {
            stopFlight(level, player, stack);
            player.m_5810_();
            return;
        }

        // A null result, from a sphere no longer found or a missing key, ends flight the same way
        // as running out of chakra.
        EntityGudodama platform = findPlatform(level, player);
        if (platform == null) {
            stopFlight(level, player, stack);
            player.m_5810_();
            return;
        }

        // Position platform beneath player
        platform.m_6034_(player.m_20185_(),
                player.m_20186_() - 0.3,
                player.m_20189_());

        // Elytra-style movement
        applyElytraMovement(player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // stopFlight copes with a key that is already cleared: findPlatform then returns null, and
        // only the key removal and the message run.
        if (!level.f_46443_) stopFlight(level, player, stack);
        super.onRelease(level, player, stack);
    }

    @Override public int getDuration() { return 72000; }

    // ---- Helpers ----

    private void applyElytraMovement(Player player) {
        Vec3 look = player.m_20154_();
        Vec3 motion = player.m_20184_();
        float pitch = player.m_146909_();

        // Speed is split by pitch: with FLIGHT_SPEED 1 and pitch 30, forward is cos 30, about
        // 0.87, and vertical is -sin 30, -0.5; a negative pitch gives a positive vertical speed.
        double forwardSpeed = FLIGHT_SPEED() * Math.cos(Math.toRadians(pitch));
        double verticalSpeed = -FLIGHT_SPEED() * Math.sin(Math.toRadians(pitch));

        // The look vector is flattened to the horizontal plane before scaling, so only
        // forwardSpeed sets horizontal motion.
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_)
                .m_82541_().m_82490_(forwardSpeed);

        // Each tick keeps 80% of the current velocity and adds 20% of the target, so velocity
        // eases toward it: starting from 0 with a target of 1 it goes 0.2, 0.36, 0.488.
        double newX = motion.f_82479_ * 0.8 + horizontal.f_82479_ * 0.2;
        double newY = motion.f_82480_ * 0.8 + verticalSpeed * 0.2;
        double newZ = motion.f_82481_ * 0.8 + horizontal.f_82481_ * 0.2;

        player.m_20334_(newX, newY, newZ);
        player.f_19789_ = 0;
        player.f_19864_ = true;
    }

    private void stopFlight(Level level, Player player, ItemStack stack) {
        EntityGudodama platform = findPlatform(level, player);
        if (platform != null) platform.setPlatformMode(false);
        // The key is removed even when the platform cannot be found, so flight is never left
        // marked active after stopFlight.
        player.getPersistentData().m_128473_(TAG_PLATFORM);
        player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.gudodama_flight.flight_deactivate"), true);
    }

    private EntityGudodama findPlatform(Level level, Player player) {
        // Returns null when no UUID is stored under the key, which is how a stopped flight is
        // recognised.
        if (!player.getPersistentData().m_128403_(TAG_PLATFORM)) return null;
        UUID uuid = player.getPersistentData().m_128342_(TAG_PLATFORM);
        // Searches a box spanning the full world width and any height, so the
        // platform is found wherever it is in this level.
        return level.m_6443_(EntityGudodama.class,
                new AABB(-30000000, -30000000, -30000000, 30000000, 30000000, 30000000),
                e -> e.m_20148_().equals(uuid))
                .stream().findFirst().orElse(null);
    }

    /**
     * Same owner-UUID filter and 64-block box as in GudodamaControlJutsu, so both techniques see
     * the same set of spheres.
     */
    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                });
    }
}
