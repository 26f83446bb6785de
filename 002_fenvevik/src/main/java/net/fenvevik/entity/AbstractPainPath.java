/*
 * Gives a hostile mob its shared group behaviour: goal priorities, steady healing, immunity to
 * fellow group members, and a leader link kept as a UUID. pathUUIDs starts with the mob's own UUID
 * and is replaced wholesale by setAllPathUUIDs. m_6469_ checks that list before any damage is
 * applied. Once a hit lands, the attacker becomes the target and the attacking flag is set. The
 * flag and the leader UUID are saved and restored through the tag methods; pathUUIDs is not
 * written to the tag.
 */
package net.fenvevik.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.ai.FollowPainLeaderGoal;

public abstract class AbstractPainPath extends Monster implements PainPath {

	/**
	 * Membership list read by m_6469_; getPathUUIDs hands out this live list, so changes a caller
	 * makes to it change which attackers are ignored.
	 */
	protected List<UUID> pathUUIDs = new ArrayList<>();
	protected UUID leaderUUID = null;
	private long playerSpottedTick = -1L;
	private int attackDelay = -1;
	protected boolean attacking = false;

	/**
	 * Applied in one step every HP_REGEN_INTERVAL ticks of f_19797_: 5 points at ticks 0, 20, 40
	 * and so on, not spread between them.
	 */
	protected static final float HP_REGEN_PER_SEC = 5f;
	protected static final int HP_REGEN_INTERVAL = 20;

	public AbstractPainPath(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.m_21553_(false);
		// setAllPathUUIDs later replaces this list with a copy of its argument, so the mob's own
		// UUID stays only if that argument contains it.
		this.pathUUIDs.add(this.m_20148_());
	}

	@Override
	protected void m_8099_() {
		// Within each selector a lower number is preferred when goals compete, so MeleeAttackGoal
		// at 1 outranks FollowPainLeaderGoal at 2.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2d, true));
		this.f_21345_.m_25352_(2, new FollowPainLeaderGoal(this));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0d));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8f));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		// Retaliation against whoever hurt the mob comes before the search for the nearest Player.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
	}

	@Override public MobType m_6336_() { return MobType.f_21640_; }
	@Override public boolean m_5825_() { return true; }


	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) return;
		// Server-side regeneration once per second
		if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
			this.m_5634_(HP_REGEN_PER_SEC);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Paths never hurt each other
		if (source.m_7639_() instanceof LivingEntity attacker && this.pathUUIDs.contains(attacker.m_20148_()))
			return false;
		// A source with no m_7639_ entity goes straight to super and never changes the target or
		// the attacking flag.
		if (source.m_7639_() == null) return super.m_6469_(source, amount);
		boolean result = super.m_6469_(source, amount);
		// If super refuses the damage, the mob keeps its current target.
		if (!result) return false;

		// Both branches do the same thing for any living attacker. Once attacking becomes true, no
		// method here clears it except loading a tag that stores false.
		if (source.m_7639_() instanceof Player p) {
			this.m_6710_(p);
			this.attacking = true;
		} else if (source.m_7639_() instanceof LivingEntity e) {
			this.m_6710_(e);
			this.attacking = true;
		}
		return true;
	}


	@Override
	public void setPainLeader(EntityPain leader) {
		// Only the UUID is kept, which is what m_7380_ writes out and m_7378_ reads back.
		this.leaderUUID = leader.m_20148_();
	}

	@Override
	public void setAllPathUUIDs(List<UUID> uuids) {
		this.pathUUIDs = new ArrayList<>(uuids);
	}

	@Override
	public List<UUID> getPathUUIDs() {
		return this.pathUUIDs;
	}

	public UUID getLeaderUUID() {
		return this.leaderUUID;
	}

	public boolean isAttacking() { return this.attacking; }


	@Override
	protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
	@Override
	protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12323_; }
	@Override
	protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("PainPathAttacking", this.attacking);
		// The key is left out when there is no leader, and the has-key check in m_7378_ then
		// leaves leaderUUID null.
		if (this.leaderUUID != null) tag.m_128362_("PainLeaderUUID", this.leaderUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A tag missing either key leaves the field defaults in place, false and null.
		if (tag.m_128441_("PainPathAttacking")) this.attacking = tag.m_128471_("PainPathAttacking");
		if (tag.m_128403_("PainLeaderUUID")) this.leaderUUID = tag.m_128342_("PainLeaderUUID");
	}
}
