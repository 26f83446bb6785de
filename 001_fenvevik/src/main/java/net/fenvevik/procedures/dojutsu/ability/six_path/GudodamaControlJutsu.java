/*
 * Summons, steers and dismisses the caster's sphere entities. onStart toggles: with no owned
 * spheres it spawns them when chakra suffices and the caster either wears the RINNE_SHARINGAN
 * helmet or has gudodams, returning true to start the held loop; with spheres present it removes
 * them and returns false. onTick looks the spheres up again every tick, ends the hold if none
 * remain or upkeep fails, and otherwise sets shield mode or throws one orbiting sphere. Ownership
 * is decided only by matching the owner's UUID, not by any stored list.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gudodama Control (Gudo Spheres: Weaponry) — Six Paths.
 *
 * First use (activation):
 *   Summons spheres around the player (9 with Rinne Sharingan, otherwise count from NinjaData).
 *   Available: Rinne Sharingan equipped or player has gudodams.
 *   Using it again while spheres exist removes them.
 *
 * Held:
 *   – Shift: spheres switch to shield mode.
 *   – Otherwise: after THROW_CHARGE_TICKS one random orbiting sphere is thrown toward look direction.
 *   – Chakra upkeep: CHAKRA_PER_TICK every 20 ticks.
 *
 * On release: shield mode off, SIX_PATH_GUDODAMA_CONTROL_CHAKRA_SUMMON is consumed.
 *
 * Config: ModConfiguration.SIX_PATH_GUDODAMA_CONTROL_*
 */
public class GudodamaControlJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_ON_SUMMON() { return ModConfiguration.SIX_PATH_GUDODAMA_CONTROL_CHAKRA_SUMMON.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.SIX_PATH_GUDODAMA_CONTROL_CHAKRA_PER_TICK.get(); }
    private static final int CHAKRA_INTERVAL = 20; // ticks between upkeep drains
    private static final int THROW_CHARGE_TICKS = 10; // hold this long to throw a sphere
    /**
     * A sphere outside the caster's box grown by 64 blocks is not counted as owned, so it neither
     * blocks a new summon nor gets removed, shielded or thrown.
     */
    private static final double SEARCH_RADIUS = 64.0;

    public GudodamaControlJutsu() { super("gudodama_control"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // Unlike GedoRinneTenseiJutsu this returns false when f_46443_ is set, so no loop starts
        // in that case.
        if (level.f_46443_) return false;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        List<EntityGudodama> existing = getOwnedSpheres(level, player);

        // If the capability is absent the lambda never runs, so onStart returns false without any
        // message.
        boolean[] result = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (existing.isEmpty()) {
                boolean hasRinne = !helmet.m_41619_() && helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get());
                boolean hasGudodams = cap.getGudodams() > 0;
                // Both conditions use the summon price, but the chakra is only taken in onRelease,
                // not here.
                if (hasChakra(player, CHAKRA_ON_SUMMON()) && (hasRinne || hasGudodams)) {
                    spawnSpheres(level, player);
                    player.m_5661_(Component.m_237115_(
                            "tooltip.fenvevik.gudodama_controll.activate"), true);
                    result[0] = true; // start tick loop for held use
                } else {
                    player.m_5661_(Component.m_237115_(
                            "tooltip.fenvevik.gudodama_controll.not_all"), true);
                    result[0] = false;
                }
            } else {
                // A second use dismisses every owned sphere in range and returns false, so no held
                // loop follows.
                existing.forEach(e -> e.m_146870_());
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.gudodama_controll.deactivate"), true);
                result[0] = false;
            }
        });
        return result[0];
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        List<EntityGudodama> spheres = getOwnedSpheres(level, player);
        if (spheres.isEmpty()) {
            player.m_5810_();
            return;
        }

        // Upkeep is charged at ticks divisible by 20, starting at tick 0 if counting starts there;
        // failing removes all spheres as well as ending the hold.
        if (ticksUsed % CHAKRA_INTERVAL == 0 && !consumeChakra(player, CHAKRA_PER_TICK())) {
            spheres.forEach(Entity::m_146870_);
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.gudodama_controll.chakra_small"), true);
            player.m_5810_();
            return;
        }

        boolean isShift = player.m_6144_();
        // Shield mode is set again for every sphere on each tick, so it follows the m_6144_ result
        // tick by tick.
        if (isShift) {
            // Shield mode while sneaking
            spheres.forEach(s -> s.setShieldMode(true));
        } else {
            spheres.forEach(s -> s.setShieldMode(false));
            // Throw after THROW_CHARGE_TICKS of holding
            if (ticksUsed == THROW_CHARGE_TICKS) {
                // Only ORBIT spheres are candidates; spheres in any other mode are never picked.
                List<EntityGudodama> orbitSpheres = spheres.stream()
                        .filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT)
                        .toList();
                if (!orbitSpheres.isEmpty()) {
                    EntityGudodama toThrow = orbitSpheres.get(
                            new Random().nextInt(orbitSpheres.size()));
                    toThrow.throwAtDirection(player.m_20154_());
                }
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (!level.f_46443_) {
            // Every release on this side turns shield mode off and charges the summon price,
            // including holds that began with a summon.
            getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
            consumeChakra(player, CHAKRA_ON_SUMMON());
        }
        super.onRelease(level, player, stack);
    }

    /**
     * A fixed 72000; the hold ends sooner through the m_5810_ calls in onTick when spheres vanish
     * or upkeep fails.
     */
    @Override public int getDuration() { return 72000; }

    // ---- Helpers ----

    private void spawnSpheres(Level level, Player player) {
        // The count is 9 with the RINNE_SHARINGAN helmet, otherwise the capability's gudodam
        // count; with no capability it stays 0 and nothing spawns.
        int[] gudodamCount = { 0 };
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!helmet.m_41619_() && helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                gudodamCount[0] = 9;
            } else {
                gudodamCount[0] = cap.getGudodams();
            }
        });

        // Every sphere spawns at the same point one block out and one block up; with yaw 0 the
        // angle is PI, so sin gives 0 and cos gives -1, placing them at z minus 1. They differ
        // only by the index passed to init.
        double spawnAngle = Math.PI + Math.toRadians(player.m_146908_());
        for (int i = 0; i < gudodamCount[0]; i++) {
            EntityGudodama sphere = EntityInit.GUDODAMA.get().m_20615_(level);
            // A null from the factory skips that index instead of stopping the loop, so fewer
            // spheres than the count may appear.
            if (sphere == null) continue;
            sphere.init(player, i);
            sphere.m_6034_(player.m_20185_() + Math.sin(spawnAngle) * 1.0,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.cos(spawnAngle) * 1.0);
            level.m_7967_(sphere);
        }
    }

    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    // Matching by UUID means a sphere whose getOwner returns null is never
                    // counted.
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                });
    }
}
