/*
 * Summons and manages a player's EntitySusanoo. On the server, a press looks for a Susanoo the
 * player owns within 5 blocks. If none is found, it pays 100 chakra and 3 through
 * MSHDurabilityHelper.damage, spawns a form-1 Susanoo at the player's position and sets
 * SusanooActive on the stack. Switching and cancelling happen on release. Holding for CANCEL_TICKS
 * or longer discards the Susanoo, while a shorter press advances its form in the cycle 1→2→3→4→1.
 * justSummoned links press and release so the release that ends a summoning press does not also
 * change form.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

// ===================================================================
//  ЕМШ ИТАЧИ: Сусаноо
//  Нажатие  — призыв (если нет) или переключение формы
//  Удержание (≥20 тиков) — отмена активного Сусаноо
// ===================================================================
public class SusanooAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START     = 100.0;
    private static final String NBT_ACTIVE       = "SusanooActive";
    private static final int    CANCEL_TICKS      = 20;

    /**
     * Holds the UUIDs of players whose last press summoned a Susanoo. Each server release removes
     * the entry, so it lasts only until that player's next release. The set belongs to this
     * ability instance.
     */
    private final Set<UUID> justSummoned = new HashSet<>();

    public static final float[] FORM_HP = {50f, 120f, 180f, 350f};

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Есть ли уже Сусаноо
        EntitySusanoo existing = findSusanoo(level, player);
        // Returns true without cost; the form change itself is done in onRelease.
        if (existing != null) {
            // Переключение формы — не тратим чакру
            return true;
        }

        // Призыв новой Сусаноо
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 3);

        EntitySusanoo susanoo = new EntitySusanoo(
                net.fenvevik.init.EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(susanoo);
        justSummoned.add(player.m_20148_());

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.susanoo.form1");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        EntitySusanoo existing = findSusanoo(level, player);
        // The UUID is removed before the branch, so the flag is cleared after both long and short
        // holds.
        boolean summoned = justSummoned.remove(player.m_20148_());
        if (ticksHeld >= CANCEL_TICKS) {
            // Долгое удержание — отменяем
            if (existing != null) existing.m_146870_();
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else {
            // Короткое нажатие — переключение формы
            if (existing != null && !summoned) {
                // Wraps the form after 4, for example form 4 gives 4 % 4 + 1 = 1 and form 2 gives
                // 3. The cost and the message both use the new form.
                int nextForm = (existing.getForm() % 4) + 1;
                existing.setForm(nextForm);
                MSHDurabilityHelper.damage(player, 3);
                msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
            }
        }
    }

    /**
     * Matches only live Susanoo owned by this player inside the player's box grown by 5 blocks,
     * and returns the first in list order.
     */
    private EntitySusanoo findSusanoo(Level level, Player player) {
        return level.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
            .stream().findFirst().orElse(null);
    }
}
