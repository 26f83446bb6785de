package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Kaiten rewind.
 *
 * Stores a position, health and chakra snapshot every second (up to 3).
 * On activation: restores the player to the oldest snapshot.
 * Cooldown: 90 seconds.
 * Drains Madara durability.
 *
 * NBT:
 *   "KaitenSnapshots" — ListTag of CompoundTag {x, y, z, hp, chakra}
 *   "KaitenCooldown"  — long; game-time when cooldown expires
 */
public class KaitenRewindAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST     = 200;
    private static final int    SNAPSHOT_INTERVAL = 20;  // snapshot every 1 second
    private static final int    MAX_SNAPSHOTS   = 3;
    private static final int    COOLDOWN_TICKS  = 20 * 90; // 90 seconds

    private static final String NBT_SNAPSHOTS   = "KaitenSnapshots";
    private static final String NBT_COOLDOWN    = "KaitenCooldown";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;

        // Check cooldown
        long cdEnd = stack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (world.m_46467_() < cdEnd) {
            long remaining = (cdEnd - world.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.kaiten_rewind.culdaun", remaining), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
        // Durability is taken before the snapshot check and is not given back when there is
        // nothing to rewind.
        MSHDurabilityHelper.damage(player, 10);

        // Type 10 selects compound entries; a missing list comes back empty.
        ListTag snapshots = stack.m_41784_().m_128437_(NBT_SNAPSHOTS, 10);
        if (snapshots.isEmpty()) {
            msg(player, "tooltip.fenvevik.madara.kaiten.no_snapshot");
            // Refund chakra when there is nothing to rewind to
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(d -> { d.setChakra(d.getChakra() + CHAKRA_COST); });
            return false;
        }

        // Apply oldest snapshot (first in list)
        CompoundTag snap = snapshots.m_128728_(0);
        double sx = snap.m_128459_("x");
        double sy = snap.m_128459_("y");
        double sz = snap.m_128459_("z");
        float  hp = snap.m_128457_("hp");
        double ch = snap.m_128459_("chakra");

        // Only the position, health and chakra are restored; the dimension and velocity are left
        // as they are.
        player.m_6021_(sx, sy, sz);
        player.m_21153_(hp);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {
            d.setChakra(ch);
            if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, d);
        });

        // Clear snapshots and set cooldown
        stack.m_41784_().m_128473_(NBT_SNAPSHOTS);
        stack.m_41784_().m_128356_(NBT_COOLDOWN, world.m_46467_() + COOLDOWN_TICKS);

        msg(player, "tooltip.fenvevik.madara.kaiten.rewound");
        return false;
    }

    /**
     * Nothing in this class calls this; the snapshot list only fills if something runs it every
     * tick.
     */
    public void tickPassive(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // This runs on world time and not on hold time, so a snapshot is taken every 20 game ticks
        // no matter when the player started.
        if (world.m_46467_() % SNAPSHOT_INTERVAL != 0) return;

        // Save a snapshot
        CompoundTag snap = new CompoundTag();
        snap.m_128347_("x", player.m_20185_());
        snap.m_128347_("y", player.m_20186_());
        snap.m_128347_("z", player.m_20189_());
        snap.m_128350_("hp", player.m_21223_());
        player.getCapability(NinjaDataProvider.NINJA_DATA)
            .ifPresent(cap -> snap.m_128347_("chakra", cap.getChakra()));

        ListTag list = stack.m_41784_().m_128437_(NBT_SNAPSHOTS, 10);
        list.add(snap);
        // Keep only the most recent MAX_SNAPSHOTS
        while (list.size() > MAX_SNAPSHOTS) list.remove(0);
        // The list is written back to the tag so the stored list always matches it.
        stack.m_41784_().m_128365_(NBT_SNAPSHOTS, list);
    }
}
