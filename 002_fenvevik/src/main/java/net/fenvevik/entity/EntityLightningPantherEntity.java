/*
 * Fires a wolf-bodied charge that flies straight along a fixed per-tick velocity and then
 * detonates. Each server tick moves it, sends particle packets every second tick, and checks in
 * order for an overlapping entity, an overlap with blocks, and the end of its lifetime; the first
 * of these calls explode, which damages and pushes everything around the blast point and then
 * removes the entity. The owner's UUID keeps the owner out of the blast, and velocity, age and
 * owner are saved and loaded so a reloaded charge resumes its flight.
 */
package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CLightningBeastParticlePacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;

/**
 * 雷豹 — Lightning Panther projectile.
 * Charges at 1.2 blocks/tick (no gravity), explodes on entity/block collision
 * or when its lifetime runs out, doing up to 30 damage (falling off with distance)
 * to all entities within a 5-block radius, then disappears.
 */
public class EntityLightningPantherEntity extends Wolf {

	/**
	 * At 1.2 blocks per tick, 80 ticks cap a player-cast charge at about 96 blocks of travel
	 * before it detonates on its own.
	 */
	private static final int LIFETIME_TICKS = 80;
	private static final float SPEED = 1.2f;
	private static final float EXPLOSION_DAMAGE = 30.0f;
	private static final float EXPLOSION_RADIUS = 5.0f;

	/**
	 * Stays zero unless the Player constructor or saved data sets it, so a charge made through the
	 * LivingEntity constructor hangs in place until something touches it or its lifetime ends.
	 */
	private Vec3 velocity = Vec3.f_82478_;
	private UUID ownerUUID;
	private int aliveTicks = 0;

	public EntityLightningPantherEntity(EntityType<? extends Wolf> type, Level level) {
		super(type, level);
		this.m_20242_(true); // no gravity, freely directional
		this.m_20331_(true);
	}

	/**
	 * Places the charge two blocks ahead along the x and z parts of the owner's look vector, at
	 * the owner's foot height; no velocity is given here.
	 */
	public EntityLightningPantherEntity(EntityType<? extends Wolf> type, Level level, LivingEntity owner) {
		this(type, level);
		this.ownerUUID = owner.m_20148_();
		Vec3 look = owner.m_20154_().m_82490_(2.0);
		this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_(), owner.m_20189_() + look.f_82481_);
		this.m_146922_(owner.m_146908_());
		// Take over the mob owner's current target
		if (owner instanceof Mob mob && mob.m_5448_() != null) {
			this.m_6710_(mob.m_5448_());
		}
	}

	public EntityLightningPantherEntity(EntityType<? extends Wolf> type, Level level, Player owner) {
		this(type, level);
		this.ownerUUID = owner.m_20148_();
		// Starts 1.5 blocks out from the eye and half a block lower, then travels along that same
		// look vector scaled to SPEED, so a charge aimed upward keeps climbing.
		Vec3 start = owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(1.5));
		this.m_6034_(start.f_82479_, start.f_82480_ - 0.5, start.f_82481_);
		this.m_146922_(owner.m_146908_());
		this.m_146926_(owner.m_146909_());
		this.velocity = owner.m_20154_().m_82490_((double)SPEED);
	}

	public static AttributeSupplier.Builder m_30425_() {
		return Wolf.m_30425_()
				.m_22268_(Attributes.f_22276_, 9999.0)
				.m_22268_(Attributes.f_22279_, 0.0);
	}

	@Override
	public void m_8119_() {
		// The inherited tick is not called, so position changes only through the velocity steps
		// here; the server's count drives particles, the block check and the lifetime.
		this.aliveTicks++;
		if (this.m_9236_().f_46443_) {
			// Client: just advance position for smooth rendering
			this.m_6034_(this.m_20185_() + this.velocity.f_82479_,
					this.m_20186_() + this.velocity.f_82480_,
					this.m_20189_() + this.velocity.f_82481_);
			return;
		}
		// Move forward
		this.m_6034_(this.m_20185_() + this.velocity.f_82479_,
				this.m_20186_() + this.velocity.f_82480_,
				this.m_20189_() + this.velocity.f_82481_);
		// Spawn particles every 2 ticks
		if (this.aliveTicks % 2 == 0) {
			PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
					this.m_20185_(), this.m_20186_(), this.m_20189_(), 48.0, this.m_9236_().m_46472_())),
					new S2CLightningBeastParticlePacket(this.m_20182_()));
		}
		// Check for entity collision
		Player owner = this.getOwnerPlayer();
		// Growing the box by 0.3 lets contact trigger just before the bodies touch. Other panthers
		// and beasts are skipped so charges do not set each other off; the owner is skipped only
		// when getOwnerPlayer finds a player.
		AABB hitBox = this.m_20191_().m_82400_(0.3);
		List<Entity> hit = this.m_9236_().m_6249_(this, hitBox, e ->
				e.m_6084_() && e != this
				&& !(e instanceof EntityLightningPantherEntity)
				&& !(e instanceof EntityLightningBeastEntity)
				&& (owner == null || !e.m_20148_().equals(owner.m_20148_()))
		);
		if (!hit.isEmpty()) {
			this.explode();
			return;
		}
		// Check for block collision: explode once the bounding box overlaps blocks
		if (this.aliveTicks > 2 && m_20182_().equals(m_20182_()) && !this.m_9236_().m_45756_(this, m_20191_())) {
			this.explode();
			return;
		}
		// Lifetime expired — explode
		if (this.aliveTicks >= LIFETIME_TICKS) {
			this.explode();
		}
	}

	private void explode() {
		if (this.m_9236_().f_46443_) return;
		Vec3 pos = this.m_20182_();
		// Sound
		this.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
				SoundEvents.f_12090_, SoundSource.HOSTILE, 3.0f, 0.7f + this.f_19796_.m_188501_() * 0.3f);
		// Nearby damage
		DamageSource dmgSrc = this.m_269291_().m_269425_();
		List<Entity> targets = this.m_9236_().m_6443_(Entity.class,
				new AABB(pos.f_82479_ - EXPLOSION_RADIUS, pos.f_82480_ - EXPLOSION_RADIUS, pos.f_82481_ - EXPLOSION_RADIUS,
						pos.f_82479_ + EXPLOSION_RADIUS, pos.f_82480_ + EXPLOSION_RADIUS, pos.f_82481_ + EXPLOSION_RADIUS),
				e -> e.m_6084_() && e != this
						&& !(e instanceof EntityLightningPantherEntity)
						&& !(e instanceof EntityLightningBeastEntity)
						&& (this.ownerUUID == null || !e.m_20148_().equals(this.ownerUUID))
		);
		for (Entity target : targets) {
			float dist = target.m_20270_(this);
			// Damage falls linearly with distance: 30 at 0 blocks, 15 at 2.5, 0 at 5 or more. The
			// search box is a cube, so entities in its corners lie past the radius and get no
			// damage and no push.
			float falloff = Math.max(0.0f, 1.0f - dist / EXPLOSION_RADIUS);
			target.m_6469_(dmgSrc, EXPLOSION_DAMAGE * falloff);
			// Both disarm calls use the blast point rather than the target, so they repeat with
			// the same arguments once per damaged entity.
			LandmineJutsu.tryDisarm(this.m_9236_(), pos, "lightning_panther");
			this.m_9236_().m_45976_(Player.class, new AABB(pos, pos).m_82400_(5.0))
					.forEach(p -> ExplodingPalmJutsu.tryDisarm(this.m_9236_(), pos, "lightning_panther", p));
			// Pushes away from the blast horizontally by 0.8 times falloff and lifts by 0.3 times
			// falloff; the direction's own vertical part is dropped.
			Vec3 kb = target.m_20182_().m_82546_(pos).m_82541_().m_82490_(0.8 * falloff);
			target.m_20256_(target.m_20184_().m_82520_(kb.f_82479_, 0.3 * falloff, kb.f_82481_));
		}
		// Large explosion particles
		PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
				pos.f_82479_, pos.f_82480_, pos.f_82481_, 64.0, this.m_9236_().m_46472_())),
				new S2CLightningBeastParticlePacket(pos, true));
		this.m_146870_();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false; // cannot be damaged
	}

	// Immune to every damage source
	@Override
	public boolean m_6673_(DamageSource source) { return true; }


	@Nullable
	private Player getOwnerPlayer() {
		if (this.ownerUUID == null) return null;
		if (this.m_9236_() instanceof ServerLevel sl) {
			// Looks up players only, so a mob owner yields null here, though its UUID still keeps
			// it out of the blast.
			return sl.m_46003_(this.ownerUUID);
		}
		return null;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("AliveTicks", this.aliveTicks);
		tag.m_128347_("VelX", this.velocity.f_82479_);
		tag.m_128347_("VelY", this.velocity.f_82480_);
		tag.m_128347_("VelZ", this.velocity.f_82481_);
		// The UUID is written only when set and read back only when present, so an ownerless
		// charge stays ownerless after a reload.
		if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.aliveTicks = tag.m_128451_("AliveTicks");
		this.velocity = new Vec3(tag.m_128459_("VelX"), tag.m_128459_("VelY"), tag.m_128459_("VelZ"));
		if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
	}
}
