/*
 * Flies an owned explosive sphere in a straight line at a fixed speed until a hit test reports a
 * block or entity. On the server it then clears a ball of blocks and damages living entities
 * around the impact point. init sets the owner, start position and a velocity of length SPEED that
 * nothing later changes. canHitEntity skips the owner. explode sets hasHit, which is saved, so a
 * sphere read back with the flag set is removed on its next update. The client side only moves the
 * sphere and spawns trail particles.
 */
package net.fenvevik.entity.jutsu;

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
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 具多玉爆弾 — Explosive Gudodama.
 *
 * Fired straight.
 * On hit: terrain explosion with forced break + large AoE entity damage.
 */
public class EntityGudodamaBomb extends Entity {

    // ─── Config ──────────────────────────────────────────────────────────────
    private static final int EXPLOSION_RADIUS = 16;
    /**
     * Full damage at the centre, falling linearly to half at EXPLOSION_RADIUS.
     */
    private static final float EXPLOSION_DAMAGE = 80.0f;
    private static final double SPEED = 2.0;

    // ─── NBT ─────────────────────────────────────────────────────────────────
    private static final String TAG_OWNER = "OwnerUUID";
    private static final String TAG_HIT = "HasHit";

    // ─── State ───────────────────────────────────────────────────────────────
    @Nullable
    private UUID ownerUUID;
    private boolean hasHit = false;

    // ─── Constructor ─────────────────────────────────────────────────────────
    public EntityGudodamaBomb(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    // ─── Init ────────────────────────────────────────────────────────────────
    public void init(LivingEntity owner, Vec3 spawnPos, Vec3 direction) {
        this.ownerUUID = owner.m_20148_();
        m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        // Normalizing first makes the speed SPEED whatever length the caller's direction has.
        m_20256_(direction.m_82541_().m_82490_(SPEED));
    }

    // ─── Tick ────────────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Covers a sphere loaded with the flag already set, which is removed without moving.
        if (hasHit) {
            m_146870_();
            return;
        }

        Vec3 pos = m_20182_();
        Vec3 velocity = m_20184_();
        Vec3 next = pos.m_82549_(velocity);

        HitResult hit = ProjectileUtil.m_278158_(this, this::canHitEntity);

        // On the client a hit leaves the sphere where it is; only the server snaps it to the hit
        // point and explodes.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            if (!m_9236_().f_46443_) {
                m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
                explode();
            }
        } else {
            m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }

        // Uses the velocity read before the move, so particles trail opposite the direction of
        // flight.
        if (m_9236_().f_46443_) {
            spawnTrailParticles(velocity);
        }
    }

    protected boolean canHitEntity(Entity target) {
        // Rejects entities for which m_5833_ is true, those not alive, and those whose m_6087_ is
        // false. On the client getOwner is null, so the owner check applies only on the server.
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        LivingEntity owner = getOwner();
        return owner == null || !target.m_20148_().equals(owner.m_20148_());
    }

    /**
     * Two-pass explosion: break non-air blocks in sphere, then damage entities.
     */
    private void explode() {
        if (m_9236_().f_46443_) return;
        // Set before any blocks change, so the flag is already true by the time the state is
        // saved.
        hasHit = true;

        // Pass 1: terrain destruction
        int cx = (int) m_20185_();
        int cy = (int) m_20186_();
        int cz = (int) m_20189_();
        // 16 × 16 = 256; comparing squared distances avoids a square root per block.
        double rSq = (double) EXPLOSION_RADIUS * EXPLOSION_RADIUS;

        // Visits 33³ = 35,937 positions; only those inside the ball are changed.
        for (int dx = -EXPLOSION_RADIUS; dx <= EXPLOSION_RADIUS; dx++) {
            for (int dy = -EXPLOSION_RADIUS; dy <= EXPLOSION_RADIUS; dy++) {
                int actualY = cy + dy;
                // Skips rows outside the level's height limits.
                if (actualY < m_9236_().m_141937_() || actualY > m_9236_().m_151558_()) continue;
                for (int dz = -EXPLOSION_RADIUS; dz <= EXPLOSION_RADIUS; dz++) {
                    double distSq = (double) dx * dx + dy * dy + dz * dz;
                    // Example: (16, 0, 0) has distSq 256 and is kept; (12, 12, 0) has 288 and is
                    // skipped.
                    if (distSq > rSq) continue;
                    BlockPos pos = new BlockPos(cx + dx, actualY, cz + dz);
                    BlockState state = m_9236_().m_8055_(pos);
                    // Air, the block marked as bedrock and Blocks.f_50375_ are left in place.
                    if (!state.m_60795_()
                            && !state.m_60713_(Blocks.f_50752_)   // skip bedrock
                            && !state.m_60713_(Blocks.f_50375_))
                    {
                        // 18 is the flag bits 2 | 16.
                        m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 18); // AIR, flag 18
                    }
                }
            }
        }

        // Pass 2: entity damage
        LivingEntity owner = getOwner();
        // The region is a cube, so entities up to 16√3 ≈ 27.7 away, in its corners, are included.
        List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82400_(EXPLOSION_RADIUS),
                e -> e.m_6084_() && (owner == null || !e.m_20148_().equals(owner.m_20148_())));

        targets.forEach(e -> {
            double dist = e.m_20182_().m_82554_(m_20182_());
            float falloff = (float) (dist / EXPLOSION_RADIUS);
            // Examples: distance 0 gives 80, 8 gives 60, 16 gives 40, and a corner at 27.7 gives
            // about 10.7.
            float damage = EXPLOSION_DAMAGE * (1.0f - falloff * 0.5f);
            e.m_6469_(m_9236_().m_269111_().m_269036_(this, owner), damage);
        });

        // Visual: large explosion particle
        ((ServerLevel) m_9236_()).m_8767_(
                ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(),
                1, 0, 0, 0, 0);

        m_146870_();
    }

    private void spawnTrailParticles(Vec3 velocity) {
        // Three particles per update, placed at random offsets scaled by 0.2 and drifting backward
        // at a tenth of the velocity.
        for (int i = 0; i < 3; i++) {
            m_9236_().m_7106_(ParticleTypes.f_123810_,
                    m_20185_() + m_9236_().f_46441_.m_188583_() * 0.2,
                    m_20186_() + m_9236_().f_46441_.m_188583_() * 0.2,
                    m_20189_() + m_9236_().f_46441_.m_188583_() * 0.2,
                    -velocity.f_82479_ * 0.1, -velocity.f_82480_ * 0.1, -velocity.f_82481_ * 0.1);
        }
    }

    @Nullable
    private LivingEntity getOwner() {
        // Looks up any entity by UUID on the server and keeps it only if it is living. It is null
        // on the client and before init.
        if (ownerUUID == null || m_9236_().f_46443_) return null;
        var entity = ((ServerLevel) m_9236_()).m_8791_(ownerUUID);
        return entity instanceof LivingEntity le ? le : null;
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────
    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128379_(TAG_HIT, hasHit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        hasHit = tag.m_128471_(TAG_HIT);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
}
