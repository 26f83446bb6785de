/*
 * Keeps an owner-bound melee clone that follows a player and attacks any living entity except its
 * owner and other clones. Its tick works on the server only: it removes the clone once the owner
 * cannot be found or is dead, clears the synced visibility flag every ten ticks, and teleports the
 * clone to the owner beyond 40 blocks. The owner is held only as a UUID and resolved to a player
 * through getOwner on each use, by both the tick and the follow goal. Damage of the GUDODAMA type
 * removes the clone, and every other source is refused.
 */
package net.fenvevik.entity;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.fenvevik.damage.ModDamageSources;
import net.fenvevik.init.ItemInit;

public class EntityLimboClone extends Monster {

    /**
     * Synced to clients with a default of false; setCloneVisible passes the opposite value to
     * m_6842_ so the two always move together.
     */
    private static final EntityDataAccessor<Boolean> VISIBLE =
            SynchedEntityData.m_135353_(EntityLimboClone.class, EntityDataSerializers.f_135035_);

    @Nullable
    private UUID ownerUUID;

    public EntityLimboClone(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.f_19794_ = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        // Following outranks attacking, so while the owner is more than 4 blocks away the follow
        // goal can take movement away from the melee goal.
        this.f_21345_.m_25352_(1, new FollowOwnerGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Checks for a visible target at a random 10-tick interval; the predicate drops dead
        // entities, the owner and other clones, and with no owner set isOwner is false for
        // everyone.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                e -> e.m_6084_() && !isOwner(e) && !(e instanceof EntityLimboClone)));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VISIBLE, false);
    }

    public void setOwner(Player owner) {
        this.ownerUUID = owner.m_20148_();
    }

    @Nullable
    public UUID getOwnerUUID() { return this.ownerUUID; }

    @Nullable
    public Player getOwner() {
        // Always null on the client, which keeps the tick's owner check and the follow goal's
        // lookups on the server.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) return null;
        return this.m_9236_().m_46003_(this.ownerUUID);
    }

    private boolean isOwner(LivingEntity entity) {
        if (this.ownerUUID == null) return false;
        return this.ownerUUID.equals(entity.m_20148_());
    }

    public void setCloneVisible(boolean visible) {
        this.f_19804_.m_135381_(VISIBLE, visible);
        this.m_6842_(!visible);
    }

    public boolean isCloneVisible() {
        return this.f_19804_.m_135370_(VISIBLE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The GUDODAMA type removes the clone and reports the hit as taken; every other source
        // returns false, matching m_6673_ below.
        if (source.m_276093_(ModDamageSources.GUDODAMA)) {
            this.m_146870_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return !source.m_276093_(ModDamageSources.GUDODAMA);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        Player owner = getOwner();
        if (owner == null || !owner.m_6084_()) { this.m_146870_(); return; }
        // Nothing in this class sets the flag back to true, so a setCloneVisible(true) made
        // elsewhere lasts only until the next multiple of ten ticks.
        if (this.f_19797_ % 10 == 0) {
            this.setCloneVisible(false);
        }
        // Beyond 40 blocks the clone jumps to the owner's exact position instead of pathing there.
        if (this.m_20270_(owner) > 40.0F) {
            this.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }
    }

    @Override
    protected boolean m_6125_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the owner UUID is saved; after a reload the visibility flag starts again from its
        // false default.
        if (this.ownerUUID != null) tag.m_128362_("LimboOwner", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("LimboOwner")) this.ownerUUID = tag.m_128342_("LimboOwner");
    }

    @Override
    protected SoundEvent m_7515_() { return null; }
    @Override
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Override
    protected SoundEvent m_5592_() { return null; }

    @Override
    public boolean m_6573_(Player player) { return false; }

    // ======= AI Goals =======

    /** Walk toward the owner when farther than 4 blocks; stop once within 2. */
    private static class FollowOwnerGoal extends Goal {
        private final EntityLimboClone clone;
        private Player owner;
        private int recalcTimer;

        /**
         * Claims only the MOVE flag, so looking goals can still run while the clone walks.
         */
        FollowOwnerGoal(EntityLimboClone clone) { this.clone = clone; this.m_7021_(EnumSet.of(Goal.Flag.MOVE)); }

        @Override
        public boolean m_8036_() {
            owner = clone.getOwner();
            // Starting above 4 blocks but continuing down to 2 leaves a gap, so the clone does not
            // start and stop on one boundary.
            return owner != null && clone.m_20270_(owner) > 4.0;
        }

        @Override
        public boolean m_8045_() {
            owner = clone.getOwner();
            return owner != null && clone.m_20270_(owner) > 2.0;
        }

        @Override
        public void m_8037_() {
            // recalcTimer begins at 0, so the first tick paths at once and then every 10 ticks;
            // between those, the navigator keeps its last route.
            if (--recalcTimer <= 0) {
                recalcTimer = 10;
                if (owner != null) {
                    clone.m_21573_().m_5624_(owner, 1.2D);
                }
            }
        }
    }

    // Only players wearing a Rinnegan-type eye can see the clone
    @Override
    public boolean m_20177_(Player player) {
        return !hasRinnegan(player);
    }

    public static boolean hasRinnegan(Player player) {
        // Only the head slot is checked, by item identity against four registered items; any other
        // item or an empty slot gives false.
        Item helmet = player.m_6844_(EquipmentSlot.HEAD).m_41720_();
        return helmet == ItemInit.RINNEGAN.get()
                || helmet == ItemInit.RINNE_SHARINGAN.get()
                || helmet == ItemInit.RINNESHARINGAN_RINNEGAN.get()
                || helmet == ItemInit.TENSEIGAN_RINNEGAN.get();
    }

}
