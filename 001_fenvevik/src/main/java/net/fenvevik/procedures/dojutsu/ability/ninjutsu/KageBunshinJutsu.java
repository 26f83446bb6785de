/*
 * Charges up and then spawns EntityKageBunshinClone entities, keeping its state in the player's
 * persistent NBT. onStart stores KB_MaxCharge as ticks per clone, dismisses existing clones, or
 * returns true to start charging. onTick records ticks held in KB_Charge, and onRelease turns that
 * into a clone count, spending CHAKRA_PER_CLONE for each clone. Spawned ids are appended to
 * KageBunshinIds, and tickPassive keeps KB_CloneCount in line with getClonesOf.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KageBunshinJutsu extends AbstractJutsuHandler {

    private static final String TAG_CHARGE     = "KB_Charge";
    private static final String TAG_MAX_CHARGE = "KB_MaxCharge";
    /**
     * Caps the clones from a single release, however long the charge.
     */
    private static final int    MAX_CLONES     = 30;

    private static double CHAKRA_PER_CLONE() { return ModConfiguration.NINJUTSU_KAGE_BUNSHIN_CHAKRA_PER_CLONE.get(); }

    public KageBunshinJutsu() {
        super("kage_bunshin");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (this.isTechniqueBlocked(player))   return false;

        // Higher max chakra → faster charge (lower ticks-per-clone) via logarithmic scaling.
        double chakra    = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(d -> d.getMaxChakra()).orElse(0.0);
        // Example with CHAKRA_PER_CLONE 10: max chakra 15 gives ratio 1.5, speedFactor 1 + ln 1.5
        // ≈ 1.405 and 20 / 1.405 ≈ 14.2, stored as 14 ticks per clone. Max chakra of 10 or less
        // gives ratio 1 and 20 ticks. Anything above about 27 hits the floor of 10.
        double baseMinChakra = Math.max(1, CHAKRA_PER_CLONE());
        double ratio     = Math.max(1.0, chakra / baseMinChakra);
        double speedFactor = 1.0 + Math.log(ratio);
        int newMax = (int) Math.max(10, 20.0 / speedFactor);
        // KB_MaxCharge is written before the learned check, so every server-side call past the
        // block check refreshes it. It is at least 10, which keeps the division in getChargeClones
        // away from zero.
        player.getPersistentData().m_128405_(TAG_MAX_CHARGE, newMax);

        if (!this.isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.not_learned"), true);
            return false;
        }

        // Deactivate if clones already exist
        List<EntityKageBunshinClone> existing = EntityKageBunshinClone.getClonesOf(player);
        // When clones already exist, this call dismisses them instead of starting a charge.
        if (!existing.isEmpty()) {
            EntityKageBunshinClone.removeAllClones(player);
            player.getPersistentData().m_128405_("KB_CloneCount", 0);
            // Clear the active passive
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> cap.removeActivePassive("ninjutsu:kage_bunshin"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.dismissed"), true);
            return false;
        }

        // Fail immediately if not enough chakra for even one clone
        if (!hasChakra(player, CHAKRA_PER_CLONE())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.no_chakra"), true);
            return false;
        }

        // This is the only path that returns true and starts a charge; KB_Charge is reset here
        // first.
        player.getPersistentData().m_128405_(TAG_CHARGE, 0);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        player.getPersistentData().m_128405_(TAG_CHARGE, ticksUsed);
        int count = getChargeClones(ticksUsed, player);
        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.kage_bunshin.summon", count), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // The charge is removed as soon as it is read, so a later release cannot reuse it.
        int charge = player.getPersistentData().m_128451_(TAG_CHARGE);
        player.getPersistentData().m_128473_(TAG_CHARGE);
        int wanted = getChargeClones(charge, player);
        int created = 0;
        for (int i = 0; i < wanted; i++) {
            // Chakra is taken per clone, and the loop stops at the first failed charge while
            // keeping the clones already made. The no_chakra message appears only when none were
            // created.
            if (!consumeChakra(player, CHAKRA_PER_CLONE())) {
                if (created == 0) player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.kage_bunshin.no_chakra"), true);
                break;
            }
            EntityKageBunshinClone clone = new EntityKageBunshinClone(
                EntityInit.KAGE_BUNSHIN_CLONE.get(), level, player);
            level.m_7967_(clone);
            addCloneId(player, clone.m_19879_());
            // Mark the jutsu as an active passive
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> cap.addActivePassive("ninjutsu:kage_bunshin"));
            created++;
        }

        // This summon sound plays on every server-side release, even when no clone was created;
        // the second sound below plays only when at least one was.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.CLONES_SUMMON.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        if (created > 0) {
            player.getPersistentData().m_128405_("KB_CloneCount", created);
            player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.kage_bunshin.created", created), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.8f);
        }
    }

    @Override
    public int getDuration() { return 72000; } // 1 hour

    /** Refreshes the stored clone count once per second. */
    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (player.f_19797_ % 20 != 0) return;
        int count = EntityKageBunshinClone.getClonesOf(player).size();
        player.getPersistentData().m_128405_("KB_CloneCount", count);
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private static int getChargeClones(int ticks, Player player) {
        int charge = player.getPersistentData().m_128451_(TAG_MAX_CHARGE);
        // ticks / KB_MaxCharge is clamped to 1..MAX_CLONES. With 14 ticks per clone, 45 ticks give
        // 3 clones, 5 ticks still give 1, and 600 ticks give 30.
        return Math.min(Math.max(1, ticks / charge), MAX_CLONES);
    }

    /**
     * Appends the id by copying the existing KageBunshinIds array into one a slot longer. Nothing
     * in this class removes entries from it.
     */
    private void addCloneId(Player player, int id) {
        CompoundTag data = player.getPersistentData();
        int[] existing = data.m_128441_("KageBunshinIds")
                ? data.m_128465_("KageBunshinIds") : new int[0];
        int[] updated = new int[existing.length + 1];
        System.arraycopy(existing, 0, updated, 0, existing.length);
        updated[existing.length] = id;
        data.m_128385_("KageBunshinIds", updated);
    }

}
