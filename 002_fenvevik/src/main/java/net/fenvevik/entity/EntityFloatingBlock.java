/*
 * Runs a block projectile that carries one block type and moves through a small state machine kept
 * in synced entity data. A player-made instance starts RISING toward targetY and then HOVERS until
 * its owner can no longer be found alive. It then FALLS with growing speed until it lands, where
 * it clears a short column, sets down its block and hurts nearby living entities. Separately,
 * setTargetPos and setSphere, with the mode set to FLYING_TO_SPHERE, steer it to a point where it
 * places its block, as long as the tracked entity stays alive. Only the block, mode, owner and
 * targetY are saved.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;

public class EntityFloatingBlock extends Entity {
    /**
     * Stored in DATA_MODE by ordinal, so reordering the constants changes what saved FBMode values
     * and the default 0 (RISING) mean.
     */
    public enum Mode { RISING, HOVERING, FALLING, FLYING_TO_SPHERE }

    /**
     * Holds the block's integer id in BuiltInRegistries.f_256975_ rather than a full state; see
     * setBlockState.
     */
    private static final EntityDataAccessor<Integer> DATA_BLOCK =
            SynchedEntityData.m_135353_(EntityFloatingBlock.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(EntityFloatingBlock.class, EntityDataSerializers.f_135028_);

    public static final float IMPACT_DAMAGE = 20.0f;
    public static final double IMPACT_RADIUS = 3.0;
    /**
     * onImpact clears BREAK_LAYERS + 1 positions, since dy runs 0, -1 and -2.
     */
    public static final int BREAK_LAYERS = 2;

    @Nullable private UUID ownerUUID;
    /**
     * Absolute Y that tickRising climbs to; it stays 0 for entities built with the level-only
     * constructor.
     */
    private int targetY = 0;
    /**
     * Grows by 0.08 per falling step up to 3.0 and is not saved, so a reloaded falling block
     * starts again from 0.
     */
    private float fallSpeed = 0.0f;
    @Nullable private Vec3 targetPos = null;
    /**
     * Numeric id from m_19879_ of the entity passed to setSphere, looked up on each
     * FLYING_TO_SPHERE step; not saved.
     */
    @Nullable private Integer sphereId = null;

    public EntityFloatingBlock(EntityType<?> type, Level level) {
        super((EntityType<? extends Entity>)type, level);
        // f_19794_ stays set through rising, hovering and flying, and only startFalling clears it.
        this.f_19794_ = true;
    }

    public EntityFloatingBlock(Level level, @Nullable Player owner, BlockState bs, int targetY) {
        this((EntityType<?>)EntityInit.FLOATING_BLOCK.get(), level);
        if (owner != null) this.ownerUUID = owner.m_20148_();
        this.targetY = targetY;
        setBlockState(bs);
        setMode(Mode.RISING);
    }

    @Override
    protected void m_8097_() {
        // Both default to 0, meaning registry id 0 and mode ordinal 0 (RISING), until the
        // constructor or a load sets them.
        this.f_19804_.m_135372_(DATA_BLOCK, 0);
        this.f_19804_.m_135372_(DATA_MODE, 0);
    }

    public void setBlockState(BlockState bs) {
        // Only bs.m_60734_() is kept, as an int, so any other properties of the passed BlockState
        // are dropped; getBlockState then returns that block's m_49966_ state.
        this.f_19804_.m_135381_(DATA_BLOCK, BuiltInRegistries.f_256975_.m_7447_(bs.m_60734_()));
    }

    public BlockState getBlockState() {
        return BuiltInRegistries.f_256975_.m_7942_(this.f_19804_.m_135370_(DATA_BLOCK)).m_49966_();
    }

    public void setMode(Mode mode) {
        this.f_19804_.m_135381_(DATA_MODE, mode.ordinal());
    }

    public Mode getMode() {
        // Indexes Mode.values() by the stored ordinal, e.g. 2 gives FALLING.
        return Mode.values()[this.f_19804_.m_135370_(DATA_MODE)];
    }

    /** Switch to gravity fall mode. */
    public void startFalling() {
        setMode(Mode.FALLING);
        this.f_19794_ = false;
    }

    /** Sets the position the block flies to. */
    public void setTargetPos(Vec3 pos) {
        this.targetPos = pos;
    }

    public void setSphere(Entity sphere) {
        this.sphereId = sphere.m_19879_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Movement and placement run only when the level's f_46443_ flag is false; otherwise only
        // the parent step runs.
        if (this.m_9236_().f_46443_) return;

        switch (getMode()) {
            case RISING -> tickRising();
            case HOVERING -> tickHovering();
            case FALLING -> tickFalling();
            case FLYING_TO_SPHERE -> tickFlyingToSphere();
            default -> {}
        }
    }

    private void tickRising() {
        // Climbs 0.4 per step, then snaps to exactly targetY and switches to HOVERING once at or
        // above it; from y 64 to targetY 70 that is about fifteen climbing steps plus the snap
        // step.
        if (this.m_20186_() < this.targetY) {
            this.m_6034_(this.m_20185_(), this.m_20186_() + 0.4, this.m_20189_());
        } else {
            this.m_6034_(this.m_20185_(), targetY, this.m_20189_());
            setMode(Mode.HOVERING);
        }
    }

    private void tickHovering() {
        // Fall once the owner is gone or dead
        if (this.ownerUUID == null) return;
        net.minecraft.world.entity.player.Player owner = this.m_9236_().m_46003_(this.ownerUUID);
        if (owner == null || !owner.m_6084_()) {
            startFalling();
        }
    }

    private void tickFalling() {
        // Speed rises 0.08 per step and caps at 3.0: after 37 steps it is 2.96, and from the 38th
        // step on it is held at 3.0.
        this.fallSpeed = Math.min(this.fallSpeed + 0.08f, 3.0f);
        // The velocity is replaced, not added to, so any horizontal motion is zeroed before the
        // m_6478_ move.
        this.m_20334_(0, -this.fallSpeed, 0);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Impact fires either on m_20096_ or when the block position at the current coordinates
        // fails m_46859_.
        if (this.m_20096_() || checkBlockCollision()) {
            onImpact();
        }
    }

    private void tickFlyingToSphere() {
        // With no target point the entity is discarded; this includes every reload, because
        // targetPos is not saved.
        if (this.targetPos == null) { this.m_146870_(); return; }
        // Discard if the sphere is gone
        if (this.sphereId != null) {
            Entity sphere = this.m_9236_().m_6815_(this.sphereId);
            if (sphere == null || !sphere.m_6084_()) { this.m_146870_(); return; }
        }
        Vec3 dir = this.targetPos.m_82546_(this.m_20182_());
        double dist = dir.m_82553_();
        // Within 0.5 of targetPos the flight ends; the block is placed only where m_46859_ passes
        // at that position, and the entity is discarded either way.
        if (dist < 0.5) {
            // Reached target — place the block there if the spot is free
            BlockPos bp = BlockPos.m_274446_(this.targetPos);
            if (this.m_9236_().m_46859_(bp)) {
                this.m_9236_().m_7731_(bp, getBlockState(), 3);
            }
            this.m_146870_();
            return;
        }
        // Each step covers at most 0.8 along the offset: at distance 2.0 it moves 0.8, while at
        // 0.6 it moves the full 0.6 onto the target, so the next step takes the placement branch.
        Vec3 move = dir.m_82541_().m_82490_(Math.min(0.8, dist));
        this.m_6034_(this.m_20185_() + move.f_82479_,
                this.m_20186_() + move.f_82480_,
                this.m_20189_() + move.f_82481_);
    }

    private boolean checkBlockCollision() {
        // Floors the current coordinates to a block position; any position that fails m_46859_
        // counts as a collision.
        BlockPos bp = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        return !this.m_9236_().m_46859_(bp);
    }

    private void onImpact() {
        BlockPos impactPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        // Walks down from the impact position through dy 0, -1 and -2, replacing each position
        // with Blocks.f_50016_'s m_49966_ state unless it holds Blocks.f_50752_.
        for (int dy = 0; dy >= -BREAK_LAYERS; dy--) {
            BlockPos bp = new BlockPos(impactPos.m_123341_(), impactPos.m_123342_() + dy, impactPos.m_123343_());
            if (this.m_9236_().m_8055_(bp).m_60713_(Blocks.f_50752_)) continue;
            this.m_9236_().m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
        }
        // The carried block is set at impactPos only if that position passes m_46859_ after the
        // clearing above.
        if (this.m_9236_().m_46859_(impactPos)) {
            this.m_9236_().m_7731_(impactPos, getBlockState(), 3);
        }

        Vec3 pos = this.m_20182_();
        // Candidates come from the bounding box inflated by IMPACT_RADIUS; a squared-distance test
        // against 9.0 from the entity's position then trims them to a sphere of radius 3.
        this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(IMPACT_RADIUS),
                e -> e.m_6084_() && e.m_20238_(pos) <= IMPACT_RADIUS * IMPACT_RADIUS)
                .forEach(e -> {
                    e.f_19802_ = 0;
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), IMPACT_DAMAGE);
                });

        // Particles and sound use ServerLevel methods, so they are skipped for any other level
        // type.
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    3, 1.0, 0.5, 1.0, 0.3);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 1.2f);
        }
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only owner, targetY, mode and block are written, the block by registry key rather than
        // by the synced numeric id; fallSpeed, targetPos and sphereId return to their field
        // defaults after a load.
        if (this.ownerUUID != null) tag.m_128362_("FBOwner", this.ownerUUID);
        tag.m_128405_("FBTargetY", this.targetY);
        tag.m_128405_("FBMode", this.f_19804_.m_135370_(DATA_MODE));
        tag.m_128359_("FBBlock",
                BuiltInRegistries.f_256975_.m_7981_(getBlockState().m_60734_()).toString());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Without FBOwner, ownerUUID stays null, so a block loaded in HOVERING mode never starts
        // its own fall.
        if (tag.m_128403_("FBOwner")) this.ownerUUID = tag.m_128342_("FBOwner");
        this.targetY = tag.m_128451_("FBTargetY");
        // The saved ordinal goes straight back into DATA_MODE, so the block resumes the mode it
        // was in.
        this.f_19804_.m_135381_(DATA_MODE, tag.m_128451_("FBMode"));
        net.minecraft.resources.ResourceLocation rl = new net.minecraft.resources.ResourceLocation(tag.m_128461_("FBBlock"));
        setBlockState(BuiltInRegistries.f_256975_.m_7745_(rl).m_49966_());
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6000_(double x, double y, double z) { return true; }
}
