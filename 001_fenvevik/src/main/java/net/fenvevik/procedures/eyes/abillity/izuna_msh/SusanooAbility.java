/*
 * Summons an owned EntitySusanoo on a press, and afterwards steers it by how long the key is held.
 * onTick wears the eye by 3 per held tick. onRelease dismisses it after a hold of CANCEL_TICKS or
 * more, or cycles it to the next of four forms after a shorter hold. findSusanoo finds the
 * caster's own Susanoo by owner UUID. Each handler looks it up again instead of keeping a
 * reference.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_msh;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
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

    private static final String NBT_ACTIVE = "SusanooActive";

    private static final int CANCEL_TICKS = 20;

    public static final float[] FORM_HP = {50f, 120f, 180f, 350f};

    @Override
    public double getChakraCost() {
        return CHAKRA_START;
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {

        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // An existing Susanoo costs nothing here. Per the closing comment, a false return starts
        // no hold, so this true return starts the hold that onTick and onRelease act on.
        EntitySusanoo existing = findSusanoo(level, player);

        if (existing != null) {
            // Сусаноо уже призван
            return true;
        }

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        EntitySusanoo susanoo =
                new EntitySusanoo(
                        EntityInit.SUSANOO.get(),
                        level
                );

        susanoo.setOwner(player);
        susanoo.setForm(1);

        // The Susanoo takes the caster's m_20185_, m_20186_ and m_20189_ before m_7967_ adds it to
        // the level.
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());

        // Всегда синий
        susanoo.setSusanooColor(0x0E01A1);

        level.m_7967_(susanoo);

        // Summoning wears the eye by 18, on top of 3 per held tick and 3 per form change.
        MSHDurabilityHelper.damage(player, 18);

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);

        msg(player, "tooltip.fenvevik.susanoo.form1");

        player.m_7998_(susanoo, true);

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.SUSANOO.get(),
                SoundSource.PLAYERS,
                1f, 1f
        );
        // No hold is started, so the release of this tap leaves form 1; a later tap switches it.
        return false;
    }

    @Override
    public void onTick(
            Level level,
            Player player,
            ItemStack eyeStack,
            int ticksHeld
    ) {

        if (level.f_46443_) return;

        // Износ глаза каждый тик
        MSHDurabilityHelper.damage(player, 3);
    }

    @Override
    public void onRelease(
            Level level,
            Player player,
            ItemStack eyeStack,
            int ticksHeld
    ) {

        if (level.f_46443_) return;

        EntitySusanoo existing = findSusanoo(level, player);

        // A hold of 20 ticks or more cancels even when no Susanoo is found, still clearing the
        // flag and sending the message.
        if (ticksHeld >= CANCEL_TICKS) {

            if (existing != null) {
                existing.m_146870_();
            }

            eyeStack.m_41784_()
                    .m_128379_(NBT_ACTIVE, false);

            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        }

        else if (existing != null) {

            // Forms cycle 1, 2, 3, 4 and back to 1. Form 4 gives 4 % 4 + 1 = 1, and form 2 gives
            // 3.
            int nextForm =
                    (existing.getForm() % 4) + 1;

            existing.setForm(nextForm);

            MSHDurabilityHelper.damage(player, 3);  // +3 за смену формы

            msg(player,
                    "tooltip.fenvevik.susanoo.form" + nextForm
            );
        }
    }

    private EntitySusanoo findSusanoo(
            Level level,
            Player player
    ) {
        // Only the first match is returned. The search box is the caster's m_20191_ grown by 5, so
        // a Susanoo outside it is not found and a new press summons another.
        return level.m_6443_(
                EntitySusanoo.class,
                player.m_20191_().m_82400_(5),
                e ->
                        e.m_6084_() &&
                                player.m_20148_()
                                        .equals(e.getOwnerUUID())
        ).stream().findFirst().orElse(null);
    }
}
