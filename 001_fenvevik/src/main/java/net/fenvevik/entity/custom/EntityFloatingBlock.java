/*
 * Drives a block-shaped entity through a small state machine: it climbs to a target height and
 * hovers, then either falls and smashes into the ground, homes in on a sphere entity to be
 * absorbed, or holds a set position while attached to a ball. The block and the mode are stored as
 * integers in synched data, so getBlockState and getMode decode them on either side. Owner, target
 * height, target position and sphere id live only on the server. The main update runs only on the
 * server: each call it checks the owner's head item flag and the sphere, forces FALLING when
 * neither holds, then calls one helper per Mode. A parent ball, if set, is notified once when the
 * entity is removed.
 */
package net.fenvevik.entity.custom;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.init.EntityInit;

public class EntityFloatingBlock extends Entity {
    /**
     * Stored by ordinal in DATA_MODE and in saved data, so reordering or inserting constants
     * changes the meaning of existing values; getMode indexes values() directly and throws on an
     * out-of-range number.
     */
    public enum Mode {
        RISING, HOVERING, FALLING, FLYING_TO_SPHERE, ATTACHED
    }

    /**
     * Holds the block's numeric registry id, not a full state, so block properties are dropped and
     * getBlockState always returns the block's default state.
     */
    private static final EntityDataAccessor<Integer> DATA_BLOCK =
            SynchedEntityData.m_135353_(EntityFloatingBlock.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(EntityFloatingBlock.class, EntityDataSerializers.f_135028_);

    public static final float IMPACT_DAMAGE = 20f;
    /**
     * Used both to widen the search box and as a squared-distance cutoff in onImpact, so damage
     * reaches a sphere of this radius around the entity's position.
     */
    public static final double IMPACT_RADIUS = 3.0D;
    /**
     * The onImpact loop runs dy from 0 down to -BREAK_LAYERS inclusive, so a value of 2 clears
     * three cells: the impact cell and the two below it.
     */
    public static final int BREAK_LAYERS = 2;

    @Nullable
    private UUID ownerUUID;
    @Nullable
    private ServerPlayer owner;
    /**
     * Height that RISING climbs to; saved and restored, and 0 for instances made by the plain
     * constructor.
     */
    private int targetY = 0;
    /**
     * Grows by 0.08 per falling update up to a cap of 3.0; it is never reset and is not saved.
     */
    private float fallSpeed = 0f;

    @Nullable
    private EntityChibakuTenseiBall parentBall = null;

    public void setParentBall(EntityChibakuTenseiBall ball) {
        this.parentBall = ball;
    }

    @Nullable
    private Vec3 targetPos = null;
    @Nullable
    private Integer sphereId = null;

    public EntityFloatingBlock(EntityType<?> type, Level level) {
        super(type, level);
        // Every instance starts with this flag on; startFalling and the falling helper clear it,
        // and the sphere-homing helper sets it again.
        this.f_19794_ = true;
    }

    /**
     * A non-null owner is cast to ServerPlayer, so it must be a server-side player or the cast
     * throws ClassCastException.
     */
    public EntityFloatingBlock(Level level, @Nullable Player owner, BlockState bs, int targetY) {
        this(EntityInit.FLOATING_BLOCK.get(), level);
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.owner = (ServerPlayer) owner;
        }
        this.targetY = targetY;
        this.setBlockState(bs);
        this.setMode(Mode.RISING);
    }

    @Override
    protected void m_8097_() {
        // Both start at 0, which for the mode means RISING until setMode runs.
        this.f_19804_.m_135372_(DATA_BLOCK, 0);
        this.f_19804_.m_135372_(DATA_MODE, 0);
    }

    public void setBlockState(BlockState bs) {
        this.f_19804_.m_135381_(DATA_BLOCK, BuiltInRegistries.f_256975_.m_7447_(bs.m_60734_()));
    }

    public BlockState getBlockState() {
        Block b = BuiltInRegistries.f_256975_.m_7942_(this.f_19804_.m_135370_(DATA_BLOCK));
        return b.m_49966_();
    }

    public void setMode(Mode mode) {
        this.f_19804_.m_135381_(DATA_MODE, mode.ordinal());
    }

    public Mode getMode() {
        return Mode.values()[this.f_19804_.m_135370_(DATA_MODE)];
    }

    public void startFalling() {
        this.setMode(Mode.FALLING);
        this.f_19794_ = false;
    }

    public void setTargetPos(Vec3 pos) {
        this.targetPos = pos;
    }

    public void setSphere(Entity sphere) {
        this.sphereId = sphere.m_19879_();
    }

    // ---- Relative Position Tracking ----
    private Vec3 relativeOffset = null;

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client copies only run the base update; all movement and mode changes here happen on the
        // server.
        if (this.m_9236_().f_46443_) return;

        // Check if owner is still using gravity blocks ability
        Player player = ownerUUID != null ? this.m_9236_().m_46003_(ownerUUID) : null;
        // The flag comes from the custom tag of the owner's head-slot item under key GravActive;
        // an empty item, one without a tag, or a missing owner all count as inactive.
        boolean isGravityAbilityActive = false;
        if (player != null) {
            ItemStack eyes = player.m_6844_(EquipmentSlot.HEAD);
            if (!eyes.m_41619_() && eyes.m_41782_()) {
                isGravityAbilityActive = eyes.m_41784_().m_128471_("GravActive");
            }
        }

        // Check if sphere exists
        Entity sphere = sphereId != null ? this.m_9236_().m_6815_(sphereId) : null;
        boolean sphereExists = sphere != null && sphere.m_6084_();

        // Floating blocks ignore gravity while the sphere exists or the gravity ability is active;
        // otherwise they start falling.
        if (sphereExists || isGravityAbilityActive) {
            this.m_20242_(true);
        } else {
            // When neither condition holds, every mode is switched to FALLING, including ATTACHED
            // and FLYING_TO_SPHERE; the guard only avoids re-running startFalling on each update.
            if (this.getMode() != Mode.FALLING) {
                this.startFalling();
            }
            this.m_20242_(false);
        }

        // The dispatch reads the mode after the check above, so a block switched to FALLING
        // already falls in this same update.
        switch (this.getMode()) {
            case RISING -> tickRising();
            case HOVERING -> tickHovering();
            case FALLING -> tickFalling(sphere);
            case FLYING_TO_SPHERE -> tickFlyingToSphere(sphere);
            case ATTACHED -> tickAttached();
        }
    }

    // ---- Rising ----
    private void tickRising() {
        // Climbs 0.4 per update, then snaps to targetY: from y 60.0 toward 61 it goes 60.4, 60.8,
        // 61.2, and the next update sees 61.2 is not below 61, sets exactly 61 and switches to
        // HOVERING.
        if (this.m_20186_() < targetY) {
            this.m_6034_(this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_());
        } else {
            this.m_6034_(this.m_20185_(), targetY, this.m_20189_());
            this.setMode(Mode.HOVERING);
        }
    }

    // ---- Hovering ----
    private void tickHovering() {
        // Without an owner the block stays in this mode, though the main update forces FALLING
        // unless a live sphere exists.
        if (ownerUUID == null) return;
        Player owner = this.m_9236_().m_46003_(ownerUUID);
        // An owner not found in this level or no longer alive makes the block fall.
        if (owner == null || !owner.m_6084_()) {
            this.startFalling();
        }
    }

    // ---- Falling ----
    private void tickFalling(@Nullable Entity sphere) {
        if (sphere != null) {
            // If we have a sphere, maintain relative position
            if (relativeOffset == null) {
                relativeOffset = this.m_20182_().m_82546_(sphere.m_20182_());
            }
            Vec3 newPos = sphere.m_20182_().m_82549_(relativeOffset);
            this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            this.m_20256_(sphere.m_20184_());
        } else {
            // Normal falling physics
            fallSpeed = Math.min(fallSpeed + 0.08F, 3.0F);
            this.m_20334_(0D, -fallSpeed, 0D);
            this.f_19794_ = false;
            // Moves with collision because the flag was cleared just above, so the entity stops on
            // solid blocks and the ground check below can fire.
            this.m_6478_(MoverType.SELF, this.m_20184_());

            if (this.m_20096_() || checkBlockCollision()) {
                onImpact();
            }
        }
    }

    // ---- Flying to Sphere ----
    private void tickFlyingToSphere(Entity sphere) {
        // A missing or dead sphere removes the block outright instead of making it fall.
        if (sphere == null || !sphere.m_6084_()) {
            this.m_146870_();
            return;
        }
        this.f_19794_ = true;
        Vec3 corePos = sphere.m_20182_();
        Vec3 dir = corePos.m_82546_(this.m_20182_());
        double dist = dir.m_82553_();
        // Within 1.5 blocks the block is handed to the ball's absorbBlock and removed; a sphere
        // that is not a ball just removes it.
        if (dist < 1.5D) {
            if (sphere instanceof EntityChibakuTenseiBall ball) {
                ball.absorbBlock(this.getBlockState());
            }
            this.m_146870_();
            return;
        }
        // Distances below 1.5 have already returned, so the step is always 1.5: from 4.0 away it
        // moves to 2.5, then to 1.0, and the next update absorbs it.
        double speed = Math.min(1.5D, dist);
        Vec3 move = dir.m_82541_().m_82490_(speed);
        this.m_6034_(this.m_20185_() + move.f_82479_, this.m_20186_() + move.f_82480_, this.m_20189_() + move.f_82481_);
    }

    // ---- Block Collision Check ----
    private boolean checkBlockCollision() {
        BlockPos bp = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        // Tests only the cell that holds the entity's position; any cell the level does not report
        // as empty counts as a hit, even a non-solid one.
        return !this.m_9236_().m_46859_(bp);
    }

    // ---- Impact ----
    private void onImpact() {
        BlockPos impactPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());

        // Block tunneling - break the impact block and the layers below it, except bedrock
        for (int dy = 0; dy >= -BREAK_LAYERS; dy--) {
            BlockPos bp = new BlockPos(impactPos.m_123341_(), impactPos.m_123342_() + dy, impactPos.m_123343_());
            // Each cell is replaced with the default state of f_50016_ unless it already is
            // f_50752_; flag 3 both updates neighbours and sends the change to clients.
            if (!this.m_9236_().m_8055_(bp).m_60713_(Blocks.f_50752_)) {
                this.m_9236_().m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        // Place the entity's block at impact location if air
        if (this.m_9236_().m_46859_(impactPos)) {
            this.m_9236_().m_7731_(impactPos, this.getBlockState(), 3);
        }

        // AoE damage
        Vec3 pos = this.m_20182_();
        // The box search is followed by a squared-distance filter, which trims the box corners so
        // only living entities within IMPACT_RADIUS of the entity's position are hit.
        this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(IMPACT_RADIUS),
                e -> e.m_6084_() && e.m_20238_(pos) <= IMPACT_RADIUS * IMPACT_RADIUS
        ).forEach(e -> {
            e.f_19802_ = 0;
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), IMPACT_DAMAGE);
        });

        // Particles and sound
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 1.0D, 0.5D, 1.0D, 0.3D);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 2.0F, 1.2F);
        }

        // Removal right after impact means each block deals its damage and breaks blocks only
        // once.
        this.m_146870_();
    }

    // ---- Attached ----
    private void tickAttached() {
        Entity sphere = sphereId != null ? this.m_9236_().m_6815_(sphereId) : null;
        // A lost sphere makes the attached block fall instead of staying in the air.
        if (sphere == null || !sphere.m_6084_()) {
            this.startFalling();
            return;
        }
        if (sphere instanceof EntityChibakuTenseiBall ball) {
            // Move to the target position while the ball is falling
            if (ball.getPhase() == EntityChibakuTenseiBall.Phase.FALLING && targetPos != null) {
                // Each coordinate reduces to targetPos itself, so while the ball is in its FALLING
                // phase the block is set to the fixed target; in other phases it is left where it
                // is.
                this.m_6034_(
                    sphere.m_20185_() + (targetPos.f_82479_ - sphere.m_20185_()),
                    sphere.m_20186_() + (targetPos.f_82480_ - sphere.m_20186_()),
                    sphere.m_20189_() + (targetPos.f_82481_ - sphere.m_20189_())
                );
            }
        }
    }

    // ---- NBT ----
    @Override
    public void m_7380_(CompoundTag tag) {
        // Fall speed, sphere id, target position and relative offset are not written, so they
        // start fresh after loading.
        if (ownerUUID != null) tag.m_128362_("FBOwner", ownerUUID);
        tag.m_128405_("FBTargetY", targetY);
        tag.m_128405_("FBMode", this.f_19804_.m_135370_(DATA_MODE));
        // The block is saved by registry name rather than by the numeric id held in synched data.
        tag.m_128359_("FBBlock", BuiltInRegistries.f_256975_.m_7981_(this.getBlockState().m_60734_()).toString());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Only the UUID is restored, not the ServerPlayer reference; the main update looks the
        // player up by UUID anyway.
        if (tag.m_128403_("FBOwner")) ownerUUID = tag.m_128342_("FBOwner");
        targetY = tag.m_128451_("FBTargetY");
        // The mode ordinal is written back raw, so a tag without FBMode loads as 0, which is
        // RISING.
        this.f_19804_.m_135381_(DATA_MODE, tag.m_128451_("FBMode"));
        ResourceLocation rl = new ResourceLocation(tag.m_128461_("FBBlock"));
        this.setBlockState(BuiltInRegistries.f_256975_.m_7745_(rl).m_49966_());
    }

    // Notify parent ball when removed
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Runs before the base removal so the ball is told while this entity is still in place.
        if (parentBall != null) {
            parentBall.onFloatingBlockRemoved();
            parentBall = null;
        }
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6000_(double x, double y, double z) {
        return true;
    }
}
