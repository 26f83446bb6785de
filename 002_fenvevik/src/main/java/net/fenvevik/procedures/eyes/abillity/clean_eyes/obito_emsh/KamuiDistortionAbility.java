/*
 * Moves another living entity over two presses, with the current step kept in the eye stack's tag.
 * The first press picks the nearest entity on the line of sight within 20 blocks and stores its
 * UUID with phase 1. The second press finds that entity again and moves it to the point the player
 * aims at, clamped to 16 blocks from the target. Both presses act only on the server, and reset
 * puts the tag back to phase 0 whenever the second step ends, whether it succeeds or fails.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Обито EMS — Камуй-искажение (100 ч + 150 ч).
 *
 * <p>Двухшаговое телепортирование:<br>
 * 1. Нажатие: выбор цели (ближайшая). 100 ч.
 * 2. Нажатие: выбор точки телепорта в пределах 16 блоков от цели (150 ч.).</p>
 */
public class KamuiDistortionAbility extends AbstractEyeAbility {

    private static final double CHAKRA_PRESS1 = 100.0;
    private static final double CHAKRA_PRESS2 = 150.0;
    private static final double TARGET_RANGE  = 20.0;
    private static final double POINT_RANGE   = 30.0;
    private static final double MAX_TELE_DIST = 16.0;

    private static final String NBT_TARGET   = "KamuiDistortTarget";
    private static final String NBT_PHASE    = "KamuiDistortPhase";

    @Override
    public double getChakraCost() { return CHAKRA_PRESS1; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // A tag without this key reads 0, so a fresh stack starts at step 1; any nonzero phase
        // takes the second branch.
        int phase = eyeStack.m_41784_().m_128451_(NBT_PHASE);

        if (phase == 0) {
            // Шаг 1 — выбор цели
            if (!consumeChakra(player, CHAKRA_PRESS1)) { msgNoChakra(player); return false; }

            LivingEntity target = findEntityTarget(level, player);
            if (target == null) {
                msg(player, "tooltip.fenvevik.obito.distortion.no_target");
                // The 100 charged above is given back when nothing is on the line of sight, and
                // the phase stays 0.
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setChakra(d.getChakra() + CHAKRA_PRESS1));
                return false;
            }
            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
            eyeStack.m_41784_().m_128405_(NBT_PHASE, 1);
            player.m_5661_(
                Component.m_237113_("§5[Искажение] §fЦель: " + target.m_7755_().getString()
                + " — теперь выбери точку"), true);
            return false;

        } else {
            // Шаг 2 — выбор точки
            if (!consumeChakra(player, CHAKRA_PRESS2)) { msgNoChakra(player); reset(eyeStack); return false; }
            // Failing to pay 150 above also drops the stored target, so the next press starts
            // again from step 1; a missing UUID is handled the same way.
            if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) { reset(eyeStack); return false; }

            UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);
            // The target is looked up by UUID in a box 30 blocks around the player's hitbox. If it
            // has moved out of that box or left the level, it counts as lost.
            LivingEntity target = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(POINT_RANGE),
                e -> e.m_20148_().equals(targetUUID)).stream().findFirst().orElse(null);

            if (target == null) {
                msg(player, "tooltip.fenvevik.obito.distortion.target_lost");
                reset(eyeStack);
                return false;
            }

            // Точка телепорта — взгляд
            Vec3 destPoint = getAimPoint(player);
            // Ограничение дальности
            if (destPoint.m_82554_(target.m_20182_()) > MAX_TELE_DIST) {
                // Clamp example: with the target at (0, 64, 0) and the aim point at (30, 64, 0),
                // the two are 30 apart, so the point becomes (0, 64, 0) plus the unit direction
                // times 16, which is (16, 64, 0).
                Vec3 dir = destPoint.m_82546_(target.m_20182_()).m_82541_();
                destPoint = target.m_20182_().m_82549_(dir.m_82490_(MAX_TELE_DIST));
            }
            // Телепортируем
            if (target instanceof ServerPlayer sp) {
                // Both branches make the same call; the player branch makes it through the
                // ServerPlayer type.
                sp.m_6021_(destPoint.f_82479_, destPoint.f_82480_, destPoint.f_82481_);
            } else {
                target.m_6021_(destPoint.f_82479_, destPoint.f_82480_, destPoint.f_82481_);
            }
            player.m_5661_(Component.m_237113_("§5[Искажение] §fТелепортировано!"), true);
            reset(eyeStack);
        }
        return false;
    }

    private Vec3 getAimPoint(Player player) {
        // Casts a 30-block ray from the player's view that ignores fluids. A block hit gives the
        // centre of the neighbouring block on the face that was hit, so the target lands beside
        // that block. With no block hit, the point 30 blocks ahead along the look vector is used.
        HitResult hit = player.m_19907_(POINT_RANGE, 1.0F, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            return Vec3.m_82512_(bhr.m_82425_().m_121945_(bhr.m_82434_()));
        }
        return player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(POINT_RANGE));
    }

    private LivingEntity findEntityTarget(Level level, Player player) {
        // The same line-of-sight pick as the other abilities: a box around the 20-block segment
        // grown by 1.5, a hitbox grown by 0.3 that the segment must cross, and the nearest match
        // by squared distance.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(TARGET_RANGE));
        AABB box = new AABB(eye, end).m_82400_(1.5);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    private void reset(ItemStack eyeStack) {
        eyeStack.m_41784_().m_128405_(NBT_PHASE, 0);
        eyeStack.m_41784_().m_128473_(NBT_TARGET);
    }
}
