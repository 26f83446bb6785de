/*
 * A homing projectile that, on the server, flies straight for its first STRAIGHT_TICKS ticks and
 * then bends its velocity each tick toward the closest living entity other than the shooter,
 * keeping its speed at SPEED. Each server tick it traces its path for a hit, and any hit runs the
 * impact handler. That handler damages the struck entity, applies falloff damage plus slowness and
 * weakness in a box around the hit point, calls two disarm hooks and spawns BEAM_COUNT directed
 * beams. It also sends an impact packet to players within 64 blocks. The client only draws arc and
 * cloud particles, and both sides move the orb by its velocity at the end of each tick.
 */
package net.fenvevik.entity.jutsu;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CStormNightImpactPacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * Storm Night's orb.  A small ball of churning storm energy that homes on the
 * nearest living entity within {@link #HOMING_RADIUS}, detonating on contact
 * with an entity (or any block) into three jagged beams that lash outward plus
 * an AOE damage + weakness/slowness burst.
 *
 * <p>Movement: per-tick velocity steering toward the nearest valid candidate
 * within {@link #HOMING_RADIUS}, with a small lerp blend so the orb curves
 * naturally rather than snapping.</p>
 */
public class EntityStormNightOrb extends Projectile {

	/**
	 * Used both as the launch speed and as the fixed length the velocity is rescaled to after
	 * every homing step, so homing turns the orb without speeding it up or slowing it down.
	 */
	private static final float SPEED = 1.8F;
	/**
	 * Once the tick counter passes this value the orb is removed without any impact effects.
	 */
	private static final int MAX_LIFETIME = 200;
	/** Ticks of straight flight before homing starts. */
	private static final int STRAIGHT_TICKS = 20;
	/** Detect/home range for nearest living target. */
	private static final float HOMING_RADIUS = 16F;
	/** How fast the orb veers toward the detected target (0..1 blend per tick). */
	private static final float HOMING_STRENGTH = 0.06F;
	/** Detonation AOE radius. */
	private static final float AOE_RADIUS = 4F;
	private static final int SLOWNESS_DUR = 100;
	private static final int SLOWNESS_AMP = 2;
	private static final int WEAKNESS_DUR = 100;
	private static final int WEAKNESS_AMP = 0;
	/** Secondary jagged lasers shot from the impact point. */
	private static final int BEAM_COUNT = 3;
	/**
	 * Red, green and blue values passed unchanged to LightningArcParticle.spawn for each trail
	 * arc.
	 */
	private static final float ARC_R = 0.3F;
	private static final float ARC_G = 0.2F;
	private static final float ARC_B = 0.8F;

	private float damage;
	/**
	 * Excluded from hit checks, homing and the AOE, and passed as the attacker of the damage
	 * source and the owner of each beam; it stays null when the type-only constructor is used.
	 */
	@Nullable private LivingEntity shooter;

	public EntityStormNightOrb(EntityType<? extends EntityStormNightOrb> type, Level level) {
		super(type, level);
	}

	/**
	 * Launch constructor: records the owner and damage, places the orb at the point from
	 * shooter.m_146892_(), sends it along shooter.m_20154_() scaled to SPEED, then sets yaw and
	 * pitch from that same direction.
	 */
	public EntityStormNightOrb(Level level, LivingEntity shooter, float damage) {
		this(EntityInit.STORM_NIGHT_ORB.get(), level);
		this.shooter = shooter;
		this.damage = damage;
		this.m_5602_(shooter);
		Vec3 start = shooter.m_146892_();
		Vec3 dir = shooter.m_20154_();
		this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
		this.m_20256_(dir.m_82490_(SPEED));
		// Yaw is atan2(x, z) converted to degrees: a direction of (0, 0, 1) gives 0 and (1, 0, 0)
		// gives 90.
		this.m_146922_((float) Mth.m_14136_(dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
		// Pitch is atan2 of the vertical part against the horizontal length, negated, so an upward
		// direction gives a negative pitch, e.g. (0, 1, 0) gives -90.
		this.m_146926_((float) Mth.m_14136_(dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)) * (-180F / (float) Math.PI));
	}

	// ── Tick — base motion + light homing ────────────────────────────────────

	@Override
	public void m_8119_() {
		super.m_8119_();
		// With MAX_LIFETIME at 200, the orb is removed on tick 201 if it has hit nothing.
		if (this.f_19797_ > MAX_LIFETIME) {
			this.m_146870_();
			return;
		}
		Vec3 pos = this.m_20182_();
		Vec3 vel = this.m_20184_();
		// nextPos starts from the pre-homing velocity and is recomputed below when homing changes
		// it, so the final move always uses the steered velocity.
		Vec3 nextPos = pos.m_82549_(vel);

		// The client branch only draws particles; the target search, hit test and hum run only on
		// the server.
		if (this.m_9236_().f_46443_) {
			this.spawnTrailParticles(pos, vel);
		} else {
			// With STRAIGHT_TICKS at 20, steering first happens on tick 21.
			if (this.f_19797_ > STRAIGHT_TICKS) { // flies straight before homing starts
				LivingEntity target = this.findNearestTarget(pos);
				if (target != null) {
					vel = this.steerToward(vel, pos, target.m_146892_());
					this.m_20256_(vel);
					nextPos = pos.m_82549_(vel);
				}
			}
			// Hits are filtered through m_5603_, so the shooter and dead entities never count. A
			// hit returns before the final move, so the orb is not moved while the impact handler
			// removes it.
			HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
			if (hit.m_6662_() != HitResult.Type.MISS) {
				this.m_6532_(hit);
				return;
			}
			// Every 8th tick a quiet, high hum plays at volume 0.15 with a pitch between 1.8 and
			// 2.0.
			if (this.f_19797_ % 8 == 0) {
				this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
						SoundInit.RANTON_AOE.get(), SoundSource.PLAYERS, 0.15F, 1.8F + this.f_19796_.m_188501_() * 0.2F);
			}
		}

		// Runs on both sides, so the client keeps moving the orb between server updates.
		this.m_6034_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_);
	}

	@Override
	protected void m_6532_(HitResult result) {
		// The impact is applied only on the server; the client never deals damage or spawns beams.
		if (this.m_9236_().f_46443_) return;
		Vec3 hitPos = result.m_82450_();
		if (result instanceof EntityHitResult ehr) {
			Entity target = ehr.m_82443_();
			// The struck entity takes full damage here, then the AOE pass below damages it again
			// while it is still alive.
			if (target != this.shooter && target instanceof LivingEntity) {
				target.m_6469_(this.m_9236_().m_269111_().m_269390_(this, this.shooter), this.damage);
			}
		}
		// AOE: damage + slowness + weakness on every nearby living entity (except shooter).
		List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class,
				new AABB(hitPos, hitPos).m_82400_(AOE_RADIUS),
				e -> e != this.shooter && e.m_6084_());
		// Both disarm hooks get the hit point and the "storm_night" key: LandmineJutsu runs once,
		// and ExplodingPalmJutsu runs once per player inside the AOE box.
		LandmineJutsu.tryDisarm(this.m_9236_(), hitPos, "storm_night");
		this.m_9236_().m_45976_(Player.class, new AABB(hitPos, hitPos).m_82400_(AOE_RADIUS))
				.forEach(p -> ExplodingPalmJutsu.tryDisarm(this.m_9236_(), hitPos, "storm_night", p));
		for (LivingEntity e : nearby) {
			// The falloff factor is 1 - dist / AOE_RADIUS, floored at 0.25. With damage 20, an
			// entity 1 block away gets 0.75 for 15 damage, and one 3.5 blocks away gets 0.125,
			// which is raised to 0.25 for 5. The query box is a cube, so corner entities up to
			// about 6.9 blocks away (4 times the square root of 3) still get the floor value.
			float dist = (float) e.m_20182_().m_82554_(hitPos);
			// Closer = heavier damage; outer ring still lands the inflict effects.
			float falloff = Math.max(0.25F, 1F - dist / AOE_RADIUS);
			e.m_6469_(this.m_9236_().m_269111_().m_269390_(this, this.shooter), this.damage * falloff);
			// Slowness amplifier 2 and weakness amplifier 0, each for 100 ticks, are applied at
			// every distance in the box.
			e.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
					SLOWNESS_DUR, SLOWNESS_AMP, false, true, true));
			e.m_7292_(new MobEffectInstance(MobEffects.f_19613_,
					WEAKNESS_DUR, WEAKNESS_AMP, false, true, true));
		}
		// Secondary jagged beams lashing out from the hit point in three directions.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (int i = 0; i < BEAM_COUNT; i++) {
				// With BEAM_COUNT 3 the angles are 0, 120 and 240 degrees around the vertical
				// axis.
				double angle = (Math.PI * 2D / BEAM_COUNT * i);
				// The -0.3 vertical part tilts each beam slightly downward, and normalizing
				// restores unit length before the beam is built.
				Vec3 dir = new Vec3(Math.cos(angle), -0.3, Math.sin(angle)).m_82541_();
				// Each beam starts at the hit point and carries half the orb's damage.
				EntityFalseDarknessBeam beam = EntityFalseDarknessBeam.createDirected(
						this.m_9236_(), this.shooter, hitPos, dir, this.damage * 0.5F);
				serverLevel.m_7967_(beam);
			}
		}
		// Detonation cue + impact packet to nearby players.
		this.m_9236_().m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
				SoundInit.RANTON_AOE.get(), SoundSource.PLAYERS, 2.0F, 0.6F + this.f_19796_.m_188501_() * 0.2F);
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (ServerPlayer sp : serverLevel.m_6907_()) {
				// Comparing squared distance against 64 squared limits the packet to players
				// within 64 blocks without taking a square root.
				if (sp.m_20275_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_) < 64D * 64D)
					PacketHandler.sendToPlayer(new S2CStormNightImpactPacket(hitPos, AOE_RADIUS), sp);
			}
		}
		// Removal comes last, after every effect above has used the same hit position.
		this.m_146870_();
	}

	// ── Helpers ─────────────────────────────────────────────────────────────

	@Nullable
	private LivingEntity findNearestTarget(Vec3 pos) {
		// Searches a cube of half-width HOMING_RADIUS and picks the smallest squared distance. An
		// empty result gives null, and the velocity is then left unchanged.
		AABB box = new AABB(pos, pos).m_82400_(HOMING_RADIUS);
		List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class, box,
				e -> e != this.shooter && e.m_6084_());
		return candidates.stream()
				.min(Comparator.comparingDouble(e -> e.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_)))
				.orElse(null);
	}

	/** Nudge the orb's velocity direction toward the target while preserving speed. */
	private Vec3 steerToward(Vec3 vel, Vec3 from, Vec3 targetPos) {
		// Example: flying along +X at 1.8 with the target straight along +Z, desired is (0, 0,
		// 1.8). Adding 6% of the difference gives (1.692, 0, 0.108), which is rescaled to length
		// 1.8, a turn of about 3.7 degrees that tick.
		Vec3 desired = targetPos.m_82546_(from).m_82541_().m_82490_(SPEED);
		Vec3 steered = vel.m_82549_(desired.m_82546_(vel).m_82490_(HOMING_STRENGTH));
		return steered.m_82541_().m_82490_(SPEED);
	}

	private void spawnTrailParticles(Vec3 pos, Vec3 vel) {
		for (int i = 0; i < 2; i++) {
			// Each offset lies within ±0.25 on every axis, and the arc runs from pos plus offset
			// to pos minus offset, so both arcs pass through the orb's centre.
			Vec3 offset = new Vec3(
					(this.f_19796_.m_188500_() - 0.5) * 0.5,
					(this.f_19796_.m_188500_() - 0.5) * 0.5,
					(this.f_19796_.m_188500_() - 0.5) * 0.5);
			Vec3 from = pos.m_82549_(offset);
			Vec3 to = pos.m_82549_(offset.m_82490_(-1));
			LightningArcParticle.spawn(this.m_9236_(), from, to, ARC_R, ARC_G, ARC_B);
		}
		// The cloud puff sits 0.3 blocks behind the orb along its velocity, jittered by up to ±0.1
		// per axis, and drifts slowly upward.
		Vec3 trail = pos.m_82546_(vel.m_82541_().m_82490_(0.3));
		this.m_9236_().m_7106_(ParticleInit.THUNDER_CLOUD.get(),
				trail.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.2,
				trail.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.2,
				trail.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.2,
				0D, 0.01D, 0D);
	}

	@Override
	protected boolean m_5603_(Entity target) {
		// The shooter and dead entities are rejected before the inherited checks run.
		return target != this.shooter && target.m_6084_() && super.m_5603_(target);
	}

	// ── Data syncing ────────────────────────────────────────────────────────

	@Override
	protected void m_8097_() { }

	@Override
	protected void m_7378_(CompoundTag tag) {
		// Reads the same "Damage" key written below; a tag without it gives 0 damage.
		this.damage = tag.m_128457_("Damage");
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_("Damage", this.damage);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Built through Forge's NetworkHooks so the client can create this custom entity type.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
