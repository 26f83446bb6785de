/*
 * Fires a fast beam that flies in a straight line. On the server, it damages the first living
 * entity it strikes, then splits once into a downward fan of weaker child beams. Both creation
 * paths set position, velocity and facing from a direction, and the stored yaw is later read back
 * to aim the fan, so the two conventions must stay in step. Impact handling runs only on the
 * server: it sends visual packets to nearby players, spawns children unless the beam is a child,
 * removes the beam and asks trap code to disarm near the hit. Clients only draw the trail each
 * tick.
 */
package net.fenvevik.entity.jutsu;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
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
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

public class EntityFalseDarknessBeam extends ThrowableProjectile {
    /**
     * Synced so clients know whether an instance is a parent or a child; children never split, and
     * the value is also written to the save tag.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_CHILD =
            SynchedEntityData.m_135353_(EntityFalseDarknessBeam.class, EntityDataSerializers.f_135035_);

    private static final float SPEED = 2.5f;
    private static final int MAX_LIFETIME = 80;
    private static final float CHILD_DAMAGE_MULT = 0.6f;
    /**
     * Horizontal fan offsets in degrees around the parent's heading. The split count is clamped to
     * this length and a centred window of it is used: 3 beams take -30, 0 and 30, and 1 beam takes
     * only 0.
     */
    private static final float[] CHILD_YAW_OFFSETS = {-60, -30, 0, 30, 60};
    private static final float CHILD_PITCH_DOWN = 30f;

    private static final float ARC_R = 0.85f, ARC_G = 0.75f, ARC_B = 1.0f;

    private float damage;
    private int beamCount;
    /**
     * Skipped by hit checks and damage, and handed to children as their shooter; it is not among
     * the values written to or read from the save tag.
     */
    @Nullable private LivingEntity shooter;

    public EntityFalseDarknessBeam(EntityType<? extends EntityFalseDarknessBeam> type, Level level) {
        super(type, level);
    }

    /**
     * Builds a parent beam at the shooter's eye, moving along its look vector at SPEED blocks per
     * tick; beamCount outside 0..5 is clamped, so 9 becomes 5 and -1 becomes 0.
     */
    public EntityFalseDarknessBeam(Level level, LivingEntity shooter, float damage, int beamCount) {
        super(EntityInit.FALSE_DARKNESS_BEAM.get(), shooter, level);
        this.shooter = shooter;
        this.damage = damage;
        this.beamCount = Mth.m_14045_(beamCount, 0, CHILD_YAW_OFFSETS.length);
        setIsChild(false);
        Vec3 eye = shooter.m_146892_(), look = shooter.m_20154_();
        m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        m_20256_(look.m_82490_(SPEED));
        // Yaw is atan2(x, z) in degrees, so a look of (1, 0, 0) stores 90; spawnChildBeams negates
        // this value to rebuild the heading.
        m_146922_((float)Mth.m_14136_(look.f_82479_, look.f_82481_) * (180f / (float)Math.PI));
        // Pitch is the elevation angle negated, so aiming upward stores a negative value.
        m_146926_((float)Mth.m_14136_(look.f_82480_, Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_)) * -(180f / (float)Math.PI));
    }

    /**
     * Spawn a child beam traveling in the given world direction from origin.
     * No beamCount — children don't split further.
     */
    public static EntityFalseDarknessBeam createDirected(Level level, LivingEntity shooter,
                                                            Vec3 origin, Vec3 direction, float damage) {
        // Normalising makes every child move at SPEED, whatever length the caller passes.
        Vec3 dir = direction.m_82541_();
        // The plain type constructor sets nothing from a shooter, so owner, position, motion and
        // facing are all assigned by hand below.
        EntityFalseDarknessBeam beam = new EntityFalseDarknessBeam(EntityInit.FALSE_DARKNESS_BEAM.get(), level);
        beam.shooter = shooter;
        beam.damage = damage;
        beam.beamCount = 0;
        beam.setIsChild(true);
        // Owner is set only when a shooter is given; a null shooter leaves the child without one.
        if (shooter != null) beam.m_5602_(shooter);
        beam.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        beam.m_20256_(dir.m_82490_(SPEED));
        beam.m_146922_((float)Mth.m_14136_(dir.f_82479_, dir.f_82481_) * (180f / (float)Math.PI));
        beam.m_146926_((float)Mth.m_14136_(dir.f_82480_,
                Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)) * -(180f / (float)Math.PI));
        return beam;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_IS_CHILD, false);
    }

    public void setIsChild(boolean value) { this.f_19804_.m_135381_(DATA_IS_CHILD, value); }
    public boolean isChild() { return this.f_19804_.m_135370_(DATA_IS_CHILD); }

    @Override
    protected float m_7139_() { return 0.0f; }

    @Override
    public void m_8119_() {
        // Captured before the base tick moves the entity, so the client trail spans exactly this
        // tick's travel.
        Vec3 pos = this.m_20182_();
        super.m_8119_();
        Vec3 next = this.m_20182_();

        // Checked after the base tick, so the beam still moves, and can still hit, on the tick it
        // expires; 80 ticks bounds its reach.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        if (this.m_9236_().f_46443_) {
            spawnTrail(pos, next);
        } else if (this.f_19797_ % 5 == 0) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS, 0.25f,
                    1.5f + this.f_19796_.m_188501_() * 0.3f);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Clients ignore block hits; only the server runs the impact.
        if (!this.m_9236_().f_46443_) processImpact(result.m_82450_());
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) return;
        Entity target = result.m_82443_();
        // Only living targets other than the stored shooter take damage, but any entity hit still
        // triggers the impact and removes the beam.
        if (target != shooter && target instanceof LivingEntity living)
            living.m_6469_(this.m_9236_().m_269111_().m_269390_(this, shooter), damage);
        processImpact(result.m_82450_());
    }

    private void processImpact(Vec3 hitPos) {
        spawnImpactEffectForClients(hitPos);
        // Children carry the child flag, so each parent splits once and the split never cascades.
        if (!isChild()) spawnChildBeams(hitPos);
        this.m_146870_();
        // Disarm nearby Landmine and Exploding Palm traps
        LandmineJutsu.tryDisarm(this.m_9236_(), hitPos, "false_darkness");
        // Searches a box grown by 3 blocks each way around the hit point, and passes each player
        // inside it to the palm-trap disarm along with the hit point.
        this.m_9236_().m_45976_(Player.class, new AABB(hitPos, hitPos).m_82400_(3.0))
                .forEach(p -> ExplodingPalmJutsu.tryDisarm(this.m_9236_(), hitPos, "false_darkness", p));
    }

    private void spawnChildBeams(Vec3 hitPos) {
        // Centres the chosen offsets in the 5-entry table: 5 beams use all of them, 3 use indexes
        // 1 to 3, and 2 use indexes 1 and 2.
        int start = (CHILD_YAW_OFFSETS.length - beamCount) / 2;
        for (int i = 0; i < beamCount; i++) {
            // Negating the parent yaw undoes the atan2 convention used when aiming. A parent
            // flying along +x has yaw 90, so offset 0 gives dirFromYawPitch(-90, 30) = (0.866,
            // -0.5, 0), which continues along +x tilted 30 degrees down.
            Vec3 dir = dirFromYawPitch(-this.m_146908_() + CHILD_YAW_OFFSETS[start + i], CHILD_PITCH_DOWN);
            // Each child starts at the hit point with 60 percent of the parent's damage, so 10
            // becomes 6.
            this.m_9236_().m_7967_(createDirected(this.m_9236_(), shooter, hitPos, dir, damage * CHILD_DAMAGE_MULT));
        }
        this.m_9236_().m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                SoundInit.RANTON_SHOT.get(), SoundSource.PLAYERS, 1.8f,
                0.5f + this.f_19796_.m_188501_() * 0.2f);
    }

    /**
     * Draws one arc along this tick's path and a second arc shifted 0.05 sideways for thickness.
     * It also places four particles at fractions 0, 1/3, 2/3 and 1 of the segment, each jittered
     * up to 0.025 per axis.
     */
    private void spawnTrail(Vec3 pos, Vec3 next) {
        LightningArcParticle.spawn(this.m_9236_(), pos, next, ARC_R, ARC_G, ARC_B);
        Vec3 offset = perpOffset(this.m_20184_(), 0.05);
        LightningArcParticle.spawn(this.m_9236_(), pos.m_82549_(offset), next.m_82549_(offset), ARC_R, ARC_G, ARC_B);
        for (int i = 0; i <= 3; i++) {
            Vec3 p = pos.m_165921_(next, i / 3.0);
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    p.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    p.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    p.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.05, 0, 0, 0);
        }
    }

    private void spawnImpactEffectForClients(Vec3 hitPos) {
        // Casts the level to ServerLevel, so it must run only on the server, as processImpact's
        // callers ensure. Players closer than 64 blocks (squared distance below 4096) get the
        // packet.
        for (ServerPlayer player : ((ServerLevel)this.m_9236_()).m_6907_()) {
            if (player.m_20275_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_) < 64 * 64)
                PacketHandler.sendToPlayer(
                        S2CVisualEffectPacket.thunderCloud(true, hitPos, 1.0f, 5.0f), player);
        }
    }

    /**
     * Client-only burst: eight particles flung outward, then 6 + 2 × beamCount evenly spaced arcs
     * 1.5 to 3 blocks long (3 beams give 12 arcs, 30 degrees apart). It ends with one 3-block arc
     * per child direction at the same 30-degree downward tilt. On a server it returns at once.
     */
    public static void spawnImpactEffect(Level level, Vec3 hitPos, int beamCount) {
        if (!level.f_46443_) return;
        for (int i = 0; i < 8; i++)
            level.m_7106_(ParticleTypes.f_123810_,
                    hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8,
                    (level.m_213780_().m_188500_() - 0.5) * 0.8);
        int arcCount = 6 + beamCount * 2;
        for (int i = 0; i < arcCount; i++) {
            double angle = 2.0 * Math.PI / arcCount * i;
            double length = 1.5 + level.m_213780_().m_188500_() * 1.5;
            Vec3 dir = new Vec3(Math.cos(angle) * length,
                    (level.m_213780_().m_188500_() - 0.5) * length,
                    Math.sin(angle) * length);
            LightningArcParticle.spawn(level, hitPos, hitPos.m_82549_(dir), ARC_R, ARC_G, ARC_B);
        }
        // Uses the same centred window as spawnChildBeams but no parent yaw, so offset 0 points
        // along +z: (0, -0.5, 0.866) scaled by 3 gives (0, -1.5, 2.6).
        int start = (CHILD_YAW_OFFSETS.length - beamCount) / 2;
        for (int i = 0; i < beamCount; i++) {
            float yaw = CHILD_YAW_OFFSETS[start + i] * (float)(Math.PI / 180.0);
            float pitch = 0.5235988f;
            double cosP = Math.cos(pitch);
            Vec3 childDir = new Vec3(-Math.sin(yaw) * cosP, -Math.sin(pitch), Math.cos(yaw) * cosP)
                    .m_82490_(3.0);
            LightningArcParticle.spawn(level, hitPos, hitPos.m_82549_(childDir), ARC_R, ARC_G, ARC_B);
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Excludes the shooter and dead entities before deferring to the base rules.
        if (target == this.shooter) return false;
        if (!target.m_6084_()) return false;
        return super.m_5603_(target);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.damage = tag.m_128457_("Damage");
        // Missing keys read as zero or false, so a tag without them yields a non-splitting parent
        // that deals no damage.
        this.beamCount = tag.m_128451_("BeamCount");
        this.setIsChild(tag.m_128471_("IsChild"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("BeamCount", this.beamCount);
        tag.m_128379_("IsChild", this.isChild());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    /**
     * Converts degrees to a unit vector where positive pitch points down, yaw 0 points along +z
     * and yaw -90 points along +x.
     */
    private static Vec3 dirFromYawPitch(float yawDeg, float pitchDeg) {
        float yaw = yawDeg * (float)(Math.PI / 180.0);
        float pit = pitchDeg * (float)(Math.PI / 180.0);
        double cosP = Math.cos(pit);
        return new Vec3(-Math.sin(yaw) * cosP, -Math.sin(pit), Math.cos(yaw) * cosP);
    }

    /**
     * Returns a vector of the given length at right angles to the velocity: for velocity (2.5, 0,
     * 0), the cross product with up is (0, 0, 2.5), which scales to (0, 0, 0.05).
     */
    private static Vec3 perpOffset(Vec3 vel, double length) {
        // A near-zero velocity has no direction, so a fixed x offset is returned.
        if (vel.m_82556_() < 0.001) return new Vec3(length, 0, 0);
        // When the normalised |y| is 0.9 or more, the x axis replaces up so the cross product does
        // not shrink toward zero.
        Vec3 up = Math.abs(vel.m_82541_().f_82480_) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        return vel.m_82537_(up).m_82541_().m_82490_(length);
    }
}
