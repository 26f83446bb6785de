/*
 * A thrown shuriken. Hitting a living entity plays particles and a sound at the target and passes
 * it to KamuiTeleporter.teleportToKamui. Hitting a block replaces a 5x5x5 cube around it with air,
 * skipping bedrock. Both handlers do their work only on the server and discard the projectile
 * afterwards.
 */
package net.fenvevik.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class KamuiShurikenEntity extends ThrowableItemProjectile {

    public KamuiShurikenEntity(EntityType<? extends KamuiShurikenEntity> entityType, Level level) {
        super(entityType, level);
    }

    public KamuiShurikenEntity(Level level, LivingEntity thrower) {
        super(EntityInit.KAMUI_SHURIKEN_ENTITY.get(), thrower, level);
    }

    /**
     * Sets the item this throwable projectile is built around.
     */
    @Override
    protected Item m_7881_() { return ItemInit.KAMUI_SHURIKEN.get(); }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) return;

        // A non-living entity hit does nothing here, and this handler does not discard the
        // projectile then.
        if (result.m_82443_() instanceof LivingEntity target) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            // Particles are centered one block above the target's feet.
            spawnKamuiParticles(serverLevel, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_());
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.2f);
            // Effects play before the teleport, so they appear where the target stood.
            KamuiTeleporter.teleportToKamui(target);
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        BlockPos center = result.m_82425_();

        // Clears a 5x5x5 area around the hit point, leaving bedrock untouched
        for (int x = -2; x <= 2; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -2; z <= 2; z++) {
                    // Offsets run from -2 to 2 on each axis, giving 125 positions, and include the
                    // hit block itself.
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (!this.m_9236_().m_8055_(pos).m_60713_(net.minecraft.world.level.block.Blocks.f_50752_)) {
                        // Flag 3 updates neighbors and sends the change to clients.
                        this.m_9236_().m_7731_(pos,
                                net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
                    }
                }

        // Effects are placed at the hit block's integer corner coordinates.
        spawnKamuiParticles(serverLevel, center.m_123341_(), center.m_123342_(), center.m_123343_());
        serverLevel.m_5594_(null, center, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.5f);
        this.m_146870_();
    }

    private void spawnKamuiParticles(ServerLevel level, double x, double y, double z) {
        // Sends 50 particles spread 1.5 on each axis and 20 spread 1.0, both from the given
        // center.
        level.m_8767_(ParticleTypes.f_123789_, x, y, z,
                50, 1.5, 1.5, 1.5, 0.1);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z,
                20, 1.0, 1.0, 1.0, 0.05);
    }
}
