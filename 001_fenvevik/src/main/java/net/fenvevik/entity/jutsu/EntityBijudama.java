/*
 * Projectile that flies straight along the shooter's look direction at 1.5 blocks per tick with
 * gravity off, moving itself each tick. Each tick it first checks for a block or entity hit
 * through ProjectileUtil, then advances its position. On the server, a hit spawns one explosion
 * particle at the hit point, calls SphereDestructionManager.startDestruction with the projectile's
 * block position and 96, and removes the projectile. A projectile that hits nothing is removed
 * after 300 ticks.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.modes.SphereDestructionManager;

public class EntityBijudama extends Projectile {

    public EntityBijudama(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true); // sem gravidade
    }

    public EntityBijudama(Level level, LivingEntity shooter) {
        this(EntityInit.BIJUDAMA_FLIGHT.get(), level);
        this.m_5602_(shooter); // Define o dono do projétil
        // Spawna na altura dos olhos do shooter
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
        Vec3 look = shooter.m_20154_();
        this.m_20256_(look.m_82490_(1.5)); // velocidade 1.5 blocos/tick
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Auto-destruição após 15 segundos (300 ticks)
        if (this.f_19797_ > 300) {
            this.m_146870_();
            return;
        }

        // Movimento manual
        Vec3 currentPos = this.m_20182_();
        // The next position is computed from the velocity before the hit test and applied
        // afterwards. The velocity itself is never changed here, so the path stays straight.
        Vec3 nextPos = currentPos.m_82549_(this.m_20184_());

        // Checa colisão com blocos ou entidades
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitresult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitresult); // Aplica a explosão
        }

        this.m_6034_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // Manda o particle para a área afetada
            Level level = this.m_9236_();
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                    ParticleInit.BIJUDAMA_EXPLOID.get(), 
                    result.m_82450_().f_82479_, 
                    result.m_82450_().f_82480_ + 0.1, 
                    result.m_82450_().f_82481_, 
                    0, 0.0, 0.0, 0.0, 1.0
                );
                // The destruction uses the projectile's own block position, not the hit location
                // passed for the particle just above.
                SphereDestructionManager.startDestruction(serverLevel, this.m_20183_(), 96);
            }
            
            this.m_146870_(); // Desliga a Bijudama
        }
    }

    @Override
    protected void m_8097_() {
        // Sem dados sincronizados
    }
}
