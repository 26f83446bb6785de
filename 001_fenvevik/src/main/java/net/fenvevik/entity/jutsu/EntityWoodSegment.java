/*
 * One class plays two roles, chosen by the synced IS_HEAD flag: a head that flies out from a
 * shooter, and stationary tail pieces it drops behind it. While extending, the server-side head
 * steers toward an optional target, tests for hits and spawns a tail segment every 0.35 blocks,
 * recording each UUID in order. An entity hit (20 damage), a block hit, or reaching 30 blocks from
 * startPos switches it to retracting. It then flies back along the tail list from newest to
 * oldest, removing each segment it reaches, and removes itself when the list is empty.
 */
package net.fenvevik.entity.jutsu;

import java.util.LinkedList;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;

public class EntityWoodSegment extends Projectile {

    // --- Synced Data ---
    private static final EntityDataAccessor<Boolean> IS_HEAD =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135035_);
    /**
     * Set through startRetracting or restored from the saved tag; synced so clients see the phase.
     */
    private static final EntityDataAccessor<Boolean> RETRACTING =
            SynchedEntityData.m_135353_(EntityWoodSegment.class, EntityDataSerializers.f_135035_);

    // --- Constants ---
    private static final double MAX_DISTANCE     = 30.0;  // blocks before auto-retract
    /**
     * At 1.5 blocks per tick the head leaves about four segments per tick (1.5 / 0.35 ≈ 4.29),
     * with the remainder carried to the next tick.
     */
    private static final double SEGMENT_SPACING  = 0.35;  // gap between tail blocks
    private static final double SPEED_EXTEND     = 1.5;   // blocks/tick extend speed
    /**
     * Also the snap distance: within this many blocks the retracting head jumps onto a segment
     * instead of moving toward it.
     */
    private static final double SPEED_RETRACT    = 2.5;   // faster retraction

    // --- State ---
    private Vec3 startPos;               // where the vine was cast from
    /**
     * Live reference used only for steering; it is not saved, so after loading only targetUUID
     * remains and steering stops.
     */
    @Nullable
    private LivingEntity target;         // entity being lassoed
    @Nullable
    private UUID targetUUID;
    /**
     * The newest segment is last, and retraction reads and removes from that end; UUIDs rather
     * than entities let the list be saved and looked up again in the server level.
     */
    private final LinkedList<UUID> tail = new LinkedList<>(); // ordered tail segments
    /**
     * Distance flown but not yet turned into a segment; below SEGMENT_SPACING after each extending
     * tick, and not saved.
     */
    private double accumulatedDistance = 0.0;
    /**
     * Used only by tail segments; saved under "Lifetime" so a reloaded segment keeps its age.
     */
    private int lifetime = 0;

    public EntityWoodSegment(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Vine head constructor */
    public EntityWoodSegment(Level level, LivingEntity shooter, @Nullable LivingEntity target) {
        // Passing null makes setupHead start at 60% of the shooter's height.
        this(EntityInit.WOOD_SEGMENT.get(), level);
        setupHead(shooter, target, null /* use the default spawn position */);
    }

    public EntityWoodSegment(Level level, LivingEntity shooter, @Nullable LivingEntity target, Vec3 spawnPos) {
        this(EntityInit.WOOD_SEGMENT.get(), level);
        setupHead(shooter, target, spawnPos);
    }

    /**
     * Marks this as a head, sets the shooter through m_5602_, fixes startPos for the distance
     * limit and launches along the shooter's look vector at SPEED_EXTEND. Example: a shooter 1.8
     * tall standing at y 64 starts the head at y 65.08.
     */
    private void setupHead(LivingEntity shooter, @Nullable LivingEntity target, @Nullable Vec3 customPos) {
        this.setIsHead(true);
        this.m_5602_(shooter);

        // default to 60% of the shooter's height if customPos is null
        if (customPos == null) {
            double spawnY = shooter.m_20186_() + shooter.m_20206_() * 0.6;
            this.startPos = new Vec3(shooter.m_20185_(), spawnY, shooter.m_20189_());
        } else {
            this.startPos = customPos;
        }

        // actually place the entity at startPos
        this.m_6034_(this.startPos.f_82479_, this.startPos.f_82480_, this.startPos.f_82481_);

        this.target = target;
        // targetUUID is what gets saved; a null target leaves the head flying straight.
        if (target != null) this.targetUUID = target.m_20148_();

        // launch along the shooter's look direction
        this.m_20256_(shooter.m_20154_().m_82490_(SPEED_EXTEND));
    }


    @Override
    protected void m_8097_() {
        // Both flags default to false, so a segment from spawnTailSegment is a tail with no
        // further setup.
        this.f_19804_.m_135372_(IS_HEAD, false);
        this.f_19804_.m_135372_(RETRACTING, false);
    }

    public boolean isHead() { return this.f_19804_.m_135370_(IS_HEAD); }
    public void setIsHead(boolean v) { this.f_19804_.m_135381_(IS_HEAD, v); }

    public boolean isRetracting() { return this.f_19804_.m_135370_(RETRACTING); }
    public void setRetracting(boolean v) { this.f_19804_.m_135381_(RETRACTING, v); }

    // --- Main Tick ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Dispatch follows the synced flag, so clients run the same branch as the server for each
        // piece.
        if (this.isHead()) {
            tickAsHead();
        } else {
            tickAsTail();
        }
    }

    // --- Tail Segment Behavior ---
    // Tail segments stay where they were spawned and expire after a while.
    private void tickAsTail() {
        this.lifetime++;
        // Only the server removes; the client copy still counts up.
        if (!this.m_9236_().f_46443_ && this.lifetime > 300) {
            // after 15 seconds
            this.m_146870_();
        }
    }

    // --- Head Behavior ---
    private void tickAsHead() {
        // startPos is not saved, so a head loaded from a tag re-anchors here at its current
        // position and its 30-block budget starts over.
        if (this.startPos == null) {
            this.startPos = this.m_20182_();
        }

        // Collision detection
        if (!this.m_9236_().f_46443_) {
            if (!isRetracting()) {
                // check hit
                HitResult hitresult = ProjectileUtil.m_278158_(this, (entity) -> {
                    return this.m_5603_(entity);
                });

                // Impact handling runs only when something was hit and the Forge impact event
                // returns false.
                if (hitresult.m_6662_() != HitResult.Type.MISS
                        && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
                    this.m_6532_(hitresult);
                }
            }

            // Extend or retract
            if (!isRetracting()) {
                // The phase is read again because the hit handling just above can call
                // startRetracting in this same tick.
                tickExtending();
            } else {
                tickRetracting();
            }
        }

        // Move
        Vec3 move = this.m_20184_();
        this.m_6034_(
                this.m_20185_() + move.f_82479_,
                this.m_20186_() + move.f_82480_,
                this.m_20189_() + move.f_82481_
        );
    }

    private void tickExtending() {
        // Blends the current velocity with 0.3 of the unit direction to the target's box centre,
        // then rescales to SPEED_EXTEND. Example: flying along +x at 1.5 with the target straight
        // up gives (1.5, 0.3), about 11 degrees of turn per tick.
        if (this.target != null && this.target.m_6084_()) {
            Vec3 targetCenter = this.target.m_20191_().m_82399_();
            Vec3 dir = targetCenter.m_82546_(this.m_20182_()).m_82541_();

            Vec3 newVel = this.m_20184_()
                    .m_82549_(dir.m_82490_(0.3))
                    .m_82541_()
                    .m_82490_(SPEED_EXTEND);

            this.m_20256_(newVel);
        }

        this.m_37283_();

        Vec3 move = this.m_20184_();
        double distMovedThisTick = move.m_82553_(); // blocks moved this tick
        if (distMovedThisTick > 0) {
            this.accumulatedDistance += distMovedThisTick;
            // nextPos is where the head will be after this tick's move, so segments are laid back
            // from there along the motion.
            Vec3 nextPos = this.m_20182_().m_82549_(move); // position *after* moving

            // Spawn segments extra dense (so they line up without gaps)
            // Keep spawning until our leftover accumulated distance is less than one spacing
            Vec3 dir = move.m_82541_();
            // Example: 0.2 carried over plus 1.5 is 1.7, so segments land 1.35, 1.0, 0.65 and 0.3
            // blocks behind nextPos, leaving 0.3 for the next tick.
            while (this.accumulatedDistance >= SEGMENT_SPACING) {
                // Spawn *this* segment when accumulated reaches threshold
                Vec3 spawnPos = nextPos.m_82546_(dir.m_82490_(this.accumulatedDistance - SEGMENT_SPACING));
                spawnTailSegment(spawnPos);

                // Consume one spacing
                this.accumulatedDistance -= SEGMENT_SPACING;
            }
        }


        // Auto-retract if too far
        if (this.m_20182_().m_82554_(this.startPos) >= MAX_DISTANCE) {
            startRetracting();
        }
    }

    private void tickRetracting() {
        // An empty tail (none spawned yet, or all consumed) ends the head at once.
        if (this.tail.isEmpty()) {
            this.m_146870_();
            return;
        }

        // Head moves backward (toward player) consuming tail segments
        // Each tick we try to move toward the last segment, destroying it when close
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        UUID lastSegmentUUID = this.tail.getLast();
        // A segment that cannot be found or is not alive is only dropped from the list; the head
        // keeps its previous velocity this tick.
        Entity segment = serverLevel.m_8791_(lastSegmentUUID);

        if (segment == null || !segment.m_6084_()) {
            this.tail.removeLast();
        } else {
            Vec3 dirToSegment = segment.m_20182_().m_82546_(this.m_20182_());
            double distToSegment = dirToSegment.m_82553_();
            // Within 2.5 blocks the head jumps onto the segment, removes it and re-aims at the
            // next one; farther away it only moves toward it at SPEED_RETRACT.
            if (distToSegment <= SPEED_RETRACT) {
                // consume the segment
                this.m_6034_(segment.m_20185_(), segment.m_20186_(), segment.m_20189_());
                segment.m_146870_();
                this.tail.removeLast();

                // If we still have segments, aim at the *new* last one
                if (!this.tail.isEmpty()) {
                    Entity next = serverLevel.m_8791_(this.tail.getLast());
                    // If the next segment cannot be found, velocity is left as it was, and a later
                    // tick drops that UUID.
                    if (next != null) {
                        Vec3 dirNext = next.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                        this.m_20256_(dirNext.m_82490_(SPEED_RETRACT));
                        this.m_37283_();
                    }
                } else {
                    // no more segments -> kill
                    this.m_146870_();
                }
            } else {
                // move head toward that segment
                this.m_20256_(dirToSegment.m_82541_().m_82490_(SPEED_RETRACT));
                this.m_37283_();
            }
        }
    }

    private void spawnTailSegment(Vec3 pos) {
        // Built with the type-only constructor, so it is a tail (IS_HEAD false) with no owner or
        // target.
        EntityWoodSegment segment = new EntityWoodSegment(EntityInit.WOOD_SEGMENT.get(), this.m_9236_());
        segment.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        // Prevent visual teleport by copying rotation data
        segment.m_146922_(this.m_146908_());
        segment.m_146926_(this.m_146909_());
        segment.f_19859_ = this.f_19859_; // previous yaw
        segment.f_19860_ = this.f_19860_; // previous pitch

        this.m_9236_().m_7967_(segment);
        // Appended after the segment is added to the level, keeping the tail in spawn order for
        // retraction.
        tail.add(segment.m_20148_());
    }

    // --- Retraction trigger ---
    public void startRetracting() {
        setRetracting(true);
        this.m_20256_(Vec3.f_82478_); // stop moving forward immediately this tick
    }

    // --- Hit / damage ---
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Only a server-side head that is still extending deals damage; the parent handler above
        // runs in every case.
        if (!this.isHead() || this.m_9236_().f_46443_) return;
        if (this.isRetracting()) return;

        Entity hit = result.m_82443_();
        // never hit the thrower
        if (this.m_19749_() != null && hit.m_20148_().equals(this.m_19749_().m_20148_())) {
            return;
        }

        // A fixed 20 damage, with this entity and the owner cast to LivingEntity as the source,
        // then retraction starts, so the head stops testing for hits.
        hit.m_6469_(this.m_269291_().m_269299_(this, (LivingEntity)this.m_19749_()), 20.0f);
        startRetracting();
    }


    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // A block hit retracts the head without damage; tails do nothing here.
        if (this.isHead() && !this.m_9236_().f_46443_ && !isRetracting()) {
            startRetracting();
        }
    }


    // --- Save/Load ---
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // IsHead is always written so loading can pick the branch. Heads save phase, target UUID
        // and tail list, and tails save only Lifetime.
        tag.m_128379_("IsHead", isHead());
        if (isHead()) {
            tag.m_128379_("Retracting", isRetracting());
            if (this.targetUUID != null) tag.m_128362_("Target", this.targetUUID);
            // Save tail UUIDs
            ListTag tailList = new ListTag();
            for (UUID uuid : this.tail) {
                tailList.add(NbtUtils.m_129226_(uuid));
            }
            tag.m_128365_("Tail", tailList);
        } else {
            tag.m_128405_("Lifetime", this.lifetime);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setIsHead(tag.m_128471_("IsHead"));
        if (this.isHead()) {
            this.setRetracting(tag.m_128471_("Retracting"));
            if (tag.m_128403_("Target")) this.targetUUID = tag.m_128342_("Target");
            // Type ids: 9 is a list and 11 an int array, the form NbtUtils uses for each UUID.
            if (tag.m_128425_("Tail", 9)) {
                ListTag tailList = tag.m_128437_("Tail", 11);
                for (int i = 0; i < tailList.size(); i++) {
                    // Loading appends to tail rather than replacing it, so it expects a freshly
                    // built entity with an empty list.
                    this.tail.add(NbtUtils.m_129233_(tailList.get(i)));
                }
            }
        } else {
            this.lifetime = tag.m_128451_("Lifetime");
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
