/*
 * Sends a storm of paper senbon at the living entities around Konan, within the 20-block range.
 * onStart takes 400 chakra and needs a target, but the target only acts as a gate. On server
 * levels it sends a ring of 20 paper-leaf particles. Then, for each entity in Konan's box widened
 * by 20 that is not Konan and passes m_6084_, it fires three senbon along the line to that entity.
 * It returns false, so there is no tick phase.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.jutsu.EntityPapperSenbon;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * 纸风暴 - 范围20格纸镖攻击
 */
public class MobPaperStormJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 400.0; }
    @Override public int getCastDuration() { return 10; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) { return akatsuki.getChakra() >= getChakraCost(); }

    @Override
    public boolean onStart(Level world, IAkatsuki akatsuki) {
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        // The shots go to every nearby entity, yet a missing target still ends the cast here,
        // after the chakra is spent.
        LivingEntity target = getTarget(akatsuki); if (target == null) return false;
        if (world instanceof ServerLevel serverLevel) {
            if (akatsuki instanceof EntityKonan konan) {
                // 向周围释放纸叶粒子
                for (int i = 0; i < 20; i++) {
                    // PI/10 is 18 degrees, so 20 particles close a full circle; for example, i = 5
                    // gives an offset of 0.5 along +z.
                    double angle = i * Math.PI / 10;
                    serverLevel.m_8767_(ParticleInit.PAPER_LEAF.get(),
                            konan.m_20185_(), konan.m_20186_() + 1.5, konan.m_20189_(), 1,
                            Math.cos(angle) * 0.5, 0.2, Math.sin(angle) * 0.5, 0.1);
                }
                // 对20格内的实体发射纸镖
                AABB box = konan.m_20191_().m_82400_(20);
                for (LivingEntity e : world.m_6443_(LivingEntity.class, box, en -> en != konan && en.m_6084_())) {
                    double dx = e.m_20185_()-konan.m_20185_(), dy = e.m_20188_()-konan.m_20188_(), dz=e.m_20189_()-konan.m_20189_();
                    // An entity at Konan's exact point has zero length and gets no senbon, which
                    // avoids a division by zero.
                    double len=Math.sqrt(dx*dx+dy*dy+dz*dz); if(len==0) continue;
                    // Three senbon go to each entity, so five entities in range receive 15.
                    for (int j = 0; j < 3; j++) {
                        // The jitter lies in [-0.05, 0.05). The same value is added to all three
                        // components, so each senbon shifts along the (1, 1, 1) diagonal.
                        double spread=(serverLevel.m_213780_().m_188500_()-0.5)*0.1;
                        EntityPapperSenbon senbon = new EntityPapperSenbon(world, konan);
                        // Senbon start at Konan's point itself, without the half-block offset used
                        // by the fan technique.
                        senbon.m_6034_(konan.m_20185_(), konan.m_20188_(), konan.m_20189_());
                        senbon.m_6686_(dx/len+spread, dy/len+spread, dz/len+spread, 4.0F, 0.3F);
                        world.m_7967_(senbon);
                    }
                }
                world.m_6263_(null, konan.m_20185_(), konan.m_20186_(), konan.m_20189_(),
                        SoundEvents.f_11713_, SoundSource.HOSTILE, 2.0F, 0.5F);
            }
        }
        return false;
    }
}
