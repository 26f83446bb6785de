/*
 * Turns the caster into a mirror-bound state. The first use pays a start cost, places twelve owned
 * EntityIceMirror entities around the player, sets the active flag in persistent data and moves
 * the player into a random mirror. While the flag is set, using the technique again raycasts for
 * an owned mirror and jumps to it, and tickPassive pins the player to the mirror whose entity id
 * is stored under NBT_MIRROR_ID. Mirrors are found by owner UUID in a box around the player, so
 * they must be spawned before teleportToRandom looks for them. Crouching, running out of chakra or
 * losing the stored mirror all lead to deactivate, which removes the mirrors and clears the flag,
 * the effect and the passive entry.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityIceMirror;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class DemonicIceMirrorsJutsu extends AbstractJutsuHandler {

    /**
     * These helpers read ModConfiguration on every call, so each check uses the currently
     * configured value rather than one cached at class load.
     */
    private static double chakra_start() { return ModConfiguration.HYOTON_MIRRORS_CHAKRA_START.get(); }
    private static double chakra_per_tick() { return ModConfiguration.HYOTON_MIRRORS_CHAKRA_PER_TICK.get(); }
    private static int chakra_interval() { return ModConfiguration.HYOTON_MIRRORS_CHAKRA_INTERVAL.get(); }
    private static double search_radius() { return ModConfiguration.HYOTON_MIRRORS_SEARCH_RADIUS.get(); }
    /**
     * The ring radius and top height place the mirrors relative to the player's position at
     * activation, not the position at later ticks.
     */
    private static final double RING_RADIUS = 5.0;
    private static final double TOP_HEIGHT = 5.0;
    private static final double RAY_DISTANCE = 20.0;
    private static final String NBT_ACTIVE = "IceMirrorsActive";
    private static final String NBT_MIRROR_ID = "CurrentIceMirrorId";

    public DemonicIceMirrorsJutsu() { super("demonic_ice_mirrors"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;
        // The stored flag decides the branch: once active, a use never spends the start cost again
        // and only tries to jump between mirrors.
        boolean isActive = player.getPersistentData().m_128471_(NBT_ACTIVE);
        if (isActive) {
            // Right-click: teleport to targeted mirror (raycast)
            EntityIceMirror targeted = raycastMirror(level, player);
            // A miss does nothing, but the method still returns true.
            if (targeted != null) teleportToMirror(player, stack, targeted);
            return true;
        }
        // Activate
        if (!hasChakra(player, chakra_start())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // The cost is paid before any entity is spawned, so a failed chakra check leaves the world
        // unchanged.
        consumeChakra(player, chakra_start());
        spawnMirrors(level, player);
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        // Teleport into a random one of the spawned mirrors
        teleportToRandom(level, player, stack);
        // This very long effect is removed in deactivate, and tickPassive also reapplies a short
        // copy of the same effect while the player is locked to a mirror.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 999999, 0, false, false));
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("hyoton:demonic_ice_mirror"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.activated"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Chakra is charged on use ticks that are multiples of chakra_interval; with an interval
        // of 20 that is ticks 0, 20 and 40, so the first charge comes on the first tick.
        if (ticksUsed % chakra_interval() == 0) {
            if (!hasChakra(player, chakra_per_tick())) {
            	deactivate(level, player, stack);
                player.m_5810_();
                return;
            }
            consumeChakra(player, chakra_per_tick());
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Nothing — passive
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        removeAllMirrors(level, player);
        player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        player.m_20242_(false);
        player.m_21195_(MobEffects.f_19609_);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("hyoton:demonic_ice_mirror"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.deactivated"), true);
    }
    
    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
    	if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;
        // Shift cancels the active state
        if (player.m_6144_()) {
            deactivate(level, player, stack);
            return;
        }
        // The mirror is looked up again by its stored numeric id every tick; if that entity is
        // gone or is not an EntityIceMirror, the else branch ends the technique.
        int mirrorId = player.getPersistentData().m_128451_(NBT_MIRROR_ID);
        Entity mirror = level.m_6815_(mirrorId);
        if (mirror instanceof EntityIceMirror) {
            // The position and motion are reset every tick, so the player stays inside the mirror
            // instead of drifting or falling away from it.
            player.m_6034_(mirror.m_20185_(), mirror.m_20186_(), mirror.m_20189_());
            player.m_20256_(Vec3.f_82478_);
            player.m_20242_(true);
            player.f_19789_ = 0;
            player.f_19864_ = true;
            // The 100-tick effect is refreshed every 40 ticks of game time, so it is renewed well
            // before it runs out.
            if (level.m_46467_() % 40L == 0L) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0, false, false));
            }
            if (!player.m_6117_() && level.m_46467_() % chakra_interval() == 0L) {
                if (!hasChakra(player, chakra_per_tick())) {
                	deactivate(level, player, stack);
                    return;
                }
                consumeChakra(player, chakra_per_tick());
            }
        } else {
        	deactivate(level, player, stack);
        }
    }

    @Override
    public int getDuration() { return 72000; }

    /**
     * Ring mirror i sits at angle i·45°, so i = 0 is 5 blocks along +x, i = 2 is 5 blocks along
     * +z, and each is 1 block above the player's feet.
     */
    private void spawnMirrors(Level level, Player player) {
        // 8 horizontal around the player at RING_RADIUS
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4.0;
            double x = player.m_20185_() + Math.cos(angle) * RING_RADIUS;
            double z = player.m_20189_() + Math.sin(angle) * RING_RADIUS;
            double y = player.m_20186_() + 1.0;
            // The yaw is the ring angle plus 90°; for i = 2 that is 90 + 90 = 180.
            float yRot = (float) Math.toDegrees(angle) + 90.0F;
            spawnMirror(level, player, i, x, y, z, yRot, 0.0F);
        }
        // 4 above the player at TOP_HEIGHT, tilted to face down, in the 4 diagonal directions
        double[][] topOffsets = {{ 2.0,  2.0}, {-2.0,  2.0}, {2.0, -2.0}, {-2.0, -2.0}};
        // Each yaw matches its offset's diagonal: (2, 2) gets 45° and (−2, −2) gets −135°. These
        // mirrors take indices 8 to 11 after the eight ring indices 0 to 7.
        float[] topAngles = {45.0F, 135.0F, -45.0F, -135.0F};
        for (int i = 0; i < 4; i++) {
            double x = player.m_20185_() + topOffsets[i][0];
            double z = player.m_20189_() + topOffsets[i][1];
            double y = player.m_20186_() + TOP_HEIGHT;
            spawnMirror(level, player, 8 + i, x, y, z, topAngles[i], 90.0F);
        }
    }

    private void spawnMirror(Level level, Player player, int index, double x, double y, double z, float yRot, float xRot) {
        EntityIceMirror mirror = new EntityIceMirror(EntityInit.ICE_MIRROR.get(), level);
        mirror.init(player, index);
        mirror.m_6034_(x, y, z);
        mirror.m_146922_(yRot);
        mirror.m_146926_(xRot);
        level.m_7967_(mirror);
    }

    private void teleportToRandom(Level level, Player player, ItemStack stack) {
        List<EntityIceMirror> mirrors = getOwnedMirrors(level, player);
        if (mirrors.isEmpty()) return;
        // A fresh Random picks an index uniformly from the owned mirrors found near the player.
        EntityIceMirror target = mirrors.get(new Random().nextInt(mirrors.size()));
        teleportToMirror(player, stack, target);
    }

    private void teleportToMirror(Player player, ItemStack stack, EntityIceMirror mirror) {
        player.m_6021_(mirror.m_20185_(), mirror.m_20186_(), mirror.m_20189_());
        // The id stored here is the one tickPassive follows on every later tick.
        player.getPersistentData().m_128405_(NBT_MIRROR_ID, mirror.m_19879_());
    }

    @Nullable
    private EntityIceMirror raycastMirror(Level level, Player player) {
        // The ray starts at the player's eye position and runs RAY_DISTANCE (20) blocks along the
        // look direction.
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(RAY_DISTANCE));
        List<EntityIceMirror> mirrors = getOwnedMirrors(level, player);
        EntityIceMirror closest = null;
        double closestD = Double.MAX_VALUE;
        for (EntityIceMirror mirror : mirrors) {
            // Each box is grown by 0.5 to make thin mirrors easier to hit; keeping the smallest
            // hit distance means a nearer mirror wins over one behind it.
            AABB box = mirror.m_20191_().m_82400_(0.5);
            var result = box.m_82371_(start, end);
            if (result.isPresent()) {
                double dist = start.m_82554_(result.get());
                if (dist < closestD) {
                    closestD = dist;
                    closest = mirror;
                }
            }
        }
        return closest;
    }

    private void removeAllMirrors(Level level, Player player) {
        getOwnedMirrors(level, player).forEach(Entity::m_146870_);
    }

    /**
     * Only mirrors inside the player's box grown by search_radius and with a non-null owner UUID
     * equal to the player's UUID are returned; deactivate removes only what this finds.
     */
    private List<EntityIceMirror> getOwnedMirrors(Level level, Player player) {
        return level.m_6443_(EntityIceMirror.class,
            player.m_20191_().m_82400_(search_radius()),
            e -> { UUID ownerUUID = e.getOwnerUUID(); return ownerUUID != null && ownerUUID.equals(player.m_20148_()); }
        );
    }
}
