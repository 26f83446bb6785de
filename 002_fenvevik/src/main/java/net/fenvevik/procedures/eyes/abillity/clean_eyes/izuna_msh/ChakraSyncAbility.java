/*
 * Drains chakra from another player into the caster while the ability is held. onPress checks a
 * cooldown stored on the item, charges 30 chakra, picks the nearest live player on the caster's
 * 20-block line of sight, and records that player's UUID and a zero running total on the eye item;
 * with no target the 30 is refunded. onTick then moves up to 5 chakra per server tick from target
 * to caster and syncs both through ModEvents.syncChakra. stopDrain clears this state when the
 * total reaches 1500, the target is gone or dry, or the key is released, and only reaching the
 * maximum sets the 5-minute cooldown.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

// ═══════════════════════════════════════════════════════════════════════════
// CHAKRA_SYNC — Синхронизация Чакры
//
// Стоимость: 30 чакры (старт) → до 5 за тик, пока держим
// Эффект: высасывает чакру цели → отдаёт хозяину
// Максимум: 1500 чакры подряд
// Кулдаун: 5 мин после набора максимума
// ═══════════════════════════════════════════════════════════════════════════
public class ChakraSyncAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START  = 30.0;
    private static final double DRAIN_PER_TICK = 5.0;
    private static final double DRAIN_INTERVAL = 1.0;
    /**
     * At 5 per tick, reaching the cap takes at least 300 ticks (15 seconds) of holding.
     */
    private static final double MAX_DRAIN      = 1500.0;
    private static final int    COOLDOWN_TICKS = 6000; // 5 мин

    private static final double RANGE          = 20.0;
    private static final String NBT_DRAINED    = "IzunaSyncDrained";
    private static final String NBT_COOLDOWN   = "IzunaSyncCooldown";
    private static final String NBT_TARGET     = "IzunaSyncTarget";

    @Override public double getChakraCost() { return CHAKRA_START; }


    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // Кулдаун — в NBT предмета, а не в capability
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        // This is checked before any chakra is taken, and the remaining time is shown in whole
        // seconds.
        if (level.m_46467_() < cdEnd) {
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_(
                "network.fenvevik.dojutsu.chakra_sync.culdaun", remaining), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        // Chakra is charged before the search, so the refund below is what makes a cast with no
        // target free.
        Player target = findTargetPlayer(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.izuna.sync.no_target");
            // Цели нет — возвращаем стартовую чакру
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninja ->
                ninja.setChakra(ninja.getChakra() + CHAKRA_START));
            return false;
        }

        // Resetting the total here gives each successful cast a fresh 1500 budget.
        eyeStack.m_41784_().m_128347_(NBT_DRAINED, 0.0);
        eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
        msg(player, "tooltip.fenvevik.izuna.sync.start", target.m_7755_().getString());
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        CompoundTag tag = eyeStack.m_41784_();
        // With no stored target no drain is running, so ticks after stopDrain do nothing.
        if (!tag.m_128403_(NBT_TARGET)) return;

        double drained = tag.m_128459_(NBT_DRAINED);
        // The cap is checked before draining, so the total can pass 1500 by less than 5. For
        // example, 1498 becomes 1503, and the next tick stops with the cooldown.
        if (drained >= MAX_DRAIN) {
            stopDrain(level, player, eyeStack, drained);
            return;
        }

        UUID targetUUID = tag.m_128342_(NBT_TARGET);
        // The target is looked up from the stored UUID on every tick, so a target who dies or
        // cannot be found in this level ends the drain.
        Player target = level.m_46003_(targetUUID);
        if (target == null || !target.m_6084_()) {
            stopDrain(level, player, eyeStack, drained);
            return;
        }

        // A lambda cannot assign a local variable, so this one-element array carries the drained
        // amount out of ifPresent.
        final double[] actualDrain = {0.0};
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(n -> {
            // Takes what the target has, up to 5. For example, a target with 3 chakra gives 3; the
            // next tick then gives 0 and stops the drain.
            double amt = Math.min(DRAIN_PER_TICK, n.getChakra());
            if (amt <= 0) return;
            n.setChakra(n.getChakra() - amt);
            actualDrain[0] = amt;
            if (target instanceof ServerPlayer sp) ModEvents.syncChakra(sp, n);
        });

        // This is also reached when the target has no NinjaData capability, because the array
        // stays at 0.
        if (actualDrain[0] <= 0) {
            stopDrain(level, player, eyeStack, drained);
            return;
        }

        // The caster gains exactly what the target lost this tick.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(n -> {
            n.setChakra(n.getChakra() + actualDrain[0]);
            if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, n);
        });

        tag.m_128347_(NBT_DRAINED, drained + actualDrain[0]);

        // Shown once every 20 held ticks; the figure is the total from before this tick's drain.
        if (ticksHeld % 20 == 0) {
            player.m_5661_(Component.m_237113_(String.format(
                "§b[Синхронизация] §f%.0f/%.0f чакры", drained, MAX_DRAIN)), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        double drained = eyeStack.m_41784_().m_128459_(NBT_DRAINED);
        // Passing the stored total means a release at the cap still sets the cooldown, while an
        // early release sets none.
        stopDrain(level, player, eyeStack, drained);
    }

    private void stopDrain(Level level, Player player, ItemStack eyeStack, double drained) {
        CompoundTag tag = eyeStack.m_41784_();
        tag.m_128473_(NBT_TARGET);
        tag.m_128473_(NBT_DRAINED);

        if (drained >= MAX_DRAIN) {
            tag.m_128356_(NBT_COOLDOWN, level.m_46467_() + COOLDOWN_TICKS);
            player.m_5661_(Component.m_237113_(
                "§c[Синхронизация] Максимум поглощён! Кулдаун 5 мин."), true);
        }
    }

    /**
     * The search box spans the eye point and the point 20 blocks along the look vector, grown by 2
     * to collect candidates. Each candidate's bounding box, grown by 0.5, must then be crossed by
     * that segment. The nearest by squared distance wins, or null is returned when none qualifies.
     */
    private Player findTargetPlayer(Level level, Player caster) {
        Vec3 eye  = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));
        AABB box  = new AABB(eye, end).m_82400_(2.0);
        return level.m_6443_(Player.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(caster.m_20148_()))
            .stream()
            .filter(e -> e.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(caster), b.m_20280_(caster)))
            .orElse(null);
    }
}
