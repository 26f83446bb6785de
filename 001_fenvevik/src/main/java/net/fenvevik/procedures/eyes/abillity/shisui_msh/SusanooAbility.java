package net.fenvevik.procedures.eyes.abillity.shisui_msh;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Susano'o: spawns {@link EntitySusanoo} and cycles through its 4 forms.
 * <ul>
 *   <li>Quick tap (&lt;1 s): cycle to next form</li>
 *   <li>Hold 1 s or longer: cancel Susano'o summon</li>
 * </ul>
 * Cost: {@value #CHAKRA_START} chakra + 18 durability on activation; 3 durability per tick held.
 */
public class SusanooAbility extends AbstractEyeAbility {

    /**
     * Also returned by getChakraCost, so the advertised and charged costs always match.
     */
    private static final double CHAKRA_START = 100;
    private static final String NBT_ACTIVE = "SusanooActive";

    /** Ticks held before considered a "cancel" (vs. "cycle form"). */
    private static final int CANCEL_TICKS = 20;

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    // onPress: summon Susano'o
    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (world.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(world, player);
        if (existing != null) {
            // Returning true while a Susano'o exists lets the hold continue so onRelease can tell
            // a tap from a cancel.
            return true; // will cycle form on release
        }

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), world);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // The colour is ARGB with full alpha.
        susanoo.setSusanooColor(0xFF1EAD54);
        world.m_7967_(susanoo);
        MSHDurabilityHelper.damage(player, 18);
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        // The player is mounted with force=true so riding is not refused.
        player.m_7998_(susanoo, true);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        // No hold is started, so the release of this tap leaves form 1; a later tap switches it.
        return false;
    }

    // onTick
    @Override
    public void onTick(Level world, Player player, ItemStack eyeStack, int ticksHeld) {
        // This drain runs on every held tick, including the hold that ends in a cancel.
        if (world.f_46443_) return;
        // Drain 3 durability/tick while held
        MSHDurabilityHelper.damage(player, 3);
    }

    // onRelease
    @Override
    public void onRelease(Level world, Player player, ItemStack eyeStack, int ticksHeld) {
        if (world.f_46443_) return;
        EntitySusanoo existing = findSusanoo(world, player);
        // A release at 20 or more ticks cancels; a shorter one cycles the form.
        if (ticksHeld >= CANCEL_TICKS) {
            // Cancel: despawn Susano'o
            if (existing != null) existing.m_146870_();
            // The flag is cleared even when no Susano'o was found, so stale state is reset.
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else if (existing != null) {
            // Tap: cycle form
            int nextForm = (existing.getForm() % FORM_HP.length) + 1;
            existing.setForm(nextForm);
            MSHDurabilityHelper.damage(player, 3);
            msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
        }
    }

    private EntitySusanoo findSusanoo(Level world, Player player) {
        // Only a Susano'o within 5 blocks of the player's bounding box and owned by this player is
        // found; one that drifts farther counts as absent.
        return world.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
            .stream().findFirst().orElse(null);
    }

    // Max health per Susano'o form
    public static final float[] FORM_HP = {50.0F, 120.0F, 180.0F, 350.0F};
}
