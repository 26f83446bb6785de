/*
 * Runs a thrown water shark through a timed life. For the first SPAWN_TICKS ticks m_8119_ pins it
 * two blocks along the owner's look vector. On the next tick it gets a velocity along the
 * direction captured at construction, and from then on every living non-owner that comes near is
 * added to absorbedUUIDs, hidden, made invulnerable and pulled onto the shark each tick, and any
 * player among them has their chakra zeroed. explode() is reached from a block hit, from passing
 * MAX_LIFETIME, or when the owner is missing or dead. It frees the absorbed entities first, then
 * scales damage, radius, knockback, sound and particles by how many were absorbed.
 */
package net.fenvevik.entity.jutsu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.world.cap.NinjaDataProvider;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Water Shark
 * 
 * Throwable projectile shark that absorbs entities it touches, drags them
 * along, cuts off the chakra of absorbed players, then explodes dealing massive water damage.
 * 
 * Phases:
 * 1. Spawn (ticks 1-30): Shark unfolds, stays in front of caster
 * 2. Fly (ticks 31+): Shark flies forward faster, absorbing entities
 * 3. Explode (on block hit, timeout or owner death): Massive water explosion
 */
public class EntityWaterShark extends ThrowableProjectile implements GeoEntity {

    /**
     * animController plays ANIM_SPAWN while f_19797_ is within SPAWN_TICKS and then loops
     * ANIM_IDLE; both are looked up by these animation names.
     */
    private static final RawAnimation ANIM_SPAWN = RawAnimation.begin().thenPlay("animation.water_shark.spawn");
    private static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("animation.water_shark.idle");

    /**
     * Returned by getAnimatableInstanceCache, where GeckoLib keeps this entity's animation state.
     */
    private final AnimatableInstanceCache animCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set only by the shooter constructor or from the saved tag; the owner checks in this class go
     * through m_19749_ instead.
     */
    private UUID ownerUUID = null;
    /**
     * Look vector captured once in the shooter constructor; if it stays null (type-only
     * constructor, no saved DirX), the flight velocity is never applied.
     */
    private Vec3 fixedDirection = null;

    /** Ticks to wait before launching forward */
    private static final int SPAWN_TICKS = 30;
    /** Max flight duration before auto-explode */
    private static final int MAX_LIFETIME = 130;
    /** Flight speed per tick (blocks/tick) */
    private static final float FLY_SPEED = 1.2F;
    /** Distance at which entities get absorbed */
    private static final float ABSORB_RADIUS = 1.8F;
    /** Base explosion damage */
    private static final float BASE_EXPLODE_DMG = 120.0F;
    /** Additional damage per absorbed entity */
    private static final float DMG_PER_ABSORBED = 8.0F;
    /** Explosion radius (base) */
    private static final float EXPLODE_RADIUS = 4.0F;

    /** Entities currently being dragged */
    private final List<UUID> absorbedUUIDs = new ArrayList<>();

    /**
     * Type-level constructor; it sets no owner or direction, so those can come only from m_7378_.
     */
    public EntityWaterShark(EntityType<? extends EntityWaterShark> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Shooter constructor: starts the shark at the same offset in front of the shooter that the
     * spawn phase keeps reapplying.
     */
    public EntityWaterShark(Level level, LivingEntity shooter) {
        super(EntityInit.WATER_SHARK.get(), shooter, level);
        this.ownerUUID = shooter.m_20148_();
        this.m_20242_(true);
        // Capture the exact direction the caster is looking at spawn time.
        // This prevents the shark from "curving" in flight if the player moves the camera.
        this.fixedDirection = shooter.m_20154_();
        // Example: if m_146892_ is (0,64,0) and the look vector is (1,0,0), the shark starts at
        // (2,64,0).
        Vec3 look = shooter.m_146892_().m_82549_(this.fixedDirection.m_82490_(2.0));
        this.m_7678_(look.f_82479_, look.f_82480_, look.f_82481_, shooter.m_146908_(), shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() { return 0.0F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The lifetime and owner checks run only where f_46443_ is false, and explode() is
        // followed by a return so no phase logic runs after the shark has ended.
        if (!m_9236_().f_46443_) {
            // Timeout or owner gone → explode
            LivingEntity owner = getOwnerEntity();
            // With MAX_LIFETIME 130 and launch at f_19797_ 31, the shark gets about 100 ticks of
            // flight before the timeout explodes it.
            if (this.f_19797_ > MAX_LIFETIME || owner == null || !owner.m_6084_()) {
                explode();
                return;
            }
        }

        // This branch has no side check, so both sides hold the shark in place during spawn;
        // zeroing the motion leaves the next super.m_8119_ nothing to move it by.
        if (this.f_19797_ <= SPAWN_TICKS) {
            // Waiting in front of the shooter — follow them
            LivingEntity owner = getOwnerEntity();
            if (owner != null) {
                Vec3 waitPos = owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(2.0));
                this.m_6027_(waitPos.f_82479_, waitPos.f_82480_, waitPos.f_82481_);
                this.m_20256_(Vec3.f_82478_);
            }
        } else {
            // Flying phase — fly in the captured initial direction
            if (!m_9236_().f_46443_) {
                // Set the fixed velocity once on the first flight tick
                if (this.f_19797_ == SPAWN_TICKS + 1 && this.fixedDirection != null) {
                    // Applied only when f_19797_ is exactly 31; later ticks keep whatever motion
                    // the projectile carries. A unit look vector times FLY_SPEED gives 1.2 blocks
                    // per tick.
                    this.m_20256_(fixedDirection.m_82490_(FLY_SPEED));
                }

                // Absorb nearby entities on touch
                AABB absorbBox = this.m_20191_().m_82400_(ABSORB_RADIUS);
                // The search box is the shark's box grown by 1.8 on every side, not a sphere. The
                // filter skips the owner, dead entities and ones already held, so each entity is
                // absorbed at most once.
                List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, absorbBox,
                        e -> e != this.m_19749_() && e.m_6084_() && !absorbedUUIDs.contains(e.m_20148_()));
                for (LivingEntity entity : nearby) {
                    absorbEntity(entity);
                }

                // Drag absorbed entities toward our position
                dragAbsorbed();

                // Particle trail
                if (this.m_9236_() instanceof ServerLevel sl) {
                    // Trail is emitted each flight tick from the shark's current position.
                    sl.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 0.4, 0.2, 0.4, 0.05);
                    sl.m_8767_(ParticleInit.WATER_JUTSU.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.3, 0.15, 0.3, 0.04);
                }
            }
        }
    }

    /**
     * Records the UUID first, so both the flight-tick filter and m_5790_ skip this target from
     * then on. The hidden and invulnerable flags stay set until releaseAbsorbed clears them. For
     * players the chakra goes to 0 through the ninja capability, and a 200-tick effect at
     * amplifier 4 is added.
     */
    private void absorbEntity(LivingEntity target) {
        absorbedUUIDs.add(target.m_20148_());
        // Hide them and make them invulnerable while inside the shark
        target.m_6842_(true);
        target.m_20331_(true);
        if (target instanceof Player player) {
            // Cancel their chakra — set it to zero
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                data.setChakra(0);
                if (player instanceof ServerPlayer sp) {
                }
            });
            // Slow them
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 4, false, true));
        }
        // Small absorption sound
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11917_, SoundSource.NEUTRAL, 1.0F, 1.4F);
        // Burst is centred one block above the target's feet position.
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123803_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    30, 0.5, 0.5, 0.5, 0.1);
        }
    }

    /**
     * Resolves each stored UUID through the ServerLevel. Entries that no longer resolve or aren't
     * alive are skipped but stay in the list, so they still raise the explosion's scaling.
     */
    private void dragAbsorbed() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        for (UUID uuid : absorbedUUIDs) {
            Entity e = sl.m_8791_(uuid);
            if (e != null && e.m_6084_()) {
                // Pull them towards shark's position
                e.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                // Zeroing motion keeps a dragged entity from moving off the shark between ticks.
                e.m_20256_(Vec3.f_82478_);
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Any block hit ends the shark through explode(), but only where f_46443_ is false.
        if (!this.m_9236_().f_46443_) explode();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Entity hits never explode the shark; they only absorb a living entity other than the
        // owner that is not already held.
        if (this.m_9236_().f_46443_) return;
        Entity hit = result.m_82443_();
        if (hit == this.m_19749_()) return;
        if (hit instanceof LivingEntity le) {
            if (!absorbedUUIDs.contains(le.m_20148_())) {
                absorbEntity(le);
            }
        }
    }

    private void explode() {
        // Where f_46443_ is true, the shark is just ended with no damage or release.
        if (this.m_9236_().f_46443_) {
            this.m_146870_();
            return;
        }
        // Release all absorbed entities first (make them visible and vulnerable again)
        releaseAbsorbed();

        // Release has to come before the damage loop: once vulnerable again, the dragged entities
        // sit at the shark's position and take close to full damage. With 2 absorbed, totalDmg =
        // 120 + 2*8 = 136 and radius = 4 + 2*0.5 = 5.
        float totalDmg = BASE_EXPLODE_DMG + absorbedUUIDs.size() * DMG_PER_ABSORBED;
        float radius = EXPLODE_RADIUS + absorbedUUIDs.size() * 0.5F;

        // Damage nearby entities
        Entity owner = this.m_19749_();
        AABB box = this.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != owner && e.m_6084_());
        for (LivingEntity target : targets) {
            double dist = target.m_20270_(this);
            // The search box is a cube, so targets in its corners beyond the true radius are
            // skipped here.
            if (dist > radius) continue;
            // Damage falls linearly to half at the edge. With radius 5 and totalDmg 136, distance
            // 0 gives 136, 2.5 gives 102 and 5 gives 68.
            float dmg = totalDmg * (float) (1.0 - dist / radius * 0.5);
            target.f_19802_ = 0;
            // Water damage type from the registry, with the shark as direct source and the owner
            // as the causing entity.
            DamageSource waterDmg = new DamageSource(
                    target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.WATER),
                    this, owner);
            target.m_6469_(waterDmg, dmg);
            // Knockback
            Vec3 knock = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            // Pushes away from the shark at 1.5 + 0.3 per absorbed entity (2.1 with 2 absorbed),
            // plus 0.5 upward.
            target.m_20256_(knock.m_82490_(1.5 + absorbedUUIDs.size() * 0.3).m_82520_(0, 0.5, 0));
            target.f_19864_ = true;
        }

        // Explosion sounds
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 2.0F, 0.6F + absorbedUUIDs.size() * 0.1F);

        // Explosion particles
        if (this.m_9236_() instanceof ServerLevel sl) {
            // With 2 absorbed this gives 140, then 70 and 46 (integer division) particles, spread
            // scaled by the radius.
            int particleCount = 80 + absorbedUUIDs.size() * 30;
            sl.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    particleCount, radius * 0.8, radius * 0.4, radius * 0.8, 0.3);
            sl.m_8767_(ParticleTypes.f_123803_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    particleCount / 2, radius * 0.6, radius * 0.3, radius * 0.6, 0.2);
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    particleCount / 3, radius * 0.5, radius * 0.25, radius * 0.5, 0.15);
        }

        this.m_146870_();
    }

    /**
     * Clears only the flags and keeps absorbedUUIDs, because explode() reads its size right after.
     * It can run twice, from explode() and from m_142687_, and the second pass just resets the
     * same flags.
     */
    private void releaseAbsorbed() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        for (UUID uuid : absorbedUUIDs) {
            Entity e = sl.m_8791_(uuid);
            if (e instanceof LivingEntity le) {
                le.m_6842_(false);
                le.m_20331_(false);
                le.f_19802_ = 0;
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!m_9236_().f_46443_) {
            // Release absorbed entities
            releaseAbsorbed();
        }
        super.m_142687_(reason);
    }

    /**
     * A non-living or unresolved m_19749_ yields null, which the server branch of m_8119_ treats
     * as a reason to explode.
     */
    private LivingEntity getOwnerEntity() {
        Entity o = this.m_19749_();
        return o instanceof LivingEntity le ? le : null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 2 is the controller's transition length in ticks between animations.
        controllers.add(new AnimationController<>(this, "shark_controller", 2,
                (AnimationState<EntityWaterShark> state) -> animController(state)));
    }

    private PlayState animController(AnimationState<EntityWaterShark> state) {
        if (this.f_19797_ <= SPAWN_TICKS) {
            state.setAndContinue(ANIM_SPAWN);
        } else {
            state.setAndContinue(ANIM_IDLE);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.animCache; }

    @Override
    public boolean m_6060_() { return false; }

    /**
     * Counts every stored UUID, including entities that have since died.
     */
    public int getAbsorbedCount() { return absorbedUUIDs.size(); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
        if (this.fixedDirection != null) {
            tag.m_128347_("DirX", this.fixedDirection.f_82479_);
            tag.m_128347_("DirY", this.fixedDirection.f_82480_);
            tag.m_128347_("DirZ", this.fixedDirection.f_82481_);
        }
        ListTag list = new ListTag();
        for (UUID uuid : absorbedUUIDs) list.add(StringTag.m_129297_(uuid.toString()));
        tag.m_128365_("Absorbed", list);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // 8 is the NBT type id for string tags, matching what m_7380_ writes. Clearing first keeps
        // a repeated load from doubling entries.
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
        // DirY and DirZ are read only when DirX exists, since m_7380_ writes all three together.
        if (tag.m_128441_("DirX")) {
            this.fixedDirection = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
        }
        absorbedUUIDs.clear();
        ListTag list = tag.m_128437_("Absorbed", 8);
        for (int i = 0; i < list.size(); i++) absorbedUUIDs.add(UUID.fromString(list.m_128778_(i)));
    }
}
