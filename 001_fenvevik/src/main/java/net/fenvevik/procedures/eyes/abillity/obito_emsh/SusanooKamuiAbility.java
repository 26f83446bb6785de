package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Сусаноо Камуи — Обито.
 *
 * onPress: если Сусаноо ещё нет — призывает его, выдаёт шурикены Камуи и сажает игрока.
 *
 * onRelease: переключение форм (если удержание < CancelTicks).
 *   Если удержание ≥ CancelTicks — сброс и удаление существа.
 */
public class SusanooKamuiAbility extends AbstractEyeAbility {

    /** Players whose current press summoned a new Susanoo. */
    private final Set<UUID> summonedThisPress = new HashSet<>();

    /**
     * Values are read from config on each call.
     */
    private static double chakraStart()  { return ModConfiguration.SusanooKamuiCost.get(); }
    private static int    cancelTicks()  { return ModConfiguration.SusanooKamuiCancelTicks.get(); }
    private static int    shurikenCount(){ return ModConfiguration.SusanooKamuiShurikenCount.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        // Если Сусаноо уже активен — просто продолжаем держать (onRelease переключит форму)
        if (!canActivate(level, player)) return false;
        // Summoning happens only on the server.
        if (level.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(level, player);
        // Returns true without charging, so a held press on an active Susanoo goes to onRelease.
        if (existing != null) return true; // уже активен, onRelease разберётся

        // Первый вызов — списываем чакру
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        // A new Susanoo always starts in form 1.
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Голубой цвет Сусаноо
        susanoo.setSusanooColor(0x44AAFF);
        // The entity is added to the world before the player is made to ride it.
        level.m_7967_(susanoo);

        summonedThisPress.add(player.m_20148_());

        // Камуи-шурикены
        giveKamuiShurikens(player);

        msg(player, "tooltip.fenvevik.obito.susanoo_kamui.activated");

        // Сажаем игрока в Сусаноо
        player.m_7998_(susanoo, true);

        // Звук активации
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1F, 1F);

        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Для Сусаноо — НИЧЕГО здесь не делаем
        // Сообщение о форме — только при отпускании (onRelease знает точное значение)
        if (level.f_46443_) return;
    }

    // ── onRelease ─────────────────────────────────────────────────

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        EntitySusanoo existing = findSusanoo(level, player);
        boolean justSummoned = summonedThisPress.remove(player.m_20148_());

        // A long hold cancels and removes the Susanoo; a short hold switches its form.
        if (ticksHeld >= cancelTicks()) {
            // Отмена
            if (existing != null) existing.m_146870_();
            // The cancel message is sent even when no Susanoo was found.
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
            return;
        }

        // Переключение формы
        if (existing != null && !justSummoned) {
            // Forms cycle 1→2→3→4→1; e.g. form 4 gives (4 % 4) + 1 = 1.
            int newForm = (existing.getForm() % 4) + 1;
            existing.setForm(newForm);
            msg(player, "tooltip.fenvevik.susanoo.form" + newForm);
        }
    }

    // ── Камуи-шурикены ────────────────────────────────────────────

    /** Выдаём только если в инвентаре их ещё нет (чтобы не копились). */
    private void giveKamuiShurikens(Player player) {
        // Проверяем, есть ли уже шурикены Камуи — не выдаём повторно
        for (ItemStack st : player.m_150109_().f_35974_)
            if (!st.m_41619_() && st.m_41720_() == ItemInit.KAMUI_SHURIKEN.get())
                return; // уже есть, пополнения не надо

        // Only the main inventory is checked above, so a shuriken stack elsewhere does not stop a
        // new one.
        ItemStack s = new ItemStack(ItemInit.KAMUI_SHURIKEN.get(), shurikenCount());
        player.m_150109_().m_36054_(s);
    }

    // ── Вспомогательные ────────────────────────────────────────────

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Only a living Susanoo owned by this player within 5 blocks counts.
        return level.m_6443_(EntitySusanoo.class,
                player.m_20191_().m_82400_(5.0),
                e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
                .stream().findFirst().orElse(null);
    }
}
