/*
 * A fire projectile flies straight and without gravity from the shooter's eyes, widening into a
 * ring as it travels. Each tick the update measures the distance from the stored start point, and
 * that distance sets the ring radius and, together with the synced power value, the range at which
 * the projectile is removed. The client only draws the ring as particles. The server removes the
 * projectile inside liquid, damages and ignites living entities within the radius, and scatters
 * fire on air blocks above solid ground. Entities do not stop it, while a block hit removes it on
 * the server.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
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

public class EntityEveningElephant extends ThrowableProjectile {

    /**
     * The power value defaults to 1.0 and scales range, radius cap and burn time, so it must be
     * set after construction for other values to apply.
     */
    private static final EntityDataAccessor<Float> DATA_POWER = SynchedEntityData.m_135353_(
            EntityEveningElephant.class, EntityDataSerializers.f_135029_);

    private static final double START_RADIUS = 1.2D;
    /**
     * Together with START_RADIUS this gives a growth rate of (4.0 - 1.2) / 5 = 0.56 blocks of
     * radius per block flown.
     */
    private static final double BLOCKS_TO_GROW = 5.0D;      // 5格后达到 4 格半径
    private static final double RADIUS_AT_BLOCKS = 4.0D;
    private static final double MAX_RADIUS = 8.0D;
    private static final double MAX_DISTANCE = 18.0D;       // 飞行总距离上限
    private static final int MAX_LIFETIME = 30;             // 最大存活 tick 数

    /**
     * Set by the shooter constructor or loaded data, or by the first tick when neither provided
     * one.
     */
    private Vec3 startPos;

    public EntityEveningElephant(EntityType<? extends EntityEveningElephant> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    // 从发射者眼部位置沿视线方向发射
    public EntityEveningElephant(Level level, LivingEntity shooter) {
        super(EntityInit.EVENING_ELEPHANT.get(), shooter, level);
        this.m_20242_(true);

        Vec3 look = shooter.m_20154_().m_82541_();
        // The start point is half a block ahead of the eyes along the look direction, the entity
        // is placed 0.15 below it, and it moves 0.6 blocks per tick along that line.
        this.startPos = shooter.m_146892_().m_82549_(look.m_82490_(0.5D));
        this.m_6034_(this.startPos.f_82479_, this.startPos.f_82480_ - 0.15D, this.startPos.f_82481_);
        this.m_20256_(look.m_82490_(0.6D));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_POWER, 1.0f);
    }

    public void setPower(float p) {
        this.f_19804_.m_135381_(DATA_POWER, p);
    }

    public float getPower() {
        return this.f_19804_.m_135370_(DATA_POWER);
    }

    @Override
    protected float m_7139_() {
        // With zero gravity the path stays a straight line.
        return 0.0F;
    }

    /**
     * 方块命中，移除自身
     */
    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    /**
     * 实体命中，穿过
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        // 穿透实体，实体伤害由持续火球本身来提供
    }

    /**
     * 圆形检查，支持穿透，环体会短暂存在
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Entities built with the two-argument constructor, as on the client, have no start point,
        // so their first ticked position becomes it.
        if (this.startPos == null) {
            this.startPos = this.m_20182_();
        }

        Vec3 move = this.m_20184_();
        double distance = this.m_20182_().m_82554_(this.startPos);
        // 视觉和射程随能力而提升
        if (distance > MAX_DISTANCE * (0.6D + this.getPower() * 0.8D) || this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        double currentRadius = getCurrentRadius(distance);
        // When the entity has almost stopped, the look direction is used so the ring still has an
        // orientation.
        Vec3 direction = move.m_82556_() > 1.0E-6D ? move.m_82541_() : this.m_20154_();

        if (this.m_9236_().f_46443_) {
            spawnFireDisc(currentRadius, direction);
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        BlockPos centerPos = this.m_20183_();
        BlockState centerState = serverLevel.m_8055_(centerPos);
        // The projectile is removed when its centre block is not air and holds a fluid.
        if (!centerState.m_60795_() && !centerState.m_60819_().m_76178_()) {
            this.m_146870_();
            return;
        }

        damageTargets(currentRadius, direction);
        igniteAirBlocks(serverLevel, currentRadius);
    }

    private double getCurrentRadius(double distance) {
        double growthRate = (RADIUS_AT_BLOCKS - START_RADIUS) / BLOCKS_TO_GROW; // 线性渐增
        double radius = START_RADIUS + distance * growthRate;
        // 能力等级越高上限越大
        return Math.min(radius, MAX_RADIUS * (0.5D + this.getPower() * 0.5D));
    }

    private void damageTargets(double radius, Vec3 direction) {
        // The box is only a first filter, and the distance check below narrows it to a sphere.
        AABB box = this.m_20191_().m_82400_(radius);
        float damage = 9.0F;
        Entity owner = this.m_19749_();
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, box,
                entity -> entity != owner && entity.m_6084_())) {
            // Squared distances avoid a square root, so a target 3 blocks away is hit at radius 4
            // because 9 <= 16.
            if (target.m_20280_(this) > radius * radius) {      // 圆形检查
                continue;
            }

            Holder.Reference<DamageType> dmgType =
                    target.m_9236_().m_9598_()
                            .m_175515_(Registries.f_268580_)
                            .m_246971_(ModDamageTypes.KATON);

            // The projectile is the direct cause and the owner is credited as the attacker.
            DamageSource fireDmg = new DamageSource(dmgType, this, owner);
            boolean hurt = target.m_6469_(fireDmg, damage);     // 确保击中后点燃 Fire Effect
            if (hurt) {
                // Clearing the invulnerability timer lets the next tick hurt the same target again
                // while it stays inside the ring.
                target.f_19802_ = 0;
                // At power 1 the target burns for 4 + 3 = 7 seconds.
                target.m_20254_(4 + Math.round(3.0F * this.getPower()));
                target.f_19812_ = true;
            }
        }
    }

    /**
     * 在空气方块处生成火焰
     */
    private void igniteAirBlocks(ServerLevel level, double radius) {
        // Rounding up makes the cube cover the whole sphere, and the squared check trims its
        // corners.
        int r = (int) Math.ceil(radius);
        BlockPos center = this.m_20183_();

        Entity owner = this.m_19749_();

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (x * x + y * y + dz * dz > radius * radius) continue;
                    BlockPos pos = center.m_7918_(x, y, dz);

                    // Cells within 2.5 blocks of the owner's position are skipped, keeping fire
                    // off the caster.
                    if (owner != null && pos.m_203195_(owner.m_20182_(), 2.5D)) {
                        continue;
                    }

                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_()) continue;

                    BlockState below = level.m_8055_(pos.m_7495_());
                    // Fire goes only into air cells whose lower neighbour is a non-air block that
                    // reports solid, and then with a 1 in 18 chance per cell per tick. Flag 3
                    // updates neighbours and notifies clients.
                    if (!below.m_60795_() && below.m_280296_()
                            && level.m_213780_().m_188503_(18) == 0) {
                        level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /**
     * 客户端：在角度上生成火焰
     */
    private void spawnFireDisc(double radius, Vec3 direction) {
        // The right vector comes from a cross product with world up, and when the direction is
        // nearly vertical that product is short, so the x axis is used instead.
        Vec3 right = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.1D) {
            right = direction.m_82537_(new Vec3(1.0D, 0.0D, 0.0D));
        }

        right = right.m_82541_();
        // Right and up are both perpendicular to the travel direction, so the rings lie in the
        // plane facing the flight.
        Vec3 up = right.m_82537_(direction).m_82541_();

        // 分 3 环渲染：内层 + 中心 + 外层
        int particleCount = 24;      // 密度可调
        // Three rings at radius -0.15, 0 and +0.15 with 24 points each give 72 particles per tick.
        double[] ringOffsets = {-0.15D, 0.0D, 0.15D};

        for (double ringOffset : ringOffsets) {
            double ringRadius = radius + ringOffset;

            for (int i = 0; i < particleCount; i++) {
                double theta = (2.0D * Math.PI / particleCount) * i;
                Vec3 offset = right.m_82490_(Math.cos(theta) * ringRadius)
                        .m_82549_(up.m_82490_(Math.sin(theta) * ringRadius));
                // Each particle drifts forward at 0.15 times the direction vector.
                this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        this.m_20185_() + offset.f_82479_,
                        this.m_20186_() + offset.f_82480_,
                        this.m_20189_() + offset.f_82481_,
                        direction.f_82479_ * 0.15D,
                        direction.f_82480_ * 0.15D,
                        direction.f_82481_ * 0.15D);
            }
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Both keys are optional, and when they are missing the default power and the first-tick
        // start point apply.
        if (tag.m_128441_("power")) {
            this.setPower(tag.m_128457_("power"));
        }
        if (tag.m_128441_("start_x")) {
            this.startPos = new Vec3(
                    tag.m_128459_("start_x"),
                    tag.m_128459_("start_y"),
                    tag.m_128459_("start_z"));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("power", this.getPower());
        // The start point is written only when known, matching the read side's check on start_x.
        if (this.startPos != null) {
            tag.m_128347_("start_x", this.startPos.f_82479_);
            tag.m_128347_("start_y", this.startPos.f_82480_);
            tag.m_128347_("start_z", this.startPos.f_82481_);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet lets the client construct the entity on its side.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
