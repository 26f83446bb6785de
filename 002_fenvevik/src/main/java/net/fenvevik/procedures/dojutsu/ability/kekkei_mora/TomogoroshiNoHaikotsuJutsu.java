package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * TomogoroshiNoHaikotsuJutsu — grants the player an AshBone item (ItemInit.ASH_BONE).
 * <p>
 * Mechanics:
 * <ul>
 *   <li>Gate: the jutsu must be fully learned.</li>
 *   <li>Adds 1 AshBone to the player inventory.</li>
 *   <li>No chakra cost.</li>
 * </ul>
 * </p>
 */
public class TomogoroshiNoHaikotsuJutsu extends AbstractJutsuHandler {

    public TomogoroshiNoHaikotsuJutsu() {
        super("tomogoroshi_no_haikotsu");
    }

    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Runs on the server only, so the bone is granted once and not also on the client.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // No chakra cost — directly give the bone
        ItemStack bone = new ItemStack(ItemInit.ASH_BONE.get(), 1);
        // A full inventory makes this add fail with no drop or message.
        player.m_150109_().m_36054_(bone);
        // Returning false means there is no channel; the long duration below isn't used for
        // charging.
        return false; // instant
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Instant — no tick logic
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Nothing to release
    }

    @Override
    public int getDuration() {
        return 72000;
    }
}
