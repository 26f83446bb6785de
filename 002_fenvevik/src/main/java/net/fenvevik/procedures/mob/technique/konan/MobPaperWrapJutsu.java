/*
 * A charged paper projectile for an EntityKonan. onStart pays 800 chakra, requires a target and
 * resets chargeTick, then returns true. Each onTick records ticksUsed in chargeTick and draws
 * paper particles that thicken and widen with the charge. onRelease turns the stored charge into
 * damage and launch speed and spawns one EntityPaperWrap aimed at the target's mid-height.
 * chargeTick is the only state carried from tick to release, so the release depends on onTick
 * having run on a ServerLevel.
 */
package net.fenvevik.procedures.mob.technique.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.entity.EntityPaperWrap;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobPaperWrapJutsu extends AbstractMobTechnique {
    /**
     * The charge is full at 40 ticks. Anything beyond that is clamped.
     */
    private static final int CHARGE_TICKS = 40;
    /**
     * This is written only by onStart and onTick, and read by onRelease in place of the ticksUsed
     * argument that onRelease receives.
     */
    private int chargeTick = 0;

    @Override public double getChakraCost() { return 800; }
    @Override public int getCastDuration() { return 45; } // 2s charge + 0.25s release

    @Override
    public boolean canUse(EntityKonan mob) { return mob.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level level, EntityKonan mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;
        chargeTick = 0;
        return true; // channeled — use tick methods
    }

    @Override
    public void onTick(Level level, EntityKonan mob, int ticksUsed) {
        if (!(level instanceof ServerLevel sl)) return;
        chargeTick = ticksUsed;

        // Paper gathering around mob, density scales with charge
        float chargeP = Math.min(1f, (float) chargeTick / CHARGE_TICKS);
        // The count goes from 2 at no charge to 7 at full charge. For example, tick 20 gives 0.5,
        // which becomes (int) 4.5 = 4.
        int particleCount = (int)(2 + chargeP * 5);
        for (int i = 0; i < particleCount; i++) {
            double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
            double dist  = 1.0 + chargeP * 0.8;
            double ox = Math.cos(angle) * dist;
            double oz = Math.sin(angle) * dist;
            sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                mob.m_20185_() + ox, mob.m_20188_() - 0.2, mob.m_20189_() + oz,
                1, (mob.m_20185_() - (mob.m_20185_() + ox)) * 0.1, 0,
                (mob.m_20189_() - (mob.m_20189_() + oz)) * 0.1, 0.02);
        }
    }

    @Override
    public void onRelease(Level level, EntityKonan mob, int ticksUsed) {
        if (!(level instanceof ServerLevel sl)) return;
        LivingEntity target = getTarget(mob);
        if (target == null) return;

        // If no onTick ran on a ServerLevel after onStart, chargeTick is still 0, and the result
        // is the minimum charge.
        float chargeP = Math.min(1f, (float) chargeTick / CHARGE_TICKS);
        // For example, chargeTick 20 gives 0.5, so damage is 8 + 7 = 15. Forty ticks or more gives
        // 22.
        float damage  = 8f + 14f * chargeP; // 8-22 damage

        // The aim point is the target's m_20182_ raised by half its m_20206_, measured from the
        // mob's m_146892_.
        Vec3 dir = target.m_20182_()
            .m_82520_(0, target.m_20206_() * 0.5, 0)
            .m_82546_(mob.m_146892_())
            .m_82541_();

        // The launch speed scales from 1.0 to 2.0 with the charge.
        float velocity = 1.0f + 1.0f * chargeP;
        EntityPaperWrap wrap = new EntityPaperWrap(
            EntityInit.PAPER_WRAP_PROJECTILE.get(), level, mob, damage);
        // Spawning 1.2 blocks along the aim places the projectile ahead of the mob's m_146892_
        // point.
        wrap.m_6034_(mob.m_146892_().f_82479_ + dir.f_82479_ * 1.2,
                     mob.m_146892_().f_82480_ + dir.f_82480_ * 1.2,
                     mob.m_146892_().f_82481_ + dir.f_82481_ * 1.2);
        wrap.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, velocity, 0.5f);
        level.m_7967_(wrap);

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_12520_, SoundSource.HOSTILE, 1.0f, 0.8f);
    }
}
