package net.fenvevik.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

/**
 * Custom expanding fire wave entity as a Projectile.
 * - Starts just in front of the shooter's eyes with a small radius
 * - Grows linearly as it flies, up to a maximum radius scaled by power
 * - Dissipates after a maximum distance (scaled by power) or lifetime, or when its centre is inside a fluid
 * - Burns, damages and knocks back living entities within its radius
 * - Randomly sets fire on top of solid blocks within its radius
 */
public class EntityFireAnnihilationWave extends Projectile {
    private static final double START_RADIUS = 1.2D;
    private static final double BLOCKS_TO_GROW = 5.0D; // distance traveled to reach RADIUS_AT_BLOCKS
    private static final double RADIUS_AT_BLOCKS = 4.0D; // radius after BLOCKS_TO_GROW blocks traveled
    private static final double MAX_RADIUS = 8.0D; // max radius, scaled by power
    private static final double MAX_DISTANCE = 18.0D; // max distance before it should dissipate, scaled by power
    private static final int MAX_LIFETIME = 30; // 1.5 seconds at 20 ticks/sec

    private float power = 1.0F;
    private Vec3 startPos;

    public EntityFireAnnihilationWave(EntityType<EntityFireAnnihilationWave> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public EntityFireAnnihilationWave(Level level, Player shooter, float power) {
        this(level, (LivingEntity)shooter, power);
    }

    public EntityFireAnnihilationWave(Level level, LivingEntity shooter, float power) {
        super(EntityInit.FIRE_ANNIHILATION_WAVE.get(), level);
        this.m_5602_(shooter);
        this.power = power;
        Vec3 look = shooter.m_20154_().m_82541_();
        this.startPos = shooter.m_146892_().m_82549_(look.m_82490_(0.5D));
        this.m_6034_(startPos.f_82479_, startPos.f_82480_ - 0.15D, startPos.f_82481_);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Waves built by the registry constructor, or loaded without start coordinates, measure
        // their distance from the first position they tick at.
        if (startPos == null) startPos = this.m_20182_();
        Vec3 move = this.m_20184_();
        // A wave with almost no velocity would never leave its start point or grow, so it is
        // removed at once. This also covers waves whose motion was never set.
        if (move.m_82556_() < 1.0e-6) {
            this.m_146870_();
            return;
        }
        // Movement is applied by hand with no collision, so the wave passes through blocks. Fluids
        // are the only blocks that stop it.
        this.m_6034_(this.m_20185_() + move.f_82479_, this.m_20186_() + move.f_82480_, this.m_20189_() + move.f_82481_);
        double distance = this.m_20182_().m_82554_(startPos);
        // The range limit is 18 * (0.6 + 0.8 * power), which is 25.2 blocks at power 1 and 10.8 at
        // power 0. The lifetime limit of 30 ticks applies whatever the power.
        if (distance > MAX_DISTANCE * (0.6 + power * 0.8) || this.f_19797_ > MAX_LIFETIME) {
            // Dissipate at max range/time
            this.m_146870_();
            return;
        }

        // Calculate current radius based on distance traveled
        double currentRadius = getCurrentRadius(distance);
        Vec3 direction = move.m_82541_();

        // Spawn a disc of fire particles moving together with the wave
        if (this.m_9236_().f_46443_) {
            spawnFireDisc(currentRadius, direction);
            return;
        }

        ServerLevel serverLevel = (ServerLevel)this.m_9236_();
        
        // Check block at wave center
        BlockPos centerPos = this.m_20183_();
        BlockState centerState = serverLevel.m_8055_(centerPos);
        
        // If the center is inside a fluid, be removed
        if (!centerState.m_60795_() && !centerState.m_60819_().m_76178_()) {
            this.m_146870_();
            return;
        }

        // Apply heavy damage to entities in spherical area
        damageTargets(currentRadius, direction);

        // Ignite blocks in the wave
        igniteAirBlocks(serverLevel, currentRadius);
    }

    /**
     * Radius grows by (4.0 - 1.2) / 5 = 0.56 per block travelled, so after 10 blocks it is 1.2 +
     * 5.6 = 6.8. It is capped at 8 * (0.5 + 0.5 * power), which is 8 at power 1 and 4 at power 0.
     */
    private double getCurrentRadius(double distance) {
        // Linear growth from START_RADIUS, reaching RADIUS_AT_BLOCKS after BLOCKS_TO_GROW blocks
        double growthRate = (RADIUS_AT_BLOCKS - START_RADIUS) / BLOCKS_TO_GROW;
        double radius = START_RADIUS + distance * growthRate;
        return Math.min(radius, MAX_RADIUS * (0.5 + power * 0.5)); // scale max size by power
    }

    private void damageTargets(double radius, Vec3 direction) {
        // Heavy damage and knockback within the wave radius
        AABB box = this.m_20191_().m_82400_(radius);
        float damage = 4.0F + 6.0F * power; // heavy damage

        // The box is the hitbox grown by the radius, so its corners reach past the sphere. The
        // squared-distance check below trims targets back to a true sphere around the wave's
        // position.
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, box, e -> e != this.m_19749_() && e.m_6084_())) {
            if (target.m_20280_(this) > radius * radius) continue;
            DamageSource fireDmg = new DamageSource(
                target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.KATON), this);
            boolean hurt = target.m_6469_(fireDmg, damage);
            if (hurt) {
                // Clearing the invulnerability timer lets the wave hit the same target again on
                // the next tick. Without it, a target would take damage only once every few ticks.
                target.f_19802_ = 0;
                // At power 1, the target burns for 7 seconds and is pushed by 2.1 along the wave's
                // direction and by 0.2 upward.
                target.m_20254_(4 + Math.round(3 * power));
                // Strong forward knockback
                Vec3 knockback = direction.m_82490_(1.2D + power * 0.9D).m_82520_(0, 0.08D + power * 0.12D, 0);
                target.m_20256_(target.m_20184_().m_82549_(knockback));
                // Flags the new velocity so it is sent to clients.
                target.f_19812_ = true;
            }
        }
    }

    private void igniteAirBlocks(ServerLevel level, double radius) {
        // Ignite air blocks in spherical area
        int r = (int) Math.ceil(radius);
        BlockPos center = this.m_20183_();
        Entity owner = this.m_19749_();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    // Offsets are whole-block steps, so blocks whose centres fall inside the
                    // radius count as in the sphere.
                    if (x*x + y*y + z*z > radius*radius) continue;
                    BlockPos pos = center.m_7918_(x, y, z);
                    // Don't ignite near the shooter
                    if (owner != null && pos.m_203195_(owner.m_20182_(), 2.5)) continue;
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) {
                        // Check if block below is solid
                        BlockState below = level.m_8055_(pos.m_7495_());
                        if (!below.m_60795_() && below.m_280296_()) {
                            // 1/18 chance to ignite
                            if (level.m_213780_().m_188503_(18) == 0) {
                                level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                            }
                        }
                    }
                }
            }
        }
    }

    private void spawnFireDisc(double radius, Vec3 direction) {
        // Create a forward-facing disc of particles moving together in the direction
        Vec3 right = direction.m_82537_(new Vec3(0, 1, 0));
        // When the wave travels nearly straight up or down, crossing with the vertical axis gives
        // an almost zero vector. The x axis is used instead so the disc still has a valid
        // orientation.
        if (right.m_82556_() < 0.1) {
            right = direction.m_82537_(new Vec3(1, 0, 0));
        }
        right = right.m_82541_();
        Vec3 up = right.m_82537_(direction).m_82541_();

        // Random particles spread evenly over the disc
        for (int i = 0; i < 10; i++) {
            // Taking the square root of a uniform random value spreads points evenly over the
            // disc's area, rather than bunching them at the centre.
            double ringRadius = Math.sqrt(this.m_9236_().m_213780_().m_188500_()) * radius;
            double angle = this.m_9236_().m_213780_().m_188500_() * Math.PI * 2.0;
            Vec3 offset = right.m_82490_(Math.cos(angle) * ringRadius)
                .m_82549_(up.m_82490_(Math.sin(angle) * ringRadius));
            
            // All particles move in the same direction together as one disc
            this.m_9236_().m_7106_(ParticleInit.TECHNIQUE_FIRE.get(),
                this.m_20185_() + offset.f_82479_, this.m_20186_() + offset.f_82480_, this.m_20189_() + offset.f_82481_,
                direction.f_82479_ * 0.15, direction.f_82480_ * 0.15, direction.f_82481_ * 0.15);
        }

        // Three evenly spaced particles on the rim
        for (int i = 0; i < 3; i++) {
            double angle = (2.0 * Math.PI / 3.0) * i;
            Vec3 offset = right.m_82490_(Math.cos(angle) * radius)
                .m_82549_(up.m_82490_(Math.sin(angle) * radius));

            this.m_9236_().m_7106_(ParticleInit.TECHNIQUE_FIRE.get(),
                this.m_20185_() + offset.f_82479_, this.m_20186_() + offset.f_82480_, this.m_20189_() + offset.f_82481_,
                direction.f_82479_ * 0.15, direction.f_82480_ * 0.15, direction.f_82481_ * 0.15);
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_7378_(CompoundTag tag) {
        // A save with no "power" entry reads as 0, which gives the smallest range and radius.
        // Start coordinates are read only if "start_x" is present, matching what the save method
        // writes.
        this.power = tag.m_128457_("power");
        if (tag.m_128441_("start_x")) {
            this.startPos = new Vec3(tag.m_128459_("start_x"), tag.m_128459_("start_y"), tag.m_128459_("start_z"));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("power", this.power);
        if (startPos != null) {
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
