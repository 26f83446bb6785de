/*
 * A thrown item projectile that only acts when its level's f_46443_ is false, and in that case
 * treats the level as a ServerLevel. Hitting a living entity plays a sound and spawns particles at
 * the target, then passes it to KamuiTeleporter.teleportToKamui before calling m_146870_. Hitting
 * a block sets every block in a 5x5x5 cube around the hit position to air, except f_50752_, then
 * plays the same particles and a sound. spawnKamuiParticles supplies the effect for both hit
 * handlers.
 */
package net.fenvevik.entity;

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
    public KamuiShurikenEntity(EntityType<? extends KamuiShurikenEntity> type, Level level) {
        super((EntityType<? extends ThrowableItemProjectile>) type, level);
    }

    public KamuiShurikenEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends ThrowableItemProjectile>) EntityInit.KAMUI_SHURIKEN_ENTITY.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return (Item) ItemInit.KAMUI_SHURIKEN.get();
    }

    /**
     * Called when the projectile hits an entity.
     * Sends a living target to the Kamui dimension.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Each hit handler stops here when f_46443_ is true, so the ServerLevel cast that follows
        // only runs when it is false.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // A non-living entity falls through with no effect, and this method does not remove the
        // projectile in that case.
        if (result.m_82443_() instanceof LivingEntity target) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            // Visual effect at target position
            this.spawnKamuiParticles(serverLevel, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_());
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.2f);
            // Teleport target to Kamui dimension
            KamuiTeleporter.teleportToKamui(target);
            this.m_146870_();
            return;
        }
    }

    /**
     * Called when the projectile hits a block.
     * Clears the area around the impact point.
     */
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        BlockPos hitPos = result.m_82425_();
        // Replace every block in a 5x5x5 cube with air, leaving bedrock intact
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = hitPos.m_7918_(x, y, z);
                    if (!this.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                        this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
        // Visual effect
        this.spawnKamuiParticles(serverLevel, hitPos.m_123341_(), hitPos.m_123342_(), hitPos.m_123343_());
        // Unlike the entity case, no offset is added here: both the particles and the sound use
        // the hit position as is.
        serverLevel.m_5594_(null, hitPos, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.5f);
        this.m_146870_();
    }

    /**
     * Spawns Kamui-style particle effects.
     */
    private void spawnKamuiParticles(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123789_, x, y, z, 50, 1.5, 1.5, 1.5, 0.1);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z, 20, 1.0, 1.0, 1.0,
                0.05);
    }
}
