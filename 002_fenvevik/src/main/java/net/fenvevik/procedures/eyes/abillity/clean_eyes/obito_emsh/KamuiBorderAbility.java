/*
 * Keeps an on/off flag in the eye stack's tag. While the flag is set, the tick hook charges chakra
 * every 20 ticks, sends living entities near the player to the Kamui dimension every 5 ticks and
 * draws a ring of particles every 3 ticks. A press with the flag set only clears it; a press with
 * it clear charges the start cost and sets the flag only if that succeeds. Running out of chakra
 * during upkeep also clears the flag, which the press path, the tick path and isActive all share.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Обито EMS — Камуй-граница (пассив).
 *
 * <p>Активация (100 ч) → Камуй-граница включена.</p>
 * <p>Пассив: каждые 5 тиков — проверяет сущностей в радиусе 2 блоков,
 * телепортирует их в Камуй.</p>
 * <p>Поддержание: 1 ч/тик. При нехватке чакры — автоматически выключается.</p>
 * <p>Ещё раз → выключить.</p>
 */
public class KamuiBorderAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START    = 100.0;
    /**
     * The upkeep is charged as one lump of rate times CHAKRA_INTERVAL, so 1.0 × 20 = 20 chakra
     * every 20 ticks.
     */
    private static final double CHAKRA_PER_TICK = 1.0;   // 20/сек

    private static final int  CHAKRA_INTERVAL = 20;  // стоимость каждую 1 сек
    private static final double SPHERE_RADIUS    = 2.0;
    private static final int    CHECK_INTERVAL   = 5;

    public static final String NBT_ACTIVE = "KamuiBorder";

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // The turn-off branch runs before any charge, so turning the aura off costs nothing,
        // though canActivate must still pass.
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            // Выключить
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.obito.border.deactivated");
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.obito.border.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Only the server side charges chakra, teleports and spawns particles.
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Списываем чакры каждую секунду
        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            // On failure the flag is cleared and the method returns before this tick's teleport
            // and particle steps.
            if (!consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL)) {
                // Нет чакры — выключаем
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                msg(player, "tooltip.fenvevik.obito.border.deactivated");
                return;
            }
        }

        if (ticksHeld % CHECK_INTERVAL == 0) {
            // Телепортируем сущности в сфере
            AABB sphere = player.m_20191_().m_82400_(SPHERE_RADIUS);
            // The box is the player's hitbox grown by 2 on every side; the distance test trims it
            // to entities within 2 blocks, and the UUID test leaves the player out.
            List<LivingEntity> inside = level.m_6443_(LivingEntity.class, sphere,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
                    && e.m_20270_(player) <= SPHERE_RADIUS);

            for (LivingEntity e : inside) KamuiTeleporter.teleportToKamui(e);
        }

        // Визуал — сфера из частиц
        if (ticksHeld % 3 == 0 && level instanceof ServerLevel sl) {
            long t = level.m_46467_();
            for (int i = 0; i < 12; i++) {
                // The 12 points are spaced 30 degrees apart around the player. Each point's
                // vertical angle swings between -90 and +90 degrees with game time, offset by its
                // index, and the ring is centred one block above the feet.
                double angleH = (Math.PI * 2 / 12) * i;
                double angleV = Math.sin(t * 0.05 + i) * Math.PI / 2;
                sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + SPHERE_RADIUS * Math.cos(angleH) * Math.cos(angleV),
                    player.m_20186_() + 1 + SPHERE_RADIUS * Math.sin(angleV),
                    player.m_20189_() + SPHERE_RADIUS * Math.sin(angleH) * Math.cos(angleV),
                    1, 0, 0, 0, 0.02);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) { }

    /**
     * Reads the same flag that the press and tick paths write.
     */
    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
