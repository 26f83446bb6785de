/*
 * Summons and controls a Susanoo entity owned by the player, with the chakra cost and the cancel
 * threshold read from configuration. A first press spawns the entity at form 1 with a fixed
 * colour, mounts the player on it and sets a flag on the eye item; a press while an owned Susanoo
 * is nearby returns true to start a hold. Releasing that hold either dismisses the entity, when
 * held at least the cancel threshold, or advances it to the next of four forms. The state changes
 * in onPress and onRelease run only on the server.
 */
package net.fenvevik.procedures.eyes.abillity.madara_emsh;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class SusanooChronosAbility extends AbstractEyeAbility {
    public static final String NBT_CHRONOS = "MadaraChronos";

    private static double chakraStart() { return ModConfiguration.SusanooChronosCost.get(); }
    private static int    cancelTicks() { return ModConfiguration.SusanooChronosCancelTicks.get(); }
    /**
     * Per-form health from configuration; any form outside 2 to 4, including 1, gets form 1's
     * value.
     */
    private static float  formHp(int form) {
        return switch (form) {
            case 2  -> ModConfiguration.SusanooChronosForm2HP.get().floatValue();
            case 3  -> ModConfiguration.SusanooChronosForm3HP.get().floatValue();
            case 4  -> ModConfiguration.SusanooChronosForm4HP.get().floatValue();
            default -> ModConfiguration.SusanooChronosForm1HP.get().floatValue();
        };
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Everything after this runs only on the server, so the entity is spawned once.
        if (level.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(level, player);
        // An owned Susanoo already nearby means this press begins a hold, resolved in onRelease,
        // instead of summoning another.
        if (existing != null) return true;

        if (!consumeChakra(player, chakraStart())) {
            msgNoChakra(player);
            return false;
        }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        susanoo.setSusanooColor(0x1A237E);
        level.m_7967_(susanoo);

        // The flag read by isChronosActive; in this class only a long-hold dismissal clears it.
        eyeStack.m_41784_().m_128379_(NBT_CHRONOS, true);

        msg(player, "tooltip.fenvevik.madara.susanoo_chronos.form1");
        // Mounts the player on the new entity with forced riding.
        player.m_7998_(susanoo,true);
        player.m_9236_().m_6263_(null,player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1f,1f);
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

        // Looked up again at release, since the entity found at press time may no longer exist.
        EntitySusanoo existing = findSusanoo(level, player);

        // a long hold dismisses the Susanoo, a short one cycles to the next form
        if (ticksHeld >= cancelTicks()) {

            // The item flag is cleared even when no Susanoo is found.
            if (existing != null) existing.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_CHRONOS, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");

        } else {

            if (existing != null) {
                // Cycles 1→2→3→4→1: from form 4, 4 % 4 is 0, giving 1.
                int next = (existing.getForm() % 4) + 1;
                existing.setForm(next);
                // The message key is built from the form number, so a key must exist for each of
                // forms 1 to 4.
                msg(player, "tooltip.fenvevik.susanoo.form" + next);
            }
        }
    }

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Searches a box grown by 5 blocks around the player for a live Susanoo whose owner UUID
        // matches; if several match, the first one returned is used.
        return level.m_6443_(
                        EntitySusanoo.class,
                        player.m_20191_().m_82400_(5.0),
                        e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }

    /**
     * True while the flag is set on the item tag; an item without the key reads false.
     */
    public static boolean isChronosActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_CHRONOS);
    }
}
