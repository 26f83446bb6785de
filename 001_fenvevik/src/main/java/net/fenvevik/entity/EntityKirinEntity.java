/*
 * A falling entity moved by hand each tick along a velocity worked out once, from its spawn point
 * above the target toward the target. From the fifth tick on, the server checks whether it is
 * close to the target, whether the m_45756_ test fails on its box, or whether it has passed 200
 * ticks, and then calls explode, which runs only once. explode plays sounds and runs a block
 * explosion while the owner is briefly made invulnerable. It then calls the disarm hooks, applies
 * damage and knockback that shrink with distance, sends visual packets and removes the entity. The
 * owner is held as a UUID and looked up through the server level.
 */
package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * Kirin: summoned SPAWN_HEIGHT blocks above the target and falls straight down
 * at 1.5 blocks/tick. Explodes on reaching the target, colliding with blocks,
 * or after 200 ticks. On detonation:
 *   • Creates a block-breaking explosion
 *   • Deals Lightning damage + knockback, falling off with distance, to all entities in range except the owner
 *   • Disarms landmines and exploding palms in range
 */
public class EntityKirinEntity extends Entity {

    /**
     * Full damage applies only at distance 0, and EXPLOSION_RADIUS is both the search half-width
     * and the falloff divisor. The block explosion uses its own power of 8.0.
     */
    public static final float EXPLOSION_DAMAGE  = 120.0F;
    public static final float EXPLOSION_RADIUS  = 12.0F;
    public static final float SPEED             = 1.5F;
    /**
     * With SPEED 1.5 the entity covers these 8 blocks in about 5.3 ticks, so the tick-5 grace
     * check and the 2.5 proximity test together set when it detonates.
     */
    public static final int   SPAWN_HEIGHT      = 8;

    /**
     * Stays zero for an entity built by the two-argument constructor, and then it does not move.
     */
    private Vec3     velocity   = Vec3.f_82478_;
    private UUID     ownerUUID  = null;
    private Vec3     targetPos  = Vec3.f_82478_;
    private int      aliveTicks = 0;
    private boolean  exploded   = false;

    public EntityKirinEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public EntityKirinEntity(EntityType<?> type, Level level, Player owner, Vec3 targetPos) {
        this(type, level);
        this.ownerUUID  = owner.m_20148_();
        this.targetPos  = targetPos;
        double spawnX = targetPos.f_82479_;
        double spawnY = targetPos.f_82480_ + SPAWN_HEIGHT;
        double spawnZ = targetPos.f_82481_;
        this.m_6034_(spawnX, spawnY, spawnZ);
        // Direct descent toward target
        Vec3 dir = targetPos.m_82492_(spawnX, spawnY, spawnZ).m_82541_();
        this.velocity = dir.m_82490_(SPEED);
        this.m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.asin(-dir.f_82480_)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        aliveTicks++;
        // Constant descent until explosion
        this.m_6034_(this.m_20185_() + velocity.f_82479_, this.m_20186_() + velocity.f_82480_, this.m_20189_() + velocity.f_82481_);

        if (this.m_9236_().f_46443_) return;
        if (exploded) return; // shouldn't reach but safety

        // Worked example: after tick 4 it sits 8 - 6 = 2 blocks up, but the tick is skipped here.
        // At tick 5 it is 0.5 blocks above the target, so reachedTarget fires.
        if (aliveTicks < 5) return; // ignore spawn-point adjacent hit

        // Explode near the target, on block collision, or after the time limit
        boolean reachedTarget = this.m_20182_().m_82554_(targetPos) < 2.5;
        boolean hitGround     = !this.m_9236_().m_45756_(this, this.m_20191_());

        // aliveTicks > 200 means the time-out triggers on the 201st tick.
        if (reachedTarget || hitGround || aliveTicks > 200) {
            explode();
        }
    }

    private void explode() {
        if (exploded) return;
        exploded = true;
        Vec3 pos = this.m_20182_();

        // ── Blast sound ────────────────────────────────────────────────────────
        this.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_12090_, SoundSource.HOSTILE, 8.0F, 0.6F);
        this.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_12089_, SoundSource.HOSTILE, 5.0F, 0.8F);

        // ── Block destruction (the owner is invulnerable only during it) ───────
        Player owner = getOwnerPlayer();
        // The owner's earlier state is saved and then restored in finally, so an owner who was
        // already invulnerable stays that way, and an exception cannot leave the flag changed.
        boolean ownerWasInvulnerable = owner != null && owner.m_20147_();
        if (owner != null) owner.m_20331_(true);
        try {
            this.m_9236_().m_254849_(this, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    8.0F, Level.ExplosionInteraction.BLOCK);
        } finally {
            if (owner != null) owner.m_20331_(ownerWasInvulnerable);
        }

        // ── Disarm landmines / exploding palms ────────────────────────────────
        LandmineJutsu.tryDisarm(
                this.m_9236_(), pos, "kirin");
        // Exploding palms are checked once per player found in a box reaching 12 blocks out from
        // the blast centre, with each player passed along. Landmines get a single call for the
        // position.
        this.m_9236_().m_45976_(Player.class,
                new AABB(pos, pos).m_82400_(EXPLOSION_RADIUS))
                .forEach(p -> ExplodingPalmJutsu
                        .tryDisarm(this.m_9236_(), pos, "kirin", p));

        // ── Damage + knockback to all entities except the owner ───────────────
        List<Entity> targets = this.m_9236_().m_6443_(Entity.class,
                new AABB(pos.f_82479_ - EXPLOSION_RADIUS, pos.f_82480_ - EXPLOSION_RADIUS, pos.f_82481_ - EXPLOSION_RADIUS,
                         pos.f_82479_ + EXPLOSION_RADIUS, pos.f_82480_ + EXPLOSION_RADIUS, pos.f_82481_ + EXPLOSION_RADIUS),
                e -> e.m_6084_() && e != this && (owner == null || !e.m_20148_().equals(owner.m_20148_())));

        for (Entity target : targets) {
            float dist = target.m_20270_(this);
            // Example: at distance 6 the falloff is 0.5, which gives 60 damage, horizontal
            // knockback 0.75 and vertical 0.25. Past about 11.9 blocks the damage drops below 1
            // and the target is skipped.
            float falloff = Math.max(0.0F, 1.0F - dist / EXPLOSION_RADIUS);
            float damage  = EXPLOSION_DAMAGE * falloff;
            if (damage < 1.0F) continue;

            DamageSource lightDmg = new DamageSource(
                    target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                            .m_246971_(ModDamageTypes.LIGHTNING),
                    owner);
            target.m_6469_(lightDmg, damage);

            // Knockback away from blast centre
            Vec3 kb = target.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.5 * falloff);
            // Motion is replaced, not added to, and the vertical part comes only from the falloff,
            // not from the direction.
            target.m_20334_(kb.f_82479_, 0.5 * falloff, kb.f_82481_);
            target.f_19864_ = true;
        }

        // ── Visual sub-blasts via lightning beast packets ─────────────────────────
        PacketHandler.INSTANCE.send(
                PacketDistributor.TRACKING_CHUNK.with(() -> this.m_9236_().m_46745_(this.m_20183_())),
                S2CVisualEffectPacket.lightningBeast(pos, true));

        // Sub-explosions at offset positions via additional lightning visuals
        for (int i = 0; i < 6; i++) {
            // The offsets stay within ±4.8 blocks horizontally and ±2.4 vertically of the blast
            // centre.
            double ox = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.8;
            double oy = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.4;
            double oz = (this.f_19796_.m_188500_() - 0.5) * EXPLOSION_RADIUS * 0.8;
            Vec3 subPos = pos.m_82520_(ox, oy, oz);
            // Seven packets go out in all, each to players tracking the chunk at the entity's
            // block position.
            PacketHandler.INSTANCE.send(
                    PacketDistributor.TRACKING_CHUNK.with(() -> this.m_9236_().m_46745_(this.m_20183_())),
                    S2CVisualEffectPacket.lightningBeast(subPos, true));
        }

        // Removal happens in the same tick as detonation, and exploded guards any repeat call made
        // before it.
        this.m_146870_();
    }

    @Nullable
    private Player getOwnerPlayer() {
        // Returns null on the client, when no UUID is stored, or whatever the server level's
        // lookup gives back.
        if (ownerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel sl)
            return sl.m_46003_(ownerUUID);
        return null;
    }

    public Vec3 getTargetPos() { return targetPos; }

    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6673_(DamageSource src) { return true; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        // exploded is not saved, and the entity is removed as soon as it detonates.
        tag.m_128405_("AliveTicks", aliveTicks);
        tag.m_128347_("VelX", velocity.f_82479_);
        tag.m_128347_("VelY", velocity.f_82480_);
        tag.m_128347_("VelZ", velocity.f_82481_);
        tag.m_128347_("TargetX", targetPos.f_82479_);
        tag.m_128347_("TargetY", targetPos.f_82480_);
        tag.m_128347_("TargetZ", targetPos.f_82481_);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        aliveTicks = tag.m_128451_("AliveTicks");
        velocity   = new Vec3(tag.m_128459_("VelX"), tag.m_128459_("VelY"), tag.m_128459_("VelZ"));
        targetPos  = new Vec3(tag.m_128459_("TargetX"), tag.m_128459_("TargetY"), tag.m_128459_("TargetZ"));
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

}
