// Stand-in for Minecraft's net.minecraft.world.entity.Entity (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements net.minecraftforge.common.capabilities.ICapabilityProvider, net.minecraft.commands.CommandSource {
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() {
            return this.destroy;
        }

        public boolean m_146966_() {
            return this.save;
        }
    }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double posX;
    private double posY;
    private double posZ;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    /**
     * Pose and the invisible, glowing, silent, no-gravity, sprinting and shift flags live in plain
     * fields here, while vanilla keeps them in the synched entity data, so setting them in this
     * stub sends nothing to clients.
     */
    private Pose pose = Pose.STANDING;
    @Nullable
    private RemovalReason removalReason;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean invisible;
    private boolean glowing;
    private boolean silent;
    private boolean sprinting;
    private boolean shiftKeyDown;
    protected boolean onGround;
    private float maxUpStep;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final List<Runnable> capabilityListeners = new ArrayList<>();
    private boolean capsValid = true;

    /** xo, yo, zo: the position at the start of the tick. */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** xOld, yOld, zOld. */
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    /** yRotO, xRotO. */
    public float f_19859_;
    public float f_19860_;
    /** tickCount (f_19797_) and its readable twin, advanced together each tick by the level. */
    public int f_19797_;
    public int tickCount;
    /** random. */
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    /** entityData. */
    protected final SynchedEntityData f_19804_;
    /** noPhysics. */
    public boolean f_19794_;
    /** fallDistance. */
    public float f_19789_;
    /** noCulling. */
    public boolean f_19811_;
    /** hurtMarked. */
    public boolean f_19864_;
    /** hasImpulse. */
    public boolean f_19812_;
    /** horizontalCollision, verticalCollision. */
    public boolean f_19862_;
    public boolean f_19863_;
    /** invulnerableTime. */
    public int f_19802_;
    /** The readable twin of f_19802_ (a Java field cannot have two names): LivingEntity takes a value written here when it is next hurt or ticked. */
    public int invulnerableTime;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = this.m_6380_(Pose.STANDING, this.dimensions);
        this.m_8097_();
        this.gatherCapabilities();
    }

    // ---- capabilities (Forge) ----

    private void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities.putAll(event.getCapabilities());
        this.capabilityListeners.addAll(event.getListeners());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!this.capsValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : this.capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return this.getCapability(cap, null);
    }

    public void invalidateCaps() {
        this.capsValid = false;
        for (Runnable listener : this.capabilityListeners) {
            listener.run();
        }
    }

    public void reviveCaps() {
        this.capsValid = true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : this.capabilities.entrySet()) {
            if (e.getValue() instanceof ICapabilitySerializable serializable) {
                tag.m_128365_(e.getKey().toString(), serializable.serializeNBT());
            }
        }
        return tag;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void deserializeCaps(CompoundTag tag) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : this.capabilities.entrySet()) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof ICapabilitySerializable serializable && tag.m_128441_(key)) {
                serializable.deserializeNBT(tag.m_128423_(key));
            }
        }
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    // ---- identity ----

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public int getId() {
        return this.m_19879_();
    }


    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public UUID getUUID() {
        return this.m_20148_();
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return this.uuid.toString();
    }

    public Level m_9236_() {
        return this.level;
    }

    public Level level() {
        return this.m_9236_();
    }

    /** setLevel; public so that the level (host) can set it when the entity is added. */
    public void m_284535_(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return this.level.m_7654_();
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }


    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    protected void m_8097_() {
    }


    /**
     * Does nothing, whereas vanilla refreshes the entity's dimensions when the synched pose
     * changes.
     */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) {
    }

    /**
     * Always the type's name: unlike vanilla, a custom name is never used, and m_5446_ adds no
     * team formatting or hover text.
     */
    public Component m_7755_() {
        return Component.m_237115_(this.type.m_20675_());
    }

    public Component m_5446_() {
        return this.m_7755_();
    }



    // ---- position, rotation, motion ----

    public double m_20185_() {
        return this.posX;
    }

    public double m_20186_() {
        return this.posY;
    }

    public double m_20189_() {
        return this.posZ;
    }

    public double getX() {
        return this.m_20185_();
    }

    public double getY() {
        return this.m_20186_();
    }

    public double getZ() {
        return this.m_20189_();
    }

    public double m_20227_(double scale) {
        return this.posY + this.m_20206_() * scale;
    }

    public int m_146903_() {
        return (int) Math.floor(this.posX);
    }

    public int m_146904_() {
        return (int) Math.floor(this.posY);
    }

    public int m_146907_() {
        return (int) Math.floor(this.posZ);
    }

    public Vec3 m_20182_() {
        return new Vec3(this.posX, this.posY, this.posZ);
    }

    public Vec3 position() {
        return this.m_20182_();
    }

    public BlockPos m_20183_() {
        return new BlockPos(this.m_146903_(), this.m_146904_(), this.m_146907_());
    }

    public Vec3 m_20318_(float partialTick) {
        double x = this.f_19854_ + (this.posX - this.f_19854_) * partialTick;
        double y = this.f_19855_ + (this.posY - this.f_19855_) * partialTick;
        double z = this.f_19856_ + (this.posZ - this.f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.bb = this.dimensions.m_20393_(x, y, z);
    }


    public final void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public final void setPos(Vec3 pos) {
        this.m_146884_(pos);
    }

    public void m_20219_(Vec3 pos) {
        this.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_6027_(double x, double y, double z) {
        this.m_6034_(x, y, z);
        this.m_20035_();
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.m_6027_(x, y, z);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        this.m_6027_(x, y, z);
    }


    /** setOldPosAndRot. */
    public void m_20035_() {
        this.f_19854_ = this.posX;
        this.f_19855_ = this.posY;
        this.f_19856_ = this.posZ;
        this.f_19790_ = this.posX;
        this.f_19791_ = this.posY;
        this.f_19792_ = this.posZ;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public float getYRot() {
        return this.m_146908_();
    }

    public float getXRot() {
        return this.m_146909_();
    }

    /**
     * Stores any value, NaN and infinities included; vanilla's setter, like its pitch setter,
     * keeps the old rotation when given a non-finite value.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }



    protected void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? this.yRot : this.f_19859_ + (this.yRot - this.f_19859_) * partialTick;
    }

    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? this.xRot : this.f_19860_ + (this.xRot - this.f_19860_) * partialTick;
    }

    protected final Vec3 m_20171_(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0D);
        double f1 = -yRot * (Math.PI / 180.0D);
        double f2 = Math.cos(f1);
        double f3 = Math.sin(f1);
        double f4 = Math.cos(f);
        double f5 = Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    public Vec3 m_20154_() {
        return this.m_20171_(this.m_146909_(), this.m_146908_());
    }

    public Vec3 getLookAngle() {
        return this.m_20154_();
    }

    public Vec3 m_20252_(float partialTick) {
        return this.m_20171_(this.m_5686_(partialTick), this.m_5675_(partialTick));
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }


    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }


    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }


    public void m_5997_(double x, double y, double z) {
        this.m_20334_(this.deltaMovement.f_82479_ + x, this.deltaMovement.f_82480_ + y, this.deltaMovement.f_82481_ + z);
        this.f_19812_ = true;
    }

    /** moveRelative: accelerates along the entity's facing by the given input. */
    public void m_19920_(float amount, Vec3 input) {
        double len = input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_;
        if (len < 1.0E-7D) {
            return;
        }
        double scale = (len > 1.0D ? 1.0D / Math.sqrt(len) : 1.0D) * amount;
        double ix = input.f_82479_ * scale;
        double iy = input.f_82480_ * scale;
        double iz = input.f_82481_ * scale;
        double sin = Math.sin(this.yRot * (Math.PI / 180.0D));
        double cos = Math.cos(this.yRot * (Math.PI / 180.0D));
        this.m_20334_(this.deltaMovement.f_82479_ + (ix * cos - iz * sin),
                this.deltaMovement.f_82480_ + iy,
                this.deltaMovement.f_82481_ + (iz * cos + ix * sin));
    }

    /**
     * move: translates by the motion; unless noPhysics, each axis stops at the level's blocks
     * (Level.noCollision), which sets onGround and the collision flags.
     */
    public void m_6478_(MoverType moverType, Vec3 motion) {
        if (this.f_19794_) {
            this.m_6034_(this.posX + motion.f_82479_, this.posY + motion.f_82480_, this.posZ + motion.f_82481_);
            return;
        }
        // Vanilla sweeps against exact block shapes, can step up by maxUpStep and triggers block
        // effects. Here moverType and maxUpStep are ignored, and axes go Y, X, then Z. A blocked
        // axis is bisected ten times, so the entity can stop up to 1/1024 of the wanted distance
        // short of the obstacle.
        double dy = this.collideAxis(0.0D, motion.f_82480_, 0.0D);
        if (dy != 0.0D) {
            this.m_6034_(this.posX, this.posY + dy, this.posZ);
        }
        double dx = this.collideAxis(motion.f_82479_, 0.0D, 0.0D);
        if (dx != 0.0D) {
            this.m_6034_(this.posX + dx, this.posY, this.posZ);
        }
        double dz = this.collideAxis(0.0D, 0.0D, motion.f_82481_);
        if (dz != 0.0D) {
            this.m_6034_(this.posX, this.posY, this.posZ + dz);
        }
        boolean xBlocked = dx != motion.f_82479_;
        boolean zBlocked = dz != motion.f_82481_;
        this.f_19862_ = xBlocked || zBlocked;
        this.f_19863_ = dy != motion.f_82480_;
        this.onGround = this.f_19863_ && motion.f_82480_ < 0.0D;
        if (this.onGround) {
            if (this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
            }
            this.f_19789_ = 0.0F;
        } else if (dy < 0.0D) {
            this.f_19789_ -= (float) dy;
        }
        if (xBlocked || zBlocked || this.f_19863_) {
            this.m_20334_(xBlocked ? 0.0D : this.deltaMovement.f_82479_,
                    this.f_19863_ ? 0.0D : this.deltaMovement.f_82480_,
                    zBlocked ? 0.0D : this.deltaMovement.f_82481_);
        }
    }

    private double collideAxis(double dx, double dy, double dz) {
        double wanted = dx + dy + dz;
        if (wanted == 0.0D) {
            return 0.0D;
        }
        if (this.fits(dx, dy, dz)) {
            return wanted;
        }
        double lo = 0.0D;
        double hi = 1.0D;
        for (int i = 0; i < 10; i++) {
            double mid = (lo + hi) / 2.0D;
            if (this.fits(dx * mid, dy * mid, dz * mid)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return wanted * lo;
    }

    private boolean fits(double dx, double dy, double dz) {
        AABB box = this.m_20191_();
        AABB moved = new AABB(box.f_82288_ + dx, box.f_82289_ + dy, box.f_82290_ + dz, box.f_82291_ + dx, box.f_82292_ + dy, box.f_82293_ + dz);
        return this.level.m_45756_(this, moved);
    }

    public boolean m_20096_() {
        return this.onGround;
    }


    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }


    /** causeFallDamage: an entity takes none (living entities do). */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Passes nothing to passengers, unlike vanilla's base method, which forwards the fall to
        // each passenger.
        return false;
    }

    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    public float m_274421_() {
        return this.maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }


    // ---- size and bounding box ----

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.m_20680_();
    }

    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    public Pose m_20089_() {
        return this.pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
        this.m_6210_();
    }

    /**
     * Posts no Forge size event, so listeners cannot change the new size or eye height as they can
     * with Forge, and the box is simply rebuilt around the current position.
     */
    public void m_6210_() {
        EntityDimensions next = this.m_6972_(this.pose);
        this.dimensions = next;
        this.eyeHeight = this.m_6380_(this.pose, next);
        this.m_6034_(this.posX, this.posY, this.posZ);
    }

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    public float getBbHeight() {
        return this.m_20206_();
    }



    public float m_20192_() {
        return this.eyeHeight;
    }


    public double m_20188_() {
        return this.posY + this.eyeHeight;
    }


    public Vec3 m_146892_() {
        return new Vec3(this.posX, this.m_20188_(), this.posZ);
    }

    public Vec3 getEyePosition() {
        return this.m_146892_();
    }

    public Vec3 m_20299_(float partialTick) {
        double x = this.f_19854_ + (this.posX - this.f_19854_) * partialTick;
        double y = this.f_19855_ + (this.posY - this.f_19855_) * partialTick + this.eyeHeight;
        double z = this.f_19856_ + (this.posZ - this.f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }


    public AABB m_20191_() {
        return this.bb;
    }


    public void m_20011_(AABB box) {
        this.bb = box;
    }

    // ---- distances ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }


    public double m_20280_(Entity other) {
        return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double distanceToSqr(Entity other) {
        return this.m_20280_(other);
    }


    public double m_20275_(double x, double y, double z) {
        double dx = this.posX - x;
        double dy = this.posY - y;
        double dz = this.posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }


    // ---- ticking ----

    public void m_8119_() {
        this.tick();
    }

    public void tick() {
        this.m_6075_();
    }


    /** rideTick: a passenger's tick (the level calls it in place of tick), standing still, then set on its vehicle. */
    public void m_6083_() {
        this.m_20256_(Vec3.f_82478_);
        this.m_8119_();
        if (this.m_20159_()) {
            this.vehicle.m_19956_(this, Entity::m_6034_);
        }
    }

    /** baseTick: keeps the old position, burns and drops out of the world's bottom. */
    public void m_6075_() {
        // Differs from vanilla in several ways. The old position is stored here rather than by the
        // level, and fire keeps burning down on the client instead of being cleared. Fire damage
        // is not skipped in lava, lava does no harm, water does not put out the fire, and riders
        // are placed again at the end.
        this.m_20035_();
        if (this.remainingFireTicks > 0) {
            if (this.m_5825_()) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0 && !this.level.f_46443_) {
                    this.m_6469_(this.m_269291_().m_269549_(), 1.0F);
                }
                this.remainingFireTicks--;
            }
        }
        if (this.f_19789_ > 0.0F && this.m_20072_()) {
            this.f_19789_ = 0.0F;
        }
        if (this.posY < this.level.m_141937_() - 64) {
            this.m_142687_(RemovalReason.DISCARDED);
        }
        for (Entity passenger : new ArrayList<>(this.passengers)) {
            this.m_19956_(passenger, Entity::m_6034_);
        }
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) {
        this.m_142467_(reason);
    }

    /**
     * Unlike vanilla, it tests the reason passed in for destruction, not the first reason stored.
     * It ejects passengers only then, where vanilla ejects them on any removal, and it tells no
     * level callback.
     */
    public final void m_142467_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (reason.m_146965_()) {
            this.m_20153_();
            this.m_8127_();
        }
        this.invalidateCaps();
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }


    public void m_6074_() {
        this.m_142687_(RemovalReason.KILLED);
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }


    @Nullable
    public RemovalReason m_146911_() {
        return this.removalReason;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean isAlive() {
        return this.m_6084_();
    }

    // ---- damage, fire ----

    public boolean m_6469_(DamageSource source, float amount) {
        return this.hurt(source, amount);
    }

    public boolean hurt(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }


    /**
     * Ignores the source: vanilla lets sources that bypass invulnerability, and creative players,
     * still hurt an invulnerable entity.
     */
    public boolean m_6673_(DamageSource source) {
        return this.m_213877_() || this.invulnerable;
    }


    public boolean m_20147_() {
        return this.invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }


    public boolean m_5825_() {
        return this.type.m_20672_();
    }

    /**
     * Applies no Fire Protection reduction, which vanilla does for living entities.
     */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.remainingFireTicks = ticks;
        }
    }


    public int m_20094_() {
        return this.remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void m_20095_() {
        this.remainingFireTicks = 0;
    }

    public boolean m_6060_() {
        return !this.m_5825_() && this.remainingFireTicks > 0;
    }

    public void m_5993_(Entity killed, int score, DamageSource source) {
    }

    // ---- flags ----

    public boolean m_20145_() {
        return this.invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Always follows the invisible flag, where vanilla lets spectators see the entity, and also
     * teammates when their team can see friendly invisibles.
     */
    public boolean m_20177_(Player player) {
        return this.m_20145_();
    }

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }


    public boolean m_142038_() {
        return this.glowing;
    }

    public boolean m_20067_() {
        return this.silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public boolean m_20142_() {
        return this.sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_6047_() {
        return this.pose == Pose.CROUCHING;
    }


    /** isAlliedTo: the stand-in has no teams, so an entity is allied to none. */
    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Tests only the fluid in the block at the feet, whereas vanilla uses the fluid height found
     * over the whole bounding box in its last fluid update.
     */
    public boolean m_20072_() {
        return this.level.m_6425_(this.m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
    }


    public boolean m_20077_() {
        return this.level.m_6425_(this.m_20183_()).m_192917_(net.minecraft.world.level.material.Fluids.f_76195_);
    }

    /**
     * Always false; vanilla reads the swimming shared flag.
     */
    public boolean m_6069_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }


    public boolean m_6094_() {
        return false;
    }


    public boolean m_6783_(double distanceSqr) {
        double size = (this.dimensions.f_20377_ * 2.0D + this.dimensions.f_20378_) / 3.0D * 64.0D;
        return distanceSqr < size * size;
    }

    public boolean m_6000_(double x, double y, double z) {
        return this.m_6783_(this.m_20275_(x, y, z));
    }

    public boolean m_142391_() {
        return true;
    }

    // ---- interaction, sound ----

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_6123_(Player player) {
    }

    public void m_7822_(byte id) {
    }

    /** playSound: the stand-in plays no sound. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /** getAddEntityPacket: the packet that makes the entity's copy on a client. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this);
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        return this.m_5552_(stack, 0.0F);
    }

    /**
     * Adds the item straight to the level; Forge would first hand it to the entity's
     * captured-drops list when that list is active.
     */
    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || this.level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.posX, this.posY + yOffset, this.posZ, stack);
        item.m_32060_();
        this.level.m_7967_(item);
        return item;
    }

    // ---- passengers ----

    public List<Entity> m_20197_() {
        return List.copyOf(this.passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    /** Host, isControlledByLocalInstance: a vehicle that a player drives moves on that player's side (his client), anything else on the server. */
    public boolean isControlledByLocalInstance() {
        return this.m_6688_() instanceof Player player ? player.m_7578_() : !this.level.f_46443_;
    }

    public boolean m_20363_(Entity entity) {
        return this.passengers.contains(entity);
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    public boolean m_20329_(Entity vehicle) {
        return this.m_7998_(vehicle, false);
    }

    /**
     * Unlike vanilla, it does not refuse a vehicle whose own chain of vehicles contains this
     * entity. It also makes no canRide check and posts no Forge mount event.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        if (!force && !vehicle.m_7310_(this)) {
            return false;
        }
        if (this.m_20159_()) {
            this.m_8127_();
        }
        this.m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }

    public void m_8127_() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.m_20351_(this);
        }
    }

    public void m_20153_() {
        for (Entity passenger : new ArrayList<>(this.passengers)) {
            passenger.m_8127_();
        }
    }

    protected void m_20348_(Entity passenger) {
        this.passengers.add(passenger);
    }

    /**
     * Clears the passenger's vehicle link itself. Vanilla instead throws an IllegalStateException
     * if the passenger still points at this vehicle, and sets a boarding cooldown.
     */
    protected void m_20351_(Entity passenger) {
        this.passengers.remove(passenger);
        if (passenger.vehicle == this) {
            passenger.vehicle = null;
        }
    }

    protected boolean m_7310_(Entity passenger) {
        return this.passengers.isEmpty();
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (this.m_20363_(passenger)) {
            double y = this.posY + this.m_6048_() + passenger.m_6049_();
            callback.m_20372_(passenger, this.posX, y, this.posZ);
        }
    }

    /** getPassengersRidingOffset. */
    public double m_6048_() {
        return this.dimensions.f_20378_ * 0.75D;
    }

    /** getMyRidingOffset. */
    public double m_6049_() {
        return 0.0D;
    }

    public Vec3 m_7688_(LivingEntity passenger) {
        return new Vec3(this.posX, this.m_20191_().f_82292_, this.posZ);
    }

    // ---- commands ----

    /** sendSystemMessage: an entity keeps no messages (players do). */
    public void m_213846_(Component message) {
    }

    /** acceptsSuccess: the stand-in's levels keep vanilla's default sendCommandFeedback (true). */
    public boolean m_6999_() {
        return true;
    }

    public boolean m_7028_() {
        return true;
    }

    public boolean m_6102_() {
        return true;
    }

    /** getPermissionLevel. */
    protected int m_8088_() {
        return 0;
    }

    public boolean m_20310_(int level) {
        return this.m_8088_() >= level;
    }

    /** createCommandSourceStack: this entity as the source, at its position, with its permission level. */
    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this, this.m_20182_(),
                this.level instanceof ServerLevel serverLevel ? serverLevel : null, this.m_8088_(),
                this.m_7755_().getString(), this.m_5446_(), this.m_20194_(), this);
    }

    // ---- dimension change (Forge) ----

    /** changeDimension with the level's own portal forcer: it finds an entry point only into or out of the Nether or the End, else nothing moves and null comes back. */
    @Nullable
    public Entity m_5489_(ServerLevel destination) {
        if (java.util.stream.Stream.of(this.level, destination).noneMatch(l -> l.m_46472_().m_135782_().toString().matches("minecraft:(the_nether|the_end)"))) {
            return null;
        }
        return this.changeDimension(destination, new ITeleporter() {
        });
    }

    /**
     * Unlike Forge, it posts no travel event, keeps riders mounted and never asks the teleporter
     * for portal info. It gives the copy the old coordinates and motion instead of the portal's
     * position and speed.
     */
    @Nullable
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (!(this.level instanceof ServerLevel current) || this.m_213877_()) {
            return null;
        }
        float yaw = this.m_146908_();
        Entity transitioned = teleporter.placeEntity(this, current, destination, yaw, spawnPortal -> {
            Entity copy = this.type.m_20615_(destination);
            if (copy != null) {
                copy.m_20361_(this);
                copy.m_7678_(this.posX, this.posY, this.posZ, this.yRot, this.xRot);
                copy.m_20256_(this.deltaMovement);
                destination.m_7967_(copy);
            }
            return copy;
        });
        this.m_142687_(RemovalReason.CHANGED_DIMENSION);
        return transitioned;
    }

    /** restoreFrom: takes over the other entity's saved state (with its persistent data and capabilities). */
    public void m_20361_(Entity other) {
        CompoundTag tag = other.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        this.m_20258_(tag);
    }

    // ---- saving and loading ----

    protected void m_7380_(CompoundTag tag) {
        this.addAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }


    protected void m_7378_(CompoundTag tag) {
        this.readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }


    @Nullable
    protected final String m_20078_() {
        ResourceLocation key = EntityType.m_20613_(this.type);
        return this.type.m_20584_() && key != null ? key.toString() : null;
    }

    /** save: writes the entity with its type id; refuses passengers and entities that must not be saved. */
    public boolean m_20223_(CompoundTag tag) {
        return !this.m_20159_() && this.m_20086_(tag);
    }

    public boolean m_20086_(CompoundTag tag) {
        if (this.removalReason != null && !this.removalReason.m_146966_()) {
            return false;
        }
        String id = this.m_20078_();
        if (id == null) {
            return false;
        }
        tag.m_128359_("id", id);
        this.m_20240_(tag);
        return true;
    }

    /**
     * Pos, Motion and Rotation are written as compound tags with X/Y/Z or Yaw/Pitch keys, not as
     * vanilla's lists of numbers, and Fire is written as an int rather than a short. This data
     * therefore does not match vanilla's save format, and fields such as Air, CustomName and Tags
     * are not written.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        CompoundTag pos = new CompoundTag();
        pos.m_128347_("X", this.posX);
        pos.m_128347_("Y", this.posY);
        pos.m_128347_("Z", this.posZ);
        tag.m_128365_("Pos", pos);
        CompoundTag motion = new CompoundTag();
        motion.m_128347_("X", this.deltaMovement.f_82479_);
        motion.m_128347_("Y", this.deltaMovement.f_82480_);
        motion.m_128347_("Z", this.deltaMovement.f_82481_);
        tag.m_128365_("Motion", motion);
        CompoundTag rotation = new CompoundTag();
        rotation.m_128350_("Yaw", this.yRot);
        rotation.m_128350_("Pitch", this.xRot);
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128405_("Fire", this.remainingFireTicks);
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.uuid);
        if (this.noGravity) {
            tag.m_128379_("NoGravity", true);
        }
        if (this.glowing) {
            tag.m_128379_("Glowing", true);
        }
        if (this.silent) {
            tag.m_128379_("Silent", true);
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        CompoundTag caps = this.serializeCaps();
        if (!caps.m_128456_()) {
            tag.m_128365_("ForgeCaps", caps);
        }
        this.m_7380_(tag);
        return tag;
    }

    /**
     * Takes values as stored: vanilla zeroes any motion component whose size is above 10, clamps
     * the position to world limits and rejects a non-finite position or rotation.
     */
    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        CompoundTag rotation = tag.m_128469_("Rotation");
        this.m_20334_(motion.m_128459_("X"), motion.m_128459_("Y"), motion.m_128459_("Z"));
        this.m_7678_(pos.m_128459_("X"), pos.m_128459_("Y"), pos.m_128459_("Z"), rotation.m_128457_("Yaw"), rotation.m_128457_("Pitch"));
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        this.noGravity = tag.m_128471_("NoGravity");
        this.glowing = tag.m_128471_("Glowing");
        this.silent = tag.m_128471_("Silent");
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        if (tag.m_128441_("ForgeCaps")) {
            this.deserializeCaps(tag.m_128469_("ForgeCaps"));
        }
        this.m_7378_(tag);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Entity entity && entity.id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
