/*
 * Defines a bomb that moves at a fixed speed along the direction given to init. On the server it
 * ray-traces each tick's segment against block colliders. When it strikes a block it moves to the
 * contact point and explodes. The explosion clears a sphere of blocks, damages living entities
 * with distance falloff, shows one particle, and removes the bomb. The client only draws a trail.
 * Owner, velocity and hit flag are saved, so a reloaded bomb keeps flying.
 */
package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * EntityGudodamaBomb — 具多魂爆弹
 *
 * 以直线飞行，接触方块时触发爆炸和伤害。
 */
public class EntityGudodamaBomb extends Entity {

    /**
     * This radius is used both for the block sphere and for the entity search box.
     */
    private static final int  EXPLOSION_RADIUS = 16;
    private static final float EXPLOSION_DAMAGE = 80.0f;
    private static final double SPEED = 2.0;

    private static final String TAG_OWNER  = "OwnerUUID";
    private static final String TAG_VEL_X  = "VelX";
    private static final String TAG_VEL_Y  = "VelY";
    private static final String TAG_VEL_Z  = "VelZ";
    private static final String TAG_HIT    = "HasHit";

    @Nullable private UUID ownerUUID;
    /**
     * Velocity stays zero until init runs, so an uninitialised bomb ray-traces a zero-length
     * segment and stays put.
     */
    private Vec3 velocity = Vec3.f_82478_;
    private boolean hasHit = false;

    public EntityGudodamaBomb(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public void init(Player owner, Vec3 spawnPos, Vec3 direction) {
        this.ownerUUID = owner.m_20148_();
        // The direction is normalised and scaled to 2 blocks per tick.
        this.velocity  = direction.m_82541_().m_82490_(SPEED);
        this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A bomb whose flag was set, including one loaded with HasHit true, removes itself at the
        // start of its next tick.
        if (hasHit) { m_146870_(); return; }

        // The client returns here, so it never ray-traces or explodes.
        if (this.m_9236_().f_46443_) { spawnTrailParticles(); return; }

        Vec3 pos  = this.m_20182_();
        Vec3 next = pos.m_82549_(velocity);
        // Tracing the whole segment from pos to next means no block is skipped at 2 blocks per
        // tick. Fluids are ignored, so the bomb passes through them.
        BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(
                pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // The bomb is moved to the exact hit point first, so explode centres on the impact.
            this.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
            explode();
        } else {
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }

    private void explode() {
        if (this.m_9236_().f_46443_) return;
        hasHit = true;

        // The cast truncates toward zero, so the centre shifts on negative coordinates. For
        // example, x = −3.5 becomes −3, not −4.
        int cx = (int) this.m_20185_();
        int cy = (int) this.m_20186_();
        int cz = (int) this.m_20189_();
        double rSq  = EXPLOSION_RADIUS * EXPLOSION_RADIUS;
        double rInnerSq = (EXPLOSION_RADIUS - 1) * (EXPLOSION_RADIUS - 1);

        for (int dx = -EXPLOSION_RADIUS; dx <= EXPLOSION_RADIUS; dx++) {
            for (int dy = -EXPLOSION_RADIUS; dy <= EXPLOSION_RADIUS; dy++) {
                int actualY = cy + dy;
                // Rows outside the m_141937_() to m_151558_() range are skipped without reading
                // any of their blocks.
                if (actualY < this.m_9236_().m_141937_() ||
                    actualY > this.m_9236_().m_151558_()) continue;
                for (int dz = -EXPLOSION_RADIUS; dz <= EXPLOSION_RADIUS; dz++) {
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Of the 33 × 33 × 33 = 35937 offsets, only those within 16 blocks are
                    // changed.
                    if (distSq > rSq) continue;
                    BlockPos pos = new BlockPos(cx + dx, actualY, cz + dz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    // States that pass m_60795_(), and the blocks Blocks.f_50752_ and
                    // Blocks.f_50375_, are left untouched.
                    if (!state.m_60795_()
                            && !state.m_60713_(Blocks.f_50752_)
                            && !state.m_60713_(Blocks.f_50375_)) {
                        // Each remaining block is replaced with the default state of
                        // Blocks.f_50016_, using flags 2 | 128 = 130.
                        this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 2 | 128);
                    }
                }
            }
        }

        Player owner = getOwner();
        // The search box is a cube grown by 16, so entities up to about 27.7 blocks away at the
        // corners are included. The owner is excluded by UUID, but if the owner cannot be found
        // nobody is excluded.
        List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(EXPLOSION_RADIUS),
                e -> e.m_6084_() && (owner == null || !e.m_20148_().equals(owner.m_20148_())));
        targets.forEach(e -> {
            double dist = e.m_20182_().m_82554_(m_20182_());
            float falloff = (float)(dist / EXPLOSION_RADIUS);
            // Damage is 80 × (1 − 0.5 × dist/16): 80 at the centre, 60 at 8 blocks, 40 at 16, and
            // about 10.7 at a corner 27.7 blocks away.
            float damage = EXPLOSION_DAMAGE * (1.0f - falloff * 0.5f);
            // The damage source carries both the bomb and the owner, and the owner may be null.
            e.m_6469_(this.m_9236_().m_269111_().m_269036_(this, owner), damage);
        });

        ((ServerLevel) this.m_9236_()).m_8767_(
                ParticleTypes.f_123812_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                1, 0.0, 0.0, 0.0, 0.0);

        // Removal happens in the same tick. The hasHit flag covers the path where removal runs on
        // the following tick.
        m_146870_();
    }

    private void spawnTrailParticles() {
        // Each client tick emits 3 particles near the bomb. They drift backwards at a tenth of the
        // velocity, which is 0.2 blocks per tick at full speed.
        for (int i = 0; i < 3; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + this.m_9236_().f_46441_.m_188583_() * 0.2,
                    this.m_20186_() + this.m_9236_().f_46441_.m_188583_() * 0.2,
                    this.m_20189_() + this.m_9236_().f_46441_.m_188583_() * 0.2,
                    -velocity.f_82479_ * 0.1, -velocity.f_82480_ * 0.1, -velocity.f_82481_ * 0.1);
        }
    }

    @Nullable
    private Player getOwner() {
        // The owner is looked up only on the server. On the client this returns null.
        return (ownerUUID != null && !m_9236_().f_46443_)
                ? m_9236_().m_46003_(ownerUUID) : null;
    }

    @Override protected void m_8097_() {}
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        // Velocity is stored as three doubles, and the next load rebuilds it into a vector.
        tag.m_128347_(TAG_VEL_X, velocity.f_82479_);
        tag.m_128347_(TAG_VEL_Y, velocity.f_82480_);
        tag.m_128347_(TAG_VEL_Z, velocity.f_82481_);
        tag.m_128379_(TAG_HIT, hasHit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        velocity = new Vec3(tag.m_128459_(TAG_VEL_X), tag.m_128459_(TAG_VEL_Y), tag.m_128459_(TAG_VEL_Z));
        hasHit = tag.m_128471_(TAG_HIT);
    }
}
