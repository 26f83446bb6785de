package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Clean MSH Itachi — Susanoo
 *
 * PRESS: spend 100 chakra, spawn Susanoo at stage 1 and mount it.
 * HOLD 1 second: dismiss Susanoo.
 * RELEASE quick: next stage up; after S4 it wraps back to S1.
 */
public class SusanooAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START = 100.0;
    private static final String NBT_ACTIVE = "SusanooActive";
    private static final String NBT_JUST_SPAWNED = "SusanooJustSpawned";
    private static final int CANCEL_TICKS = 20; // held for 1s → cancel

    /** HP per stage */
    public static final float[] FORM_HP = {50f, 120f, 180f, 350f};

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(level, player);
        // Returns true without charging chakra, so pressing again while active costs nothing.
        if (existing != null) return true; // already active, release manages stages

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 3);

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(susanoo);

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        eyeStack.m_41784_().m_128379_(NBT_JUST_SPAWNED, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        // Mounting comes after the entity is added to the level.
        player.m_7998_(susanoo, true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        // No additional drain on hold — Susanoo uses the 100 chakra on press only
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        EntitySusanoo existing = findSusanoo(level, player);
        boolean justSpawned = eyeStack.m_41784_().m_128471_(NBT_JUST_SPAWNED);
        eyeStack.m_41784_().m_128473_(NBT_JUST_SPAWNED);

        // A release at or after 20 ticks dismisses Susanoo; a shorter one advances the stage only
        // when a Susanoo exists and was not summoned by this same press.
        if (ticksHeld >= CANCEL_TICKS) {
            // Held 1s → cancel
            if (existing != null) existing.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else if (existing != null && !justSpawned) {
            // Cycles 1→2→3→4→1; for example form 4 gives 4 % 4 + 1 = 1.
            int nextForm = existing.getForm() % 4 + 1;
            existing.setForm(nextForm);
            MSHDurabilityHelper.damage(player, 3);
            msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
        }
    }

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Only a Susanoo within 5 blocks of the player and owned by them counts; a farther one is
        // not found, so a new one can be spawned.
        return level.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
