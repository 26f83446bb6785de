/*
 * Summons and controls the player's Susanoo entity. A press with no owned Susanoo nearby pays the
 * starting chakra and durability, spawns a form 1 instance at the player and marks the eye stack
 * active, without starting a hold. A press while one exists returns true to start a hold.
 * onRelease then acts on how long it was held: at least the configured cancel ticks removes the
 * Susanoo, and anything shorter advances its form.
 */
package net.fenvevik.procedures.eyes.abillity.itachi_emsh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

public class SusanooAbility extends AbstractEyeAbility {

    private static double chakraStart()  { return ModConfiguration.SusanooChakraStart.get(); }
    private static int cancelTicks()  {
        return ModConfiguration.SusanooCancelTicks.get(); }

    private static final String NBT_ACTIVE = "SusanooActive";

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Already summoned: keep the existing instance
        EntitySusanoo existing = findSusanoo(level, player);
        // Returning true, unlike the summon path below, starts a hold, after which onRelease
        // switches forms or cancels.
        if (existing != null) return true;

        if (!consumeChakra(player, chakraStart())) {
            msgNoChakra(player);
            return false;
        }
        // Summoning costs three durability, and every form change in onRelease costs the same.
        MSHDurabilityHelper.damage(player, 3);
        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        susanoo.setSusanooColor(0xFF0000); // red for Itachi
        level.m_7967_(susanoo);
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        player.m_7998_(susanoo, true);
        player.m_9236_().m_6263_(
                null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.fenvevik.init.SoundInit.SUSANOO.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
        // No hold is started, so the release of this tap leaves form 1; a later tap switches it.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        EntitySusanoo susanoo = findSusanoo(level, player);
        // Cancelling clears the active flag and sends the message even when no Susanoo was found.
        if (ticksHeld >= cancelTicks()) {
            if (susanoo != null) susanoo.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else {
            if (susanoo != null) {
                // Cycles through forms 1 to 4: form 2 becomes 3, and form 4 wraps back to 1.
                int nextForm = (susanoo.getForm() % 4) + 1;
                susanoo.setForm(nextForm);
                MSHDurabilityHelper.damage(player, 3);
                msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
            }
        }
    }

    /**
     * Looks only within 5 blocks of the player's hitbox for a Susanoo whose owner UUID matches the
     * player, taking the first match. One farther away is not found, so a press would summon
     * another.
     */
    private EntitySusanoo findSusanoo(Level level, Player player) {
        return level.m_6443_(EntitySusanoo.class, player.m_20191_().m_82400_(5.0),
                        e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
