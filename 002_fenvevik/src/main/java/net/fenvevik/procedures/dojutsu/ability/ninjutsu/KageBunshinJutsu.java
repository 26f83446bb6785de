/*
 * Charges, spawns and dismisses shadow-clone entities. onStart either dismisses every clone the
 * player already has or, if at least 200 chakra is available, resets KB_Charge and returns true.
 * onTick then stores the hold length in KB_Charge and shows how many clones it would yield.
 * onRelease turns that charge into clones, paying 200 chakra each until chakra runs out. Spawned
 * entity ids are appended to KageBunshinIds in the player's persistent data, and KB_CloneCount on
 * the item tracks the clone total, which tickPassive resyncs.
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
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class KageBunshinJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_PER_CLONE = 200.0;
    private static final int TICKS_PER_CLONE = 20; // 1 clone per second
    private static final String TAG_CHARGE = "KB_Charge";
    private static final int MAX_CLONES = 30;

    public KageBunshinJutsu() { super("kage_bunshin"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack item) {
        if (!isFullyLearned(player)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.not_learned"), true);
            return false;
        }

        // The dismiss and chakra checks run only when f_46443_ is false; otherwise the code falls
        // through to reset the charge and return true.
        if (!world.f_46443_) {
            // If already has clones — dismiss them instead
            List<EntityKageBunshinClone> existing = EntityKageBunshinClone.getClonesOf(player);
            if (!existing.isEmpty()) {
                EntityKageBunshinClone.removeAllClones(player);
                item.m_41784_().m_128405_("KB_CloneCount", 0);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.dismissed"), true);
                return false;
            }
            // hasChakra only checks the balance; chakra is spent per clone in onRelease.
            if (!hasChakra(player, CHAKRA_PER_CLONE)) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.no_chakra"), true);
                return false;
            }
        }
        item.m_41784_().m_128405_(TAG_CHARGE, 0);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack item, int usageCount) {
        if (world.f_46443_) return;
        // Stores the raw usageCount, which is converted to clones only when read.
        item.m_41784_().m_128405_(TAG_CHARGE, usageCount);
        int toShow = getChargeClones(usageCount);
        player.m_5661_(Component.m_237113_(
                "\u00a77[\u0422\u0435\u043d\u0435\u0432\u043e\u0435 \u043a\u043b\u043e\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435]: \u00a7f" + toShow + " \u043a\u043b\u043e\u043d(\u043e\u0432)"),
                true);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack item) {
        if (world.f_46443_) return;

        int charge = item.m_41784_().m_128451_(TAG_CHARGE);
        // Removing the charge right after reading it means a later release cannot reuse this
        // hold's value.
        item.m_41784_().m_128473_(TAG_CHARGE);
        int wanted = getChargeClones(charge);
        int created = 0;

        for (int i = 0; i < wanted; i++) {
            // Stops at the first failed consumeChakra, so fewer clones than wanted may be made;
            // created counts only the clones actually spawned.
            if (!consumeChakra(player, CHAKRA_PER_CLONE)) break;
            EntityKageBunshinClone clone = new EntityKageBunshinClone(
                    EntityInit.KAGE_BUNSHIN_CLONE.get(), world, player);
            world.m_7967_(clone);
            addCloneId(player, clone.m_19879_());
            created++;
        }

        // Zero created means even the first payment failed.
        if (created == 0) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_bunshin.no_chakra"), true);
            return;
        }

        item.m_41784_().m_128405_("KB_CloneCount", created);
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.kage_bunshin.created", created), true);
        world.m_6263_(
                null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                0.6F, 1.8F
        );
    }

    @Override
    public int getDuration() { return 72000; }

    // Passive: keep the clone counter synced once per second
    public void tickPassive(Level world, Player player, ItemStack item) {
        if (world.f_46443_) return;
        // Continues only when player.f_19797_ is a multiple of 20, so the count is refreshed on
        // one call in twenty.
        if (player.f_19797_ % 20 != 0) return;
        int count = EntityKageBunshinClone.getClonesOf(player).size();
        item.m_41784_().m_128405_("KB_CloneCount", count);
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /** 1 clone per second: each TICKS_PER_CLONE ticks = 1 more, capped at MAX_CLONES */
    private static int getChargeClones(int ticks) {
        // Whole seconds of hold, clamped to at least 1 and at most 30: 10 ticks give 1, 45 give 2,
        // and 700 give 35, capped to 30.
        return Math.min(Math.max(1, ticks / TICKS_PER_CLONE), MAX_CLONES);
    }

    private void addCloneId(Player player, int id) {
        CompoundTag data = player.getPersistentData();
        // Copies the old array into one a slot longer and puts the new id last; duplicates are not
        // checked, and nothing here removes ids.
        int[] existing = data.m_128441_("KageBunshinIds")
                ? data.m_128465_("KageBunshinIds") : new int[0];
        int[] updated = new int[existing.length + 1];
        System.arraycopy(existing, 0, updated, 0, existing.length);
        updated[existing.length] = id;
        data.m_128385_("KageBunshinIds", updated);
    }
}
