/*
 * Channels an Amaterasu stream. A press spends 80 chakra and casts once, each server-side onTick
 * call spends 2 more and casts again, and release applies nausea. Each cast aims a 30-block ray
 * from the eye. The nearest living entity whose slightly grown hitbox the ray crosses takes 25
 * damage, burns for 900 seconds and gets fire on the empty cells of a 5 by 5 square around it.
 * Without such a target, fire goes on the face of the block the player looks at.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Взрослый Сасуке, Мангекё  MSH-2: Amaterasu.
 * Удерживайте клавишу — поток чёрного пламени.
 * Цель: 25 урона + горение 900 с.
 * Cost: 2/тик. StartCost: 80.
 */
public class SaskeAmaterasuEMSHAbility extends AbstractEyeAbility {

    /**
     * Charged once by onPress; getChakraCost reports this value.
     */
    private static final double CHAKRA_START = 80;
    /**
     * Charged by every onTick call; after a start, 40 such calls cost 80 + 40 * 2 = 160 chakra in
     * total.
     */
    private static final double CHAKRA_PER_TICK  = 2.0;
    private static final double RANGE        = 30.0;
    private static final int    FIRE_SECONDS = 60 * 15;
    private static final float  ENTITY_DAMAGE = 25f;

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        cast(level, player);
        // Returns true only after the start cost is paid and the first cast has run; every failure
        // path returns false.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Chakra and world changes happen only on the server side, and canActivate is not checked
        // again while the key is held.
        if (level.f_46443_) return;
        // When chakra runs out, the hold keys are removed from the eye stack's tag and this call
        // casts nothing.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        cast(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Nausea is applied whatever ticksHeld is.
        net.fenvevik.event.ModEvents.applyNausea(player);
    }

    private void cast(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));

        // No line-of-sight filter is applied here. The box grows by 1.0, the segment must cross
        // each hitbox grown by 0.3, and the closest entity by squared distance wins.
        LivingEntity target = level.m_6443_(LivingEntity.class,
                        new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.0),
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);

        if (target != null) {
            // Clearing the invulnerability ticks lets every cast land, so holding the key deals 25
            // damage on each call.
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            target.m_20254_(FIRE_SECONDS);
            // Ставим пламя на свободные блоки вокруг цели
            BlockPos center = target.m_20183_();
            // The square includes the target's own cell, 25 cells in all, at the target's block
            // height.
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos fp = center.m_7918_(dx, 0, dz);
                    if (level.m_46859_(fp))
                        level.m_7731_(fp, net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
                }
        } else {
            // Block pick over the same 30 blocks; the false argument leaves fluids out of the
            // pick.
            HitResult hit = player.m_19907_(RANGE, 1.0f, false);
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult bhr = (BlockHitResult) hit;
                // Fire goes in the neighbouring cell on the face that was hit; looking at the top
                // of a floor block puts it one block above.
                BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
                if (level.m_46859_(firePos))
                    level.m_7731_(firePos, net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
        }
    }
}
