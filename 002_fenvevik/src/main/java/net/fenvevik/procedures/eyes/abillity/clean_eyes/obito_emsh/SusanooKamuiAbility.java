/*
 * Spawns a Susanoo entity owned by the player, hands out Kamui shurikens, and then drives that
 * same entity from later presses. On every press and release the code looks for an owned Susanoo
 * within 5 blocks by owner UUID. When one exists, the press makes no new one, and the release
 * either removes it after a hold of 20 ticks or more or moves it to the next form. Only the server
 * side acts.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Обито EMS — Сусаного-Камуй (100 ч.).
 *
 * <p>Нажатие → спавн Сусаного (форма 1) и выдача 8 Камуй-сюрикенов,
 * если их нет в инвентаре.
 * Долгое удержание → Сусаного исчезает, короткое → смена формы.</p>
 */
public class SusanooKamuiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START = 100.0;
    private static final int CANCEL_TICKS = 20;
    private static final int SHURIKEN_COUNT = 8;

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Если Сусаного уже есть — не активируем заново (удержание обрабатывается в onRelease)
        EntitySusanoo existing = findSusanoo(level, player);
        if (existing != null) {
            // Returning true here, unlike the spawn path, leaves the release to choose between
            // cancelling and changing the form.
            return true;
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }

        EntitySusanoo susanoo = new EntitySusanoo((EntityType) EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        // The new entity is placed at the player's feet with form 1 before it is added to the
        // level.
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(susanoo);

        giveKamuiShurikens(player);
        msg(player, "tooltip.fenvevik.obito.susanoo_kamui.activated");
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
        EntitySusanoo existing = findSusanoo(level, player);
        // A hold of 20 ticks or more counts as a cancel, and the cancel message is sent even when
        // no Susanoo is found.
        if (ticksHeld >= CANCEL_TICKS) {
            // Долгое нажатие → отмена Сусаного
            if (existing != null) existing.m_146870_();
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else if (existing != null) {
            // Короткое нажатие → смена стадии
            int next = (existing.getForm() % 4) + 1;
            existing.setForm(next);
            msg(player, "tooltip.fenvevik.susanoo.form" + next);
        }
    }

    private void giveKamuiShurikens(Player player) {
        // Any shuriken stack in the main inventory list stops the grant, so the 8 shurikens are
        // given only when the player has none there.
        for (ItemStack stack : player.m_150109_().f_35974_)
            if (!stack.m_41619_() && stack.m_41720_() == ItemInit.KAMUI_SHURIKEN.get()) return;
        ItemStack shurikens = new ItemStack((ItemLike) ItemInit.KAMUI_SHURIKEN.get(), SHURIKEN_COUNT);
        player.m_150109_().m_36054_(shurikens);
    }

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // The search covers a box 5 blocks around the player's hitbox and keeps only living
        // entities whose owner UUID equals the player's. The first match is returned.
        return level.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
            .stream().findFirst().orElse(null);
    }
}
