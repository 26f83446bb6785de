/*
 * Charges a paper wrap over several ticks, then throws it at Konan's target, with damage and speed
 * growing with the charge. onStart takes 800 chakra, checks for a target, resets chargeTick and
 * returns true, unlike the instant techniques. onTick copies ticksUsed into chargeTick and draws
 * more, wider particles as progress grows. onRelease reads chargeTick to build an EntityPaperWrap
 * aimed at the target's mid-height, so onStart must run before the other two.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.jutsu.EntityPaperWrap;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * 纸包裹 - 蓄力后向目标投射纸包裹
 */
public class MobPaperWrapJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 800.0; }
    @Override public int getCastDuration() { return 45; }
    /**
     * Full charge comes at 40 ticks, within the 45-tick cast duration.
     */
    private static final int CHARGE_TICKS = 40; // 2 seconds
    private int chargeTick = 0;

    @Override
    public boolean canUse(IAkatsuki mob) { return mob.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level world, IAkatsuki akatsuki) {
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        LivingEntity target = getTarget(akatsuki); if (target == null) return false;
        // Resetting here keeps an earlier cast's charge out of this cast's damage.
        chargeTick = 0;
        return true;
    }

    @Override
    public void onTick(Level world, IAkatsuki akatsuki, int ticksUsed) {
        if (!(world instanceof ServerLevel serverLevel)) return;
        if (akatsuki instanceof EntityKonan konan) {
            // chargeTick only updates for a Konan on a server level.
            chargeTick = ticksUsed;
            // Progress is clamped to 1 from 40 ticks on; for example, 20 ticks gives 0.5.
            float progress = Math.min(1f, (float) chargeTick / CHARGE_TICKS);
            // The count is 2 at the start, (int)(2 + 2.5) = 4 at half charge, and 7 at full
            // charge.
            int count = (int)(2 + progress * 5);
            for (int i = 0; i < count; i++) {
                double angle = serverLevel.m_213780_().m_188500_() * Math.PI * 2;
                // The ring radius grows from 1.0 to 1.8 blocks as the charge builds.
                double r = 1.0 + progress * 0.8;
                double ox = Math.cos(angle) * r, oz = Math.sin(angle) * r;
                serverLevel.m_8767_(ParticleInit.PAPER_LEAF.get(),
                        konan.m_20185_()+ox, konan.m_20188_()-0.2, konan.m_20189_()+oz, 1,
                        (konan.m_20185_()-(konan.m_20185_()+ox))*0.1, 0, (konan.m_20189_()-(konan.m_20189_()+oz))*0.1, 0.02);
            }
        }
    }

    @Override
    public void onRelease(Level world, IAkatsuki akatsuki, int ticksUsed) {
        if (!(world instanceof ServerLevel serverLevel)) return;
        // The target is looked up again here; if it is gone, no wrap is thrown, and the chakra
        // stays spent.
        LivingEntity target = getTarget(akatsuki); if (target == null) return;
        if (akatsuki instanceof EntityKonan konan) {
            float power = Math.min(1f, (float) chargeTick / CHARGE_TICKS);
            // Damage runs from 8 to 22 and speed from 1 to 2; for example, a 20-tick charge gives
            // power 0.5, damage 15 and speed 1.5.
            float damage = 8f + 14f * power;
            float speed = 1f + 1f * power;
            // The aim is the target position raised by half its m_20206_ value, minus Konan's
            // m_146892_ point, then normalized.
            Vec3 toTarget = target.m_20182_()
                    .m_82520_(0, target.m_20206_()*0.5, 0).m_82546_(konan.m_146892_()).m_82541_();
            EntityPaperWrap wrap = new EntityPaperWrap(EntityInit.PAPER_WRAP_PROJECTILE.get(), world, konan, damage);
            // The wrap starts 1.2 blocks along the aim from Konan's m_146892_ point.
            Vec3 start = konan.m_146892_().m_82549_(toTarget.m_82490_(1.2));
            wrap.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
            wrap.m_6686_(toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_, speed, 0.5F);
            world.m_7967_(wrap);
            world.m_6263_(null, konan.m_20185_(), konan.m_20186_(), konan.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.HOSTILE, 1f, 0.8f);
        }
    }
}
