/*
 * Lets a player, on the server, toggle a state in which they are moved onto a living Mob in their
 * line of sight, ride it while kept invisible, and pay chakra every tick. onStart either turns an
 * active state off, or finds a target, charges the activation cost and calls activate. The
 * player's persistent NBT holds the shared state: the mob's entity id and the position to return
 * to. activate writes that state, tickPassive reads it each tick, and deactivate clears it.
 * tickPassive ends the state when the player sneaks, when the stored mob is missing, not a Mob or
 * dead, or when the per-tick drain can't be paid.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * TransformationJutsu - toggled on use.
 *
 * On activation:
 *   1. Find a living Mob in the player's line of sight within MAX_RANGE.
 *   2. Consume CHAKRA_ACTIVATE_COST.
 *   3. Teleport player to target position and mount it.
 *   4. Each tick while mounted: refresh invisibility, drain CHAKRA_DRAIN_PER_TICK.
 *   5. Deactivation: player sneaks, chakra runs out, or mob dies.
 *
 * NBT keys on host:
 *   TJ_Active        boolean
 *   TJ_MobId         int   - entity id of the hijacked mob
 *   TJ_OriginX/Y/Z   double - player's pre-transformation position
 */
public class TransformationJutsu extends AbstractJutsuHandler {

    /**
     * Keys in the player's persistent data. activate writes them, and tickPassive and deactivate
     * read them. deactivate removes them all except NBT_ACTIVE, which it sets to false.
     */
    private static final String NBT_ACTIVE   = "TJ_Active";
    private static final String NBT_MOB_ID   = "TJ_MobId";
    private static final String NBT_ORIGIN_X = "TJ_OriginX";
    private static final String NBT_ORIGIN_Y = "TJ_OriginY";
    private static final String NBT_ORIGIN_Z = "TJ_OriginZ";

    /**
     * These values come from ModConfiguration on every call instead of being cached in a field.
     */
    private static double CHAKRA_ACTIVATE_COST()  { return ModConfiguration.NINJUTSU_TRANSFORMATION_CHAKRA_ACTIVATE.get(); }
    private static double CHAKRA_DRAIN_PER_TICK() { return ModConfiguration.NINJUTSU_TRANSFORMATION_CHAKRA_PER_TICK.get(); }
    private static double MAX_RANGE()             { return ModConfiguration.NINJUTSU_TRANSFORMATION_MAX_RANGE.get(); }

    public TransformationJutsu() {
        super("transformation_jutsu");
    }

    // -------------------------------------------------------------------------
    // Activation (right-click with item in hand)
    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The blocked check runs first, so a blocked technique fails without any message.
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            // The not-learned message is sent only when the level is not client-side; the client
            // call just returns false.
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned_short"), true);
            return false;
        }
        // Everything below runs only on the server, so NBT, chakra, teleporting and mounting
        // change only there.
        if (level.f_46443_) return false;

        // Deactivate if already active
        if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
            deactivate(level, player, stack);
            return false;
        }

        // Find target mob
        Mob target = findTargetMob(level, player);
        // No mob on the ray means nothing is charged and no state is written.
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.no_target"), true);
            return false;
        }

        // Cost
        if (!consumeChakra(player, CHAKRA_ACTIVATE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.no_chakra"), true);
            return false;
        }

        // Activate
        activate(level, player, stack, target);
        // Every path returns false; the ongoing effect runs in tickPassive, not in onTick.
        return false;
    }

    // -------------------------------------------------------------------------
    // Passive tick (while active)
    // -------------------------------------------------------------------------

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        // It returns on the client and whenever the state is off, so the checks below run only on
        // the server while active.
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        // Sneaking ends the transformation
        if (player.m_6144_()) {
            deactivate(level, player, stack);
            return;
        }

        // The mob is looked up again by its stored id every tick; getInt returns 0 if the key is
        // absent.
        int mobId = player.getPersistentData().m_128451_(NBT_MOB_ID);
        Entity mob = level.m_6815_(mobId);
        // This also covers a mob that has been removed, because the lookup then gives null. The
        // mob_died message is sent after deactivate's own message.
        if (!(mob instanceof Mob) || !mob.m_6084_()) {
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.mob_died"), true);
            return;
        }

        // Keep player riding
        if (player.m_20202_() == null || !player.m_20202_().equals(mob)) {
            player.m_7998_((Mob) mob, true);
        }

        // Refresh invisibility
        if (player.f_19797_ % 20 == 0) { // refresh every second
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false, false));
        }

        // Drain chakra
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK())) {
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.faded"), true);
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private void activate(Level level, Player player, ItemStack stack, Mob target) {
        // The origin is saved before the teleport below, so deactivate can send the player back
        // there.
        CompoundTag nbt = player.getPersistentData();
        nbt.m_128347_(NBT_ORIGIN_X, player.m_20185_());
        nbt.m_128347_(NBT_ORIGIN_Y, player.m_20186_());
        nbt.m_128347_(NBT_ORIGIN_Z, player.m_20189_());
        nbt.m_128405_(NBT_MOB_ID, target.m_19879_());
        nbt.m_128379_(NBT_ACTIVE, true);

        // Teleport player to mob
        if (player instanceof ServerPlayer sp)
            sp.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        // Mount the mob
        player.m_7998_(target, true);
        // This duration does not run out during a session; deactivate removes the effect.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false, false));

        // Mark the mob as controlled by this player
        target.getPersistentData().m_128379_("TJ_Controlled", true);
        target.getPersistentData().m_128405_("TJ_RiderEntityId", player.m_19879_());

        // The capability's active-passive list gets the same entry that deactivate removes.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
        cap.addActivePassive("ninjutsu:transformation_jutsu"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.active"), true);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.active"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        CompoundTag nbt = player.getPersistentData();
        // Dismount before teleporting
        player.m_8127_();

        // Teleport back to origin
        if (nbt.m_128441_(NBT_ORIGIN_X) && player instanceof ServerPlayer sp) {
            sp.m_6021_(
                nbt.m_128459_(NBT_ORIGIN_X),
                nbt.m_128459_(NBT_ORIGIN_Y),
                nbt.m_128459_(NBT_ORIGIN_Z)
            );
        }

        // Clear effects
        player.m_21195_(MobEffects.f_19609_);

        // Clean up mob
        int mobId = nbt.m_128451_(NBT_MOB_ID);
        // If the mob is gone, only the player's data is cleared.
        Entity mob = level.m_6815_(mobId);
        if (mob instanceof Mob m) {
            m.getPersistentData().m_128473_("TJ_Controlled");
            m.getPersistentData().m_128473_("TJ_RiderEntityId");
        }

        // The keys are removed so that the next activate starts from a clean state.
        nbt.m_128379_(NBT_ACTIVE, false);
        nbt.m_128473_(NBT_MOB_ID);
        nbt.m_128473_(NBT_ORIGIN_X);
        nbt.m_128473_(NBT_ORIGIN_Y);
        nbt.m_128473_(NBT_ORIGIN_Z);

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
        cap.removeActivePassive("ninjutsu:transformation_jutsu"));
        nbt.m_128379_(NBT_ACTIVE, false);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.transformation_jutsu.deactivate"), true);
    }

    /** Find the nearest living Mob in the player's line of sight. */
    private Mob findTargetMob(Level level, Player player) {
        Vec3 eye    = player.m_146892_();
        Vec3 look   = player.m_20154_();
        // The ray starts at the eyes and runs MAX_RANGE along the look vector. With a range of 10,
        // end = eye + 10 × look.
        Vec3 end    = eye.m_82549_(look.m_82490_(MAX_RANGE()));

        // This box spans the whole ray, grown by 1 on every side, and gives a rough candidate set;
        // the exact test comes below.
        AABB searchBox = new AABB(eye, end).m_82400_(1.0);
        List<Entity> candidates = level.m_6249_(player, searchBox,
            e -> e instanceof Mob && e.m_6084_());

        // Only entities whose box, grown by 0.3, is crossed by the eye-to-end segment are kept.
        // The nearest by squared distance to the player wins, and null is returned if none
        // qualify.
        return candidates.stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(
                a.m_20280_(player), b.m_20280_(player)))
            .map(e -> (Mob) e)
            .orElse(null);
    }

    /**
     * This is left empty because the transformation runs through tickPassive.
     */
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    /**
     * The duration is 1 because activation is a single use.
     */
    @Override public int getDuration() { return 1; }

}
