/*
 * A pathfinding mob tied to an owner UUID. It follows the owner once the owner is 3.0 or more
 * away, and attacks targets chosen by SamehadaTargetGoal or whatever hurt it. Each successful
 * melee hit on a living target adds two effects, and where f_46443_ is false it moves 100 chakra
 * from the target's NinjaDataProvider capability to the owner's. The owner can interact with it to
 * turn it into a SAMEHADA item that carries OwnerUUID and OwnerName. The UUID survives NBT save
 * and load.
 */
package net.fenvevik.entity.custom;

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
import net.fenvevik.entity.ai.SamehadaTargetGoal;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SamehadaEntity extends PathfinderMob {
    /**
     * Null until setOwner is called or a load finds OwnerUUID. While it is null,
     * SamehadaFollowGoal never starts, no chakra is credited and no player can collect the mob.
     */
    private UUID ownerUUID;

    public SamehadaEntity(EntityType<? extends PathfinderMob> type, Level world) { super(type, world); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22281_, 30.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // The first argument is the priority. Movement and look goals go in f_21345_; target
        // selection goes in f_21346_, where SamehadaTargetGoal comes before HurtByTargetGoal.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new SamehadaFollowGoal(this, 1.0D, 3.0f));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21346_.m_25352_(1, new SamehadaTargetGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_7327_(Entity targetEntity) {
        // The effects and the drain apply only when the parent attack reports success and the
        // target is a LivingEntity.
        boolean flag = super.m_7327_(targetEntity);
        if (flag && targetEntity instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 1)); // Hunger
            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));  // Poison
            
            if (!this.m_9236_().f_46443_) {
                this.drainChakraLogic(living);
            }
        }
        return flag;
    }

    private void drainChakraLogic(LivingEntity target) {
        // No bound is applied here; the target's setChakra receives its value minus 100. The
        // owner's +100 and the m_5634_(2.0F) call depend only on finding the owner in this level,
        // not on the target having the capability. Example: a target at 40 passes -60 to
        // setChakra, and an owner at 50 goes to 150.
        double drainAmount = 100.0D;
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setChakra(cap.getChakra() - drainAmount));
        if (ownerUUID != null) {
            Player owner = m_9236_().m_46003_(ownerUUID);
            if (owner != null) {
                owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setChakra(cap.getChakra() + drainAmount));
                m_5634_(2.0F);
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the owner can collect it; with ownerUUID null the equals check is false. The result
        // is CONSUME whenever collection does not complete, including when m_36356_ returns false,
        // and in that case the entity stays.
        if (!this.m_9236_().f_46443_ && player.m_20148_().equals(ownerUUID)) {
            ItemStack stack = new ItemStack(ItemInit.SAMEHADA.get());
            CompoundTag tag = stack.m_41784_();
            // The tag copies the owner UUID and the text of m_7755_ so the item keeps the owner
            // link.
            tag.m_128362_("OwnerUUID", ownerUUID);
            tag.m_128359_("OwnerName", player.m_7755_().getString());
            if (player.m_36356_(stack)) {
                this.m_146870_();
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.CONSUME;
    }

    public void setOwner(UUID uuid) { this.ownerUUID = uuid; }
    public UUID getOwnerUUID() { return this.ownerUUID; }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The key is written only for an owned entity, and m_7378_ reads it only when present, so
        // an unowned entity loads with null.
        if (ownerUUID != null) nbt.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("OwnerUUID")) ownerUUID = nbt.m_128342_("OwnerUUID");
    }

    class FollowOwnerGoal extends Goal {
        private final SamehadaEntity samehada;
        private Player owner;
        public FollowOwnerGoal(SamehadaEntity samehada) { this.samehada = samehada; }
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) return false;
            this.owner = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
            return owner != null && samehada.m_20280_(owner) > 32.0;
        }
        public void m_8037_() {
            if (owner != null) {
                if (samehada.m_20280_(owner) > 400.0) samehada.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                else samehada.m_21573_().m_5624_(owner, 1.2D);
            }
        }
    }
    /**
     * Moves toward the owner at speed while the owner is dist or farther away. It claims only the
     * MOVE flag.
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
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) return false;
            // The owner is looked up again on every check, so an owner who is not in this level
            // keeps the goal from starting.
            Player player = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
            // The distance is compared with dist * dist. With dist 3.0, a value of 8.9 is below
            // 9.0 and returns false, while 9.0 or more starts following.
            if (player == null || samehada.m_20280_(player) < dist * dist) {
                return false;
            }
            this.owner = player;
            return true;
        }

        @Override
        public void m_8037_() {
            // owner is set in m_8036_ just before that method returns true.
            samehada.m_21573_().m_5624_(owner, speed);
        }
    }
}
