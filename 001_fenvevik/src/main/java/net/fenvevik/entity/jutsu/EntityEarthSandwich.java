/*
 * Creates a short-lived earth trap sized by power that catches living entities inside its box,
 * pins them in place and damages them as it closes. The synced age drives every phase: a sound at
 * age 0, dirt particles while age is below 30, capture at age 15, damage from age 27, and removal
 * with a dirt burst once age passes 600. The owner is kept by UUID and looked up again on the
 * server when the live reference is missing. The owner is skipped during capture and is named as
 * the source of the damage. A single animation controller keeps the close animation set.
 */
package net.fenvevik.entity.jutsu;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.ModDamageTypes;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityEarthSandwich extends Entity implements GeoEntity{
    private static final RawAnimation ANIM_CLOSE = RawAnimation.begin().thenPlay("animation.earth_sandwich.close");
    private final AnimatableInstanceCache animCache = GeckoLibUtil.createInstanceCache(this);

    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(EntityEarthSandwich.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(EntityEarthSandwich.class, EntityDataSerializers.f_135028_);

    /**
     * Unscaled box size. Both sides are multiplied by the synced scale when the dimensions are
     * computed.
     */
    private static final float OG_WIDTH = 0.875f;
    private static final float OG_HEIGHT = 0.375f;
    public static final int GROW_TIME = 30;
    private static final int MAX_AGE = 600;

    // caught entities and the position they are held at
    private final Map<LivingEntity, Vec3> caughtEntities = Maps.newHashMap();

    private LivingEntity owner;
    private UUID ownerUUID;

    public EntityEarthSandwich(EntityType<? extends EntityEarthSandwich> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public EntityEarthSandwich(EntityType<? extends EntityEarthSandwich> type, Level level, LivingEntity owner, Vec3 atVec, float power) {
        this(type, level);
        this.owner = owner;
        this.ownerUUID = owner.m_20148_();
        // Dividing by the base height makes the box height equal to power. For example, power 0.75
        // gives scale 2, a height of 0.75 and a width of 1.75.
        float scale = power / OG_HEIGHT;
        this.setScale(scale);
        this.m_6034_(atVec.f_82479_, atVec.f_82480_, atVec.f_82481_);
        // The trap takes the owner's yaw.
        this.m_146922_(owner.m_146908_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0f);
        this.f_19804_.m_135372_(AGE, 0);
    }

    public float getEntityScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    private void setScale(float scale) {
        this.f_19804_.m_135381_(SCALE, scale);
        // Recomputes the dimensions so the bounding box follows the new scale.
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(OG_WIDTH, OG_HEIGHT).m_20388_(this.getEntityScale());
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    private void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Going through setScale also resizes the box to the loaded scale.
        this.setScale(tag.m_128457_("Scale"));
        this.setAge(tag.m_128451_("Age"));
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Scale", this.getEntityScale());
        tag.m_128405_("Age", this.getAge());
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int age = this.getAge();

        // The opening sound plays on the first tick, on both sides.
        if (age == 0) {
            this.m_5496_(SoundEvents.f_12442_, 2.0f, 0.8f);
        }

        // Server-side lookup by UUID restores the owner reference after a reload, while the owner
        // is loaded in this level.
        if (!this.m_9236_().f_46443_ && this.owner == null && this.ownerUUID != null) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                var entity = serverLevel.m_8791_(this.ownerUUID);
                if (entity instanceof LivingEntity living) {
                    this.owner = living;
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            float scale = this.getEntityScale();

            // Capture happens once, at exactly age 15. Each entity in the box query except the
            // owner reference is kept if its box intersects the trap's.
            if (age == 15) {
                for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                    if (entity != owner && this.m_20191_().m_82381_(entity.m_20191_())) {
                        caughtEntities.put(entity, entity.m_20182_());
                    }
                }
            }

            if (!caughtEntities.isEmpty()) {
                Iterator<Map.Entry<LivingEntity, Vec3>> iter = caughtEntities.entrySet().iterator();
                while (iter.hasNext()) {
                    var entry = iter.next();
                    LivingEntity entity = entry.getKey();
                    // An entity stays caught only while it is alive and its box still overlaps the
                    // trap. It is pinned at its capture position with zero velocity; otherwise it
                    // is released from the map.
                    if (entity.m_6084_() && this.m_20191_().m_82381_(entity.m_20191_())) {
                        Vec3 pos = entry.getValue();
                        entity.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                        entity.m_20256_(Vec3.f_82478_);
                        // Damage applies from age 27. Ages 27 to 30 deal scale squared times 13.5,
                        // so scale 2 deals 54; later ticks deal 0.5.
                        if (age > 26) {
                            Holder.Reference<DamageType> dmgType = entity.m_9236_().m_9598_()
                                .m_175515_(Registries.f_268580_)
                                .m_246971_(ModDamageTypes.EARTH);
                            // The trap is the direct source and the owner is the causing entity;
                            // the owner may be null if it was not found.
                            DamageSource earthDmg = new DamageSource(dmgType, this, owner);
                            float dmg = age > 30 ? 0.5f
                         : scale * scale * 13.5f;
                            entity.m_6469_(earthDmg, dmg);
                        }
                    } else {
                        iter.remove();
                    }
                }
            }

            // Growth dust while age is below GROW_TIME. Scale 2 gives (int)(4 * 3) = 12 particles
            // per tick.
            if (age < GROW_TIME && this.m_9236_() instanceof ServerLevel lvl) {
                BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
                lvl.m_8767_(dirt, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                (int)(scale * scale * 3.0f), this.m_20205_() * 0.2, 0.5, this.m_20205_() * 0.2, 0.15);
            }

            // Past MAX_AGE, at age 601, the server emits a burst of about 25 particles per unit of
            // scale and removes the trap.
            if (age > MAX_AGE) {
                if (this.m_9236_() instanceof ServerLevel lvl) {
                    BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
                    lvl.m_8767_(dirt, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                            (int)(this.getEntityScale() * 25.0f), this.m_20205_() * 0.25, this.m_20206_() * 0.3, this.m_20205_() * 0.25, 0.0);
                }
                this.m_146870_();
            }
        }

        // Age is advanced last, so every check in this tick uses the value read at the top.
        this.setAge(age + 1);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<EntityEarthSandwich>(
            this, "close_controller", 0, this::animController));
    }

    private PlayState animController(AnimationState<EntityEarthSandwich> state) {
        // Sets the same close animation on every evaluation and never stops the controller.
        state.getController().setAnimation(ANIM_CLOSE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animCache;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }    
}
