/*
 * Moves a projectile in a straight line on the server, tracing each step against blocks, and on
 * impact switches to a one-time area damage pass followed by a sphere of block removal that grows
 * outward over several ticks. The tick method dispatches on the phase field. The impact centre,
 * wave radius and damage flag are fields written to NBT, so an explosion already under way can
 * continue after a reload. The client side only draws a particle ring while flying. init must run
 * after construction, because velocity starts at zero and the owner is unset.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * EntityTailedBeastBomb — tailed beast bomb projectile.
 *
 * Phase flow:
 *   FLYING     → projectile travels forward; on block hit → EXPLODING.
 *   EXPLODING  → hollow spherical wave expands RADII_PER_TICK radii/tick up to EXPLOSION_RADIUS.
 *   DONE       → entity discards.
 *
 * On flying, spawns particles in a ring around the projectile (client side).
 * On explosion: damages entities within EXPLOSION_RADIUS.
 */
public class EntityTailedBeastBomb extends Entity {

    /**
     * Radius in blocks for both the damage query box and the largest shell the wave removes.
     */
    private static final int EXPLOSION_RADIUS = 32;
    /**
     * Damage at zero distance; the falloff in startExplosion scales it down with distance.
     */
    private static final float EXPLOSION_DAMAGE = 150f;
    /**
     * Blocks moved per tick; init scales the normalized direction to this length.
     */
    private static final double SPEED = 0.8;
    /**
     * Shells processed per tick; covering radii 0 through 32 takes 17 ticks before the phase
     * reaches DONE.
     */
    private static final int RADII_PER_TICK = 2;

    // ── NBT tags ────────────────────────────────────────────────────────────
    private static final String TAG_OWNER   = "OwnerUUID";
    private static final String TAG_VEL_X   = "VelX";
    private static final String TAG_VEL_Y   = "VelY";
    private static final String TAG_VEL_Z   = "VelZ";
    private static final String TAG_PHASE   = "Phase";
    private static final String TAG_WAVE_R  = "WaveR";
    private static final String TAG_CX      = "CX";
    private static final String TAG_CY      = "CY";
    private static final String TAG_CZ      = "CZ";
    private static final String TAG_DAMAGED = "EntitiesDamaged";

    /**
     * Phases only advance FLYING to EXPLODING to DONE; the phase is saved by name as a string.
     */
    private enum Phase { FLYING, EXPLODING, DONE }

    // ── State ────────────────────────────────────────────────────────────────
    @Nullable private UUID ownerUUID;
    /**
     * Stays zero until init runs, so a bomb created without init does not move.
     */
    private Vec3  velocity  = Vec3.f_82478_;
    private Phase phase     = Phase.FLYING;
    private int   waveR     = 0;
    /**
     * Impact centre captured in startExplosion; every shell is centred here, not on the entity's
     * current position.
     */
    private double cx, cy, cz;
    /**
     * Saved to NBT so a reloaded bomb does not repeat the impact damage.
     */
    private boolean entitiesDamaged = false;

    public EntityTailedBeastBomb(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        // Turns off built-in physics and gravity, so the only motion is the manual stepping in
        // tickFlying.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * The owner is kept as a UUID so it can be saved; direction need not be unit length because it
     * is normalized before scaling by SPEED.
     */
    public void init(Player owner, Vec3 spawnPos, Vec3 direction) {
        this.ownerUUID = owner.m_20148_();
        this.velocity  = direction.m_82541_().m_82490_(SPEED);
        this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
    }

    // ── Ticking ──────────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client instances return early: they draw particles while flying and never move, damage
        // or break blocks, which happens only on the server.
        if (this.m_9236_().f_46443_) {
            if (this.phase == Phase.FLYING) spawnFlyingParticles();
            return;
        }
        switch (this.phase) {
            case FLYING    -> tickFlying();
            case EXPLODING -> tickExploding();
            // tickExploding sets DONE on the tick the radius passes the limit; removal follows on
            // the next tick.
            case DONE      -> this.m_146870_();
        }
    }

    // ── Flying ───────────────────────────────────────────────────────────────
    private void tickFlying() {
        // Traces from the current position to where the step would land, so a block between the
        // two points stops the projectile.
        Vec3 pos  = this.m_20182_();
        Vec3 next = pos.m_82549_(velocity);

        // Check block collision
        BlockHitResult hit = this.m_9236_().m_45547_(
            new ClipContext(pos, next,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // On a hit the entity is placed at the exact hit point, which becomes the explosion
        // centre, instead of taking the full step.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            this.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
            startExplosion();
        } else {
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }

    // ── Exploding ────────────────────────────────────────────────────────────
    private void startExplosion() {
        // Centre snapshot taken after the move to the hit point; waveR is reset so the shells
        // start from the centre.
        this.cx = this.m_20185_();
        this.cy = this.m_20186_();
        this.cz = this.m_20189_();
        this.waveR = 0;
        this.phase = Phase.EXPLODING;

        // Single-shot damage on impact
        if (!this.entitiesDamaged) {
            this.entitiesDamaged = true;
            Player owner = getOwner();
            // The query box is the entity's bounding box grown by 32 on each side; dead entities
            // and the owner are filtered out, and when the owner cannot be found no one is
            // excluded.
            List<LivingEntity> targets = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(EXPLOSION_RADIUS),
                e -> e.m_6084_() && (owner == null || !e.m_20148_().equals(owner.m_20148_()))
            );
            for (LivingEntity e : targets) {
                double dist = e.m_20182_().m_82554_(this.m_20182_());
                // Damage drops linearly with distance to 40 percent at the radius: at 16 blocks
                // falloff is 0.5 and damage is 150 × (1 − 0.3) = 105; at 32 blocks it is 60.
                float falloff = (float)(dist / EXPLOSION_RADIUS);
                float damage = EXPLOSION_DAMAGE * (1f - falloff * 0.6f);
                e.m_6469_(this.m_9236_().m_269111_().m_269036_(this, owner), damage);
            }
            // Particle burst at impact
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123812_,
                this.cx, this.cy, this.cz, 5, 4, 4, 4, 0.1);
        }
    }

    private void tickExploding() {
        for (int i = 0; i < RADII_PER_TICK; i++) {
            // The check comes before the shell, so radius 32 is still processed: on the 17th tick
            // shell 32 runs, waveR becomes 33, and the second iteration sets DONE.
            if (this.waveR > EXPLOSION_RADIUS) {
                this.phase = Phase.DONE;
                break;
            }
            destroySphereShell(this.waveR);
            this.waveR++;
        }
    }

    private void destroySphereShell(int r) {
        int icx = (int)cx;
        int icy = (int)cy;
        int icz = (int)cz;
        double rSq      = (double)r * r;
        // Only cells with (r−1)² < distSq ≤ r² are touched, so every cell within the radius except
        // the centre falls in exactly one shell: r = 0 touches nothing, r = 1 the six face
        // neighbours, r = 2 the cells with distSq 2, 3 or 4.
        double rInnerSq = (double)(r - 1) * (r - 1);

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                int actualY = icy + dy;
                // Rows outside the level's height limits are skipped before the inner loop.
                if (actualY < this.m_9236_().m_141937_() || actualY > this.m_9236_().m_151558_()) continue;
                for (int dz = -r; dz <= r; dz++) {
                    double distSq = (double)dx*dx + (double)dy*dy + (double)dz*dz;
                    if (distSq > rSq || distSq <= rInnerSq) continue;

                    BlockPos pos = new BlockPos(icx + dx, actualY, icz + dz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    // Air and the two listed block types are left untouched.
                    if (state.m_60795_()
                            || state.m_60713_(Blocks.f_50752_)
                            || state.m_60713_(Blocks.f_50375_)) continue;

                    this.m_9236_().m_7731_(pos,
                        Blocks.f_50016_.m_49966_(), 130);

                    // Each removed block has a 1 in 20 chance of emitting a particle.
                    if (this.m_9236_().f_46441_.m_188503_(20) == 0) {
                        ((ServerLevel)this.m_9236_()).m_8767_(
                            ParticleTypes.f_123755_,
                            icx + dx + 0.5, actualY + 0.5, icz + dz + 0.5,
                            1, 0.3, 0.3, 0.3, 0.02);
                    }
                }
            }
        }
    }

    // ── Particles ────────────────────────────────────────────────────────────
    private void spawnFlyingParticles() {
        // Eight particles on a random ring of radius 1.5 to 2 around the entity, with a small
        // Gaussian vertical spread; four more at 1.8 to 2.3 drift slowly upward.
        for (int i = 0; i < 8; i++) {
            double angle  = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
            double radius = 1.5 + this.m_9236_().f_46441_.m_188500_() * 0.5;
            this.m_9236_().m_7106_(ParticleTypes.f_123765_,
                this.m_20185_() + Math.cos(angle) * radius,
                this.m_20186_() + this.m_9236_().f_46441_.m_188583_() * 0.3,
                this.m_20189_() + Math.sin(angle) * radius,
                0, 0, 0);
        }
        for (int i = 0; i < 4; i++) {
            double angle  = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
            double radius = 1.8 + this.m_9236_().f_46441_.m_188500_() * 0.5;
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                this.m_20185_() + Math.cos(angle) * radius,
                this.m_20186_() + this.m_9236_().f_46441_.m_188583_() * 0.5,
                this.m_20189_() + Math.sin(angle) * radius,
                0, 0.01, 0);
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────
    @Nullable
    private Player getOwner() {
        // Returns null on the client and when no player with this UUID is in the level; callers
        // then exclude nobody.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) return null;
        return this.m_9236_().m_46003_(this.ownerUUID);
    }

    @Override protected void m_8097_() {}
    /**
     * Both return false, so the entity can be neither picked nor pushed.
     */
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    // ── NBT ──────────────────────────────────────────────────────────────────
    @Override
    public void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_(TAG_OWNER, this.ownerUUID);
        tag.m_128347_(TAG_VEL_X, velocity.f_82479_);
        tag.m_128347_(TAG_VEL_Y, velocity.f_82480_);
        tag.m_128347_(TAG_VEL_Z, velocity.f_82481_);
        tag.m_128359_(TAG_PHASE, this.phase.name());
        tag.m_128405_(TAG_WAVE_R, this.waveR);
        tag.m_128347_(TAG_CX, cx);
        tag.m_128347_(TAG_CY, cy);
        tag.m_128347_(TAG_CZ, cz);
        tag.m_128379_(TAG_DAMAGED, this.entitiesDamaged);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) this.ownerUUID = tag.m_128342_(TAG_OWNER);
        this.velocity  = new Vec3(tag.m_128459_(TAG_VEL_X), tag.m_128459_(TAG_VEL_Y), tag.m_128459_(TAG_VEL_Z));
        // An unknown phase name falls back to FLYING instead of failing the load.
        try { this.phase = Phase.valueOf(tag.m_128461_(TAG_PHASE)); } catch (Exception ignored) { this.phase = Phase.FLYING; }
        this.waveR     = tag.m_128451_(TAG_WAVE_R);
        this.cx        = tag.m_128459_(TAG_CX);
        this.cy        = tag.m_128459_(TAG_CY);
        this.cz        = tag.m_128459_(TAG_CZ);
        this.entitiesDamaged = tag.m_128471_(TAG_DAMAGED);
    }
}
