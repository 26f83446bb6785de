/*
 * Drives a falling lightning projectile: given a target point, it spawns 128 blocks above the
 * target and flies straight at it at 3.5 blocks per tick. On the server it explodes when its move
 * ray hits a block, when it reaches the target height, or after 200 ticks. The explosion plays
 * sounds, clears an 18-block sphere of blocks, calls the disarm hooks of two other jutsus and
 * damages entities with a linear falloff. It then sends visual-effect packets to nearby clients
 * and discards itself. The target point is synced to clients, while the owner UUID and age are
 * saved to NBT.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityKirin extends Entity implements GeoEntity {

    /**
     * Holds GeckoLib animation state; registerControllers adds none.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final float EXPLOSION_DAMAGE = 180f;
    public static final float EXPLOSION_RADIUS = 18f;
    public static final float SPEED = 3.5f;
    /**
     * Spawn height is added to the target's Y, and with SPEED that gives a fall of about 37 ticks.
     */
    public static final int SPAWN_HEIGHT = 128;

    /**
     * Target coordinates are stored as floats in synced data so clients can rebuild them through
     * getTargetPos.
     */
    private static final EntityDataAccessor<Float> DATA_TARGET_X =
        SynchedEntityData.m_135353_(EntityKirin.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_TARGET_Y =
        SynchedEntityData.m_135353_(EntityKirin.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_TARGET_Z =
        SynchedEntityData.m_135353_(EntityKirin.class, EntityDataSerializers.f_135029_);

    private UUID ownerUUID = null;
    /**
     * aliveTicks also gates block hits in tick and caps the flight at 200; exploded stops explode
     * from running twice.
     */
    private int aliveTicks = 0;
    private boolean exploded = false;

    public EntityKirin(EntityType<?> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    public EntityKirin(EntityType<?> type, Level level, LivingEntity owner, Vec3 targetPos) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        // These sets rely on the base constructor having already defined the keys through the
        // synced-data setup method.
        this.f_19804_.m_135381_(DATA_TARGET_X, (float) targetPos.f_82479_);
        this.f_19804_.m_135381_(DATA_TARGET_Y, (float) targetPos.f_82480_);
        this.f_19804_.m_135381_(DATA_TARGET_Z, (float) targetPos.f_82481_);
        double spawnX = targetPos.f_82479_;
        double spawnY = targetPos.f_82480_ + SPAWN_HEIGHT;
        double spawnZ = targetPos.f_82481_;
        this.m_6034_(spawnX, spawnY, spawnZ);
        // The direction is target minus spawn, which is (0, -128, 0), normalized to (0, -1, 0), so
        // the velocity is (0, -3.5, 0).
        Vec3 dir = targetPos.m_82492_(spawnX, spawnY, spawnZ).m_82541_();
        this.m_20256_(dir.m_82490_(SPEED));
        // For straight down, yaw is atan2(0, 0) = 0 degrees and pitch is asin(1) = 90 degrees, so
        // the model faces downward.
        this.m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.asin(-dir.f_82480_)));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_TARGET_X, 0f);
        this.f_19804_.m_135372_(DATA_TARGET_Y, 0f);
        this.f_19804_.m_135372_(DATA_TARGET_Z, 0f);
    }

    public Vec3 getTargetPos() {
        return new Vec3(
            this.f_19804_.m_135370_(DATA_TARGET_X),
            this.f_19804_.m_135370_(DATA_TARGET_Y),
            this.f_19804_.m_135370_(DATA_TARGET_Z));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age counts up even after the explosion flag is set, and the early return stops all
        // movement afterwards.
        this.aliveTicks++;
        if (this.exploded) return;
        Vec3 pos = this.m_20182_();
        Vec3 velocity = this.m_20184_();
        Vec3 next = pos.m_82549_(velocity);
        // The ray follows the current velocity and its filter rejects every entity, so only block
        // hits are reported.
        HitResult hit = ProjectileUtil.m_278158_(this, e -> false);
        // Hits during the first two ticks are ignored, so a block at the spawn point cannot set
        // off the explosion at once.
        if (hit.m_6662_() != HitResult.Type.MISS && this.aliveTicks > 2) {
            if (!this.m_9236_().f_46443_) {
                // The server moves to the hit point before exploding, so the blast centers on the
                // surface struck.
                this.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
                this.explode();
            }
        } else {
            // Position is advanced by hand rather than through normal movement, so the ray is the
            // only collision check.
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
            if (!this.m_9236_().f_46443_) {
                // Starting 128 above and falling 3.5 per tick, Y first reaches the target height
                // on tick 37 (37 × 3.5 = 129.5) unless a block is hit earlier; the 200-tick limit
                // is a backstop.
                if (this.m_20186_() <= this.getTargetPos().f_82480_ || this.aliveTicks > 200) {
                    this.explode();
                }
            }
        }
    }

    private void explode() {
        if (this.exploded) return;
        this.exploded = true;
        Vec3 pos = this.m_20182_();
        Level level = this.m_9236_();
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12090_, SoundSource.HOSTILE, 8f, 0.6f);
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12089_, SoundSource.HOSTILE, 5f, 0.8f);
        // Blocks are set to air without drops.
        destroyBlocksInRadius(level, pos, EXPLOSION_RADIUS, false);
        // Both disarm hooks receive the "kirin" tag, and the exploding-palm hook runs once for
        // each player in the 18-block box.
        LandmineJutsu.tryDisarm(level, pos, "kirin");
        level.m_45976_(Player.class, new AABB(pos, pos).m_82400_(EXPLOSION_RADIUS))
            .forEach(p -> ExplodingPalmJutsu.tryDisarm(level, pos, "kirin", p));
        LivingEntity owner = this.getOwner();
        // The query box is a cube, and the owner is excluded only when it resolves to a loaded
        // living entity.
        List<Entity> targets = level.m_6443_(Entity.class,
            new AABB(pos.f_82479_ - EXPLOSION_RADIUS, pos.f_82480_ - EXPLOSION_RADIUS, pos.f_82481_ - EXPLOSION_RADIUS,
                pos.f_82479_ + EXPLOSION_RADIUS, pos.f_82480_ + EXPLOSION_RADIUS, pos.f_82481_ + EXPLOSION_RADIUS),
            e -> e.m_6084_() && e != this && (owner == null || !e.m_20148_().equals(owner.m_20148_())));
        for (Entity target : targets) {
            // Damage falls off linearly with distance. For example, at 9 blocks the falloff is
            // 0.5, giving 90 damage and knockback of 0.75 horizontal and 0.25 up. Cube corners
            // past the radius give 0 and are skipped, as is anything beyond about 17.9 blocks,
            // where damage drops below 1.
            float dist = target.m_20270_(this);
            float falloff = Math.max(0f, 1f - dist / EXPLOSION_RADIUS);
            float damage = EXPLOSION_DAMAGE * falloff;
            if (damage < 1f) continue;
            // The custom lightning damage type is looked up from the target level's registry, and
            // the owner, possibly null, is credited as attacker.
            Holder.Reference<DamageType> dmgType =
                target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.LIGHTNING);
            DamageSource lightDmg = new DamageSource(dmgType, owner);
            target.m_6469_(lightDmg, damage);
            Vec3 kb = target.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.5 * falloff);
            target.m_20334_(kb.f_82479_, 0.5 * falloff, kb.f_82481_);
            target.f_19864_ = true;
        }
        // Effect packets go to players tracking the chunk at the blast. Six more follow at random
        // offsets of up to ±7.2 blocks horizontally and ±3.6 vertically (radius × 0.8 or × 0.4,
        // halved).
        PacketHandler.INSTANCE.send(
            PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(this.m_20183_())),
            S2CVisualEffectPacket.lightningBeast(this.m_20182_(), true));
        for (int i = 0; i < 6; i++) {
            double ox = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.8;
            double oy = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.4;
            double oz = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.8;
            Vec3 subPos = pos.m_82520_(ox, oy, oz);
            PacketHandler.INSTANCE.send(
                PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(this.m_20183_())),
                S2CVisualEffectPacket.lightningBeast(subPos, true));
        }
        this.m_146870_();
    }

    /**
     * Scans the cube around the center and tests each block's center point against the squared
     * radius. Air is skipped, and so are blocks with negative hardness, which cannot be broken.
     * Flag 3 sends a block update and notifies clients.
     */
    private void destroyBlocksInRadius(Level level, Vec3 center, double radius, boolean dropItems) {
        if (level.m_5776_()) return;
        int minX = (int) Math.floor(center.f_82479_ - radius);
        int maxX = (int) Math.ceil(center.f_82479_ + radius);
        int minY = (int) Math.floor(center.f_82480_ - radius);
        int maxY = (int) Math.ceil(center.f_82480_ + radius);
        int minZ = (int) Math.floor(center.f_82481_ - radius);
        int maxZ = (int) Math.ceil(center.f_82481_ + radius);
        double radiusSq = radius * radius;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    double distSq = (x + 0.5 - center.f_82479_) * (x + 0.5 - center.f_82479_)
                        + (y + 0.5 - center.f_82480_) * (y + 0.5 - center.f_82480_)
                        + (z + 0.5 - center.f_82481_) * (z + 0.5 - center.f_82481_);
                    if (distSq <= radiusSq) {
                        mutablePos.m_122178_(x, y, z);
                        BlockState state = level.m_8055_(mutablePos);
                        if (!state.m_60795_() && !(state.m_60800_(level, mutablePos) < 0)) {
                            if (dropItems) level.m_46953_(mutablePos, true, this);
                            else level.m_7731_(mutablePos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    private LivingEntity getOwner() {
        // The lookup needs a ServerLevel, so on the client, or with no owner or a non-living
        // entity, the result is null.
        if (this.ownerUUID != null && !this.m_9236_().f_46443_) {
            Entity e = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            return (e instanceof LivingEntity) ? (LivingEntity) e : null;
        }
        return null;
    }

    /**
     * The Kirin takes no damage, cannot be targeted by clicking and cannot be pushed.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override
    public boolean m_6673_(DamageSource src) { return true; }
    @Override
    public boolean m_6087_() { return false; }
    @Override
    public boolean m_6094_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only age and owner are written; the target coordinates live in synced data alone.
        tag.m_128405_("AliveTicks", this.aliveTicks);
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.aliveTicks = tag.m_128451_("AliveTicks");
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
    }
}
