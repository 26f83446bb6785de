/*
 * Drives a hold-to-charge Kamui ability in three stages. onPress picks the nearest living entity
 * on the look ray and stores its UUID under KamuiEMSHTarget in the eye item's tag, or clears that
 * entry. onTick reports charge progress, and onRelease acts on how long the button was held.
 * Looking down more than 60° on release moves the player into or out of the Kamui dimension.
 * Otherwise the stored target is captured into Kamui, or released if it is already there and the
 * hold was long enough. Costs and tick thresholds are read from ModConfiguration on each call.
 */
package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Камуй ЕМШ — Обито:
 *
 * 1. Захват: прицелиться на живую сущность в ЭТОМ измерении.
 *    Зажать ≥ CaptureTicks → всасывание в канал Камуй.
 *
 * 2. Возврат ИЗ Камуй: цель уже внутри → держать ≥ ReleaseTicks → освобождение в ЭТО.
 *
 * 3. Вход в Камуй: посмотреть ВНИЗ (pitch > 60°) → удерживать ≥ SelfTeleTicks → в Камуй.
 *
 * 4. Возврат ИЗ Камуй: уже в Камуй → посмотреть ВНИЗ → удерживать ≥ SelfTeleTicks → в ЭТО.
 */
public class KamuiEMSHAbility extends AbstractEyeAbility {

    /**
     * Length of the ray that findTarget casts from the player's eyes.
     */
    private static final double RANGE                 = 20.0; // дальность поиска цели
    private static final String NBT_TARGET            = "KamuiEMSHTarget";

    // ── Тайминги и стоимость — читаем из конфига в рантайме ──────

    private static double chakraSelf()    { return ModConfiguration.KamuiEMSSelfCost.get(); }
    private static double chakraCapture() { return ModConfiguration.KamuiEMSCaptureCost.get(); }
    private static double chakraRelease() { return ModConfiguration.KamuiEMSReleaseCost.get(); }

    private static int selfTeleTicks()    { return ModConfiguration.KamuiEMSSelfTeleTicks.get(); }
    private static int captureTicks()     { return ModConfiguration.KamuiEMSCaptureTicks.get(); }
    private static int releaseTicks()     { return ModConfiguration.KamuiEMSReleaseTicks.get(); }
    private static double range()         { return ModConfiguration.KamuiEMSRange.get(); }

    // ── onPress ───────────────────────────────────────────────────

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        LivingEntity target = findTarget(level, player);
        if (target != null) {
            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
        } else {
            // Clearing on a miss stops a later release from acting on an entity picked by an
            // earlier press.
            eyeStack.m_41784_().m_128473_(NBT_TARGET);
        }
        return true;
    }

    // ── onTick: показываем прогресс зажатия ───────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // The progress message is refreshed only every 10 held ticks.
        if (ticksHeld % 10 == 0) {
            // This uses the same pitch test as onRelease to choose the threshold, so the bar fills
            // toward the action that releasing will take.
            boolean lookingDown = player.m_146909_() > 60.0f;
            int target = lookingDown ? selfTeleTicks() : captureTicks();
            // The float cast keeps the fraction, so 20 ticks held toward 40 gives 50%. Holding
            // past the threshold gives more than 100, and the message stops updating instead of
            // showing 100.
            int pct = (int)((float) ticksHeld / target * 100);
            if (pct <= 100)
                player.m_5661_(Component.m_237113_(
                        "§5[Камуи] §fЗарядка: " + Math.min(pct, 100) + "%"), true);
        }
    }

    // ── onRelease ─────────────────────────────────────────────────

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!(player instanceof ServerPlayer sp)) return;

        boolean lookingDown = player.m_146909_() > 60.0f;

        if (lookingDown) {
            // A short downward hold does nothing: no chakra is spent and the stored target is left
            // untouched.
            if (ticksHeld < selfTeleTicks()) return;
            if (!consumeChakra(player, chakraSelf())) { msgNoChakra(player); return; }

            // The direction depends on where the player already is, so the same gesture both
            // enters and leaves.
            if (KamuiDimension.isInKamui(player)) {
                KamuiTeleporter.teleportFromKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.return");
            } else {
                KamuiTeleporter.teleportToKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.enter");
            }
            return;
        }

        // ── Захват / освобождение цели ──
        if (ticksHeld < captureTicks()) return;
        // Without a target stored by onPress, there is nothing to capture or release.
        if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) return;

        UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);
        // The UUID is removed before the search, so each press gives at most one attempt, even
        // when the target is gone or chakra runs out.
        eyeStack.m_41784_().m_128473_(NBT_TARGET);

        // The target must be within 25 blocks of the player's box in the player's current level.
        // An entity anywhere else is not found, and the release does nothing.
        var target = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(25.0),
                e -> e.m_20148_().equals(targetUUID))
                .stream().findFirst().orElse(null);

        if (target == null) return;

        // releaseTicks is checked only after captureTicks has already passed. A target inside
        // Kamui held for fewer than releaseTicks ticks goes to the capture branch below.
        if (ticksHeld >= releaseTicks() && KamuiDimension.isInKamui(target)) {
            // Освобождение
            if (!consumeChakra(player, chakraRelease())) { msgNoChakra(player); return; }
            // Players and mobs are sent back; chakra is spent and the message shows for any
            // target.
            if (target instanceof ServerPlayer tp) KamuiTeleporter.teleportFromKamui(tp);
            else if (target instanceof Mob m) KamuiTeleporter.teleportFromKamui(m);
            msg(player, "tooltip.fenvevik.obito.kamui.released",
                    target.m_7755_().getString());
        } else {
            // Захват
            if (!consumeChakra(player, chakraCapture())) { msgNoChakra(player); return; }
            KamuiTeleporter.teleportToKamui(target);
            msg(player, "tooltip.fenvevik.obito.kamui.captured",
                    target.m_7755_().getString());
        }
    }

    // ── Поиск цели ────────────────────────────────────────────────

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));
        // The box covers the whole ray and is widened by 1.5, so entities close to the ray are
        // collected before the exact clip test.
        AABB box  = new AABB(eye, end).m_82400_(1.5);

        // Candidates must be alive and not the player. Only those whose box, widened by 0.3, is
        // crossed by the eye-to-end segment remain. The one nearest the player wins, or null if
        // none remain.
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
