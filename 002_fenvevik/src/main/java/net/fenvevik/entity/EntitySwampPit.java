/*
 * A stationary, invisible area effect centred on a block. On the server it slows, weakens and
 * damages every living entity within its synced horizontal radius, stops their upward motion, and
 * removes itself after MAX_LIFETIME ticks. Clients scatter random particles across the disc each
 * tick. Radius, damage and age are saved to and restored from the entity tag.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Swamp Pit — an invisible flat mud field of fixed radius, shown only through particles.
 * Every living entity inside is slowed and weakened, takes periodic damage and
 * cannot move upward. Removed after {@link #MAX_LIFETIME} ticks.
 */
public class EntitySwampPit extends Entity {

    /**
     * Synced so the client draws particles over the same radius the server applies effects in; it
     * stays at the default 4 unless the summoning constructor or a loaded tag sets it.
     */
    private static final EntityDataAccessor<Integer> RADIUS =
            SynchedEntityData.m_135353_(EntitySwampPit.class, EntityDataSerializers.f_135028_);
    private static final int MAX_LIFETIME = 200; // 10 seconds

    /**
     * Counts ticks on both sides, but only the server value drives effects and removal.
     */
    private int ticksAlive;
    private float damage;

    public EntitySwampPit(EntityType<? extends EntitySwampPit> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_6842_(true);
    }

    public EntitySwampPit(EntityType<? extends EntitySwampPit> type, Level level, LivingEntity summoner,
            BlockPos centerPos, int radiusIn, float damage) {
        this(type, level);
        this.f_19804_.m_135381_(RADIUS, radiusIn);
        this.damage = damage;
        // Centres the pit on the block's horizontal middle, e.g. block (10, 64, -3) gives (10.5,
        // 64, -2.5).
        this.m_6034_(centerPos.m_123341_() + 0.5D, centerPos.m_123342_(), centerPos.m_123343_() + 0.5D);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 4);
    }

    public int getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Overwrites the default 4 with the saved radius, so the loaded pit covers the same area
        // as before.
        this.f_19804_.m_135381_(RADIUS, tag.m_128451_("Radius"));
        this.damage = tag.m_128457_("Damage");
        this.ticksAlive = tag.m_128451_("TicksAlive");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Radius", this.getRadius());
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("TicksAlive", this.ticksAlive);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int radius = this.getRadius();
        if (this.m_9236_().f_46443_) {
            // Draws one particle per block of radius each tick at a random angle and distance;
            // because the distance is picked uniformly, particles crowd toward the centre.
            for (int i = 0; i < radius; ++i) {
                double angle = this.m_9236_().m_213780_().m_188500_() * Math.PI * 2.0D;
                double r = this.m_9236_().m_213780_().m_188500_() * radius;
                this.m_9236_().m_7106_(ParticleTypes.f_123769_,
                        this.m_20185_() + Math.cos(angle) * r,
                        this.m_20186_() + 0.1D,
                        this.m_20189_() + Math.sin(angle) * r,
                        0, 0.05D, 0);
                // Every third pass (i = 0, 3, 6 and so on) adds a second particle at 70% of the
                // distance, 0.5 above the pit.
                if (i % 3 == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                            this.m_20185_() + Math.cos(angle) * r * 0.7D,
                            this.m_20186_() + 0.5D,
                            this.m_20189_() + Math.sin(angle) * r * 0.7D,
                            0, 0.02D, 0);
                }
            }
        }
        if (!this.m_9236_().f_46443_) {
            // A square box 2·radius wide, from 1 below to 3 above the pit's height, narrows the
            // query before the exact circle test.
            AABB box = new AABB(
                    this.m_20185_() - radius, this.m_20186_() - 1, this.m_20189_() - radius,
                    this.m_20185_() + radius, this.m_20186_() + 3, this.m_20189_() + radius);
            for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, box)) {
                double dist = Math.sqrt(Math.pow(entity.m_20185_() - this.m_20185_(), 2.0D)
                                + Math.pow(entity.m_20189_() - this.m_20189_(), 2.0D));
                // The square's corners fall outside the circle: with radius 4, an entity offset by
                // (3, 3) is about 4.24 away and is skipped.
                if (dist > radius) {
                    continue;
                }
                // Effects last 30 ticks and are renewed every 10, so they do not run out while the
                // entity stays inside.
                if (this.ticksAlive % 10 == 0) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false));
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1, false, false));
                }
                // Damage lands on ticks 20, 40 and so on up to 200, ten hits in all; tick 0 is
                // skipped, so nothing is dealt at the moment of spawning.
                if (this.ticksAlive % 20 == 0 && this.ticksAlive > 0) {
                    entity.m_6469_(this.m_269291_().m_269425_(), this.damage);
                }
                Vec3 motion = entity.m_20184_();
                // Only upward velocity is cleared, so entities can still fall and move sideways
                // but cannot rise out of the pit.
                if (motion.f_82480_ > 0.0D) {
                    entity.m_20334_(motion.f_82479_, 0.0D, motion.f_82481_);
                }
            }
            // Checked after this tick's effects, so tick 200 still deals its damage before
            // removal.
            if (this.ticksAlive >= MAX_LIFETIME) {
                this.m_146870_();
            }
        }
        // Incremented last, so the first server pass sees 0, which applies effects but no damage.
        this.ticksAlive++;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_20145_() {
        return true;
    }
}
