package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.PacketFalseDarknessImpact;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * Projectile: False Darkness Beam.
 * Travels forward; on impact damages the entity hit, sends an impact effect
 * to nearby clients and, for a parent beam, spawns 0–5 child beams fanning outward.
 * Each RANTON_SHOT sound plays only every 5 ticks to avoid spam.
 */
public class EntityFalseDarknessBeam extends Projectile {

    private static final float SPEED = 2.5f;
    private static final int MAX_LIFETIME = 80;
    private static final float CHILD_DAMAGE_MULT = 0.6f;
    private static final float[] CHILD_YAW_OFFSETS = {-60f, -30f, 0f, 30f, 60f};
    private static final float CHILD_PITCH_DOWN = 30f;

    private float damage;
    private int beamCount;
    private boolean isChild;
    @Nullable
    private LivingEntity shooter;

    // Required for entity type registration
    public EntityFalseDarknessBeam(EntityType<? extends EntityFalseDarknessBeam> type, Level level) {
        super(type, level);
    }

    // Player-fired beam with N child beams
    public EntityFalseDarknessBeam(Level level, LivingEntity shooter, float damage, int beamCount) {
        this(EntityInit.FALSE_DARKNESS_BEAM.get(), level);
        this.shooter = shooter;
        this.damage = damage;
        // Clamped to the offset table size, so beamCount 7 becomes 5 and -2 becomes 0; the child
        // loop can then never index past the table.
        this.beamCount = Mth.m_14045_(beamCount, 0, CHILD_YAW_OFFSETS.length);
        this.isChild = false;

        this.m_5602_(shooter);
        Vec3 eye = shooter.m_146892_();
        Vec3 look = shooter.m_20154_();
        this.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        this.m_20256_(look.m_82490_(SPEED));
        // Yaw from atan2(x, z) in degrees (57.295776 = 180/π), so the model faces the direction of
        // travel.
        this.m_146922_((float) Mth.m_14136_(look.f_82479_, look.f_82481_) * 57.295776F);
        // Pitch is negated to match the convention that positive pitch points down.
        this.m_146926_((float) Mth.m_14136_(look.f_82480_, Math.sqrt(look.f_82479_*look.f_82479_ + look.f_82481_*look.f_82481_)) * -57.295776F);
    }

    // Child beam fired by parent — travels in a direction computed at impact
    public static EntityFalseDarknessBeam createDirected(Level level, LivingEntity shooter,
                                                          Vec3 origin, Vec3 direction, float damage) {
        // Normalised first so every child moves at exactly SPEED regardless of the length passed
        // in.
        Vec3 dir = direction.m_82541_();
        EntityFalseDarknessBeam beam = new EntityFalseDarknessBeam(EntityInit.FALSE_DARKNESS_BEAM.get(), level);
        beam.shooter = shooter;
        beam.damage = damage;
        // Children carry beamCount 0 and isChild true, so an impact never spawns a further
        // generation.
        beam.beamCount = 0;
        beam.isChild = true;

        // A null shooter is allowed here; the owner is then left unset.
        if (shooter != null) beam.m_5602_(shooter);
        beam.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        beam.m_20256_(dir.m_82490_(SPEED));
        beam.m_146922_((float) Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 57.295776F);
        beam.m_146926_((float) Mth.m_14136_(dir.f_82480_, Math.sqrt(dir.f_82479_*dir.f_82479_ + dir.f_82481_*dir.f_82481_)) * -57.295776F);
        return beam;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Hard cap of 80 ticks; at 2.5 blocks per tick a beam covers at most about 200 blocks.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        Vec3 pos = this.m_20182_();
        // Position expected after this tick's move; used both for the trail segment and the final
        // reposition.
        Vec3 next = pos.m_82549_(this.m_20184_());

        // The client only draws the trail; hit detection and sound run on the server alone.
        if (this.m_9236_().f_46443_) {
            spawnTrail(pos, next);
        } else {
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                // Return skips the reposition below, because onHit has already discarded the beam.
                this.m_6532_(hit);
                return; // Entity gets discarded in onHit
            }

            // Play shot sound only every 5 ticks
            if (this.f_19797_ % 5 == 0) {
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS,
                        0.25f, 1.5f + this.f_19796_.m_188501_() * 0.3f);
            }
        }

        // Position is set directly from velocity each tick, with no drag or gravity applied.
        this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Runs on the server only, so damage, packets and children are never duplicated on
        // clients.
        if (this.m_9236_().f_46443_) return;

        Vec3 hitPos = result.m_82450_();

        // Damage direct entity hit
        if (result instanceof EntityHitResult ehr) {
            Entity target = ehr.m_82443_();
            // The shooter is excluded, and so are non-living entities such as items.
            if (target != this.shooter && target instanceof LivingEntity living) {
                living.m_6469_(this.m_9236_().m_269111_().m_269390_(this, this.shooter), this.damage);
            }
        }

        // Send the impact visuals to nearby clients
        spawnImpactEffectForClients(hitPos);

        // Spawn child beams angled downward (only on parent impact)
        if (!this.isChild) {
            // Children reuse the hit point as their origin, so they start at the impact location.
            spawnChildBeams(hitPos);
        }

        // Discarded before the disarm calls, which do not need this entity to stay alive.
        this.m_146870_();
        LandmineJutsu.tryDisarm(this.m_9236_(), hitPos, "false_darkness");
        // Disarm exploding palms for players within 3 blocks of the impact
        this.m_9236_()
                .m_45976_(Player.class, new AABB(hitPos, hitPos).m_82400_(3))
                .forEach(pm -> ExplodingPalmJutsu
                        .tryDisarm(this.m_9236_(), hitPos, "false_darkness", pm));
    }

    /**
     * Spawns {@code beamCount} child beams fanning out downward,
     * centred on the yaw the parent was traveling.
     */
    private void spawnChildBeams(Vec3 hitPos) {
        // Select a centred subset of CHILD_YAW_OFFSETS based on beamCount
        int start = (CHILD_YAW_OFFSETS.length - beamCount) / 2;
        for (int i = 0; i < beamCount; i++) {
            // Fan is relative to the parent's travel yaw; all children tilt down by
            // CHILD_PITCH_DOWN.
            // The stored yaw is atan2(x, z), so it is negated into the look convention used by
            // dirFromYawPitch.
            float yaw = -this.m_146908_() + CHILD_YAW_OFFSETS[start + i];
            Vec3 dir = dirFromYawPitch(yaw, CHILD_PITCH_DOWN);
            EntityFalseDarknessBeam child = EntityFalseDarknessBeam.createDirected(
                    this.m_9236_(), this.shooter, hitPos, dir, this.damage * CHILD_DAMAGE_MULT);
            this.m_9236_().m_7967_(child);
        }

        // One louder sound for the parent impact
        this.m_9236_().m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS,
                1.8f, 0.5f + this.f_19796_.m_188501_() * 0.2f);
    }

    /** Client-side lightning trail: two arcs plus a few particles. */
    private void spawnTrail(Vec3 pos, Vec3 next) {
        LightningArcParticle.spawn(this.m_9236_(), pos, next, 0.85f, 0.75f, 1.0f);
        // Second arc offset perpendicular to velocity for width
        Vec3 offset = perpOffset(this.m_20184_(), 0.05);
        LightningArcParticle.spawn(this.m_9236_(), pos.m_82549_(offset), next.m_82549_(offset),
                0.85f, 0.75f, 1.0f);
        // Particles along trail
        for (int i = 0; i <= 3; i++) {
            Vec3 p = pos.m_165921_(next, i / 3.0);
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    p.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    p.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    p.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    0, 0, 0);
        }
    }

    /** Sends the impact effect packet to clients within 64 blocks. */
    private void spawnImpactEffectForClients(Vec3 hitPos) {
        // The cast holds because the caller, onHit, returns early on the client.
        for (ServerPlayer sp : ((ServerLevel) this.m_9236_()).m_6907_()) {
            // Squared distance is compared against 64², so no square root is needed.
            if (sp.m_20275_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_) < 64 * 64) {
                PacketHandler.sendToPlayer(new PacketFalseDarknessImpact(hitPos, beamCount), sp);
            }
        }
    }

    /** Client-side impact visual. */
    public static void spawnImpactEffect(Level level, Vec3 hitPos, int beamCount) {
        if (!level.f_46443_) return;

        // Small particle burst
        for (int i = 0; i < 8; i++) {
            level.m_7106_(ParticleTypes.f_123810_,
                    hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8);
        }

        // Arc burst in all directions
        int arcCount = 6 + beamCount * 2;
        for (int i = 0; i < arcCount; i++) {
            // Arcs are evenly spaced around the full circle, each with a random length of 1.5–3.0.
            double angle = Math.PI * 2.0 / arcCount * i;
            double r = 1.5 + level.m_213780_().m_188500_() * 1.5;
            Vec3 dir = new Vec3(
                    Math.cos(angle) * r,
                    (level.m_213780_().m_188500_() - 0.5) * r,
                    Math.sin(angle) * r);
            LightningArcParticle.spawn(level, hitPos, hitPos.m_82549_(dir), 0.85f, 0.75f, 1.0f);
        }

        // Child-beam direction arcs
        int start = (CHILD_YAW_OFFSETS.length - beamCount) / 2;
        for (int i = 0; i < beamCount; i++) {
            Vec3 childDir = dirFromYawPitch(CHILD_YAW_OFFSETS[start + i], CHILD_PITCH_DOWN)
                    .m_82490_(3);
            LightningArcParticle.spawn(level, hitPos, hitPos.m_82549_(childDir), 0.85f, 0.75f, 1.0f);
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Stops the beam from hitting its own shooter at spawn.
        if (target == this.shooter) return false;
        // Skip entities that are no longer alive
        if (!target.m_6084_()) return false;
        return super.m_5603_(target);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.damage = compound.m_128457_("Damage");
        // shooter is not saved, so after a reload it is null and the owner exclusion in onHit no
        // longer applies.
        this.beamCount = compound.m_128451_("BeamCount");
        this.isChild = compound.m_128471_("IsChild");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128350_("Damage", this.damage);
        compound.m_128405_("BeamCount", this.beamCount);
        compound.m_128379_("IsChild", this.isChild);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---------------------------------------------------------------------------
    // Utilities
    // ---------------------------------------------------------------------------

    /** Build a direction vector from Minecraft yaw/pitch (pitch positive = down). */
    private static Vec3 dirFromYawPitch(float yawDeg, float pitchDeg) {
        // This follows the look-vector formula, so yaw 0 points toward +Z and 90 toward -X.
        float yaw = yawDeg * ((float) Math.PI / 180f);
        float pit = pitchDeg * ((float) Math.PI / 180f);
        double cosP = Math.cos(pit);
        return new Vec3(
                -Math.sin(yaw) * cosP,
                -Math.sin(pit),
                 Math.cos(yaw) * cosP);
    }

    /** Returns a vector perpendicular to {@code vel} with the given length. */
    private static Vec3 perpOffset(Vec3 vel, double length) {
        // Near-zero velocity has no defined perpendicular, so a fixed X offset is returned
        // instead.
        if (vel.m_82556_() < 0.001) return new Vec3(length, 0, 0);
        // Swaps the reference axis when the velocity is nearly vertical, since a cross product
        // with almost parallel vectors becomes degenerate.
        Vec3 up = Math.abs(vel.m_82541_().f_82480_) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        return vel.m_82537_(up).m_82541_().m_82490_(length);
    }
}
