package net.fenvevik.entity;

import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The sphere of attraction created by Chibaku Tensei.
 *
 * Phase 1 (RISING): sphere rises {@link #RISE_HEIGHT} blocks above the owner's position.
 * Phase 2 (PULLING): for {@link #PULL_DURATION} ticks, it tears blocks out of the surroundings as
 *   {@link EntityFloatingBlock} entities flying to the sphere and drags living targets toward it.
 * Phase 3 (HOVERING): keeps pulling at a slower rate for {@link #HOVER_DURATION} ticks, then turns
 *   the blocks around the sphere into falling {@link EntityFloatingBlock} entities.
 * Phase 4 (FALLING): drops with increasing speed, carrying the locked entities; on reaching the
 *   starting y-coordinate it explodes, dealing {@link #EXPLOSION_DAMAGE} damage and clearing blocks.
 */
public class EntityChibakuTenseiBall extends Entity {

    /**
     * DEAD is set only by explode() and no tick handler runs for it, so a ball loaded in that
     * state sits idle until removed.
     */
    public enum Phase { RISING, PULLING, HOVERING, FALLING, DEAD }

    // ===== Tunables =====
    private static final int RISE_HEIGHT = 20;          // blocks above owner
    private static final float RISE_SPEED = 0.3f;       // blocks/tick while rising
    private static final int PULL_DURATION = 100;     // ticks of pulling
    private static final int HOVER_DURATION = 1800;    // 90 seconds of hovering at full height
    private static final float FALL_SPEED_START = 0.2f; // very slow start
    private static final int PULL_RADIUS = 45;         // Large range
    public static final int SPHERE_RADIUS = 6;          // Radius for player pulling and block containment
    private static final double EXPLOSION_RADIUS = 17.0;
    private static final float EXPLOSION_DAMAGE = 60.0f;

    private static final String TAG_OWNER = "ChibakuOwner";
    private static final String TAG_PHASE = "ChibakuPhase";
    private static final String TAG_TICKS = "ChibakuTicks";
    private static final String TAG_START_Y = "ChibakuStartY";

    @Nullable private UUID ownerUUID;
    private Phase phase = Phase.RISING;
    private int phaseTicks = 0;
    /**
     * Only startY is saved; targetY is rebuilt from it on load, so the two must stay RISE_HEIGHT
     * apart.
     */
    private double startY = 0;       // y where the user was when jutsu cast
    private double targetY = 0;
    private float fallSpeed = 0.2f;

    public EntityChibakuTenseiBall(EntityType<?> type, Level level) {
        super(type, level);
        // The field is set on every construction path, including the registry constructor used
        // when loading.
        this.f_19794_ = true;
    }

    public EntityChibakuTenseiBall(Level level, net.minecraft.world.entity.player.Player owner) {
        this((EntityType<EntityChibakuTenseiBall>) net.fenvevik.init.EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.startY = owner.m_20186_();
        this.targetY = owner.m_20186_() + RISE_HEIGHT;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /**
     * This overload uses the owner's y for startY and places targetY RISE_HEIGHT above it, so the
     * ball explodes at the owner's height once it falls.
     */
    public EntityChibakuTenseiBall(Level level, net.minecraft.world.entity.LivingEntity owner) {
        this((EntityType<EntityChibakuTenseiBall>) net.fenvevik.init.EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
        net.minecraft.world.phys.Vec3 look = owner.m_20154_().m_82490_(4.0);
        this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_() + 8.0, owner.m_20189_() + look.f_82481_);
        this.m_146922_(owner.m_146908_());
        this.ownerUUID = owner.m_20148_();
        this.startY = owner.m_20186_();
        this.targetY = owner.m_20186_() + RISE_HEIGHT;
    }

    protected void m_8097_() {}
    public Phase getPhase() { return phase; }

    @Nullable
    public net.minecraft.world.entity.player.Player getOwner() {
        // Always null on the client, and also when the owner is not in this level.
        if (ownerUUID == null || m_9236_().f_46443_) return null;
        return m_9236_().m_46003_(ownerUUID);
    }

    private net.minecraft.world.phys.Vec3 relativeOffset = null;

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All phase logic and the phase counter run server-side only.
        if (m_9236_().f_46443_) return;
        
        phaseTicks++;
        switch (phase) {
            case RISING -> tickRising();
            case PULLING -> tickPulling();
            case HOVERING -> tickHovering();
            case FALLING -> tickFalling();
            default -> {}
        }
    }

    private void tickRising() {
        // Rise straight up to targetY
        if (m_20186_() < targetY) {
            // At 0.3 blocks per tick, the 20 blocks above startY take about 67 ticks. The last
            // step can overshoot, and the else branch snaps back to targetY.
            this.m_6034_(m_20185_(), m_20186_() + RISE_SPEED, m_20189_());
        } else {
            this.m_6034_(m_20185_(), targetY, m_20189_());
            phase = Phase.PULLING;
            phaseTicks = 0;
            // Sound signalling the start of the pull
            if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        SoundEvents.f_11890_, SoundSource.PLAYERS,
                        3.0f, 0.3f);
            }
        }
    }

    private void tickPulling() {
        // The check is strict, so the phase runs for ticks 1..101 before switching to HOVERING.
        if (phaseTicks > PULL_DURATION) {
            phase = Phase.HOVERING;
            phaseTicks = 0;
            return;
        }
        if (phaseTicks % 9 == 0) pullBlocks();
        if (phaseTicks % 3 == 0) pullEntities();
    }

    private void pullBlocks() {
        BlockPos center = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
        Random rng = new Random();
        // Each sampled point captures a step x step x step cube, so the grid is covered without
        // gaps. That is 31 sample points per axis from -45 to 45.
        int step = 3; // sample every 3rd block to make it faster
        for (int dx = -PULL_RADIUS; dx <= PULL_RADIUS; dx += step) {
            for (int dy = -PULL_RADIUS; dy <= PULL_RADIUS; dy += step) {
                for (int dz = -PULL_RADIUS; dz <= PULL_RADIUS; dz += step) {
                    // Only the sample corner is tested against the radius, so a captured cube can
                    // stick out past PULL_RADIUS by up to step - 1 blocks.
                    if (dx * dx + dy * dy + dz * dz > PULL_RADIUS * PULL_RADIUS) continue;
                    // About 3% of in-range samples are taken per call, each costing up to 27
                    // blocks.
                    if (rng.nextFloat() > 0.03f) continue;

                    BlockPos corner = center.m_7918_(dx, dy, dz);
                    captureCube(corner, step);
                }
            }
        }
    }

    private void captureCube(BlockPos startPos, int size) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) {
                    BlockPos targetBp = startPos.m_7918_(x, y, z);
                    net.minecraft.world.level.block.state.BlockState bs = m_9236_().m_8055_(targetBp);
                    // Air and blocks of this one excluded type are never lifted. Every other block
                    // is, whatever its hardness.
                    if (bs.m_60795_() || bs.m_60713_(net.minecraft.world.level.block.Blocks.f_50752_)) continue;

                    // Spawn and capture target block
                    net.fenvevik.entity.EntityFloatingBlock fb = new net.fenvevik.entity.EntityFloatingBlock(m_9236_(), null, bs, (int)m_20182_().f_82480_);
                    fb.m_6034_(targetBp.m_123341_() + 0.5, targetBp.m_123342_(), targetBp.m_123343_() + 0.5);
                    fb.setMode(net.fenvevik.entity.EntityFloatingBlock.Mode.FLYING_TO_SPHERE);
                    fb.setTargetPos(m_20182_()); // Target the current center
                    fb.setSphere(this);
                    // The block is removed before the entity is added. Flag 3 notifies neighbours
                    // and clients.
                    m_9236_().m_7731_(targetBp, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
                    m_9236_().m_7967_(fb);
                }
            }
        }
    }

    private void pullEntities() {
        net.minecraft.world.phys.Vec3 center = this.m_20182_();
        m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class,
                this.m_20191_().m_82400_(PULL_RADIUS),
                e -> e.m_6084_()
                        && (ownerUUID == null || !e.m_20148_().equals(ownerUUID)))
                .forEach(e -> {
                    double dist = e.m_20270_(this);
                    if (dist > SPHERE_RADIUS) {
                        net.minecraft.world.phys.Vec3 dir = center.m_82546_(e.m_20182_()).m_82541_();
                        // Add strong inward pull + slight "swirl" to make it a center of attraction
                        // The inward pull is stronger when closer to the center
                        double force = 0.2 + (1.0 - dist / PULL_RADIUS);
                        // The vector is perpendicular to dir in the horizontal plane, giving a
                        // sideways swirl of 0.2.
                        net.minecraft.world.phys.Vec3 orbit = new net.minecraft.world.phys.Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82490_(0.2);
                        e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(force).m_82549_(orbit)));
                        // Marks velocity as changed so the new motion is sent to the client, which
                        // matters for players.
                        e.f_19864_ = true;
                    } else {
                        // They are inside the sphere - stop movement and lock position
                        e.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                        // The no-gravity flag doubles as the "locked" marker. tickFalling and
                        // removal use it to find captured entities.
                        e.m_20242_(true); // Disable gravity while locked
                        e.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
                    }
                });
    }

    private void tickHovering() {
        // Continue pulling blocks and lightly keep entities in place
        if (phaseTicks % 20 == 0) pullBlocks(); // Slower block pulling during hover
        if (phaseTicks % 4 == 0) pullEntities(); // Continue locking entities in
        
        // The ball hovers for 1800 ticks, pulling blocks every 20 ticks and entities every 4
        // ticks, before it falls.
        if (phaseTicks >= HOVER_DURATION) {
            // Transition to Planetfall: convert the sphere's blocks to falling blocks
            convertSphereToEntities();
            phase = Phase.FALLING;
            phaseTicks = 0;
            fallSpeed = FALL_SPEED_START;
        }
    }

    private void convertSphereToEntities() {
        if (!(m_9236_() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        BlockPos center = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
        // Scanning one block past SPHERE_RADIUS also catches captured blocks that settled at the
        // sphere's edge.
        int r = SPHERE_RADIUS + 1;

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r * r) continue;
                    BlockPos bp = center.m_7918_(dx, dy, dz);
                    net.minecraft.world.level.block.state.BlockState bs = m_9236_().m_8055_(bp);
                    if (bs.m_60795_() || bs.m_60713_(net.minecraft.world.level.block.Blocks.f_50752_)) continue;

                    // Spawn gravity-bound block
                    net.fenvevik.entity.EntityFloatingBlock fb = new net.fenvevik.entity.EntityFloatingBlock(m_9236_(), null, bs, (int)m_20186_());
                    fb.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_(), bp.m_123343_() + 0.5);
                    fb.setSphere(this);
                    fb.setMode(net.fenvevik.entity.EntityFloatingBlock.Mode.FALLING);
                    // Gravity is turned off, so the block's descent depends on its FALLING mode,
                    // not on vanilla gravity.
                    fb.m_20242_(true);
                    sl.m_7967_(fb);

                    // Remove original from world
                    sl.m_7731_(bp, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    private void tickFalling() {
        // Move sphere down
        fallSpeed = Math.min(fallSpeed + 0.08f, 2.5f); // Gradual speed up
        m_6034_(m_20185_(), m_20186_() - fallSpeed, m_20189_());
        
        // Keep locked entities at the sphere's center
        net.minecraft.world.phys.Vec3 pos = this.m_20182_();
        m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class,
                this.m_20191_().m_82400_(SPHERE_RADIUS + 2), // Slightly larger than the sphere
                e -> e.m_6084_() && e.m_20068_()) // Only locked entities
                .forEach(e -> {
                    e.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                    e.m_20334_(0, -fallSpeed, 0);
                });

        // Fast falls can drop below startY within one tick. The explosion happens wherever the
        // ball ends up.
        if (m_20186_() <= startY) {
            explode();
        }
    }

    private void explode() {
        phase = Phase.DEAD;
        net.minecraft.world.phys.Vec3 pos = this.m_20182_();

        // 1. Damage entities
        m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class,
                this.m_20191_().m_82400_(EXPLOSION_RADIUS + 5),
                e -> e.m_6084_() && e.m_20270_(this) <= EXPLOSION_RADIUS)
                .forEach(e -> {
                    // Force damage even through invulnerability frames
                    e.f_19802_ = 0; 
                    e.m_6469_(m_9236_().m_269111_().m_269036_(null, null), EXPLOSION_DAMAGE);
                    // Throw outward
                    net.minecraft.world.phys.Vec3 dir = e.m_20182_().m_82546_(pos).m_82541_();
                    e.m_20256_(dir.m_82490_(3.0));
                    e.m_20242_(false); // Remove locking
                });

        // 2. Clear blocks in the blast sphere
        BlockPos bCenter = BlockPos.m_274446_(pos);
        // The radius of 17 scans a 35³ cube. Every block except the excluded type is set to air,
        // and no drops are made.
        int r = (int) EXPLOSION_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx*dx+dy*dy+dz*dz <= r*r) {
                        BlockPos bp = bCenter.m_7918_(dx, dy, dz);
                        if (!m_9236_().m_8055_(bp).m_60713_(net.minecraft.world.level.block.Blocks.f_50752_)) {
                            m_9236_().m_7731_(bp, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }

        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123812_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 5.0, 5.0, 5.0, 2.0);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 10.0f, 0.3f);
        }
        // discard() triggers the removal hook below, which clears gravity-off flags for entities
        // still nearby.
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // The level check guards against removal during unload. Release only happens server-side.
        if (m_9236_() == null || m_9236_().f_46443_) return;
        // Release any entities still locked
        m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class,
                this.m_20191_().m_82400_(SPHERE_RADIUS + 5),
                net.minecraft.world.entity.Entity::m_20068_
        ).forEach(e -> e.m_20242_(false));
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128359_(TAG_PHASE, phase.name());
        tag.m_128405_(TAG_TICKS, phaseTicks);
        tag.m_128347_(TAG_START_Y, startY);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        // A missing or unknown phase name falls back to RISING, which then rises toward startY +
        // RISE_HEIGHT.
        try { phase = Phase.valueOf(tag.m_128461_(TAG_PHASE)); } catch (Exception e) { phase = Phase.RISING; }
        phaseTicks = tag.m_128451_(TAG_TICKS);
        startY = tag.m_128459_(TAG_START_Y);
        targetY = startY + RISE_HEIGHT;
    }

    @Override
    public boolean m_6087_() { return false; }
    @Override
    public boolean m_6094_() { return false; }
}
