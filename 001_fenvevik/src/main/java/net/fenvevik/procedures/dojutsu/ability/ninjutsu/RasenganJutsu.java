/*
 * Charges a rasengan while the jutsu item is held. On release it gives the player a rasengan item
 * whose BONUS tag records the charge scale, or uses up one already in the inventory. The tick
 * count in the player's persistent data links the three callbacks: onStart resets it, onTick
 * overwrites it with the ticks held, and onRelease reads and removes it. onRelease then caps the
 * scale by getMaxScale and spends chakra in proportion to it.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * 螺旋丸 — チャージ時間に応じたボーナス値を持つ螺旋丸アイテムを付与
 *
 * 操作:
 *   長押し: チャージ
 *   解放:   螺旋丸アイテムを付与
 *
 * 仕様:
 *   - チャージ tick 数に応じてスケール増加 (下限: 1、上限は習得XPで決定)
 *   - チャクラ消費: スケール × 設定値
 *   - 螺旋丸アイテムを既に所持していれば 1 つ減らす
 */
public class RasenganJutsu extends AbstractJutsuHandler {

    private static final String TAG_CHARGE = "RSG_Charge";

    private static double CHAKRA_PER_SCALE()   { return ModConfiguration.NINJUTSU_RASENGAN_CHAKRA_PER_SCALE.get(); }
    private static int TICKS_PER_SCALE()        { return ModConfiguration.NINJUTSU_RASENGAN_TICKS_PER_SCALE.get(); }

    public RasenganJutsu() {
        super("rasengan");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack jutsuItem) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            if (!level.f_46443_) player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.rasengan.not_learned"), true);
            return false;
        }

        // Only the server checks the one-scale chakra cost and resets the stored charge; the
        // client returns true so the hold starts on both sides.
        if (!level.f_46443_) {
            if (!hasChakra(player, CHAKRA_PER_SCALE())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.rasengan.no_chakra"), true);
                return false;
            }
            player.getPersistentData().m_128405_(TAG_CHARGE, 0);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.rasengan.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack jutsuItem, int ticksHeld) {
        if (level.f_46443_) return;
        // Stores the raw tick count rather than the scale, so onRelease can apply the XP cap
        // itself.
        player.getPersistentData().m_128405_(TAG_CHARGE, ticksHeld);
        float scale = getChargeScale(ticksHeld);
        player.m_5661_(Component.m_237110_(
            "tooltip.fenvevik.rasengan.level", (int) scale), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack jutsuItem) {
        super.onRelease(level, player, jutsuItem);
        if (level.f_46443_) return;

        int charge = player.getPersistentData().m_128451_(TAG_CHARGE);
        // The tag is removed, so a later release without a fresh start reads 0, which still gives
        // scale 1.
        player.getPersistentData().m_128473_(TAG_CHARGE);

        // e.g. 100 ticks held at 20 ticks per scale gives 6, capped to 3 for a player with 1200
        // XP, so 3 × CHAKRA_PER_SCALE is charged.
        float scale = Math.min(getChargeScale(charge), getMaxScale(player));

        // 螺旋丸アイテムを付与 (所持済みなら 1 つ減らす)
        ItemStack existing = findRasengan(player);

        // チャクラ消費
        if (!consumeChakra(player, CHAKRA_PER_SCALE() * scale)) {
            // With too little chakra and no rasengan held, nothing is given; if one is held,
            // execution continues and it is still reduced by one below.
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.rasengan.no_chakra"), true);
            if (existing == null) return;
        }

        if (existing == null) {
            ItemStack rasen = new ItemStack(ItemInit.RASENGAN.get());
            // The capped scale is saved as a float under BONUS on the new stack's tag.
            rasen.m_41784_().m_128350_("BONUS", scale);
            ItemHandlerHelper.giveItemToPlayer(player, rasen);
        } else {
            // findRasengan returns the inventory's own stack, so shrinking it removes one from the
            // inventory.
            existing.m_41774_(1);
        }
    }

    @Override
    public int getDuration() {
        return 72000; // 長押し継続
    }

    // ═══════════════════════════════════════════
    //  ユーティリティ
    // ═══════════════════════════════════════════

    private static float getChargeScale(int ticks) {
        // Integer division floors before adding 1, e.g. 45 ticks at 20 per scale gives 45/20 = 2,
        // then 3.0; the lower bound of 1 covers zero ticks.
        return Math.max(1f, ticks / TICKS_PER_SCALE() + 1f);
    }

    public static @Nullable ItemStack findRasengan(Player player) {
        if (player == null) return null;
        // Scans every inventory slot in order and returns the first stack holding the rasengan
        // item.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == net.fenvevik.init.ItemInit.RASENGAN.get()) {
                return stack;
            }
        }
        return null;
    }

    /** 習得XPに応じた最大スケール (2 / 3 / 4、データなしなら 1) */
    private int getMaxScale(Player player) {
        // e.g. 1200 XP falls in the 1000 to 4999 band and yields 3; without the capability the
        // initial 1 is returned.
        final int[] result = {1};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {
            double xp = d.getJutsuXp("rasengan");
            if (xp >= 5000) result[0] = 4;
            else if (xp >= 1000) result[0] = 3;
            else result[0] = 2;
        });
        return result[0];
    }
}
