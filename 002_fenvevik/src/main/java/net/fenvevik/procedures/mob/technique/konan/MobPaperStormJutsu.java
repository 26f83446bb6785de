/*
 * Launches a paper needle barrage from an EntityKonan for 400 chakra. A target has to exist, but
 * the needles are aimed at every living entity other than the mob within 20 blocks of its bounding
 * box, three per entity. All particles, needles and the sound are produced only on a ServerLevel.
 * On any other level, the chakra is still paid but nothing else happens.
 */
package net.fenvevik.procedures.mob.technique.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.entity.EntityPapperSenbon;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobPaperStormJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 400; }
    @Override public int getCastDuration() { return 10; }

    @Override
    public boolean canUse(EntityKonan mob) { return mob.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level level, EntityKonan mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        if (level instanceof ServerLevel sl) {
            // Particle: paper swirl around mob
            for (int i = 0; i < 20; i++) {
                // Twenty steps of π/10 make one full circle of paper particles moving outward at
                // 0.5.
                double angle = i * (Math.PI / 10);
                sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    mob.m_20185_(), mob.m_20186_() + 1.5, mob.m_20189_(),
                    1, Math.cos(angle) * 0.5, 0.2, Math.sin(angle) * 0.5, 0.1);
            }

            // Fire needles at every living entity within 20 blocks
            AABB area = mob.m_20191_().m_82400_(20.0);
            for (LivingEntity nearby : level.m_6443_(LivingEntity.class, area, e -> e != mob && e.m_6084_())) {
                double dx = nearby.m_20185_() - mob.m_20185_();
                double dy = nearby.m_20188_() - mob.m_20188_();
                double dz = nearby.m_20189_() - mob.m_20189_();
                double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
                // An entity at exactly the mob's position gives no direction and would cause a
                // division by zero, so it is skipped.
                if (len == 0) continue;
                // Tight spread: 3 needles per entity in the area
                for (int i = 0; i < 3; i++) {
                    // The spread lies in [-0.05, 0.05) and the same value is added to all three
                    // components. Each needle's aim is therefore shifted along the (1, 1, 1)
                    // diagonal and is not renormalized. Five nearby entities, for example, receive
                    // 15 needles in total.
                    double spread = (sl.m_213780_().m_188500_() - 0.5) * 0.1;
                    EntityPapperSenbon senbon = new EntityPapperSenbon(level, mob);
                    senbon.m_6034_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
                    senbon.m_6686_(dx/len + spread, dy/len + spread, dz/len + spread, 4f, 0.3f);
                    level.m_7967_(senbon);
                }
            }
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11713_, SoundSource.HOSTILE, 2.0f, 0.5f);
        }
        return false;
    }
}
