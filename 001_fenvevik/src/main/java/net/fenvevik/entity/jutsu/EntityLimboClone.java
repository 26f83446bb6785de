/*
 * A nearly indestructible clone mob that stays with a Player owner and attacks living things
 * around it. Server ticks discard it when the owner is missing or dead, force it invisible every
 * ten ticks and teleport it to the owner beyond 40 blocks, while FollowOwnerGoal walks it back
 * when it strays past four blocks. Only Gudodama damage removes it, and players without one of
 * four listed helmets cannot see it. The owner UUID is saved so ownership survives reloads.
 */
package net.fenvevik.entity.jutsu;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Limbo Clone — a clone mob bound to its owner.
 * Follows the owner, attacks nearby living entities other than the owner and other clones,
 * is invisible to players without a Rinnegan, and can only be removed by Gudodama damage.
 */
public class EntityLimboClone extends Monster {

    /**
     * Synced visibility flag, false by default; setCloneVisible keeps it matched with the entity's
     * invisible state.
     */
    private static final EntityDataAccessor<Boolean> VISIBLE =
            SynchedEntityData.m_135353_(EntityLimboClone.class, EntityDataSerializers.f_135035_);

    /**
     * Null until setOwner or a load; a clone with no owner is discarded on its first server tick.
     */
    @Nullable
    private UUID ownerUUID;

    public EntityLimboClone(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        // Collides with blocks normally.
        this.f_19794_ = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 9999 health, 0.35 speed, 8 attack, 32 follow range and knockback resistance 1.0.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 9999.0)
                .m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // Following the owner outranks melee, so a clone more than four blocks away walks back
        // before fighting.
        this.f_21345_.m_25352_(1, new FollowOwnerGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Targets any living entity, players included, except the owner and other clones,
        // rechecking about every 10 ticks and requiring line of sight.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(
                this, LivingEntity.class, 10, true, false,
                e -> e.m_6084_() && !this.isOwner(e) && !(e instanceof EntityLimboClone)));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VISIBLE, false);
    }

    public void setOwner(Player owner) { this.ownerUUID = owner.m_20148_(); }
    @Nullable public UUID getOwnerUUID() { return this.ownerUUID; }
    @Nullable public Player getOwner() {
        // Returns null on the client and whenever the owner player is not in this level.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) return null;
        return this.m_9236_().m_46003_(this.ownerUUID);
    }
    private boolean isOwner(LivingEntity entity) {
        if (this.ownerUUID == null) return false;
        return this.ownerUUID.equals(entity.m_20148_());
    }

    /**
     * Writes the synced flag and the invisible flag together; visible true means not invisible.
     */
    public void setCloneVisible(boolean visible) {
        this.f_19804_.m_135381_(VISIBLE, visible);
        this.m_6842_(!visible);
    }
    public boolean isCloneVisible() { return this.f_19804_.m_135370_(VISIBLE); }

    /** Only Gudodama kills the clone. All other damage is ignored. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Gudodama discards the clone outright whatever the amount; any other source returns false
        // without harm.
        if (source.m_276093_(net.fenvevik.damage.ModDamageSources.GUDODAMA)) {
            this.m_146870_();
            return true;
        }
        return false;
    }

    /** Invulnerable to everything except Gudodama. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return !source.m_276093_(net.fenvevik.damage.ModDamageSources.GUDODAMA);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        Player owner = this.getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }
        // Every tenth tick any reveal is undone, so setCloneVisible(true) lasts at most ten ticks.
        if (this.f_19797_ % 10 == 0) this.setCloneVisible(false);
        // Beyond 40 blocks the clone teleports to the owner's feet instead of pathing.
        if (this.m_20270_(owner) > 40.0F) {
            this.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) tag.m_128362_("LimboOwner", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the tag the owner stays null, so the clone discards itself on its next tick.
        if (tag.m_128403_("LimboOwner")) this.ownerUUID = tag.m_128342_("LimboOwner");
    }

    /** Invisible to players without a Rinnegan. */
    @Override
    public boolean m_20177_(Player player) { return !hasRinnegan(player); }

    /** Check if player has any Rinnegan helmet. */
    public static boolean hasRinnegan(Player player) {
        // Compares only the head-slot item; any of these four items counts.
        net.minecraft.world.item.Item helmet = player.m_6844_(
                net.minecraft.world.entity.EquipmentSlot.HEAD).m_41720_();
        return helmet == net.fenvevik.init.ItemInit.RINNEGAN.get()
                || helmet == net.fenvevik.init.ItemInit.RINNE_SHARINGAN.get()
                || helmet == net.fenvevik.init.ItemInit.RINNESHARINGAN_RINNEGAN.get()
                || helmet == net.fenvevik.init.ItemInit.TENSEIGAN_RINNEGAN.get();
    }

    /**
     * Not removed in peaceful difficulty.
     */
    @Override
    protected boolean m_6125_() { return false; }

    /**
     * No ambient, hurt or death sound.
     */
    @Override protected net.minecraft.sounds.SoundEvent m_7515_() { return null; }
    @Override protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource s) { return null; }
    @Override protected net.minecraft.sounds.SoundEvent m_5592_() { return null; }
    /**
     * Cannot be leashed.
     */
    @Override public boolean m_6573_(Player p) { return false; }

    /**
     * Move-only goal that paths toward the owner: it starts past 4 blocks and keeps running until
     * within 2, so the clone settles close instead of stopping at the edge.
     */
    private static class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
        private final EntityLimboClone clone;
        private Player owner;
        private int recalcTimer;
        FollowOwnerGoal(EntityLimboClone clone) { this.clone = clone; this.m_7021_(EnumSet.of(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE)); }
        @Override public boolean m_8036_() { this.owner = clone.getOwner(); return this.owner != null && clone.m_20270_(this.owner) > 4.0; }
        @Override public boolean m_8045_() { this.owner = clone.getOwner(); return this.owner != null && clone.m_20270_(this.owner) > 2.0; }
        @Override public void m_8037_() {
            // Re-paths at 1.2 speed on its first tick and then every tenth tick; owner is
            // refreshed by the start and continue checks.
            if (--this.recalcTimer <= 0) {
                this.recalcTimer = 10;
                if (this.owner != null) clone.m_21573_().m_5624_(this.owner, 1.2);
            }
        }
    }
}
