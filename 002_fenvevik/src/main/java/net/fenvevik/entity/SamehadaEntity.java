/*
 * A pathfinding mob bound to one player by UUID. It follows that player and attacks whoever hurt
 * the owner or was last hit by them. Each successful hit applies two effects and moves chakra from
 * the target to the owner. The owner UUID is set through setOwner, saved to and loaded from NBT,
 * and read by the goals through getOwnerUUID. A right click by the owner turns the mob back into
 * an item stack carrying the owner's UUID and name, if the inventory accepts it.
 */
package net.fenvevik.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SamehadaEntity extends PathfinderMob {

    /**
     * The field stays null until setOwner or an NBT load supplies a value, and each
     * owner-dependent path checks it first.
     */
    private UUID ownerUUID;

    public SamehadaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The attributes are built from the plain mob set, not the monster set.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Melee (1) outranks following the owner (2), so an ongoing fight comes before regrouping;
        // wandering and looking fill idle time.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new SamehadaFollowGoal(this, 1.0D, 3.0f));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        
        // Owner-driven targeting is checked before retaliation against whoever hurt this mob.
        this.f_21346_.m_25352_(1, new SamehadaTargetGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The extra effects and the drain only run when the parent attack actually dealt damage
        // and the target is living.
        if (hurt && target instanceof LivingEntity living) {
            // Durations are in ticks: 5 seconds at amplifier 1 here, and 3 seconds at amplifier 0
            // on the next line.
            living.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19612_, 100, 1));
            living.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19614_, 60, 0));
            // Capability changes are made on the server only.
            if (!this.m_9236_().f_46443_) {
                drainChakraLogic(living);
            }
        }
        return hurt;
    }

    private void drainChakraLogic(LivingEntity target) {
        // The amount is a fixed 100 per hit. A target with 250 chakra is set to 150, and a present
        // owner is set to their current value plus 100.
        double drainAmount = 100.0D;
        // Drain from target
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            NinjaData ninja = (NinjaData) cap;
            ninja.setChakra(ninja.getChakra() - drainAmount);
        });
        // Give to owner
        if (ownerUUID != null) {
            // The owner is looked up only among players in this level. An owner who is absent here
            // gains nothing, and the mob is not healed.
            Player owner = m_9236_().m_46003_(ownerUUID);
            if (owner != null) {
                owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    NinjaData ninja = (NinjaData) cap;
                    ninja.setChakra(ninja.getChakra() + drainAmount);
                });
                // Heal itself
                this.m_5634_(2.0F);
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the owner, and only on the server, can pick the mob up; while ownerUUID is null the
        // UUID check fails for every player.
        if (!this.m_9236_().f_46443_ && player.m_20148_().equals(ownerUUID)) {
            // Convert back to item
            ItemStack stack = new ItemStack(ItemInit.SAMEHADA.get());
            // The stack's tag records the owner UUID and the player's display name at pickup time.
            CompoundTag tag = stack.m_41784_();
            tag.m_128362_("OwnerUUID", ownerUUID);
            tag.m_128359_("OwnerName", player.m_7755_().getString());
            
            // The entity is discarded only if the inventory accepted the stack; otherwise it stays
            // in the world.
            if (player.m_36356_(stack)) {
                this.m_146870_();
                return InteractionResult.SUCCESS;
            }
        }
        // Every other case, including the client side and non-owners, returns CONSUME.
        return InteractionResult.CONSUME;
    }

    public void setOwner(UUID uuid) {
        this.ownerUUID = uuid;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The key is written only when an owner is set, so an ownerless mob saves no key.
        if (ownerUUID != null) {
            nbt.m_128362_("OwnerUUID", ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Without the key, ownerUUID keeps its current value.
        if (nbt.m_128441_("OwnerUUID")) {
            this.ownerUUID = nbt.m_128342_("OwnerUUID");
        }
    }

    // Follow Owner Goal
    class FollowOwnerGoal extends Goal {
        private final SamehadaEntity samehada;
        private Player owner;

        public FollowOwnerGoal(SamehadaEntity samehada) {
            this.samehada = samehada;
        }

        @Override
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) return false;
            owner = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
            return owner != null && samehada.m_20280_(owner) > 32.0;
        }

        @Override
        public void m_8037_() {
            if (owner != null) {
                if (samehada.m_20280_(owner) > 400.0) {
                    // Too far away: put it at the owner's position
                    samehada.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                } else {
                    samehada.m_21573_().m_5624_(owner, 1.2D);
                }
            }
        }
    }

    /**
     * Walks toward the owner while they are at least dist blocks away. Distances are squared, so
     * with dist 3 it starts once the squared distance reaches 9.
     */
    public class SamehadaFollowGoal extends Goal {
        private final SamehadaEntity samehada;
        private Player owner;
        private final double speed;
        private final float dist;

        public SamehadaFollowGoal(SamehadaEntity samehada, double speed, float dist) {
            this.samehada = samehada;
            this.speed = speed;
            this.dist = dist;
            // Claiming the MOVE flag keeps this goal from running at the same time as other
            // movement goals.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) return false;
            Player owner = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
            if (owner == null) return false;
            if (samehada.m_20280_(owner) < dist * dist) return false;
            // The owner is cached only when the goal will start, because the tick step reuses it.
            this.owner = owner;
            return true;
        }

        @Override
        public void m_8037_() {
            // This re-issues a path each tick toward the cached owner. The parent Goal's continue
            // check reruns m_8036_, so the goal stops once the owner is within range.
            samehada.m_21573_().m_5624_(owner, speed);
        }
    }
}
