/*
 * Implements a two-press rewind. The first press, if the player can pay the fix cost, records
 * position, health and chakra in the eye item's tag and sets a fixed flag. The second press
 * charges a return cost, teleports the player back, restores health and chakra, clears the saved
 * keys and starts a cooldown. All state lives in the stack's tag, so it stays with that item, and
 * isFixed lets other code read the flag. The cooldown check at the top blocks both presses.
 */
package net.fenvevik.procedures.eyes.abillity.madara_emsh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EiennoTeisiAbility extends AbstractEyeAbility {

    /**
     * Tag keys shared by both presses. The fixed flag chooses which branch onPress takes; the
     * coordinate, health and chakra keys exist only while it is set.
     */
    private static final String NBT_FIXED    = "MadaraEienFixed";
    private static final String NBT_X        = "MadaraEienX";
    private static final String NBT_Y        = "MadaraEienY";
    private static final String NBT_Z        = "MadaraEienZ";
    private static final String NBT_HP       = "MadaraEienHp";
    private static final String NBT_CHAKRA   = "MadaraEienChakra";
    private static final String NBT_COOLDOWN = "MadaraEienCD";

    /**
     * Costs and cooldown are read from the config on every call, so a config change applies to the
     * next press.
     */
    private static double chakraFix()       { return ModConfiguration.EiennoTeisiFixCost.get(); }
    private static double chakraReturn()    { return ModConfiguration.EiennoTeisiReturnCost.get(); }
    private static int    cooldownTicks()   { return ModConfiguration.EiennoTeisiCooldown.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        CompoundTag tag = eyeStack.m_41784_();
        long cdEnd = tag.m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // Game time counts ticks at 20 per second, and integer division truncates, so 45 ticks
            // left shows as 2 seconds.
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                    Component.m_237110_("network.fenvevik.dojutsu.eienno_teisi.culdaun", remaining), true);
            return false;
        }
        if (!tag.m_128471_(NBT_FIXED)) {
            if (!consumeChakra(player, chakraFix())) { msgNoChakra(player); return false; }
            tag.m_128379_(NBT_FIXED, true);
            tag.m_128347_(NBT_X, player.m_20185_());
            tag.m_128347_(NBT_Y, player.m_20186_());
            tag.m_128347_(NBT_Z, player.m_20189_());
            tag.m_128350_(NBT_HP, player.m_21223_());
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                tag.m_128347_(NBT_CHAKRA, ((NinjaData) cap).getChakra());
            });
            player.m_5661_(
                    Component.m_237115_("network.fenvevik.dojutsu.eienno_teisi.tap1"), true);
        } else {
            if (!consumeChakra(player, chakraReturn())) { msgNoChakra(player); return false; }
            player.m_6021_(tag.m_128459_(NBT_X), tag.m_128459_(NBT_Y), tag.m_128459_(NBT_Z));
            player.m_21153_(tag.m_128457_(NBT_HP));
            // The return cost is charged first and the saved chakra then overwrites the current
            // value, so the player ends with exactly what was saved.
            double savedChakra = tag.m_128459_(NBT_CHAKRA);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                ((NinjaData) cap).setChakra(savedChakra);
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncCap(sp, (NinjaData) cap);
            });
            // Clearing the flag and keys puts the stack back in its unfixed state. The cooldown
            // end is stored as an absolute game time, which the check at the top compares against.
            tag.m_128379_(NBT_FIXED, false);
            tag.m_128473_(NBT_X); tag.m_128473_(NBT_Y); tag.m_128473_(NBT_Z);
            tag.m_128473_(NBT_HP); tag.m_128473_(NBT_CHAKRA);
            tag.m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());
            player.m_5661_(
                    Component.m_237115_("network.fenvevik.dojutsu.eienno_teisi.come_back"), true);
        }
        return false;
    }

    public static boolean isFixed(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_FIXED);
    }
}
