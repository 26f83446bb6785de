/*
 * Implements a two-press eye ability. The first press spends chakra, casts along the player's look
 * to find the nearest living entity, and saves its UUID and phase 1 on the eye item's tag. The
 * second press spends more chakra, finds that entity again near the player and teleports it to the
 * point the player is aiming at. The phase and target exist only in the item stack's tag, so both
 * presses must go through the same stack. Every second-press outcome ends in reset, and costs and
 * ranges are read from the configuration on each call.
 */
package net.fenvevik.procedures.eyes.abillity.obito_emsh;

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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Обито — Камуи Искажение  (2 нажатия)
 *
 * Press 1: Ищет живую цель под прицелом, сохраняет UUID.
 * Press 2: Телепортирует цель в точку куда смотрит игрок (не дальше maxTeleDist() от цели).
 */
public class KamuiDistortionAbility extends AbstractEyeAbility {

    private static final String NBT_TARGET = "KamuiDistortTarget"; // UUID цели
    private static final String NBT_PHASE  = "KamuiDistortPhase";  // 0=ничего, 1=цель выбрана

    private static double chakraPress1() { return ModConfiguration.KamuiDistortionPress1Cost.get(); }
    private static double chakraPress2() { return ModConfiguration.KamuiDistortionPress2Cost.get(); }
    private static double targetRange()  { return ModConfiguration.KamuiDistortionTargetRange.get(); }
    private static double pointRange()   { return ModConfiguration.KamuiDistortionPointRange.get(); }
    private static double maxTeleDist()  { return ModConfiguration.KamuiDistortionMaxTeleDist.get(); }

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        // Only the server goes past this point, so the tag edits and the teleport are made on the
        // server side.
        if (world.f_46443_) return false;

        // A stack with no phase entry reads as 0, so a fresh eye starts with the target-picking
        // press.
        int phase = eyeStack.m_41784_().m_128451_(NBT_PHASE);

        if (phase == 0) {
            // Press 1: ищем цель
            if (!consumeChakra(player, chakraPress1())) { msgNoChakra(player); return false; }

            LivingEntity target = findEntityTarget(world, player);
            if (target == null) {
                msg(player, "tooltip.fenvevik.obito.distortion.no_target");
                // Вернуть чакру
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
                    c.setChakra(c.getChakra() + chakraPress1());
                });
                return false;
            }

            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
            eyeStack.m_41784_().m_128405_(NBT_PHASE, 1);

            player.m_5661_(Component.m_237113_(
                "\u00A75[Искажение] \u00A7fЦель: " + target.m_7755_().getString()
                + " — теперь выбери точку"), true);

        } else {
            // Press 2: телепортируем
            if (!consumeChakra(player, chakraPress2())) {
                msgNoChakra(player);
                reset(eyeStack);
                return false;
            }

            // Handles a tag that is in phase 1 but has no stored UUID by returning the stack to
            // phase 0.
            if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) {
                reset(eyeStack);
                return false;
            }

            UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);

            // Ищем цель по UUID в радиусе
            LivingEntity target = world.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(targetRange() + 10.0),
                e -> e.m_20148_().equals(targetUUID)
            ).stream().findFirst().orElse(null);

            // The lookup only covers living entities whose boxes touch the player's box grown by
            // targetRange() + 10. A target that has moved farther away or is no longer loaded
            // counts as lost and the phase is cleared.
            if (target == null) {
                msg(player, "tooltip.fenvevik.obito.distortion.target_lost");
                reset(eyeStack);
                return false;
            }

            // Точка куда смотрит игрок
            Vec3 destPoint = getAimPoint(player);
            // Цель не может улететь дальше maxTeleDist() от себя
            if (destPoint.m_82554_(target.m_20182_()) > maxTeleDist()) {
                // Moves from the target toward the aim point by exactly maxTeleDist(). For
                // example, with a limit of 10 and an aim point 25 blocks away, the target lands 10
                // blocks along that line.
                Vec3 dir = destPoint.m_82546_(target.m_20182_()).m_82541_();
                destPoint = target.m_20182_().m_82549_(dir.m_82490_(maxTeleDist()));
            }

            if (target instanceof ServerPlayer sp) {
                sp.m_6021_(destPoint.f_82479_, destPoint.f_82480_, destPoint.f_82481_);
            } else {
                target.m_6021_(destPoint.f_82479_, destPoint.f_82480_, destPoint.f_82481_);
            }

            player.m_5661_(Component.m_237113_(
                "\u00A75[Искажение] \u00A7fТелепортировано!"), true);
            reset(eyeStack);
        }
        // Every path through onPress returns false, including a successful teleport.
        return false;
    }

    /** Точка куда смотрит игрок (блок или дальность) */
    private Vec3 getAimPoint(Player player) {
        // Casts a ray of pointRange() blocks from the eyes that ignores fluids.
        HitResult hit = player.m_19907_(pointRange(), 1.0F, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // On a block hit, uses the centre of the neighbouring block on the face that was
            // struck. This puts the point on the player's side of the surface rather than inside
            // the block.
            return Vec3.m_82512_(bhr.m_82425_().m_121945_(bhr.m_82434_()));
        }
        // On a miss, the point lies pointRange() blocks straight along the look direction.
        return player.m_146892_()
            .m_82549_(player.m_20154_().m_82541_().m_82490_(pointRange()));
    }

    private LivingEntity findEntityTarget(Level world, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(targetRange()));
        // Broad pass: a box spanning the ray, widened by 1.5, collects the candidates, and only
        // living entities other than the player pass.
        AABB box = new AABB(eye, end).m_82400_(1.5);
        // Each candidate's box, grown by 0.3, must really cross the eye-to-end segment. Among
        // those, the one with the smallest squared distance to the player wins, and null is
        // returned when none qualify.
        return world.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    /**
     * Returns the stack to phase 0 and drops the stored UUID, so the next press picks a new
     * target.
     */
    private void reset(ItemStack eyeStack) {
        eyeStack.m_41784_().m_128405_(NBT_PHASE, 0);
        eyeStack.m_41784_().m_128473_(NBT_TARGET);
    }
}
