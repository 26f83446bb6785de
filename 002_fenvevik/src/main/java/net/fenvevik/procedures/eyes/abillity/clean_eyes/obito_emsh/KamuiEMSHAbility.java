/*
 * Chooses one of three Kamui actions when the press is released, based on how long it was held and
 * where the player looks. The press stores the UUID of the entity on the line of sight, or clears
 * it, and the tick hook shows a charge percentage. Looking down, the release moves the player into
 * or out of the Kamui dimension. Looking ahead, it sends the stored target in or brings it out.
 * The stored UUID is read once and removed on a forward release, so each capture or release needs
 * a new press.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh;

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
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Обито EMS — Камуй (режим зависит от длительности удержания и взгляда).
 *
 * <p><b>Удержание ≥10 тиков + взгляд вниз = вход/выход в Камуй</b> (100 ч.)</p>
 * <p><b>Зарядка 2 сек + взгляд вперёд = захват сущности</b> (250 ч.)</p>
 * <p><b>Зарядка 3 сек + взгляд вперёд на цель в Камуе = освобождение</b> (200 ч.)</p>
 */
public class KamuiEMSHAbility extends AbstractEyeAbility {

    private static final double CHAKRA_SELF    = 100.0;
    private static final double CHAKRA_CAPTURE = 250.0;
    private static final double CHAKRA_RELEASE = 200.0;

    // Ticks для мгновенной/долгой активации
    private static final int    SELF_TELE_TICKS    = 10;  // 0.5 сек
    private static final int    CAPTURE_TICKS      = 40;  // 2 сек
    private static final int    RELEASE_TICKS      = 60;  // 3 сек

    private static final double RANGE = 20.0; // дальность захвата

    private static final String NBT_TARGET = "KamuiEMSHTarget";

    /**
     * Only the self-teleport cost is reported here; capture and release charge their own amounts
     * when the press is released.
     */
    @Override
    public double getChakraCost() { return CHAKRA_SELF; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Ищем цель перед игроком
        LivingEntity target = findTarget(level, player);
        // Clearing the key when nothing is aimed at stops a UUID from an earlier press from being
        // used again.
        if (target != null) {
            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
        } else {
            eyeStack.m_41784_().m_128473_(NBT_TARGET);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // Показываем прогресс через action bar каждые 10 тиков
        if (ticksHeld % 10 == 0) {
            // A pitch above 60 degrees counts as looking down, the same test that onRelease uses.
            boolean lookingDown = player.m_146909_() > 60.0F;
            int target_ticks = lookingDown ? SELF_TELE_TICKS : CAPTURE_TICKS;
            // This is the percent of the threshold for the current direction. Holding 20 ticks
            // while looking ahead gives 20 / 40 × 100 = 50. Holding 20 ticks while looking down
            // gives 200, which is skipped, so the bar stops once it has passed 100.
            int pct = (int)((float) ticksHeld / target_ticks * 100);
            if (pct <= 100) {
                player.m_5661_(
                    Component.m_237113_("§5[Камуи] §fЗарядка: " + Math.min(pct, 100) + "%"), true);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!(player instanceof ServerPlayer sp)) return;

        boolean lookingDown = player.m_146909_() > 60.0F;

        // Режим 1: взгляд вниз — вход/выход
        if (lookingDown) {
            // Releases shorter than 10 ticks do nothing and charge nothing.
            if (ticksHeld < SELF_TELE_TICKS) return; // не успел
            if (!consumeChakra(player, CHAKRA_SELF)) { msgNoChakra(player); return; }
            if (KamuiDimension.isInKamui(player)) {
                KamuiTeleporter.teleportFromKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.return");
            } else {
                KamuiTeleporter.teleportToKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.enter");
            }
            return;
        }

        // Режим 2: взгляд вперёд — захват сущности
        if (ticksHeld < CAPTURE_TICKS) return;
        // No stored UUID means the press found no target, so a forward release ends here.
        if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) return;

        UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);
        eyeStack.m_41784_().m_128473_(NBT_TARGET);

        // The search box is 25 blocks around the player's hitbox, 5 more than the aiming range,
        // which leaves room for the target to move during the charge.
        LivingEntity target = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(RANGE + 5),
            e -> e.m_20148_().equals(targetUUID)).stream().findFirst().orElse(null);

        // A release needs both 60 ticks of holding and a target already in Kamui. A target in
        // Kamui held for 40 to 59 ticks goes to the capture branch instead.
        if (target == null) return;

        // Зарядка 3 сек + в камуе → освобождение
        if (ticksHeld >= RELEASE_TICKS && KamuiDimension.isInKamui(target)) {
            if (!consumeChakra(player, CHAKRA_RELEASE)) { msgNoChakra(player); return; }
            // Players and mobs are sent out of Kamui; other entities just get the message.
            if (target instanceof ServerPlayer targetSP) {
                KamuiTeleporter.teleportFromKamui(targetSP);
            } else if (target instanceof Mob targetMob) {
                KamuiTeleporter.teleportFromKamui(targetMob);
            }
            msg(player, "tooltip.fenvevik.obito.kamui.released", target.m_7755_().getString());
        } else {
            // 2 сек зарядки → захват в камуй
            if (!consumeChakra(player, CHAKRA_CAPTURE)) { msgNoChakra(player); return; }
            KamuiTeleporter.teleportToKamui(target);
            msg(player, "tooltip.fenvevik.obito.kamui.captured", target.m_7755_().getString());
        }
    }

    /**
     * The line-of-sight pick uses a box around the 20-block eye-to-end segment, grown by 1.5. It
     * keeps only entities whose hitbox, grown by 0.3, the segment crosses, and returns the nearest
     * by squared distance.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye    = player.m_146892_();
        Vec3 look   = player.m_20154_().m_82541_();
        Vec3 end    = eye.m_82549_(look.m_82490_(RANGE));
        AABB box    = new AABB(eye, end).m_82400_(1.5);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }
}
