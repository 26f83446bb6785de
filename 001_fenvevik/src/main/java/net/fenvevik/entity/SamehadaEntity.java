/*
 * Defines a summonable mob that fights with melee goals, follows the player whose UUID it stores,
 * and turns back into an item when that player interacts with it. Each successful melee hit
 * applies two timed effects to the victim, and, when the level's f_46443_ flag is false, moves
 * chakra from the victim to the owner through their NinjaData capabilities. The owner UUID is the
 * shared state: the target goal, both follow goals, the chakra transfer and the pickup check all
 * read it. It is saved to and loaded from NBT under "OwnerUUID", the same key written into the
 * item's tag on pickup.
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
import net.fenvevik.entity.ai.SamehadaTargetGoal;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SamehadaEntity extends PathfinderMob {
    /**
     * Null until setOwner or a load with an "OwnerUUID" key; while null, the follow goals never
     * start, no one gains chakra and interaction never picks the entity up.
     */
    private UUID ownerUUID;

    public SamehadaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22281_, 30)
                .m_22268_(Attributes.f_22277_, 32);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so floating comes first, then melee, then following the
        // owner, then wandering and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new SamehadaFollowGoal(this, 1.0, 3.0F));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // The owner-aware SamehadaTargetGoal is tried before retaliating against whoever hurt the
        // entity.
        this.f_21346_.m_25352_(1, new SamehadaTargetGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Effects and drain happen only when the parent attack reports a hit, so a blocked or
        // missed swing does nothing extra.
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 1));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
            if (!this.m_9236_().f_46443_) {
                drainChakraLogic(living);
            }
        }
        return hurt;
    }

    private void drainChakraLogic(LivingEntity target) {
        // The owner always gains this fixed 100, not what the victim lost, and gains it even when
        // the victim has no NinjaData capability, because the owner branch runs independently of
        // the first ifPresent.
        double drainAmount = 100.0;

        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
            ((NinjaData) ninjaData).setChakra(((NinjaData) ninjaData).getChakra() - drainAmount);
        });

        if (ownerUUID != null) {
            // The owner must be present in this level; an offline owner or one in another level
            // gets no chakra and the entity gets no m_5634_ call.
            Player owner = this.m_9236_().m_46003_(ownerUUID);
            if (owner != null) {
                owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
                    ((NinjaData) ninjaData).setChakra(((NinjaData) ninjaData).getChakra() + drainAmount);
                });
                this.m_5634_(2.0F);
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A null ownerUUID never matches, so an unowned entity can't be picked up by anyone.
        if (!this.m_9236_().f_46443_ && player.m_20148_().equals(ownerUUID)) {
            net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(ItemInit.SAMEHADA.get());
            CompoundTag tag = stack.m_41784_();
            // Storing the UUID and name on the stack lets the ownership survive the round trip
            // from entity to item.
            tag.m_128362_("OwnerUUID", ownerUUID);
            tag.m_128359_("OwnerName", player.m_7755_().getString());
            // The entity is removed only when m_36356_ accepts the stack, so it stays in the world
            // if the stack is refused.
            if (player.m_36356_(stack)) {
                this.m_146870_();
                return InteractionResult.SUCCESS;
            }
        }
        // Every other case, including a non-owner, returns CONSUME rather than passing the
        // interaction on.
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
        // Writing only a non-null UUID keeps the key absent for unowned entities, which the load
        // check below relies on.
        if (ownerUUID != null) {
            nbt.m_128362_("OwnerUUID", ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("OwnerUUID")) {
            ownerUUID = nbt.m_128342_("OwnerUUID");
        }
    }

    /**
     * Starts when the owner is found and m_20280_ exceeds 32.0; beyond 400.0 it moves straight to
     * the owner's coordinates with m_6027_, otherwise it paths there at speed 1.2.
     */
    class FollowOwnerGoal extends Goal {
        private final SamehadaEntity samehada;
        private Player owner;

        public FollowOwnerGoal(SamehadaEntity samehada) {
            this.samehada = samehada;
        }

        @Override
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) {
                return false;
            } else {
                this.owner = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
                return owner != null && samehada.m_20280_(owner) > 32.0;
            }
        }

        @Override
        public void m_8037_() {
            if (owner != null) {
                if (samehada.m_20280_(owner) > 400.0) {
                    samehada.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                } else {
                    samehada.m_21573_().m_5624_(owner, 1.2);
                }
            }
        }
    }
    /**
     * Registered at priority 2 with speed 1.0 and dist 3.0; it starts only when m_20280_ is at
     * least dist * dist, 9.0 here, and then paths toward the owner it cached on start.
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
            // Claiming MOVE keeps the stroll goal from steering at the same time.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (samehada.getOwnerUUID() == null) return false;
            Player owner = samehada.m_9236_().m_46003_(samehada.getOwnerUUID());
            if (owner == null || samehada.m_20280_(owner) < dist * dist) return false;
            // Caching here is what the tick relies on, since the tick reads the field without
            // looking the owner up again.
            this.owner = owner;
            return true;
        }

        @Override
        public void m_8037_() {
            samehada.m_21573_().m_5624_(owner, speed);
        }
    }


}
