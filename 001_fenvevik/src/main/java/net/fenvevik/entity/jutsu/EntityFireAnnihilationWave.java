/*
 * Drives a fire wave without gravity that flies forward as an expanding disc. Its radius grows
 * with distance from its start and is capped by a synced power value. On each server tick it
 * damages and ignites living entities inside that radius and may place fire on air above other
 * blocks; on each client tick it draws the disc in particles. It ends on a block hit, after 30
 * ticks, past a power-scaled distance, or when its centre is in a block holding fluid. Start
 * position and power are saved, so a reloaded wave keeps growing from the same point.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

public class EntityFireAnnihilationWave extends ThrowableProjectile {
    /**
     * Synced so clients compute the same radius cap and distance limit as the server; it defaults
     * to 1.0.
     */
    private static final EntityDataAccessor<Float> DATA_POWER = 
            SynchedEntityData.m_135353_(EntityFireAnnihilationWave.class, EntityDataSerializers.f_135029_);

    private static final double START_RADIUS = 1.2;
    /**
     * Together with the start and target radii, this makes the radius grow by (4.0 - 1.2) / 5 =
     * 0.56 per block travelled.
     */
    private static final double BLOCKS_TO_GROW = 5.0;
    private static final double RADIUS_AT_BLOCKS = 4.0;
    private static final double MAX_RADIUS = 8.0;
    private static final double MAX_DISTANCE = 18.0;
    private static final int MAX_LIFETIME = 30;

    /**
     * Reference point for distance, and so for radius. It is not synced, so a client fills it in
     * on its own first tick.
     */
    private Vec3 startPos;

    public EntityFireAnnihilationWave(EntityType<? extends EntityFireAnnihilationWave> type, Level level) {
        super(type, level);
        // Gravity is switched off on both construction paths, so the disc flies level along its
        // launch direction.
        this.m_20242_(true);
    }

    public EntityFireAnnihilationWave(Level level, LivingEntity shooter, float power) {
        super(EntityInit.FIRE_ANNIHILATION_WAVE.get(), shooter, level);
        this.setPower(power);
        this.m_20242_(true);

        Vec3 look = shooter.m_20154_().m_82541_();
        // Half a block in front of the eyes; the entity itself is placed 0.15 lower, so the
        // recorded start sits slightly above it.
        this.startPos = shooter.m_146892_().m_82549_(look.m_82490_(0.5));
        this.m_6034_(startPos.f_82479_, startPos.f_82480_ - 0.15, startPos.f_82481_);
        // At 0.6 blocks per tick, 30 ticks cover at most about 18 blocks, so above power 0.5 the
        // lifetime ends the wave before the distance limit.
        this.m_20256_(look.m_82490_(0.6));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_POWER, 1.0F);
    }

    public void setPower(float power) { this.f_19804_.m_135381_(DATA_POWER, power); }
    public float getPower() { return this.f_19804_.m_135370_(DATA_POWER); }

    @Override protected float m_7139_() { return 0.0f; }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) {
            // Clients do nothing on block hits; only the server removes the wave.
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // We handle damage ourselves each tick
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Waves built with the type constructor, such as client copies or loads without saved
        // start coordinates, take their first-tick position as the start.
        if (this.startPos == null) {
            this.startPos = this.m_20182_();
        }

        Vec3 move = this.m_20184_();
        double distance = this.m_20182_().m_82554_(this.startPos);
        // The distance limit is 18 × (0.6 + 0.8 × power): 25.2 blocks at power 1 and 18 at power
        // 0.5.
        if (distance > MAX_DISTANCE * (0.6 + getPower() * 0.8) ||
            this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        double currentRadius = getCurrentRadius(distance);
        // Fall back to the look direction when barely moving
        Vec3 direction = move.m_82556_() > 1.0E-6 ? move.m_82541_() : this.m_20154_();

        if (this.m_9236_().f_46443_) {
            spawnFireDisc(currentRadius, direction);
        } else {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // Extinguish when inside a block holding fluid
            BlockPos centerPos = this.m_20183_();
            BlockState centerState = serverLevel.m_8055_(centerPos);
            // Any block with a non-empty fluid state counts, waterlogged ones included; the check
            // runs before damage, so nothing is hurt on that tick.
            if (!centerState.m_60795_() && !centerState.m_60819_().m_76178_()) {
                this.m_146870_();
                return;
            }

            damageTargets(currentRadius, direction);
            igniteAirBlocks(serverLevel, currentRadius);
        }
    }

    /**
     * Grows linearly from 1.2, reaching 4.0 at 5 blocks. It is capped at 8 × (0.5 + 0.5 × power):
     * power 1 caps at 8, reached near 12.1 blocks, and power 0.5 caps at 6.
     */
    private double getCurrentRadius(double distance) {
        double growthRate = (RADIUS_AT_BLOCKS - START_RADIUS) / BLOCKS_TO_GROW;
        double radius = START_RADIUS + distance * growthRate;
        return Math.min(radius, MAX_RADIUS * (0.5 + this.getPower() * 0.5));
    }

    private void damageTargets(double radius, Vec3 direction) {
        // Growing the box by the radius is a coarse filter; the squared-distance check below trims
        // it to a sphere around the wave's position.
        AABB box = this.m_20191_().m_82400_(radius);
        // Every target inside takes a flat 9 each tick, whatever the power.
        float damage = 9.0f;
        Entity owner = this.m_19749_();

        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, box, 
                entity -> entity != owner && entity.m_6084_())) {

            if (target.m_20280_(this) > radius * radius) continue;

            // Direct fire damage + igniting keeps a close target burning
            Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.KATON);
            // The wave is the direct source and its owner the indirect one; the owner is already
            // excluded by the filter above.
            DamageSource fireDmg = new DamageSource(dmgType, this, owner);
            boolean hurt = target.m_6469_(fireDmg, damage);
            if (hurt) {
                // Reset invulnerability frames so the next hit lands
                target.f_19802_ = 0;
                // Set the target on fire and mark it hurt so its motion is synced
                target.m_20254_(4 + Math.round(3.0f * this.getPower()));
                target.f_19812_ = true;
            }
        }
    }

    private void igniteAirBlocks(ServerLevel level, double radius) {
        // Scans a cube of side 2r + 1 and keeps points inside the sphere, so radius 4 means 729
        // positions checked per tick.
        int r = (int) Math.ceil(radius);
        BlockPos center = this.m_20183_();
        Entity owner = this.m_19749_();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (x * x + y * y + dz * dz > radius * radius) continue;
                    BlockPos pos = center.m_7918_(x, y, dz);

                    // Don't set blocks near the owner on fire
                    if (owner != null && pos.m_203195_(owner.m_20182_(), 2.5)) continue;

                    BlockState state = level.m_8055_(pos);

                    if (state.m_60795_()) {
                        BlockState below = level.m_8055_(pos.m_7495_());
                        // Fire is only considered for air resting on a non-air block that also
                        // passes the extra state test on the block below.
                        if (!below.m_60795_() && below.m_280296_()) {
                            // 1 in 18 chance per candidate block each tick
                            if (level.m_213780_().m_188503_(18) == 0) {
                                // Flag 3 notifies neighbours and sends the change to clients.
                                level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                            }
                        }
                    }
                }
            }
        }
    }

    private void spawnFireDisc(double radius, Vec3 direction) {
        // Builds two unit vectors at right angles to the travel direction to span the disc's
        // plane.
        Vec3 right = direction.m_82537_(new Vec3(0, 1, 0));
        // Near-vertical travel makes the cross product with up almost zero, so the x axis is used
        // instead.
        if (right.m_82556_() < 0.1) right = direction.m_82537_(new Vec3(1, 0, 0));
        right = right.m_82541_();
        Vec3 up = right.m_82537_(direction).m_82541_();

        // Fill the disc with evenly-distributed technique_fire particles
        for (int i = 0; i < 10; i++) {
            // Taking the square root of a uniform value spreads points evenly over the disc's area
            // instead of crowding the centre.
            double randomRadius = Math.sqrt(this.m_9236_().m_213780_().m_188500_()) * radius;
            double theta = this.m_9236_().m_213780_().m_188500_() * Math.PI * 2;
            Vec3 offset = right.m_82490_(Math.cos(theta) * randomRadius)
                               .m_82549_(up.m_82490_(Math.sin(theta) * randomRadius));
            // Each particle drifts along the travel direction at 0.15 blocks per tick.
            this.m_9236_().m_7106_((ParticleOptions) ParticleInit.TECHNIQUE_FIRE.get(),
                    this.m_20185_() + offset.f_82479_,
                    this.m_20186_() + offset.f_82480_,
                    this.m_20189_() + offset.f_82481_,
                    direction.f_82479_ * 0.15, direction.f_82480_ * 0.15, direction.f_82481_ * 0.15);
        }

        // 3 fixed points on the rim for structure / shape definition
        for (int i = 0; i < 3; i++) {
            // Rim points sit 120 degrees apart at the full radius.
            double theta = 2 * Math.PI / 3 * i;
            Vec3 offset = right.m_82490_(Math.cos(theta) * radius)
                               .m_82549_(up.m_82490_(Math.sin(theta) * radius));
            this.m_9236_().m_7106_((ParticleOptions) ParticleInit.TECHNIQUE_FIRE.get(),
                    this.m_20185_() + offset.f_82479_,
                    this.m_20186_() + offset.f_82480_,
                    this.m_20189_() + offset.f_82481_,
                    direction.f_82479_ * 0.15, direction.f_82480_ * 0.15, direction.f_82481_ * 0.15);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is guarded, so a tag without power keeps the default 1.0, and one without start
        // coordinates leaves the first tick to set the start.
        if (tag.m_128441_("power")) setPower(tag.m_128457_("power"));
        if (tag.m_128441_("start_x"))
            this.startPos = new Vec3(tag.m_128459_("start_x"), tag.m_128459_("start_y"), tag.m_128459_("start_z"));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("power", getPower());
        // Start coordinates are written only once known, which matches the guarded read.
        if (this.startPos != null) {
            tag.m_128347_("start_x", startPos.f_82479_);
            tag.m_128347_("start_y", startPos.f_82480_);
            tag.m_128347_("start_z", startPos.f_82481_);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
