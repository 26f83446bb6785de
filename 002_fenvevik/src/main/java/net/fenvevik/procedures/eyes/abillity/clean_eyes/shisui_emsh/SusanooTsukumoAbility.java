/*
 * Summons a Susanoo tied to the player and fires a horizontal fan of needles in one press, paying
 * CHAKRA_COST once. A later press finds the existing Susanoo and returns without charging or
 * firing. On release, the hold time decides the outcome. CANCEL_TICKS or more removes the Susanoo,
 * and anything shorter moves its form through 1 to 4. findSusanoo is the lookup that both handlers
 * share.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// =============================================================================
//  SUSANOO TSUKUMO — ИЗБРАННЫЙ ЭМШ
//  Нажатие: спавнит сусаноо + 32 сенбона.
//  Отпускание до 1 с = смена формы, удержание 1 с и больше = отмена.
// =============================================================================
public class SusanooTsukumoAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST      = 200.0;
    private static final int    NEEDLE_COUNT     = 32;
    private static final double SPREAD_H         = 60.0;
    private static final double SPREAD_V         = 20.0;
    private static final float  NEEDLE_SPEED     = 2.5f;
    private static final int    BLOCK_DURATION   = 80;
    /**
     * Hold length in ticks that separates a form change from a cancel; 20 ticks is one second at
     * the normal tick rate.
     */
    private static final int    CANCEL_TICKS     = 20;

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        EntitySusanoo existing = findSusanoo(level, player);
        // Returning true here spends nothing. A Susanoo more than 5 blocks out is not found, so a
        // new one would be summoned and paid for.
        if (existing != null) return true;

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
        susanoo.setOwner(player);
        susanoo.setForm(1);
        susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(susanoo);

        fireSenbon(level, player);

        msg(player, "tooltip.fenvevik.shisui.tsukumo.fired");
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
        if (ticksHeld >= CANCEL_TICKS) {
            if (existing != null) existing.m_146870_();
            // The cancel message is sent even when no Susanoo was found.
            msg(player, "tooltip.fenvevik.susanoo.cancelled");
        } else if (existing != null) {
            // Cycles the forms 1 to 4: form 4 gives 4 % 4 + 1 = 1, and form 2 gives 3.
            int nextForm = (existing.getForm() % 4) + 1;
            existing.setForm(nextForm);
            msg(player, "tooltip.fenvevik.susanoo.form" + nextForm);
        }
    }

    private void fireSenbon(Level level, Player player) {
        Vec3 look = player.m_20154_();
        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // Веер по горизонтали: от -SPREAD_H / 2 до +SPREAD_H / 2
            double angleH = -SPREAD_H / 2 + (SPREAD_H / (NEEDLE_COUNT - 1)) * i;
            // Horizontal angles step by 60 / 31 ≈ 1.94 degrees, so needle 0 sits at -30 and needle
            // 31 at +30. The vertical angle is the random value minus 0.5, times 20, about ±10
            // degrees for values in [0, 1).
            double angleV = (level.m_213780_().m_188500_() - 0.5) * SPREAD_V;
            double radH = Math.toRadians(angleH);
            double radV = Math.toRadians(angleV);
            double cosH = Math.cos(radH);
            double sinH = Math.sin(radH);
            // Rotates the look vector's x and z by angleH around the vertical axis. The vertical
            // offset is added to y rather than rotated in.
            double dx = look.f_82479_ * cosH - look.f_82481_ * sinH;
            double dz = look.f_82479_ * sinH + look.f_82481_ * cosH;
            double dy = look.f_82480_ + Math.sin(radV);
            Vec3 dir = new Vec3(dx, dy, dz).m_82541_();

            SenbonEntity senbon = new SenbonEntity(level, player);
            // Each needle starts half a block out along the horizontal part of its direction and
            // 0.1 below the height given by player.m_20188_().
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5, player.m_20188_() - 0.1,
                          player.m_20189_() + dir.f_82481_ * 0.5);
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, NEEDLE_SPEED, 0.3f);
            // These persistent-data keys mark needles from this ability and carry BLOCK_DURATION =
            // 80 for any code that reads them.
            senbon.getPersistentData().m_128379_("TsukumoSenbon", true);
            senbon.getPersistentData().m_128405_("TsukumoBlockDuration", BLOCK_DURATION);
            level.m_7967_(senbon);
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_11687_, SoundSource.PLAYERS, 1.5f, 1.6f);
    }

    private EntitySusanoo findSusanoo(Level level, Player player) {
        // Returns the first alive EntitySusanoo in the player's box grown by 5 whose owner UUID
        // equals the player's, or null. A null owner UUID simply fails the equals check.
        return level.m_6443_(
            EntitySusanoo.class,
            player.m_20191_().m_82400_(5.0),
            e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID())
        ).stream().findFirst().orElse(null);
    }
}
