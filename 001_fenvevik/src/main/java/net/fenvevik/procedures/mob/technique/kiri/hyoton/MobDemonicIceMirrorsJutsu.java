/*
 * Puts a Kiri mob inside a set of twelve ice mirrors and pins it to one of them. onStart spends
 * chakra, spawns eight mirrors in a 5-block ring plus four overhead, sets IceMirrorsActive in the
 * mob's persistent data, then moves the mob to a random owned mirror and stores that mirror's id.
 * tickPassive, which is called from outside each tick, holds the mob at the stored mirror. Once
 * that mirror can no longer be found as an EntityIceMirror, tickPassive removes the mob's mirrors
 * and clears the flag. Ownership means a matching owner UUID within the configured search radius.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityIceMirror;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobDemonicIceMirrorsJutsu extends KiriMobTechnique {
    private static final double RING_RADIUS = 5.0;
    private static final double TOP_HEIGHT = 5.0;
    private static final String NBT_ACTIVE = "IceMirrorsActive";
    private static final String NBT_MIRROR_ID = "CurrentIceMirrorId";

    /**
     * The radius is read from config on each call, so a config change applies to the next search.
     */
    private static double search_radius() {
    	return ModConfiguration.HYOTON_MIRRORS_SEARCH_RADIUS.get();
    }

    @Override public double getChakraCost()  { return (double)ModConfiguration.HYOTON_MIRRORS_CHAKRA_START.get(); }
    @Override public int getCastDuration() { return 10; }

    @Override
    public boolean onStart(Level level, IKiri mob) {
        if (!(mob instanceof LivingEntity le)) return false;
        // Returns false when level.f_46443_ is set, before any chakra is spent.
        if (level.f_46443_) return false;

        if (!consumeChakra(mob, getChakraCost())) return false;
        spawnMirrors(level, le);
        le.getPersistentData().m_128379_(NBT_ACTIVE, true);
        teleportToRandom(level, le);
        // The effect is given for 999999 ticks; deactivate removes it.
        le.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 999999, 0, false, false));
        
        if (le instanceof Player player) {
        	player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.activated"), true);
        }
        // Reports false even when the mirrors were spawned and the flag was set.
        return false;
    }

    private void spawnMirrors(Level level, LivingEntity mob) {
        for (int i = 0; i < 8; i++) {
            // Mirrors sit every 45°, and yRot is the placement angle plus 90°; for example, index
            // 2 at 90° is placed 5 blocks along +z with yRot 180.
            double angle = i * (Math.PI / 4);
            double x = mob.m_20185_() + Math.cos(angle) * RING_RADIUS;
            double z = mob.m_20189_() + Math.sin(angle) * RING_RADIUS;
            double y = mob.m_20186_() + 1.0;
            float yRot = (float) Math.toDegrees(angle) + 90f;
            spawnMirror(level, mob, i, x, y, z, yRot, 0f);
        }

        // The four top mirrors sit 2 blocks out on each axis at the diagonal corners and 5 blocks
        // up, with xRot 90. They take indices 8 to 11, after the ring's 0 to 7.
        double[][] topOffsets = {{2,2},{-2,2},{2,-2},{-2,-2}};
        float[] topAngles = {45f, 135f, -45f, -135f};
        for (int i=0; i<4; i++) {
            double x = mob.m_20185_() + topOffsets[i][0];
            double z = mob.m_20189_() + topOffsets[i][1];
            double y = mob.m_20186_() + TOP_HEIGHT;
            spawnMirror(level, mob, 8+i, x, y, z, topAngles[i], 90f);
        }
    }

    private void spawnMirror(Level level, LivingEntity mob, int index, double x, double y, double z, float yRot, float xRot) {
        EntityIceMirror mirror = new EntityIceMirror(EntityInit.ICE_MIRROR.get(), level);
        // Only a Player caster passes through init with its index; mirrors for other mobs are
        // spawned without it.
        if (mob instanceof Player player) {
            mirror.init(player, index);
        }
        mirror.m_6034_(x, y, z);
        mirror.m_146922_(yRot);
        mirror.m_146926_(xRot);
        level.m_7967_(mirror);
    }

    private void teleportToRandom(Level level, LivingEntity mob) {
        List<EntityIceMirror> mirrors = getOwnedMirrors(level, mob);
        if (mirrors.isEmpty()) return;
        // A new Random on each call picks uniformly among the owned mirrors found. When none are
        // found, the mob stays in place and no id is stored.
        EntityIceMirror target = mirrors.get(new Random().nextInt(mirrors.size()));
        teleportToMirror(mob, target);
    }

    private void teleportToMirror(LivingEntity mob, EntityIceMirror mirror) {
        mob.m_6021_(mirror.m_20185_(), mirror.m_20186_(), mirror.m_20189_());
        // The stored value is the mirror's m_19879_ result, which tickPassive looks up again on
        // every tick.
        mob.getPersistentData().m_128405_(NBT_MIRROR_ID, mirror.m_19879_());
    }

    private List<EntityIceMirror> getOwnedMirrors(Level level, LivingEntity mob) {
        // Searches the mob's bounding box grown by the search radius; mirrors with a null owner
        // are excluded.
        return level.m_6443_(EntityIceMirror.class,
            mob.m_20191_().m_82400_(search_radius()),
            e -> {
                UUID ownerUUID = e.getOwnerUUID();
                return ownerUUID != null && ownerUUID.equals(mob.m_20148_());
            }
        );
    }

    public void tickPassive(Level level, LivingEntity mob) {
        if (level.f_46443_) return;
        // A missing flag reads as false, so mobs that never cast return here.
        if (!mob.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        // If the stored id does not resolve to an EntityIceMirror, including when no id was ever
        // stored, the else branch ends the technique.
        int mirrorId = mob.getPersistentData().m_128451_(NBT_MIRROR_ID);
        Entity mirror = level.m_6815_(mirrorId);
        if (mirror instanceof EntityIceMirror) {
            // The position is reset to the mirror on every tick, so any movement away from it is
            // undone on the next tick.
            mob.m_6034_(mirror.m_20185_(), mirror.m_20186_(), mirror.m_20189_());
            mob.m_20256_(Vec3.f_82478_);
            mob.m_20242_(true);
            mob.f_19789_ = 0;
            mob.f_19864_ = true;
            // Every 40 game ticks the effect is reapplied for 100 ticks, so it never runs out
            // between refreshes.
            if (level.m_46467_() % 40 == 0)
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0, false, false));
        } else {
            deactivate(level, mob);
        }
    }

    private void deactivate(Level level, LivingEntity mob) {
        // Removal uses the same owner search, so only mirrors within the search radius of the
        // mob's current box are removed.
        removeAllMirrors(level, mob);
        mob.getPersistentData().m_128379_(NBT_ACTIVE, false);
        mob.m_20242_(false);
        mob.m_21195_(MobEffects.f_19609_);
        if (mob instanceof Player player) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.demonic_ice_mirrors.deactivated"), true);
        }
    }

    private void removeAllMirrors(Level level, LivingEntity mob) {
        getOwnedMirrors(level, mob).forEach(Entity::m_146870_);
    }
}
