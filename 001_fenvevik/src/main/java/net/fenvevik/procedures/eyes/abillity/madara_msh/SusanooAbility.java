/*
 * Summons the Susanoo with fixed constants instead of configuration: a chakra cost of 100, a
 * 20-tick cancel threshold and per-form health values. A first press spawns the owned entity at
 * form 1, mounts the player, damages the eye's durability and flags the item; a press with an
 * owned Susanoo nearby returns true to start a hold. While held, each onTick call costs 3
 * durability. On release, a hold of 20 or more ticks dismisses the entity and a shorter one
 * advances the form for a further 3 durability.
 */
package net.fenvevik.procedures.eyes.abillity.madara_msh;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

public class SusanooAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START = 100.0;
    private static final String NBT_ACTIVE  = "SusanooActive";
    private static final int    CANCEL_TICKS = 20;

    /**
     * Health for forms 1 to 4 at indices 0 to 3.
     */
    public static final float[] FORM_HP = {50f, 120f, 180f, 350f};

    /**
     * Reports the same cost that onPress charges.
     */
    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Past this point the code runs only on the server, so only one entity is spawned.
        if (level.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(level, player);
        // Returning true here begins a hold, and the release then decides between dismissal and a
        // form change.
        if (existing != null) return true;

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        susanoo.setSusanooColor(0x0E01A1);
        level.m_7967_(susanoo);

        MSHDurabilityHelper.damage(player, 18);
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");

        player.m_7998_(susanoo,true);
        player.m_9236_().m_6263_(null,player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1f,1f);

        // No hold is started, so the release of this tap leaves form 1; a later tap switches it.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        // Each onTick call during a hold costs 3 durability, so longer holds cost more.
        MSHDurabilityHelper.damage(player, 3);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        EntitySusanoo existing = findSusanoo(level, player);

        // a long hold dismisses the Susanoo, a short one cycles to the next form
        if (ticksHeld >= CANCEL_TICKS) {
            if (existing != null) existing.m_146870_();
            // The item flag is cleared whether or not an entity was found.
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");

        } else {
            if (existing != null) {
                // 4 % 4 + 1 wraps form 4 back to 1.
                int nextForm = (existing.getForm() % 4) + 1;
                existing.setForm(nextForm);
                MSHDurabilityHelper.damage(player, 3);
                msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
            }
        }
    }

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Finds the first live Susanoo owned by the player within 5 blocks of its bounding box;
        // ones farther away are ignored.
        return level.m_6443_(
                        EntitySusanoo.class,
                        player.m_20191_().m_82400_(5.0),
                        e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
