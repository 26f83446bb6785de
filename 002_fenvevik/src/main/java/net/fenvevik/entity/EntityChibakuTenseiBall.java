/*
 * Runs a server-side state machine through RISING, PULLING, HOVERING, FALLING and DEAD, with
 * phaseTicks restarting at 0 on each change. The ball rises to 20 above startY, then pulls for 100
 * ticks and hovers for 1800 more. In both stages it turns random nearby blocks into
 * EntityFloatingBlock instances aimed at its sphere and pulls living entities toward itself. It
 * then falls faster and faster until it reaches startY. There it damages and flings entities
 * within 17 blocks, clears a sphere of blocks and removes itself.
 */
package net.fenvevik.entity;

import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;

public class EntityChibakuTenseiBall extends Entity {
    /**
     * targetY is always startY + 20, in the constructors and on load.
     */
    private static final int RISE_HEIGHT = 20;
    private static final float RISE_SPEED = 0.3f;

    /**
     * Pulling ends once phaseTicks exceeds 100, so ticks 1–100 pull and tick 101 only switches
     * phase.
     */
    private static final int PULL_DURATION = 100;
    private static final int HOVER_DURATION = 1800;
    private static final float FALL_SPEED_START = 0.2f;
    /**
     * Used only for the entity search box; the block scan uses the literal 100 and 10000 (100²).
     */
    private static final int PULL_RADIUS = 100;
    private static final int SPHERE_RADIUS = 10;

    /**
     * The cutoff for both damage and block clearing; the block loop truncates it to 17.
     */
    private static final double EXPLOSION_RADIUS = 17.0;
    private static final float EXPLOSION_DAMAGE = 60.0f;

    private static final String TAG_OWNER = "ChibakuOwner";
    private static final String TAG_PHASE = "ChibakuPhase";
    private static final String TAG_TICKS = "ChibakuTicks";
    private static final String TAG_START_Y = "ChibakuStartY";
    @Nullable
    private UUID ownerUUID;
    private Phase phase = Phase.RISING;
    private int phaseTicks = 0;
    private double startY = 0.0;
    /**
     * Not saved; m_7378_ rebuilds it from startY.
     */
    private double targetY = 0.0;
    /**
     * Not saved, so a ball reloaded while falling restarts from this default.
     */
    private float fallSpeed = 0.2f;

    public EntityChibakuTenseiBall(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Starts at the owner's position and rises the full 20 blocks.
     */
    public EntityChibakuTenseiBall(Level level, Player owner) {
        this(EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
        this.ownerUUID = owner.m_20148_();
        this.startY = owner.m_20186_();
        this.targetY = owner.m_20186_() + (double) RISE_HEIGHT;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    public EntityChibakuTenseiBall(Level level, LivingEntity owner) {
        this(EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
        Vec3 look = owner.m_20154_().m_82490_(4.0);
        // Starts 8 above the owner, but targetY is still owner Y + 20, so it rises only 12 blocks
        // and later falls 20 to the owner's original Y.
        this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_() + 8.0, owner.m_20189_() + look.f_82481_);
        this.m_146922_(owner.m_146908_());
        this.ownerUUID = owner.m_20148_();
        this.startY = owner.m_20186_();
        this.targetY = owner.m_20186_() + (double) RISE_HEIGHT;
    }

    @Override
    protected void m_8097_() {
    }

    public Phase getPhase() {
        return this.phase;
    }

    @Nullable
    public Player getOwner() {
        // Returns null on the client as well as with no owner.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) {
            return null;
        }
        return this.m_9236_().m_46003_(this.ownerUUID);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Every phase runs only on the server; the client returns before phaseTicks changes.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Incremented before dispatch, so the first tick of a new phase sees 1.
        ++this.phaseTicks;

        switch (this.phase) {
            case RISING: {
                this.tickRising();
                break;
            }
            case PULLING: {
                this.tickPulling();
                break;
            }
            case HOVERING: {
                this.tickHovering();
                break;
            }
            case FALLING: {
                this.tickFalling();
                break;
            }
            case DEAD: {
                break;
            }
        }
    }

    private void tickRising() {
        // Steps 0.3 per tick; from 20 below, 67 steps reach about 20.1 and the 68th tick snaps
        // back and switches phase.
        if (this.m_20186_() < this.targetY) {
            this.m_6034_(this.m_20185_(), this.m_20186_() + (double) 0.3f, this.m_20189_());
        } else {
            // Snaps to exactly targetY because the last step can overshoot.
            this.m_6034_(this.m_20185_(), this.targetY, this.m_20189_());
            this.phase = Phase.PULLING;
            this.phaseTicks = 0;
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11890_, SoundSource.PLAYERS, 3.0f, 0.3f);
            }
        }
    }

    private void tickPulling() {
        if (this.phaseTicks > PULL_DURATION) {
            this.phase = Phase.HOVERING;
            this.phaseTicks = 0;
            return;
        }
        // Blocks are pulled every 5 ticks and entities every 2.
        if (this.phaseTicks % 5 == 0) {
            this.pullBlocks();
        }
        if (this.phaseTicks % 2 == 0) {
            this.pullEntities();
        }
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123789_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    15, 5.0, 5.0, 5.0, 0.5);
        }
    }

    // Samples a sparse, random subset of blocks within the pull radius and sends them flying to the sphere surface
    private void pullBlocks() {
        // The scan is centred on the ball's block position.
        BlockPos center = BlockPos.m_274561_((double) this.m_20185_(), (double) this.m_20186_(), (double) this.m_20189_());
        Random rng = new Random();
        // A step of 2 gives 101³ ≈ 1,030,301 offsets; about 52% fall inside the sphere and 5% of
        // those survive the random check, roughly 27,000 positions per call.
        for (int dx = -100; dx <= 100; dx += 2) {
            for (int dy = -100; dy <= 100; dy += 2) {
                for (int dz = -100; dz <= 100; dz += 2) {
                    // Keeps offsets inside a radius-100 sphere and randomly drops 95% of them.
                    if (dx * dx + dy * dy + dz * dz > 10000 || rng.nextFloat() > 0.05f) {
                        continue;
                    }
                    BlockPos bp = center.m_7918_(dx, dy, dz);
                    BlockState bs = this.m_9236_().m_8055_(bp);
                    // States matching these checks stay where they are.
                    if (bs.m_60795_() || bs.m_60713_(Blocks.f_50752_)) {
                        continue;
                    }
                    // The target lies 10 blocks beyond the ball's centre along the direction from
                    // the block to the ball.
                    Vec3 dir = this.m_20182_().m_82546_(Vec3.m_82512_(bp)).m_82541_();
                    Vec3 spherePoint = this.m_20182_().m_82549_(dir.m_82490_((double) SPHERE_RADIUS));
                    EntityFloatingBlock fb = new EntityFloatingBlock(
                            this.m_9236_(), null, bs, (int) spherePoint.f_82480_);
                    fb.m_6034_((double) bp.m_123341_() + 0.5, (double) bp.m_123342_(), (double) bp.m_123343_() + 0.5);
                    fb.setMode(EntityFloatingBlock.Mode.FLYING_TO_SPHERE);
                    fb.setTargetPos(spherePoint);
                    fb.setSphere(this);
                    // The original block is replaced with Blocks.f_50016_ state before the
                    // floating copy, which carries bs, is spawned.
                    this.m_9236_().m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                    this.m_9236_().m_7967_(fb);
                }
            }
        }
    }

    private void pullEntities() {
        Vec3 center = this.m_20182_();
        // The owner, if any, is excluded from the pull.
        this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_((double) PULL_RADIUS),
                        e -> e.m_6084_() && (this.ownerUUID == null || !e.m_20148_().equals(this.ownerUUID)))
                .forEach(e -> {
                    // Only entities farther than SPHERE_RADIUS are nudged, adding 0.15 toward the
                    // centre on each call.
                    if (e.m_20270_(this) > (float) SPHERE_RADIUS) {
                        Vec3 dir = center.m_82546_(e.m_20182_()).m_82541_();
                        e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(0.15)));
                        e.f_19864_ = true;
                    }
                });
    }

    private void tickHovering() {
        if (this.phaseTicks % 5 == 0) {
            this.pullBlocks();
        }
        if (this.phaseTicks % 2 == 0) {
            this.pullEntities();
        }
        // The duration check comes after the pulls, so tick 1800 still pulls before switching to
        // FALLING.
        if (this.phaseTicks >= HOVER_DURATION) {
            this.phase = Phase.FALLING;
            this.phaseTicks = 0;
            this.fallSpeed = FALL_SPEED_START;
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11895_, SoundSource.PLAYERS, 3.0f, 0.5f);
            }
        }
    }

    private void tickFalling() {
        // Speed grows 0.05 per tick from 0.2 (0.25 on the first tick) and hits the 2.0 cap after
        // 36 ticks.
        this.fallSpeed = Math.min(this.fallSpeed + 0.05f, 2.0f);
        this.m_6034_(this.m_20185_(), this.m_20186_() - (double) this.fallSpeed, this.m_20189_());
        if (this.m_20186_() <= this.startY) {
            this.explode();
        }
    }

    private void explode() {
        // Set first so later ticks dispatch to DEAD and do nothing.
        this.phase = Phase.DEAD;
        Vec3 pos = this.m_20182_();
        // The box is inflated by 22 and then trimmed to distance 17; the owner is not excluded
        // here.
        this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(EXPLOSION_RADIUS + 5.0),
                        e -> e.m_6084_() && e.m_20270_(this) <= (float) EXPLOSION_RADIUS)
                .forEach(e -> {
                    e.f_19802_ = 0;
                    e.m_6469_(this.m_9236_().m_269111_().m_269036_(null, null), (float) EXPLOSION_DAMAGE);
                    Vec3 dir = e.m_20182_().m_82546_(pos).m_82541_();
                    // Velocity is replaced, not added to, with a push of length 3 away from the
                    // centre.
                    e.m_20256_(dir.m_82490_(3.0));
                });
        BlockPos bCenter = BlockPos.m_274446_(pos);
        // With r = 17, 35³ = 42,875 offsets are tested and those with dx²+dy²+dz² ≤ 289, about
        // 20,600, are cleared.
        int r = (int) EXPLOSION_RADIUS;
        for (int dx = -r; dx <= r; ++dx) {
            for (int dy = -r; dy <= r; ++dy) {
                for (int dz = -r; dz <= r; ++dz) {
                    if (dx * dx + dy * dy + dz * dz > r * r) {
                        continue;
                    }
                    BlockPos bp = bCenter.m_7918_(dx, dy, dz);
                    // Positions holding Blocks.f_50752_ are left untouched.
                    if (this.m_9236_().m_8055_(bp).m_60713_(Blocks.f_50752_)) {
                        continue;
                    }
                    this.m_9236_().m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 5.0, 5.0, 5.0, 2.0);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 10.0f, 0.3f);
        }
        this.m_146870_();
    }

    public void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_(TAG_OWNER, this.ownerUUID);
        }
        // The phase is saved by name so m_7378_ can restore it with valueOf.
        tag.m_128359_(TAG_PHASE, this.phase.name());
        tag.m_128405_(TAG_TICKS, this.phaseTicks);
        tag.m_128347_(TAG_START_Y, this.startY);
    }

    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) {
            this.ownerUUID = tag.m_128342_(TAG_OWNER);
        }
        // A missing or unknown phase name throws, and loading falls back to RISING.
        try {
            this.phase = Phase.valueOf(tag.m_128461_(TAG_PHASE));
        } catch (Exception e) {
            this.phase = Phase.RISING;
        }
        this.phaseTicks = tag.m_128451_(TAG_TICKS);
        this.startY = tag.m_128459_(TAG_START_Y);
        // Rebuilt here because targetY is never saved.
        this.targetY = this.startY + (double) RISE_HEIGHT;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public enum Phase {
        RISING,
        PULLING,
        HOVERING,
        FALLING,
        DEAD;

    }
}
