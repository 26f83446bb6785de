package net.fenvevik.entity.jutsu;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * EntityC2Clay — rideable flying clay mount.
 *
 * The jutsu spawns it in front of the caster. The rider presses jump to rise,
 * sneak to descend. Sneaking without jumping for 20 ticks dismounts the rider.
 * Each tick it drains chakra from the owner; without enough chakra it despawns.
 * Despawns after 6000 ticks without a rider.
 */
public class EntityC2Clay extends PathfinderMob implements FlyingAnimal {

    // ── Tuning ────────────────────────────────────────────────────────────────
    /** Unmounted ticks before automatic despawn (300 seconds = 6000 ticks) */
    private static final int    LIFETIME_TICKS  = 300 * 20;
    /** Flying speed in blocks/tick */
    private static final float  FLY_SPEED        = 0.30f;
    /** Chakra cost in units per tick (0.5 per tick) */
    private static final double CHAKRA_COST_PER_TICK = 0.5;

    // ── Synced fly-flags ──────────────────────────────────────────────────────
    /** bit 0 = jump held (rise), bit 1 = sneak held (descend) */
    private static final EntityDataAccessor<Byte> DATA_FLY_FLAGS =
            SynchedEntityData.m_135353_(EntityC2Clay.class, EntityDataSerializers.f_135027_);
    /**
     * Bit masks into DATA_FLY_FLAGS; both may be set at once, and jump wins over sneak when
     * computing vertical movement.
     */
    private static final byte FLAG_FLY_UP   = 1;
    private static final byte FLAG_FLY_DOWN = 2;

    // ── State ─────────────────────────────────────────────────────────────────
    /** Owner UUID — used to resolve the owning player */
    private UUID ownerUUID;
    /**
     * Counted and saved to NBT but never read to make a decision; the despawn timer is idleTicks.
     */
    private int aliveTicks = 0;
    /** Consecutive ticks the rider has been sneaking without jumping (for auto-dismount). */
    private int sneakTicks = 0;
    /**
     * Flag set to {@code true} only during intentional dismount calls so that
     * {@link #m_20351_} can allow the ejection.
     */
    private boolean allowDismount = false;
    /** Ticks this clay has been unmounted. At {@value #LIFETIME_TICKS} it self-destructs. */
    private int idleTicks = 0;

    // ── Constructors ──────────────────────────────────────────────────────────

    /** Required by EntityType constructor and client factory. */
    public EntityC2Clay(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        // Gravity off is what makes the travel override apply friction only, so the mount hovers
        // instead of falling.
        this.m_20242_(true);   // no gravity
        this.m_20331_(true);          // invulnerable
    }

    /** Convenience constructor called from the jutsu. */
    public EntityC2Clay(EntityType<? extends PathfinderMob> type, Level world, LivingEntity owner) {
        this(type, world);
        this.ownerUUID = owner.m_20148_();
        // Spawn in front of the caster
        Vec3 fwd = owner.m_20154_().m_82490_(3.0);
        this.m_6034_(owner.m_20185_() + fwd.f_82479_,
                owner.m_20186_() + 1.0,
                owner.m_20189_() + fwd.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    /**
     * Same placement as the LivingEntity overload: 3 blocks along the owner's look vector, 1 block
     * above its feet, facing the owner's yaw.
     */
    public EntityC2Clay(EntityType<? extends PathfinderMob> type, Level world, Player owner) {
        this(type, world);
        this.ownerUUID = owner.m_20148_();
        Vec3 fwd = owner.m_20154_().m_82490_(3.0);
        this.m_6034_(owner.m_20185_() + fwd.f_82479_,
                owner.m_20186_() + 1.0,
                owner.m_20189_() + fwd.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    // ── Data Synching ─────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The fly flags must be defined here before any get or set, or the synced data lookup
        // fails.
        this.f_19804_.m_135372_(DATA_FLY_FLAGS, (byte) 0);
    }

    // ── Attributes ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)   // very tough
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    // ── AI ────────────────────────────────────────────────────────────────────

    @Override
    protected PathNavigation m_6037_(Level world) {
        // Flying navigation — ignores gravity for hover
        return new FlyingPathNavigation(this, world);
    }

    @Override
    protected void m_8099_() {
        // Only basic goals; movement is player-driven when mounted
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // These goals only run while unmounted, because the AI step is skipped whenever a rider is
        // present.
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }

    // ── Mounting ──────────────────────────────────────────────────────────────

    @Override
    public void m_20351_(Entity passenger) {
        // Passenger removal is always allowed on the client; on the server only when intentional
        if (this.m_9236_().f_46443_ || this.allowDismount) {
            // On the server a passenger only leaves while allowDismount is true, so every intended
            // dismount must set that flag around the call.
            super.m_20351_(passenger);
        }
    }

    /** Force-remove all passengers (intentional eject). */
    private void ejectAll() {
        this.allowDismount = true;
        // allowDismount is reset right after, so later removals made outside this path are refused
        // again on the server.
        this.m_20153_();
        this.allowDismount = false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Mounting is decided on the server only; the client returns PASS and learns the result
        // through sync.
        if (!this.m_9236_().f_46443_) {
            // Any player may mount while no one is riding
            if (!this.m_20160_()) {
                // Only an empty mount accepts a rider; a second player is refused while the seat
                // is taken.
                player.m_20329_(this);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    // ── Movement Control ──────────────────────────────────────────────────────

    /**
     * Vanilla travel is replaced; while gravity is off only friction is applied.
     * Rider-driven movement happens in {@link #applyMovement}.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        // Each tick the velocity is multiplied by 0.9, so 1.0 becomes about 0.35 after 10 ticks;
        // actual steering is done by direct position changes in applyMovement.
        if (this.m_20068_()) {
            // Remove gravity influence — apply friction only
            this.m_20256_(this.m_20184_().m_82542_(0.9, 0.9, 0.9));
        }
    }

    /** The first passenger controls the mount if it is a living entity. */
    @Override
    @Nullable
    public LivingEntity m_6688_() {
        // Returns null when the first passenger is missing or is not living, which disables
        // rider-driven movement.
        return this.m_146895_() instanceof LivingEntity le ? le : null;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void m_8107_() {
        // Skip the vanilla AI step while ridden
        if (!this.m_20160_()) {
            // Skipping the vanilla AI step while ridden keeps the stroll goal from fighting the
            // rider's steering.
            super.m_8107_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This counts on both sides, because the side check comes after the movement block.
        this.aliveTicks++;

        // ── Movement (rider-driven) ───────────────────────────────────────────
        // Movement is applied on both sides from the rider's rotation and the fly flags.
        if (this.m_20160_() && this.m_6688_() instanceof Player rider) {
            if (this.m_9236_().f_46443_) {
                // Client side: store the local rider's button state in the fly flags
                if (rider.m_7578_()) {
                    byte flags = 0;
                    if (isLocalRiderJumping(rider)) flags |= FLAG_FLY_UP;
                    if (rider.m_6144_())    flags |= FLAG_FLY_DOWN;
                    this.f_19804_.m_135381_(DATA_FLY_FLAGS, flags);
                }
                // The client moves the mount too, so the mount responds at once instead of waiting
                // a round trip for server positions.
                applyMovement(rider);
            } else {
                // Server side: store the rider's button state in the fly flags (jump arrives through
                // PacketC2FlyControl, sneak with the player's own input) and apply movement
                byte flags = 0;
                if (rider.getPersistentData().m_128471_("C2_FlyUp")) flags |= FLAG_FLY_UP;
                if (rider.m_6144_())                                flags |= FLAG_FLY_DOWN;
                this.f_19804_.m_135381_(DATA_FLY_FLAGS, flags);
                boolean up     = (flags & FLAG_FLY_UP)   != 0;
                boolean down   = (flags & FLAG_FLY_DOWN) != 0;

                // Auto-dismount: if only sneaking (not rising) for 20 consecutive ticks,
                // eject the rider from the clay.
                if (down && !up) {
                    this.sneakTicks++;
                    // At 20 ticks, one second, of sneak without jump, the rider is ejected; the
                    // counter starts from zero again for the next ride.
                    if (this.sneakTicks >= 20) {
                        this.sneakTicks = 0;
                        // Clear the fly flags and force-remove the rider.
                        this.f_19804_.m_135381_(DATA_FLY_FLAGS, (byte) 0);
                        // The rider's stop-riding call ends up in the passenger removal override,
                        // which needs allowDismount true on the server.
                        this.allowDismount = true;
                        rider.m_8127_();   // rider stops riding
                        this.allowDismount = false;
                        // Returning skips the chakra drain and idle timer for this one tick only.
                        return;
                    }
                } else {
                    // Reset the counter the moment sneak is released or jump is pressed.
                    this.sneakTicks = 0;
                }

                applyMovement(rider);
            }
        } else {
            // Not riding — reset auto-dismount counter
            this.sneakTicks = 0;
        }

        // Server-only logic below
        if (this.m_9236_().f_46443_) return;

        // ── Chakra drain (despawns when chakra is depleted) ──────────────────
        final Player owner = this.getOwnerPlayer();
        // An owner that is missing, offline, in another dimension or dead means despawn (see the
        // else branch).
        if (owner != null && owner.m_6084_()) {
            // Drain chakra; eject rider and despawn if out of chakra
            final boolean[] hasChakra = {false};
            owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(nd -> {
                // Chakra is only taken when a full 0.5 is available, so it never goes below zero;
                // with 0.4 left the mount despawns and nothing is drained.
                if (nd.getChakra() >= CHAKRA_COST_PER_TICK) {
                    nd.setChakra(nd.getChakra() - CHAKRA_COST_PER_TICK);
                    hasChakra[0] = true;
                }
            });
            if (!hasChakra[0]) {
                // Eject before discard, because the passenger removal override would otherwise
                // refuse to release the rider.
                this.ejectAll();
                this.m_146870_();   // despawn the clay mount
                return;
            }

            // ── 300-second unmounted lifespan ────────────────────────────────
            // idleTicks is only advanced while no rider is present, so the clay
            // survives indefinitely as long as someone keeps riding it.
            if (!this.m_20160_()) {
                // Reset to zero whenever ridden, so the 6000-tick limit counts only one unbroken
                // stretch without a rider.
                this.idleTicks++;
                if (this.idleTicks >= LIFETIME_TICKS) {
                    this.m_146870_();
                }
            } else {
                this.idleTicks = 0;
            }
        } else {
            this.m_146870_();
        }
    }

    // ── Movement Helper ───────────────────────────────────────────────────────

    /**
     * Apply movement based on the rider's look direction and fly flags.
     * The clay is entirely rider-controlled — the rider steers with the camera/mouse,
     * WASD is ignored. Called identically on client and server.
     */
    private void applyMovement(Player rider) {
        // Yaw the clay to follow the rider's camera; pitch follows at half strength.
        this.m_146922_(rider.m_146908_());
        // The mount pitches half as far as the rider; a rider looking 60° down tilts it by 30°.
        this.m_146926_(rider.m_146909_() * 0.5f);

        // Sync prev rotation and head yaw so the client never sees head-spin jitter
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        // Head yaw is copied into both current and previous values, so interpolation between the
        // two never spins the head.
        this.f_20885_ = rider.m_146908_();
        this.f_20886_ = this.f_20885_;

        // Move the entity purely in its horizontal yaw direction at a fixed
        // FLY_SPEED. Jump/sneak control vertical movement only.
        float yawRad = rider.m_146908_() * (float) (Math.PI / 180.0);
        // Yaw-only heading at 0.30 blocks per tick: yaw 0 gives +Z, yaw 90 gives −X. It moves
        // forward every ridden tick, even with no key pressed.
        double moveX = -Mth.m_14031_(yawRad) * FLY_SPEED;
        double moveZ =  Mth.m_14089_(yawRad) * FLY_SPEED;

        // ── Vertical input (jump = up, sneak = down) ──────────────────────────
        byte flags      = this.f_19804_.m_135370_(DATA_FLY_FLAGS);
        boolean up      = (flags & FLAG_FLY_UP)   != 0;
        boolean down    = (flags & FLAG_FLY_DOWN) != 0;

        double moveY = 0.0;
        // Jump is checked first, so with both bits set the mount rises.
        if (up)        moveY =  FLY_SPEED;
        else if (down) moveY = -FLY_SPEED;

        // Position is set directly, ignoring motion and the friction applied in travel.
        this.m_6034_(
                this.m_20185_() + moveX,
                this.m_20186_() + moveY,
                this.m_20189_() + moveZ);
    }

    // ── Static Helper ─────────────────────────────────────────────────────────

    /**
     * Returns whether an EntityC2Clay owned by {@code entity} exists within 64 blocks.
     */
    public static boolean existsFor(LivingEntity entity) {
        // The search covers only a 64-block box around the entity's bounds, so a mount farther
        // away is not found.
        return !entity.m_9236_().m_6443_(EntityC2Clay.class, entity.m_20191_().m_82400_(64.0), e -> entity.m_20148_().equals(e.ownerUUID)).isEmpty();
    }

    /**
     * Finds and removes all EntityC2Clay instances within 64 blocks belonging to {@code entity}.
     */
    public static void removeExisting(LivingEntity entity) {
        entity.m_9236_().m_6443_(EntityC2Clay.class, entity.m_20191_().m_82400_(64.0),
                e -> entity.m_20148_().equals(e.ownerUUID))
                .forEach(e -> {
                    e.ejectAll();
                    // ejectAll runs first so riders are released before the entity is discarded.
                    e.m_146870_();
                });
    }

    // ── Owner resolution ─────────────────────────────────────────────────────

    @Nullable
    private Player getOwnerPlayer() {
            if (this.ownerUUID == null) return null;
            // The owner is resolved only on the server and only in this mount's level; a client or
            // another dimension gives null.
            if (this.m_9236_() instanceof ServerLevel sl) {
                return sl.m_46003_(this.ownerUUID);
            }
        return null;
    }

    // ── Damage immunity ───────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        return false;   // fully immune
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        return true;
    }

    // ── Not pushable, always flying, pickable ────────────────────────────────
    public boolean m_6094_() { return false; }
    /**
     * Reports flying at all times, in line with the gravity-off hover.
     */
    public boolean m_29443_() { return true; }
    public boolean m_6087_() { return true; }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AliveTicks", aliveTicks);
        tag.m_128405_("IdleTicks", idleTicks);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        aliveTicks = tag.m_128451_("AliveTicks");
        idleTicks  = tag.m_128451_("IdleTicks");
        // Without an owner in the tag ownerUUID stays null, and the next server tick discards the
        // mount because no owner is found.
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The Forge spawn packet is needed for modded entity types to appear on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ── Client helper ─────────────────────────────────────────────────────────

    @OnlyIn(Dist.CLIENT)
    private static boolean isLocalRiderJumping(Player rider) {
        if (rider instanceof LocalPlayer lp) {
            // Jump state comes from the local input object, which may be null early on; remote
            // players always count as not jumping.
            return lp.f_108618_ != null && lp.f_108618_.f_108572_;
        }
        return false;
    }
}
