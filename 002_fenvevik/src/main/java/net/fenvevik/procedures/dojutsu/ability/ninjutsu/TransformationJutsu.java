/*
 * Toggles a state in which the player is teleported onto a targeted Mob and rides it while under
 * an effect, then is sent back to where they started when it ends. onStart either picks the
 * nearest live mob on the player's look ray and calls activate, or, if the stack is already marked
 * active, calls deactivate. The stack's tag holds the active flag, the origin position and the mob
 * id, and the mob's persistent data gets matching marker keys. tickPassive keeps the player
 * mounted, refreshes the effect and drains chakra. It ends the state when the player sneaks, the
 * mob is gone or dead, or chakra runs out.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Transformation Jutsu (Passive Toggle)
 * - Cost 20 Chakra to activate.
 * - Targets a mob (max 20 blocks).
 * - Teleports player, attaches to mob.
 * - Drains 0.3/t chakra (6/s).
 */
public class TransformationJutsu extends AbstractJutsuHandler {

    /**
     * This cost is charged only after a target has been found, so a miss costs nothing.
     */
    private static final double CHAKRA_ACTIVATE_COST = 20.0;
    /**
     * Taken on each tickPassive call while active, which is 6 per second at 20 ticks per second.
     */
    private static final double CHAKRA_DRAIN_PER_TICK = 0.3;
    /**
     * Length, in blocks, of the look ray used by findTargetMob.
     */
    private static final double MAX_RANGE = 20.0;

    /**
     * The three origin keys store the player's position before the teleport.
     */
    private static final String NBT_ACTIVE = "TJ_Active";
    private static final String NBT_ORIGIN_X = "TJ_OriginX";
    private static final String NBT_ORIGIN_Y = "TJ_OriginY";
    private static final String NBT_ORIGIN_Z = "TJ_OriginZ";
    private static final String NBT_MOB_ID = "TJ_MobId";

    public TransformationJutsu() {
        super("transformation_jutsu");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned_short"), true);
            return false;
        }

        // All state changes happen where level.f_46443_ is false; the other side just returns.
        if (level.f_46443_)
            return false;

        // Toggle logic
        if (stack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(level, player, stack);
            return false;
        }

        // Activate
        Mob target = findTargetMob(level, player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.no_target"),
                    true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_ACTIVATE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.no_chakra"),
                    true);
            return false;
        }

        activate(level, player, stack, target);
        // Every path returns false; the ongoing effect is driven by tickPassive rather than by a
        // held use.
        return false;
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_)
            return;
        if (!stack.m_41784_().m_128471_(NBT_ACTIVE))
            return;

        // Check for sneaking to detach
        if (player.m_6144_()) {
            deactivate(level, player, stack);
            return;
        }

        // Get mob
        int mobId = stack.m_41784_().m_128451_(NBT_MOB_ID);
        Entity mobEntity = level.m_6815_(mobId);

        // This covers an id that no longer resolves, an id now held by something that is not a
        // Mob, and a mob that is no longer alive.
        if (!(mobEntity instanceof Mob mob) || !mob.m_6084_()) {
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.mob_died"), true);
            return;
        }

        // Keep attached
        if (player.m_20202_() == null || !player.m_20202_().equals(mob)) {
            player.m_7998_(mob, true);
        }

        // Keep invisible
        if (player.f_19797_ % 20 == 0) {
            player.m_7292_(
                    new MobEffectInstance(MobEffects.f_19609_,
                            40, 0, false, false, false));
        }

        // Drain chakra
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.faded"), true);
        }
    }

    private void activate(Level level, Player player, ItemStack stack, Mob mob) {
        // The origin is saved before the teleport so that deactivate can return the player there.
        CompoundTag tag = stack.m_41784_();
        tag.m_128347_(NBT_ORIGIN_X, player.m_20185_());
        tag.m_128347_(NBT_ORIGIN_Y, player.m_20186_());
        tag.m_128347_(NBT_ORIGIN_Z, player.m_20189_());
        tag.m_128405_(NBT_MOB_ID, mob.m_19879_());
        tag.m_128379_(NBT_ACTIVE, true);

        // Teleport
        if (player instanceof ServerPlayer sp) {
            // Only a ServerPlayer is teleported; any other Player is mounted without being moved
            // first.
            sp.m_6021_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        }

        player.m_7998_(mob, true);
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false, false));

        // Mark mob as controlled
        mob.getPersistentData().m_128379_("TJ_Controlled", true);
        mob.getPersistentData().m_128405_("TJ_RiderEntityId", player.m_19879_());

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.active"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        // The order is dismount, teleport back, remove the effect, unmark the mob, then clear the
        // tag, so the origin is read before it is removed.
        CompoundTag tag = stack.m_41784_();
        // Dismount
        player.m_8127_();

        // Teleport back
        if (tag.m_128441_(NBT_ORIGIN_X) && player instanceof ServerPlayer sp) {
            sp.m_6021_(tag.m_128459_(NBT_ORIGIN_X), tag.m_128459_(NBT_ORIGIN_Y), tag.m_128459_(NBT_ORIGIN_Z));
        }

        player.m_21195_(MobEffects.f_19609_);

        // Reset mob
        int mobId = tag.m_128451_(NBT_MOB_ID);
        Entity mobEntity = level.m_6815_(mobId);
        // Only a mob that still resolves by id has its markers removed.
        if (mobEntity instanceof Mob mob) {
            mob.getPersistentData().m_128473_("TJ_Controlled");
            mob.getPersistentData().m_128473_("TJ_RiderEntityId");
            // Mob stays where it is
        }

        // The flag is set to false rather than removed; the getBoolean-style checks read both the
        // same way.
        tag.m_128379_(NBT_ACTIVE, false);
        tag.m_128473_(NBT_MOB_ID);
        tag.m_128473_(NBT_ORIGIN_X);
        tag.m_128473_(NBT_ORIGIN_Y);
        tag.m_128473_(NBT_ORIGIN_Z);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.deactivate"), true);
    }

    private Mob findTargetMob(Level level, Player player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // The ray ends MAX_RANGE blocks from the eyes along the look direction.
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(MAX_RANGE));

        // Living mobs whose slightly inflated box the look ray passes through; the one nearest the player wins
        AABB searchBox = new AABB(eyePos, endPos).m_82400_(1.0);
        // The player is passed in as the excluded entity. Each mob's box is grown by 0.3 before
        // the ray test, and the smallest squared distance wins: with mobs 5 and 12 blocks away on
        // the ray, the first is chosen.
        return level.m_6249_(player, searchBox, e -> e instanceof Mob && e.m_6084_())
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eyePos, endPos).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .map(e -> (Mob) e)
                .orElse(null);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No-op
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() {
        // A 1-tick duration; this handler does nothing in onTick or onRelease beyond the base
        // call.
        return 1;
    }
}
