/*
 * Channels an Amaterasu beam. onPress spends 50 chakra and casts once, each server-side onTick
 * call spends 1.5 and casts again, and onRelease applies nausea. A cast first looks for the
 * nearest living entity along a 30-block look ray and hits it for 15 damage plus 900 seconds of
 * fire. Only when there is no such entity does it pick the looked-at block and set Amaterasu fire
 * on its hit face. spawnBeamParticles draws a line from the eye to whichever point was hit, and a
 * cast that hits nothing draws nothing.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh;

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
 * Взрослый Сасуке, Мангекё MSH-1: Amaterasu.
 * Удерживайте клавишу — поток чёрного пламени наносит непрерывный урон по цели.
 * Без цели ставит пламя у блока, в который смотрит игрок.
 * Cost: 1.5 чакры/тик. StartCost: 50.
 */
public class SaskeAmaterasuAbility extends AbstractEyeAbility {

    /**
     * Charged once by onPress and reported by getChakraCost.
     */
    private static final double CHAKRA_START = 50;
    /**
     * Worked cost: 40 onTick calls after the start come to 50 + 40 * 1.5 = 110 chakra.
     */
    private static final double CHAKRA_PER_TICK  = 1.5;
    private static final double RANGE        = 30.0;
    private static final int    FIRE_SECONDS = 60 * 15; // 15 минут горения
    private static final float  ENTITY_DAMAGE = 15f;

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        castAmaterasu(level, player);
        // Returns true only for a paid, completed start; both failure paths return false.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Client-side calls do nothing, so chakra is spent and fire is placed only on the server
        // side.
        if (level.f_46443_) return;
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            // Сбрасываем удержание — чакра кончилась
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        // No canActivate check is made here, only the per-call chakra charge.
        castAmaterasu(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Nausea is applied however long the key was held.
        net.fenvevik.event.ModEvents.applyNausea(player);
    }

    private void castAmaterasu(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));

        // Сначала ищем живое существо
        LivingEntity target = findEntityTarget(level, player, eye, look, end);
        if (target != null) {
            target.f_19802_ = 0; // сброс иммунитета урона
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            target.m_20254_(FIRE_SECONDS);
            // The beam ends at the target's eye height, and the return skips the block fallback,
            // so one cast never both hits an entity and places block fire.
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        // Иначе ставим пламя у блока, в который смотрит игрок
        HitResult hit = player.m_19907_(RANGE, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // Fire goes in the cell next to the hit face; on the top face of a floor block it
            // lands one block up.
            BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
            if (level.m_46859_(firePos))
                level.m_7731_(firePos, net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            // Particles are drawn even when that cell was not empty and no fire was placed.
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    /**
     * The eye-to-end box, grown by 1.0, collects candidates. The segment must cross each hitbox
     * grown by 0.3, and the entity nearest the player by squared distance is returned, or null if
     * none pass. No line-of-sight test is made.
     */
    private LivingEntity findEntityTarget(Level level, Player player, Vec3 eye, Vec3 look, Vec3 end) {
        return level.m_6443_(LivingEntity.class,
                        new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.0),
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof net.minecraft.server.level.ServerLevel sl)) return;
        // The unit direction times dist * t walks from the start point to the end point as t goes
        // from 0 to 1.
        Vec3 dir = to.m_82546_(from).m_82541_();
        double dist = from.m_82554_(to);
        // This places about two particles per block. For dist 10, i runs from 0 to 20 and t steps
        // by 0.05, giving 21 points that end exactly at the end point. For dist 10.3, the loop
        // stops at i = 20 with t ≈ 0.97, just short of the end.
        for (int i = 0; i <= (int)(dist * 2); i++) {
            double t = (double) i / (dist * 2);
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123745_,
                    from.f_82479_ + dir.f_82479_ * dist * t,
                    from.f_82480_ + dir.f_82480_ * dist * t,
                    from.f_82481_ + dir.f_82481_ * dist * t,
                    1, 0.03, 0.03, 0.03, 0.01);
        }
        // The sound plays at the start of the beam, the caster's eye.
        sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_,
                net.minecraft.sounds.SoundEvents.f_12404_, net.minecraft.sounds.SoundSource.PLAYERS,
                0.5f, 0.5f);
    }
}
