/*
 * Saves and later restores the player's position, health and chakra across two presses of the same
 * stack. The first press pays CHAKRA_FIX and writes the snapshot plus NBT_FIXED into the stack's
 * tag. The next press pays CHAKRA_RETURN, restores the snapshot, removes its keys and starts the
 * 3-minute cooldown. The cooldown is set only after a restore, so a fix can be placed at any time
 * outside cooldown. isFixed reads the same flag so other code can tell a snapshot is waiting.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Eienno Teisi.
 *
 * Tap 1: Fix current X/Y/Z, HP, and chakra to NBT.
 * Tap 2 (after Tap 1): Restore position, HP, and chakra from NBT.
 * Cooldown: 3 minutes after use.
 */
public class EiennoTeisiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_FIX      = 150;
    /**
     * A restore costs twice as much as a fix.
     */
    private static final double CHAKRA_RETURN   = 300;
    private static final int    COOLDOWN_TICKS  = 20 * 60 * 3; // 3 min

    // NBT keys for Eienno Teisi state
    private static final String NBT_FIXED   = "MadaraEienFixed";
    private static final String NBT_X       = "MadaraEienX";
    private static final String NBT_Y       = "MadaraEienY";
    private static final String NBT_Z       = "MadaraEienZ";
    private static final String NBT_HP      = "MadaraEienHp";
    private static final String NBT_CHAKRA  = "MadaraEienChakra";
    private static final String NBT_COOLDOWN = "MadaraEienCD";

    /**
     * Only the fix price is reported here, even though the second press charges CHAKRA_RETURN.
     */
    @Override public double getChakraCost() { return CHAKRA_FIX; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;

        CompoundTag tag = stack.m_41784_();

        // Check cooldown
        long cdEnd = tag.m_128454_(NBT_COOLDOWN);
        if (world.m_46467_() < cdEnd) {
            long remaining = (cdEnd - world.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.eienno_teisi.culdaun", remaining), true);
            return false;
        }

        // The flag decides which tap this is, so presses alternate between fixing and returning
        // until a failed payment leaves the state unchanged.
        if (!tag.m_128471_(NBT_FIXED)) {
            // Tap 1 — Fix space
            if (!consumeChakra(player, CHAKRA_FIX)) { msgNoChakra(player); return false; }
            tag.m_128379_(NBT_FIXED, true);
            tag.m_128347_(NBT_X, player.m_20185_());
            tag.m_128347_(NBT_Y, player.m_20186_());
            tag.m_128347_(NBT_Z, player.m_20189_());
            tag.m_128350_(NBT_HP, player.m_21223_());
            // Chakra is written only when the capability is present.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                tag.m_128347_(NBT_CHAKRA, cap.getChakra()));
            player.m_5661_(Component.m_237115_("network.fenvevik.dojutsu.eienno_teisi.tap1"), true);
        } else {
            // Tap 2 — Return space
            if (!consumeChakra(player, CHAKRA_RETURN)) { msgNoChakra(player); return false; }

            // Restore position
            player.m_6021_(tag.m_128459_(NBT_X), tag.m_128459_(NBT_Y), tag.m_128459_(NBT_Z));

            // Restore HP
            player.m_21153_(tag.m_128457_(NBT_HP));

            // Restore chakra
            double savedChakra = tag.m_128459_(NBT_CHAKRA);
            // The saved chakra overwrites the current value after the return cost is paid. For
            // example, with 500 saved and 900 now, paying 300 leaves 600, which is then set to
            // 500. Server players are synced so their client shows the new value.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setChakra(savedChakra);
                if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, cap);
            });

            // Reset fix state and start cooldown
            tag.m_128379_(NBT_FIXED, false);
            // Removing the snapshot keys keeps a stale position from being reused by a later
            // fix/return pair.
            tag.m_128473_(NBT_X); tag.m_128473_(NBT_Y); tag.m_128473_(NBT_Z);
            tag.m_128473_(NBT_HP); tag.m_128473_(NBT_CHAKRA);
            // The cooldown starts only here, after a restore, never after a fix.
            tag.m_128356_(NBT_COOLDOWN, world.m_46467_() + COOLDOWN_TICKS);

            player.m_5661_(Component.m_237115_("network.fenvevik.dojutsu.eienno_teisi.come_back"), true);
        }
        return false;
    }

    /** True if Eienno Teisi has been activated once and is waiting for second tap */
    public static boolean isFixed(ItemStack stack) {
        // Reads the same flag that onPress toggles.
        return stack.m_41784_().m_128471_(NBT_FIXED);
    }
}
