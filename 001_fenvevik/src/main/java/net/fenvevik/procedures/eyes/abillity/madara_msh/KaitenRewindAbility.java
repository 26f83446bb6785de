/*
 * Rewinds the player to an earlier position, health and chakra taken from snapshots stored on the
 * eye item. tickPassive records a snapshot every configured number of game ticks and keeps only
 * the newest ones, up to a configured maximum. onPress, when off cooldown and paid for, restores
 * the oldest kept snapshot, clears the list and starts a cooldown stored as an absolute tick on
 * the item. Because snapshots and cooldown live on the item tag, they follow the item, not the
 * player.
 */
package net.fenvevik.procedures.eyes.abillity.madara_msh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KaitenRewindAbility extends AbstractEyeAbility {

    private static final String NBT_SNAPSHOTS = "KaitenSnapshots";
    private static final String NBT_COOLDOWN  = "KaitenCooldown";

    private static double chakraCost()        { return ModConfiguration.KaitenRewindCost.get(); }
    private static int    snapshotInterval()  { return ModConfiguration.KaitenRewindSnapshotInterval.get(); }
    private static int    maxSnapshots()      { return ModConfiguration.KaitenRewindMaxSnapshots.get(); }
    private static int    cooldownTicks()     { return ModConfiguration.KaitenRewindCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // A missing key reads as 0, so a new item starts off cooldown; the remaining time is shown
        // in whole seconds, e.g. 59 ticks left shows 2.
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                    Component.m_237110_("network.fenvevik.dojutsu.kaiten_rewind.culdaun",remaining), true);
            return false;
        }

        // The sound is played once the cooldown check passes, before chakra is checked.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(),player.m_20189_(), SoundInit.UNWINDING.get(), SoundSource.PLAYERS,1f,1f);

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // Durability is taken after chakra is paid and before the snapshots are examined, so a
        // press with no snapshots still costs both.
        MSHDurabilityHelper.damage(player, 10);

        // Type 10 selects compound entries; a missing key gives an empty list.
        ListTag snapshots = eyeStack.m_41784_().m_128437_(NBT_SNAPSHOTS, 10);
        if (snapshots.isEmpty()) {
            msg(player, "tooltip.fenvevik.madara.kaiten.no_snapshot");
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
                NinjaData cap = given0;
                cap.setChakra(cap.getChakra());
            });
            return false;
        }

        // the oldest stored snapshot is the rewind point
        CompoundTag oldest = snapshots.m_128728_(0);
        double x     = oldest.m_128459_("x");
        double y     = oldest.m_128459_("y");
        double z     = oldest.m_128459_("z");
        float  hp    = oldest.m_128457_("hp");
        double chakra = oldest.m_128459_("chakra");


        // Teleports the player to the stored coordinates, then sets health to the stored value.
        player.m_6021_(x, y, z);
        player.m_21153_(hp);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
            NinjaData cap = given0;
            cap.setChakra(chakra);
            // Only a server player has the restored chakra synced to its client.
            if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
        });

        // Clearing the list means a following rewind needs fresh snapshots first.
        eyeStack.m_41784_().m_128473_(NBT_SNAPSHOTS);
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());

        msg(player, "tooltip.fenvevik.madara.kaiten.rewound");
        return true;
    }

    public void tickPassive(Level level, Player player, ItemStack eyeStack) {
        // Snapshots are only taken on the server, and only on game ticks that are exact multiples
        // of the interval.
        if (level.f_46443_) return;
        if (level.m_46467_() % snapshotInterval() != 0) return;

        CompoundTag snapshot = new CompoundTag();
        snapshot.m_128347_("x",  player.m_20185_());
        snapshot.m_128347_("y",  player.m_20186_());
        snapshot.m_128347_("z",  player.m_20189_());
        snapshot.m_128350_("hp", player.m_21223_());

        // The chakra entry is written only when the capability is present.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
            NinjaData cap = given0;
            snapshot.m_128347_("chakra", cap.getChakra());
        });

        ListTag list = eyeStack.m_41784_().m_128437_(NBT_SNAPSHOTS, 10);
        list.add(snapshot);

        // A loop rather than a single removal, so lowering the configured maximum trims a longer
        // stored list in one call.
        while (list.size() > maxSnapshots()) {
            list.remove(0);
        }

        // Writes the list back, since for a new key the list read above is not yet stored on the
        // tag.
        eyeStack.m_41784_().m_128365_(NBT_SNAPSHOTS, list);
    }
}
