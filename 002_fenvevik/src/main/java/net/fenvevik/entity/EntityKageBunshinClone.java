/*
 * Defines a shadow-clone mob that copies an owner's position, facing, health, attack and
 * equipment, then fights and follows on the owner's behalf. The owner's UUID and a model byte live
 * in synced entity data, are saved to and restored from NBT, and are read by targeting, the damage
 * hook, the death hook and the follow goal. When the owner hits a clone, it is dispersed without
 * taking damage. When a clone dies on the server, it gives health and chakra back to its owner and
 * removes its own entity id from the int array stored under TAG_CLONE_IDS in the owner's
 * persistent data. Every owner-dependent path first resolves the owner through getOwnerPlayer, so
 * clones without a player owner, or whose owner is not in the same server level, skip them.
 */
package net.fenvevik.entity.custom;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Kage Bunshin no Jutsu clone — a PathfinderMob double of the owner that follows them.
 * Dispersed when hit by its owner; on death the owner reabsorbs health and chakra.
 * Persistent data key "KageBunshinIds" stores all active clone entity IDs for cleanup.
 */
public class EntityKageBunshinClone extends PathfinderMob {
    /**
     * Key of an int array of clone entity ids in the owner's persistent data; this class only
     * reads it, prunes single ids from it and deletes it.
     */
    public static final String TAG_CLONE_IDS = "KageBunshinIds";

    /**
     * Stays empty for clones created from a non-player owner or with the two-argument constructor,
     * so getOwnerUUID returns null and every owner check fails.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(EntityKageBunshinClone.class, EntityDataSerializers.f_135041_);
    /**
     * Set only to 0 by the constructors shown here, but a saved ModelType value is restored on
     * load.
     */
    private static final EntityDataAccessor<Byte> DATA_MODEL_TYPE =
            SynchedEntityData.m_135353_(EntityKageBunshinClone.class, EntityDataSerializers.f_135027_);

    /** Server-side spawn constructor */
    public EntityKageBunshinClone(EntityType<? extends PathfinderMob> type, Level level, Player owner) {
        // Running the base constructor first sets up the entity data, including the defaults from
        // m_8097_, before the set calls below write to it.
        this(type, level);
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(owner.m_20148_()));
        this.f_19804_.m_135381_(DATA_MODEL_TYPE, (byte) 0);

        // Position: offset from owner by 0.5–1.5 blocks on each axis in a random direction
        double ox = (level.f_46441_.m_188499_() ? -1 : 1) * (0.5 + level.f_46441_.m_188500_());
        double oz = (level.f_46441_.m_188499_() ? -1 : 1) * (0.5 + level.f_46441_.m_188500_());
        this.m_6034_(owner.m_20185_() + ox, owner.m_20186_(), owner.m_20189_() + oz);
        this.m_146922_(owner.m_146908_());
        this.m_146926_(owner.m_146909_());

        // Clone stats — same max HP as owner
        this.m_21051_(Attributes.f_22279_).m_22100_(0.42D);
        // Both the maximum and the current value come from the owner's m_21233_, so the clone
        // starts at full health.
        this.m_21051_(Attributes.f_22276_).m_22100_(owner.m_21233_());
        this.m_21153_(owner.m_21233_());
        this.m_21051_(Attributes.f_22277_).m_22100_(32.0D);

        // Half the owner's attack damage
        this.m_21051_(Attributes.f_22281_).m_22100_(owner.m_21051_(Attributes.f_22281_).m_22135_() * 0.5D);

        // Copy owner's equipment
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            var owned = owner.m_6844_(slot);
            if (!owned.m_41619_()) this.m_8061_(slot, owned.m_41777_());
        }
        // Unlike the armor loop, the hand slots are assigned even when the owner's item is empty.
        this.m_8061_(EquipmentSlot.MAINHAND, owner.m_21205_().m_41777_());
        this.m_8061_(EquipmentSlot.OFFHAND, owner.m_21206_().m_41777_());
        // Sets 0.0F for every slot in EquipmentSlot.values(), including the hand slots assigned
        // just above.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }
    }

    /** Server-side spawn constructor for any living owner; only player owners are recorded. */
    public EntityKageBunshinClone(EntityType<? extends PathfinderMob> type, Level level, LivingEntity owner) {
        // Same setup as the Player constructor, except that a non-player owner leaves the owner
        // UUID empty, so such a clone never follows, is never dispersed by its owner and never
        // reabsorbs into anyone.
        this(type, level);

        if (owner instanceof Player player) {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(player.m_20148_()));
            this.f_19804_.m_135381_(DATA_MODEL_TYPE, (byte) 0);
        }

        double ox = (level.f_46441_.m_188499_() ? -1 : 1) * (0.5 + level.f_46441_.m_188500_());
        double oz = (level.f_46441_.m_188499_() ? -1 : 1) * (0.5 + level.f_46441_.m_188500_());
        this.m_6034_(owner.m_20185_() + ox, owner.m_20186_(), owner.m_20189_() + oz);
        this.m_146922_(owner.m_146908_());
        this.m_146926_(owner.m_146909_());

        this.m_21051_(Attributes.f_22279_).m_22100_(0.42D);
        this.m_21051_(Attributes.f_22276_).m_22100_(owner.m_21233_());
        this.m_21153_(owner.m_21233_());
        this.m_21051_(Attributes.f_22277_).m_22100_(32.0D);
        this.m_21051_(Attributes.f_22281_).m_22100_(owner.m_21051_(Attributes.f_22281_).m_22135_() * 0.5D);

        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            var owned = owner.m_6844_(slot);
            if (!owned.m_41619_()) this.m_8061_(slot, owned.m_41777_());
        }
        this.m_8061_(EquipmentSlot.MAINHAND, owner.m_21205_().m_41777_());
        this.m_8061_(EquipmentSlot.OFFHAND, owner.m_21206_().m_41777_());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }

        // A mob owner hands its current target over, so the clone joins that fight right away.
        if (owner instanceof Mob ownerMob && ownerMob.m_5448_() != null) {
            this.m_6710_(ownerMob.m_5448_());
        }
    }

    /** Must be defined for EntityType registration — vanilla serialization constructor */
    public EntityKageBunshinClone(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Runs for every construction path, because both owner constructors delegate here first.
        this.m_274367_(1.0f);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults must be defined here so that the later set and get calls on these
        // accessors find an entry.
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(DATA_MODEL_TYPE, (byte) 0);
    }

    @Nullable
    public UUID getOwnerUUID() {
        // Maps an empty Optional to null, which callers either check for or compare with equals on
        // a non-null UUID.
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    public byte getModelType() {
        return this.f_19804_.m_135370_(DATA_MODEL_TYPE);
    }

    // -------------------------------------------------------------------------
    //  Brain / AI
    // -------------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        // Clones made with only the two-argument constructor keep these base values, because only
        // the owner constructors overwrite them.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20D)           // overridden at spawn
                .m_22268_(Attributes.f_22279_, 0.3D)          // overridden at spawn
                .m_22268_(Attributes.f_22281_, 4D)            // overridden at spawn
                .m_22268_(Attributes.f_22277_, 32D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority, so melee beats following, and following beats wandering and
        // looking.
        this.f_21345_.m_25352_(1, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.5D, true));
        // Because the follow goal requires no current target, it yields while the clone is
        // fighting.
        this.f_21345_.m_25352_(2, new FollowOwnerGoal());
        this.f_21345_.m_25352_(3, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 10, true, false, e -> isValidTarget(e)));
    }

    /**
     * Because any Player returns false at the generic check, the owner check just above it never
     * changes the result; only living non-clone, non-player entities pass.
     */
    private boolean isValidTarget(LivingEntity e) {
        // Never target the owner
        if (e instanceof Player p && p.m_20148_().equals(getOwnerUUID())) return false;
        if (e instanceof EntityKageBunshinClone) return false;
        // Don't attack other players either
        if (e instanceof Player) return false;
        return e.m_6084_();
    }

    // -------------------------------------------------------------------------
    //  Interaction and combat
    // -------------------------------------------------------------------------

    @Override
    public net.minecraft.world.InteractionResult m_6071_(Player player, net.minecraft.world.InteractionHand hand) {
        // Only a matching owner on the server side gets the message with the clone's entity id;
        // everyone else falls through to the default handling.
        if (!this.m_9236_().f_46443_ && player.m_20148_().equals(getOwnerUUID())) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237110_("tooltip.fenvevik.entity.kage_bunshin", this.m_19879_()), true);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // An owner hit calls m_6074_ and returns false, so the hit deals no damage.
        if (source.m_7639_() instanceof Player p && p.m_20148_().equals(getOwnerUUID())) {
            // Owner disperses their own clone intentionally.
            this.m_6074_();
            return false;
        }
        // Every other source deals half damage; for example, 8 incoming becomes 4 passed to the
        // superclass.
        return super.m_6469_(source, amount * 0.5F);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        // The reabsorb, effects and list pruning run only on the server, after the superclass
        // death handling.
        if (this.m_9236_().f_46443_) return;

        // Reabsorb: restore player HP and Chakra
        Player owner = getOwnerPlayer();
        if (owner != null) {
            // 90% of the clone's max HP back to owner
            float bonus = this.m_21233_() * 0.9F;
            owner.m_21153_(Math.min(owner.m_21223_() + bonus, owner.m_21233_()));

            // +5% max chakra as reabsorb effect
            owner.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                // With a max chakra of 100, the clone returns 5, capped at the maximum; only a
                // ServerPlayer owner gets the new value sent through syncChakra.
                double cloneChakra = data.getMaxChakra() * 0.05;
                data.setChakra(Math.min(data.getChakra() + cloneChakra, data.getMaxChakra()));
                if (owner instanceof ServerPlayer sp) {
                    net.fenvevik.event.ModEvents.syncChakra(sp, data);
                }
            });
        }

        // Puff SFX + disappear effect
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            // There are two particle bursts, 20 and 8 particles, each centered one block above the
            // clone's feet.
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20,
                    0.4, 0.5, 0.4, 0.05);
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 8,
                    0.3, 0.4, 0.3, 0.03);
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.NEUTRAL, 0.5F, 1.8F);

        // Remove from tracking list on owner
        removeFromOwnerList();
    }

    // -------------------------------------------------------------------------
    //  Helpers
    // -------------------------------------------------------------------------

    @Nullable
    private Player getOwnerPlayer() {
        UUID uuid = getOwnerUUID();
        if (uuid == null) return null;
        // The owner is found only by UUID in the same server level; on a client level, or when the
        // owner is elsewhere, this returns null.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            return sl.m_46003_(uuid);
        }
        return null;
    }

    /** Returns all living clones of the given player within 128 blocks of them */
    public static List<EntityKageBunshinClone> getClonesOf(Player player) {
        // Searches the owner's bounding box grown by 128. Calling equals on the player's UUID
        // makes clones with no owner fail the filter instead of throwing.
        return player.m_9236_().m_6443_(
                EntityKageBunshinClone.class,
                player.m_20191_().m_82400_(128),
                e -> player.m_20148_().equals(e.getOwnerUUID()) && e.m_6084_());
    }

    public static void removeAllClones(Player player) {
        // Each clone prunes its own id before being removed, and the key is then deleted outright,
        // which also drops ids of clones the 128-block search missed.
        getClonesOf(player).forEach(e -> {
            e.removeFromOwnerList();
            e.m_146870_();
        });
        player.getPersistentData().m_128473_(TAG_CLONE_IDS);
    }

    private void removeFromOwnerList() {
        Player owner = getOwnerPlayer();
        if (owner == null) return;
        CompoundTag data = owner.getPersistentData();
        // Keeps every id except this entity's; for example, [12, 15] becomes [12] for clone 15,
        // and [15] alone deletes the key instead of leaving an empty array.
        if (data.m_128441_(TAG_CLONE_IDS)) {
            int[] ids = data.m_128465_(TAG_CLONE_IDS);
            List<Integer> updated = new java.util.ArrayList<>();
            for (int id : ids) {
                if (id != this.m_19879_()) updated.add(id);
            }
            if (updated.isEmpty()) data.m_128473_(TAG_CLONE_IDS);
            else data.m_128385_(TAG_CLONE_IDS, updated.stream().mapToInt(Integer::intValue).toArray());
        }
    }

    // -------------------------------------------------------------------------
    //  Serialization
    // -------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID uuid = getOwnerUUID();
        // The OwnerUUID key is written only when an owner exists, while ModelType is always
        // written.
        if (uuid != null) tag.m_128362_("OwnerUUID", uuid);
        tag.m_128344_("ModelType", getModelType());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without a saved OwnerUUID, the owner entry keeps its empty default, so a loaded
        // ownerless clone stays ownerless.
        if (tag.m_128403_("OwnerUUID")) {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
        }
        if (tag.m_128441_("ModelType")) {
            this.f_19804_.m_135381_(DATA_MODEL_TYPE, tag.m_128445_("ModelType"));
        }
    }

    @Override
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return (net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener>)
                new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(this);
    }

    // -------------------------------------------------------------------------
    //  Inner Goal: follow owner
    // -------------------------------------------------------------------------

    private class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
        /**
         * Cached on each start check and reused by the tick, which relies on the canContinue check
         * having confirmed that it is non-null.
         */
        private Player owner;
        /**
         * Starts at 0, so the first tick repaths at once, and after that every 10 ticks.
         */
        private int recalc;

        @Override
        public boolean m_8036_() {
            this.owner = getOwnerPlayer();
            // The goal starts only beyond 5 blocks but keeps running down to 3. This gap stops the
            // clone from toggling at a single distance.
            return this.owner != null && m_5448_() == null && m_20270_(this.owner) > 5.0;
        }

        @Override
        public boolean m_8045_() {
            return this.owner != null && m_5448_() == null && m_20270_(this.owner) > 3.0;
        }

        @Override
        public void m_8037_() {
            if (--this.recalc <= 0) {
                this.recalc = 10;
                // Paths to the owner's current position at a speed factor of 1.4, and refreshes
                // the target point as the owner moves.
                m_21573_().m_26519_(this.owner.m_20185_(), this.owner.m_20186_(),
                        this.owner.m_20189_(), 1.4D);
            }
        }
    }
}
