/*
 * Defines a melee companion mob tied to one player by UUID: it walks back to the owner when more
 * than 8 blocks away, fights monsters and whatever hurts it, and refuses the owner as a target.
 * getOwner keeps a cached Player and refreshes it from the ServerLevel by UUID, and
 * FollowOwnerGoal depends on that lookup. Only the UUID is saved, so after a load the cache starts
 * empty.
 */
package net.fenvevik.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Wood Golem that follows its owning player and attacks hostiles.
 */
public class EntityWoodGolem extends PathfinderMob {

    private UUID ownerUUID;
    /**
     * Cached owner, reused while it passes m_6084_ and otherwise replaced by a fresh lookup.
     */
    private Player ownerCache;

    public EntityWoodGolem(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public EntityWoodGolem(EntityType<? extends PathfinderMob> type, Level level, Player owner) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.ownerCache = owner;
        // Spawns 1.5 blocks off the owner on both x and z, at the owner's height.
        this.m_6034_(owner.m_20185_() + 1.5, owner.m_20186_(), owner.m_20189_() + 1.5);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * Within each selector, lower numbers take priority, so following the owner (1) ranks above
     * melee (2) and HurtByTargetGoal ranks above hunting monsters.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FollowOwnerGoal());
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    public Player getOwner() {
        if (ownerCache != null && ownerCache.m_6084_()) return ownerCache;
        // A ServerLevel lookup may store null when the owner is not present, and the next call
        // then tries again.
        if (ownerUUID != null && this.m_9236_() instanceof ServerLevel sl) {
            ownerCache = sl.m_46003_(ownerUUID);
        }
        return ownerCache;
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // The owner is rejected by UUID before the base check runs.
        if (target instanceof Player p && p.m_20148_().equals(ownerUUID)) return false;
        return super.m_6779_(target);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        // Double damage from sources in this damage type tag
        if (src.m_269533_(DamageTypeTags.f_268745_)) amt *= 2.0F;
        // Doubling happens before the base call, so a tagged hit of 5 is passed on as 10.
        return super.m_6469_(src, amt);
    }

    /**
     * Being an inner class, it calls the golem's getOwner, m_20270_ and m_21573_ directly; it
     * claims only the MOVE flag.
     */
    private class FollowOwnerGoal extends Goal {
        private static final float FOLLOW_DIST = 4.0F;
        private static final float STOP_DIST = 8.0F;

        public FollowOwnerGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            Player owner = getOwner();
            if (owner == null) return false;
            // Starts only when an owner is resolved and is farther than STOP_DIST, 8 blocks.
            return m_20270_(owner) > STOP_DIST;
        }

        @Override
        public void m_8037_() {
            Player owner = getOwner();
            if (owner == null) return;
            // Reissues the path toward the owner at speed 1.2 on each tick the goal runs.
            m_21573_().m_5624_(owner, 1.2);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the UUID is written; getOwner rebuilds the cache lazily after loading.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
