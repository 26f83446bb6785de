/*
 * Runs a toggled mirror ability whose state lives in the item stack's IceMirrorsActive boolean and
 * in EntityIceMirror entities matched to the player by owner UUID. The first onStart pays
 * CHAKRA_START, spawns twelve mirrors, sets the flag, moves the player to a random mirror and
 * applies a long effect. Later onStart calls, while the flag is set, only move the player to the
 * mirror crossed by the look ray. onTick and tickPassive both drain CHAKRA_PER_TICK every
 * CHAKRA_INTERVAL ticks, and deactivate removes the owned mirrors, clears the flag and removes the
 * effect. Mirrors are not held by reference: every lookup re-scans a box around the player and
 * filters by owner UUID.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityIceMirror;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 氷遁・魔鏡 — Demonic Ice Mirrors Jutsu.
 * Creates 12 ice mirrors around the player and teleports the player to a random one.
 * While active:
 *   - Using the jutsu again: teleport to the mirror the look-ray intersects.
 *   - Sneak: deactivate and destroy all mirrors.
 */
public class DemonicIceMirrorsJutsu extends AbstractJutsuHandler {
    /**
     * Paid only when the mirrors are first created; using the jutsu again while it is active costs
     * nothing.
     */
    private static final double CHAKRA_START       = 1_600.0;
    /**
     * Charged once per CHAKRA_INTERVAL, so the drain is 10 chakra per 20 ticks, not per tick.
     */
    private static final double CHAKRA_PER_TICK    = 10.0;
    private static final int    CHAKRA_INTERVAL    = 20;
    /**
     * Amount the player's bounding box is grown on each axis to find owned mirrors; a mirror
     * farther away than this on any axis is neither targeted, teleported to nor removed by
     * deactivate.
     */
    private static final double SEARCH_RADIUS      = 64.0;
    private static final double RING_RADIUS        = 5.0;
    private static final double TOP_HEIGHT         = 5.0;
    /**
     * Length of the look ray in raycastMirror, measured from the eye position.
     */
    private static final double RAY_DISTANCE       = 20.0;

    /**
     * Boolean key on the stack's tag; when the key is absent it reads as false, so a fresh stack
     * starts inactive.
     */
    private static final String NBT_ACTIVE = "IceMirrorsActive";

    public DemonicIceMirrorsJutsu() {
        super("demonic_ice_mirrors");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The learned check comes before the f_46443_ check, so its message is sent whatever
        // f_46443_ is, while every later step is skipped when f_46443_ is true.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        boolean isActive = stack.m_41784_().m_128471_(NBT_ACTIVE);

        // While active, use never charges chakra or spawns mirrors; it returns true even when the
        // ray hits no mirror.
        if (isActive) {
            EntityIceMirror targeted = raycastMirror(level, player);
            if (targeted != null) {
                teleportToMirror(player, targeted);
            }
            return true;
        }

        // Chakra is checked and spent before spawning, so a failed check leaves no mirrors and the
        // flag unset.
        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);

        // Spawn the mirror ring and the top mirrors
        spawnMirrors(level, player);
        // The flag is set before the random teleport, and teleportToRandom finds its targets by
        // entity search, so it has to run after spawnMirrors.
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);

        // Teleport instantly to a random mirror
        teleportToRandom(level, player);

        // Applied with duration 999999 and amplifier 0; tickPassive later reapplies a 60-tick
        // instance and deactivate removes it.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 999999, 0, false, false));

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.activated"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // With CHAKRA_INTERVAL 20, ticksUsed 0, 20, 40 and so on each cost 10 chakra; if the
        // player can't pay, the mirrors are removed and m_5810_ is called on the player.
        if (ticksUsed % CHAKRA_INTERVAL == 0) {
            if (!hasChakra(player, CHAKRA_PER_TICK)) {
                deactivate(level, player, stack);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    /** Removes all mirrors and ends the jutsu. */
    private void deactivate(Level level, Player player, ItemStack stack) {
        removeAllMirrors(level, player);
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.m_21195_(MobEffects.f_19609_);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.deactivated"), true);
    }

    /**
     * Works only on an active stack, and the m_6144_ check ends the jutsu before any effect or
     * drain work. Both this method and onTick drain chakra; here the drain is skipped while
     * player.m_6117_() is true.
     */
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!stack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        if (player.m_6144_()) { deactivate(level, player, stack); return; }

        // Re-apply the effect every 2 seconds
        if (level.m_46467_() % 40L == 0L) {
            // Reapplied every 40 game ticks with a 60-tick duration, so each instance outlasts the
            // gap by 20 ticks and the effect does not lapse between refreshes.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, false, false));
        }

        // Drain chakra while active (only when not using the item)
        if (!player.m_6117_() && level.m_46467_() % CHAKRA_INTERVAL == 0L) {
            if (!hasChakra(player, CHAKRA_PER_TICK)) { deactivate(level, player, stack); return; }
            consumeChakra(player, CHAKRA_PER_TICK);
        }
    }

    @Override
    public int getDuration() {
        return 72_000;
    }

    // ---- Mirror placement ----------------------------------------------

    /**
     * Places 12 mirrors: 8 in a horizontal ring at RING_RADIUS (level with player)
     * and 4 on the diagonals at TOP_HEIGHT above the player.
     */
    private void spawnMirrors(Level level, Player player) {
        // 8 mirrors in a ring at player's level
        for (int i = 0; i < 8; i++) {
            // Eight steps of PI/4 (45 degrees): i=0 places a mirror RING_RADIUS out along +x, and
            // i=2 places one RING_RADIUS out along +z.
            double angle = Math.PI / 4.0 * i;
            double x = player.m_20185_() + Math.cos(angle) * RING_RADIUS;
            double z = player.m_20189_() + Math.sin(angle) * RING_RADIUS;
            // Ring mirrors sit one block above the player's y.
            double y = player.m_20186_() + 1.0;
            // Yaw is the angle in degrees plus 90; for example, i=2 gives 90+90=180.
            float yRot = (float) Math.toDegrees(angle) + 90.0f;
            spawnMirror(level, player, i, x, y, z, yRot, 0.0f);
        }
        // 4 mirrors above the player on the diagonals
        double[][] topOffsets = {{2, 2}, {-2, 2}, {2, -2}, {-2, -2}};
        // Top mirrors sit at (±2, ±2), about 2.83 blocks out horizontally, with pitch 90. Each yaw
        // equals its offset's angle atan2(z, x) with no +90 added, unlike the ring. They take
        // indices 8 to 11, after the ring's 0 to 7.
        float[]  topAngles   = {45f, 135f, -45f, -135f};
        for (int i = 0; i < 4; i++) {
            double x = player.m_20185_() + topOffsets[i][0];
            double z = player.m_20189_() + topOffsets[i][1];
            double y = player.m_20186_() + TOP_HEIGHT;
            spawnMirror(level, player, 8 + i, x, y, z, topAngles[i], 90.0f);
        }
    }

    private void spawnMirror(Level level, Player player, int index,
                              double x, double y, double z, float yRot, float xRot) {
        EntityIceMirror mirror = new EntityIceMirror(
            EntityInit.ICE_MIRROR.get(), level);
        // Called before the entity is added to the level; getOwnedMirrors later matches mirrors
        // through getOwnerUUID.
        mirror.init(player, index);
        mirror.m_6034_(x, y, z);
        mirror.m_146922_(yRot);
        mirror.m_146926_(xRot);
        level.m_7967_(mirror);
    }

    // ---- Teleportation -------------------------------------------------

    private void teleportToRandom(Level level, Player player) {
        List<EntityIceMirror> mirrors = getOwnedMirrors(level, player);
        // Guards the nextInt call below, which throws for a bound of 0.
        if (mirrors.isEmpty()) return;
        EntityIceMirror target = mirrors.get(new Random().nextInt(mirrors.size()));
        teleportToMirror(player, target);
    }

    private void teleportToMirror(Player player, EntityIceMirror mirror) {
        // Moves the player to the mirror's own position, not in front of it.
        player.m_6021_(mirror.m_20185_(), mirror.m_20186_(), mirror.m_20189_());
    }

    /** Returns the nearest IceMirror the player looks at within RAY_DISTANCE blocks. */
    @Nullable
    private EntityIceMirror raycastMirror(Level level, Player player) {
        Vec3 start = player.m_146892_();
        // The ray runs from the eye position along the look vector scaled to RAY_DISTANCE, 20
        // blocks.
        Vec3 end   = start.m_82549_(player.m_20154_().m_82490_(RAY_DISTANCE));
        List<EntityIceMirror> mirrors = getOwnedMirrors(level, player);
        EntityIceMirror closest = null;
        double closestD = Double.MAX_VALUE;
        for (EntityIceMirror m : mirrors) {
            // Each mirror's box is grown by 0.5 on every side before the segment test, which
            // widens the target. The hit nearest the eye wins, and null means no box was crossed.
            AABB box = m.m_20191_().m_82400_(0.5);
            Optional<Vec3> hit = box.m_82371_(start, end);
            if (hit.isPresent()) {
                double d = start.m_82554_(hit.get());
                if (d < closestD) { closestD = d; closest = m; }
            }
        }
        return closest;
    }

    private void removeAllMirrors(Level level, Player player) {
        // Only mirrors inside the search box are removed; any beyond it stay in the world.
        getOwnedMirrors(level, player).forEach(m -> m.m_146870_());
    }

    private List<EntityIceMirror> getOwnedMirrors(Level level, Player player) {
        // Mirrors with a null owner UUID are skipped instead of compared.
        return level.m_6443_(EntityIceMirror.class, player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> e.getOwnerUUID() != null && e.getOwnerUUID().equals(player.m_20148_()));
    }
}
