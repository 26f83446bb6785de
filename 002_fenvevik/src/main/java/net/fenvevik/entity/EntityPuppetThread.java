package net.fenvevik.entity.jutsu;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Puppet Thread Entity.
 * 
 * Links the controlling player (puppeteer) with the controlled entity (puppet).
 * 
 * The thread is removed when either end is missing or dead, or when the
 * distance between them exceeds the max range.
 */
public class EntityPuppetThread extends Entity {
	
	private static final EntityDataAccessor<Integer> PUPPET_ID =
			SynchedEntityData.m_135353_(EntityPuppetThread.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> PUPPETEER_ID =
			SynchedEntityData.m_135353_(EntityPuppetThread.class, EntityDataSerializers.f_135028_);
	
	@Nullable
	private UUID puppeteerUUID;
	@Nullable
	private UUID puppetUUID;
	
	private static final double MAX_DISTANCE = 128.0;
	private static final double FOLLOW_SPEED = 0.25;
	
	public EntityPuppetThread(EntityType<? extends Entity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		this.m_20242_(true);
		this.m_6842_(true);
	}
	
	public void init(Player puppeteer, LivingEntity puppet) {
		this.puppeteerUUID = puppeteer.m_20148_();
		this.puppetUUID = puppet.m_20148_();
		// Network ids are synced so clients can draw the thread, while the UUIDs survive saving
		// and reloading, where ids would change.
		this.f_19804_.m_135381_(PUPPETEER_ID, puppeteer.m_19879_());
		this.f_19804_.m_135381_(PUPPET_ID, puppet.m_19879_());
	}
	
	@Override
	protected void m_8097_() {
		// A value of -1 marks an end that is not yet bound, until init sets the real network ids.
		this.f_19804_.m_135372_(PUPPET_ID, -1);
		this.f_19804_.m_135372_(PUPPETEER_ID, -1);
	}
	
	public int getPuppetId() {
		return this.f_19804_.m_135370_(PUPPET_ID);
	}
	
	public int getPuppeteerId() {
		return this.f_19804_.m_135370_(PUPPETEER_ID);
	}
	
	@Nullable
	public Player getPuppeteer() {
		// Clients always get null, because the UUIDs are stored only on the server; clients learn
		// the ends through the synced ids.
		if (this.puppeteerUUID != null && !this.m_9236_().f_46443_) {
			return this.m_9236_().m_46003_(this.puppeteerUUID);
		}
		return null;
	}
	
	@Nullable
	public LivingEntity getPuppet() {
		if (this.puppetUUID != null && !this.m_9236_().f_46443_) {
			// Only a server level can look up arbitrary entities by UUID; the client-side check
			// above guarantees the cast holds here.
			Entity e = ((ServerLevel) this.m_9236_()).m_8791_(this.puppetUUID);
			return e instanceof LivingEntity le ? le : null;
		}
		return null;
	}
	
	@Override
	public void m_8119_() {
		super.m_8119_();
		
		if (this.m_9236_().f_46443_) return;
		
		Player puppeteer = this.getPuppeteer();
		LivingEntity puppet = this.getPuppet();
		
		// The thread removes itself as soon as either end is offline, unloaded or dead, so none of
		// the later steps ever sees a null end.
		if (puppeteer == null || !puppeteer.m_6084_() || puppet == null || !puppet.m_6084_()) {
			this.m_146870_();
			return;
		}
		
		double dist = puppeteer.m_20270_(puppet);
		if (dist > MAX_DISTANCE) {
			this.m_146870_();
			// Beyond this range the link breaks on the server side, so the thread never holds a
			// puppet more than 128 blocks away.
			return;
		}
		
		// Move the puppet toward where the puppeteer is looking
		this.movePuppetToLookTarget(puppeteer, puppet);
		
		// If the puppet is a player, block their local input
		if (puppet instanceof Player puppetPlayer) {
			this.blockPlayerInput(puppetPlayer, puppeteer);
		}
		
		// Update thread position to midpoint
		Vec3 mid = puppeteer.m_20182_().m_82549_(puppet.m_20182_()).m_82490_(0.5);
		this.m_6034_(mid.f_82479_, mid.f_82480_, mid.f_82481_);
	}
	
	private void movePuppetToLookTarget(Player puppeteer, LivingEntity puppet) {
		// Point six blocks ahead of the puppeteer's eyes along the look direction
		Vec3 lookTarget = puppeteer.m_146892_()
			.m_82549_(puppeteer.m_20154_().m_82490_(6.0));
		
		Vec3 toTarget = lookTarget.m_82546_(puppet.m_20182_());
		double dist = toTarget.m_82553_();
		
		// The 0.5 dead zone stops the puppet from jittering around the target point.
		if (dist > 0.5) {
			// Move toward target at follow speed
			Vec3 move = toTarget.m_82541_().m_82490_(Math.min(dist, FOLLOW_SPEED));
			puppet.m_20334_(move.f_82479_, move.f_82480_, move.f_82481_);
			puppet.f_19864_ = true;
			
			// Make puppet face movement direction
			puppet.m_146922_((float) Math.toDegrees(Math.atan2(-move.f_82479_, move.f_82481_)));
		} else {
			// Near target — stand still
			puppet.m_20334_(0, puppet.m_20184_().f_82480_, 0);
		}
	}
	
	private void blockPlayerInput(Player puppet, Player puppeteer) {
		// Lock the puppet's movement to follow puppeteer's aim
		Vec3 lookTarget = puppeteer.m_146892_()
			.m_82549_(puppeteer.m_20154_().m_82490_(6.0));
		Vec3 toTarget = lookTarget.m_82546_(puppet.m_20182_());
		
		if (toTarget.m_82553_() > 0.5) {
			// Velocity is set again for player puppets, which drive their own movement on their
			// client.
			puppet.m_20256_(toTarget.m_82541_().m_82490_(FOLLOW_SPEED));
		}
		
		// Stop sprinting and reset fall distance
		puppet.m_6858_(false);
		// Resetting fall distance every tick keeps a carried player from taking fall damage when
		// released.
		puppet.f_19789_ = 0;
	}
	
	@Override
	public void m_7380_(CompoundTag tag) {
		if (this.puppeteerUUID != null) tag.m_128362_("PuppeteerUUID", this.puppeteerUUID);
		if (this.puppetUUID != null) tag.m_128362_("PuppetUUID", this.puppetUUID);
	}
	
	@Override
	public void m_7378_(CompoundTag tag) {
		// Missing keys leave the fields null, and the next server tick then removes the thread.
		if (tag.m_128403_("PuppeteerUUID")) this.puppeteerUUID = tag.m_128342_("PuppeteerUUID");
		if (tag.m_128403_("PuppetUUID")) this.puppetUUID = tag.m_128342_("PuppetUUID");
	}
	
	@Override
	public boolean m_6087_() {
		return false;
	}
	
	@Override
	public boolean m_6094_() {
		return false;
	}
	
	@Override
	public boolean m_142391_() {
		return false;
	}
}
