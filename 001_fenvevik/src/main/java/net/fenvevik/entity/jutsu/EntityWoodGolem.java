/*
 * A summoned melee mob bound to a player by UUID. It follows that player when more than 8 blocks
 * away, targets whatever hurts it and nearby monsters, and refuses its owner as a target in
 * m_6779_. The UUID is the lasting link, written to and read from the "OwnerUUID" tag. The Player
 * field is only a cache that getOwner rebuilds on the server. Damage matching the tag checked in
 * m_6469_ is doubled before the parent handles it.
 */
package net.fenvevik.entity.jutsu;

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

public class EntityWoodGolem extends PathfinderMob {

    /**
     * Compared in m_6779_ so the owner is never accepted as a target; a golem with no owner
     * excludes no player.
     */
    private UUID ownerUUID;
    /**
     * Refilled by getOwner from the server level; it stays empty after loading, when only the UUID
     * is restored.
     */
    private Player ownerCache;

    public EntityWoodGolem(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    /**
     * Fills both the UUID and the cache, and places the golem 1.5 blocks off the owner on both
     * horizontal axes at the owner's height.
     */
    public EntityWoodGolem(EntityType<? extends PathfinderMob> type, Level level, Player owner) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.ownerCache = owner;
        // Spawn near owner
        this.m_6034_(owner.m_20185_() + 1.5, owner.m_20186_(), owner.m_20189_() + 1.5);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the PathfinderMob defaults and overrides five attributes with the values
        // below.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    protected void m_8099_() {
        // Follow (1) ranks ahead of melee (2), strolling (3) and the look goals (4, 5); follow and
        // melee both need movement, so a distant owner wins over a fight.
        this.f_21345_.m_25352_(1, new FollowOwnerGoal());
        // Targets: first whoever hurt the golem, then the nearest Monster, with the visibility
        // flag set.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    /**
     * Returns the cached player while m_6084_ holds for it. Otherwise, on a server level, it looks
     * the UUID up again through m_46003_. On the client with no live cache it returns whatever is
     * cached, possibly null.
     */
    public Player getOwner() {
        if (this.ownerCache != null && this.ownerCache.m_6084_()) {
            return this.ownerCache;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel sl) {
            this.ownerCache = sl.m_46003_(this.ownerUUID);
        }
        return this.ownerCache;
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player p && p.m_20148_().equals(this.ownerUUID)) return false;
        return super.m_6779_(target);
    }

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        // Wood golem takes double damage from fire
        if (src.m_269533_(DamageTypeTags.f_268745_)) amt *= 2.0f;
        return super.m_6469_(src, amt);
    }

    // --- Follow Owner AI ---
    private class FollowOwnerGoal extends Goal {
        private static final float FOLLOW_DIST = 4.0f;
        private static final float STOP_DIST   = 8.0f;

        public FollowOwnerGoal() {
            // Claims only MOVE, so the look goals can run alongside it.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            Player owner = getOwner();
            if (owner == null) return false;
            return EntityWoodGolem.this.m_20270_(owner) > STOP_DIST;
        }

        public void m_8037_() {
            Player owner = getOwner();
            if (owner == null) return;
            EntityWoodGolem.this.m_21573_().m_5624_(owner, 1.2);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A golem with no owner writes no key, and loading then leaves ownerUUID null.
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only the UUID comes back; ownerCache stays empty until getOwner resolves it.
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
    }

    /**
     * Required for spawning an entity from the server to clients.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the vanilla add-entity packet directly, unlike the Forge helper both projectile
        // classes use.
        return (Packet<ClientGamePacketListener>) new ClientboundAddEntityPacket(this);
    }
}
