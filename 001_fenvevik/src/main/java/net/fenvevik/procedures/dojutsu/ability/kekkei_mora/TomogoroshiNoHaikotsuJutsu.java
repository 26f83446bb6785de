/*
 * Grants the caster one Ash Bone item per cast. onStart checks that the technique is not blocked,
 * acts only on the server side and checks that the caster has fully learned it. It then adds a
 * single-item stack to the player's inventory. Every path returns false, so the empty onTick and
 * onRelease never have a hold to act on.
 */
package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Tomogoroshi no Haikotsu.
 *
 * One-shot: gives the caster an Ash Bone item.
 */
public class TomogoroshiNoHaikotsuJutsu extends AbstractJutsuHandler {

    public TomogoroshiNoHaikotsuJutsu() {
        super("tomogoroshi_no_haikotsu");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Returning early on the client leaves the item grant to the server only, and it also
        // keeps the ServerPlayer cast below from running there.
        if(level.f_46443_) return false;
        if(!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        ItemStack bone = new ItemStack(ItemInit.ASH_BONE.get(), 1);
        player.m_150109_().m_36054_(bone);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() {
        // Returns the same 72000 value that BoshobuJutsu uses.
        return 72000;
    }
}
