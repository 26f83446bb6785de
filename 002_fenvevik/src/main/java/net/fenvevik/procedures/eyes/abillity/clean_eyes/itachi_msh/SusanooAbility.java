/*
 * Manages one Susanoo entity per player. On the server, a press pays 100 chakra, wears the eye by
 * 3 and spawns an EntitySusanoo owned by the player at their position in form 1, unless
 * findSusanoo already finds one. Release picks an action by hold length: 20 ticks or more discards
 * the found entity and sets the stack's SusanooActive flag to false, while a shorter hold cycles
 * the form 1→2→3→4→1. findSusanoo only searches 5 blocks around the player's box, so an owned
 * Susanoo farther away is neither found nor advanced, and a press would spawn another.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Perfect Susanoo.
 *
 * Press  → summon the Susanoo entity (form 1).
 * Release after a short hold → advance to the next form.
 * Release after hold ≥ 1 s → cancel active Susanoo.
 */
public class SusanooAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START   = 100.0;
    private static final String NBT_ACTIVE     = "SusanooActive";

    /** How many ticks of holding before cancel instead of form-advance. */
    private static final int CANCEL_TICKS = 20; // 1 second

    public static final float[] FORM_HP = { 50f, 120f, 180f, 350f };

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // If Susanoo already active for this player, ignore re-press
        EntitySusanoo existing = findSusanoo(level, player);
        if (existing != null) {
            // Re-pressing with an active Susanoo returns true without charging chakra or wearing
            // the eye.
            return true;
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 3);

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(susanoo);

        // The flag is written to the eye stack; this class sets it but never reads it.
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        // Nothing to do while held
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        EntitySusanoo existing = findSusanoo(level, player);

        // Cancel runs even when no Susanoo is found, and it still clears the flag and sends the
        // message.
        if (ticksHeld >= CANCEL_TICKS) {
            // Long hold → cancel
            if (existing != null) existing.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else {
            // Short press → advance form
            if (existing != null) {
                // Wraps around after the last form: form 4 gives (4 % 4) + 1 = 1, and form 2 gives
                // 3. Only this path wears the eye on release.
                int nextForm = (existing.getForm() % 4) + 1;
                existing.setForm(nextForm);
                MSHDurabilityHelper.damage(player, 3);
                msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
            }
        }
    }

    /**
     * Matches by owner UUID against live entities in the player's bounding box grown by 5, and
     * takes the first match.
     */
    private EntitySusanoo findSusanoo(Level level, Player player) {
        return level.m_6443_(EntitySusanoo.class,
                        player.m_20191_().m_82400_(5),
                        e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
