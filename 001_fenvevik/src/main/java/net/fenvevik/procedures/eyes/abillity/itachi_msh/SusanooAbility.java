package net.fenvevik.procedures.eyes.abillity.itachi_msh;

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
 * Susanoo — Itachi's Mangekyo Sharingan defensive spirit.
 * <p>
 * Implemented by {@link net.fenvevik.entity.custom.EntitySusanoo}.
 * Summoning costs 18 eye durability; holding and switching forms cost 3.
 *
 * <ul>
 *   <li><b>Press</b> (0–19 ticks): summon Susanoo at Form 1, or advance the
 *       form cycle if already active (1→2→3→4→1…).</li>
 *   <li><b>Hold</b> (20+ ticks): banish the active Susanoo.</li>
 * </ul>
 */
public class SusanooAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START = 100.0;
    private static final String NBT_ACTIVE = "SusanooActive";
    /**
     * Release with at least this many held ticks (one second) banishes; anything shorter is
     * treated as a press.
     */
    private static final int CANCEL_TICKS = 20;

    /** HP per Susanoo form. */
    public static final float[] FORM_HP = { 50f, 120f, 180f, 350f };

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Runs server-side only, so the entity is spawned and chakra charged once.
        if (level.f_46443_) return false;

        // Use inflated bounding box so Susanoo is never counted out of search range.
        EntitySusanoo existing = findSusanoo(level, player);

        // An existing Susanoo makes the press a no-op here; the form switch happens in onRelease.
        if (existing != null) {
            return true;
        }

        // Summon Susanoo at Form 1
        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // The value is ARGB with alpha 0; only the red channel is set.
        susanoo.setSusanooColor(0x00FF0000); // red
        level.m_7967_(susanoo);

        MSHDurabilityHelper.damage(player, 18);

        // Mark summoned via NBT and mount the player
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        // Mounting comes after the entity has been added to the level.
        player.m_7998_(susanoo, true);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        // No hold is started, so the release of this tap leaves form 1; a later tap switches it.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // The drain runs every held tick, whether the hold ends in a banish or a form switch.
        if (level.f_46443_) return;
        // Drain durability while held
        MSHDurabilityHelper.damage(player, 3);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // Always search with the inflated bounding box so Susanoo is never "out of range".
        EntitySusanoo existing = findSusanoo(level, player);

        if (ticksHeld >= CANCEL_TICKS) {
            // Hold = despawn
            if (existing != null) existing.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else {
            // Press = advance form; cycle: 1 → 2 → 3 → 4 → 1 …
            if (existing != null) {
                // The modulo wraps form 4 back to 1; for example form 4 gives 4 % 4 + 1 = 1.
                int nextForm = (existing.getForm() % 4) + 1; // 1→2→3→4→1
                existing.setForm(nextForm);
                MSHDurabilityHelper.damage(player, 3); // 3 per form switch
                msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
            }
        }
    }

    /** Finds the player's living Susanoo within 5 blocks of the player's bounding box. */
    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Only Susanoo owned by this player count; when several match, the first in list order is
        // used, not the nearest.
        return level.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
