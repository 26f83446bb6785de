/*
 * Defines a projectile that flies in a fixed straight line and, on the server, blows up when it
 * touches a block or any entity other than m_19749_(). A single float, power, sets the size of
 * everything: radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * power feeds the explosion, the
 * block sphere, the damage sphere and the particles, and the same power also sets damage, burn
 * time and sound pitch. explodeAndBurn runs these steps in order, then removes the entity. Each
 * tick the velocity captured on tick 1 is reapplied before the parent tick runs, the client adds a
 * trail, and the entity removes itself after 200 ticks. power is the only field this class writes
 * to the saved tag.
 */
package net.fenvevik.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

public class EntityGreatFireball extends AbstractHurtingProjectile {

    /** 火球威力，影响爆炸半径和烧毁范围 */
    private float power = 1.0f;

    /** 发射瞬间的直线速度，之后忽略重力保持直线 */
    private Vec3 launchVelocity = null;

    /** 爆炸基础半径（格） */
    private static final float MIN_RADIUS = 2.0f;
    /**
     * With power 1 the radius reaches 8. power is not clamped, so power 1.5 gives 2 + 6 * 1.5 =
     * 11.
     */
    private static final float MAX_RADIUS = 8.0f;

    /**
     * The entity-type constructor leaves power at its default of 1.0, so a fireball built this way
     * has radius 8 until m_7378_ reads a saved power.
     */
    public EntityGreatFireball(EntityType<? extends EntityGreatFireball> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * 玩家发射用构造函数
     * @param level  世界
     * @param shooter 发射者
     * @param power  威力
     */
    public EntityGreatFireball(Level level, Player shooter, float power) {
        // The three zeros passed to the parent set no initial push, so the launcher must set the
        // velocity before tick 1 for the straight-line capture in m_8119_ to record it.
        super(EntityInit.GREAT_FIREBALL.get(), shooter, 0, 0, 0, level);
        this.power = power;
        this.m_20242_(true);
        float size = 0.5f + power * 1.5f;
        this.m_20090_();
    }

    /**
     * 通用发射构造函数
     * @param level  世界
     * @param shooter 发射生物
     * @param power  威力
     */
    public EntityGreatFireball(Level level, LivingEntity shooter, float power) {
        super(EntityInit.GREAT_FIREBALL.get(), shooter, 0, 0, 0, level);
        this.power = power;
        this.m_20242_(true);
        float size = 0.5f + power * 1.5f;
        this.m_6210_();
    }

    /**
     * Read from outside to scale effects. The stored value changes only in the constructors and in
     * m_7378_.
     */
    public float getPower()    { return power; }

    /** 客户端渲染用半径 */
    public float getVisualRadius() { return 1.0f + 3.0f * power; }

    // ──────────────────────────────────────────────────────────────────────
    //  命中处理
    // ──────────────────────────────────────────────────────────────────────

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Explosion and block changes happen only when f_46443_ is false, so a client-side hit
        // does nothing.
        if (!this.m_9236_().f_46443_) {
            explodeAndBurn();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Hits on the m_19749_() entity are ignored, so the fireball passes through it instead of
        // bursting at launch.
        if (!this.m_9236_().f_46443_ && result.m_82443_() != this.m_19749_()) {
            explodeAndBurn();
        }
    }

    private void explodeAndBurn() {
        // Example: power 0.5 gives 2 + 6 * 0.5 = 5, so the explosion strength below is 4.0 while
        // the fire and damage spheres use 5.
        float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * power;

        // The explosion uses 80% of the radius with TNT interaction, so the fire and damage zones
        // reach slightly past the blast.
        this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                radius * 0.8f, true, Level.ExplosionInteraction.TNT);

        // The ServerLevel casts depend on both hit handlers having already checked f_46443_.
        igniteBlocksInRadius((ServerLevel) this.m_9236_(), radius);
        dealFireDamage((ServerLevel) this.m_9236_(), radius);

        // Pitch rises with power; power 1 gives 0.8.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 3.0f, 0.5f + power * 0.3f);
        spawnExplosionParticles((ServerLevel) this.m_9236_(), radius);
        // Removal comes last, so every earlier step still reads the impact position.
        this.m_146870_();
    }

    private void igniteBlocksInRadius(ServerLevel level, float radius) {
        // r is the ceiling of radius, so the cube of offsets covers the whole sphere. Radius 5
        // tests 11 × 11 × 11 = 1331 positions.
        int r = (int) Math.ceil(radius);
        int cx = (int) Math.floor(this.m_20185_());
        int cy = (int) Math.floor(this.m_20186_());
        int cz = (int) Math.floor(this.m_20189_());

        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Squared distances are compared, which keeps the loop free of square roots
                    // and trims the cube to a sphere.
                    if (dx*dx + dy*dy + dz*dz > radius * radius) continue;
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    BlockState state = level.m_8055_(pos);
                    // 烧毁空气方块表面（地面）
                    if (state.m_60795_()) {
                        BlockPos below = pos.m_7495_();
                        BlockState belowState = level.m_8055_(below);
                        if (!belowState.m_60795_()) {
                            level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                        }
                    }
                }
            }
        }
    }

    private void dealFireDamage(ServerLevel level, float radius) {
        // The box is a cube of side 2 * radius. Entities in its corners are filtered out by the
        // squared-distance check below.
        AABB box = new AABB(
                this.m_20185_() - radius, this.m_20186_() - radius, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + radius, this.m_20189_() + radius);

        DamageSource fire = level.m_269111_().m_269549_();
        for (Entity e : level.m_45933_(this, box)) {
            if (e instanceof LivingEntity living && e != this.m_19749_()) {
                // The squared distance is compared against radius squared, matching the sphere
                // test used for blocks.
                double dist = e.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                if (dist > radius * radius) continue;
                living.f_19802_ = 0; // 绕过免疫冷却时间
                // Damage is 6 + 12 * power, so power 1 deals 18. The m_20254_ argument truncates 3
                // + 7 * power: power 0.5 gives 6.5, which becomes 6.
                living.m_6469_(fire, 6f + 12f * power);
                living.m_20254_((int)(3 + power * 7));
            }
        }
    }

    private void spawnExplosionParticles(ServerLevel level, float radius) {
        // 60 particles are spaced 6 degrees apart on a ring. Each sits at a random 0.8–1.2 times
        // the radius and a random height within half the radius above or below centre.
        for (int i = 0; i < 60; i++) {
            double angle = i * (Math.PI * 2 / 60);
            double r2 = radius * (0.8 + level.m_213780_().m_188500_() * 0.4);
            level.m_8767_((SimpleParticleType) ParticleInit.TECHNIQUE_FIRE.get(),
                    this.m_20185_() + Math.cos(angle) * r2,
                    this.m_20186_() + (level.m_213780_().m_188500_() - 0.5) * radius,
                    this.m_20189_() + Math.sin(angle) * r2,
                    1, 0, 0.05, 0, 0.05);
        }
        // 30 more particles scatter over a square 1.5 times the radius wide, starting at the
        // centre height and rising up to one radius.
        for (int i = 0; i < 30; i++) {
            level.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_() + (level.m_213780_().m_188500_() - 0.5) * radius * 1.5,
                    this.m_20186_() + level.m_213780_().m_188500_() * radius,
                    this.m_20189_() + (level.m_213780_().m_188500_() - 0.5) * radius * 1.5,
                    1, 0, 0.1, 0, 0.02);
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Tick：固定直线方向飞行，忽略重力
    // ──────────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // 记录发射时的直线速度，之后每帧强制保持
        if (this.f_19797_ == 1 && launchVelocity == null) {
            // The velocity is captured once, on the first tick, and then held. launchVelocity is
            // not written to the tag.
            launchVelocity = this.m_20184_();
        }
        if (launchVelocity != null) {
            // Reapplying the velocity before super.m_8119_() makes the parent movement use the
            // stored vector each tick, whatever changed it since.
            this.m_20256_(launchVelocity);
        }
        super.m_8119_();

        // 客户端粒子拖尾
        if (this.m_9236_().f_46443_) {
            // Each client tick adds 8 trail particles, each offset within a quarter of the visual
            // radius on every axis. With power 1 that is ±1 block.
            float r = getVisualRadius();
            for (int i = 0; i < 8; i++) {
                double ox = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r * 0.5;
                double oy = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r * 0.5;
                double oz = (this.m_9236_().m_213780_().m_188500_() - 0.5) * r * 0.5;
                this.m_9236_().m_7106_(
                        (ParticleOptions) ParticleInit.TECHNIQUE_FIRE.get(),
                        this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                        0, 0.02, 0);
            }
        }

        // 超过10秒自毁
        if (this.f_19797_ > 200) this.m_146870_();
    }

    // ──────────────────────────────────────────────────────────────────────
    //  实体同步
    // ──────────────────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet so the client builds this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected boolean m_5931_() { return false; }

    @Override
    public boolean m_6060_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving power lets a reloaded fireball keep its radius, damage and trail size.
        tag.m_128350_("power", this.power);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.power = tag.m_128457_("power");
    }
}
