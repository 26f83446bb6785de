/*
 * Defines a summoned mob with GeckoLib animations that hops toward its destinations and fights for
 * the player who summoned it. The summon constructor scales three base attributes by a power
 * value, which is also synced to clients and raises knockback height. On the server, each update
 * re-resolves the summoner from a saved UUID and removes the mob once the summoner cannot be
 * found. notifyOwnerHurt feeds an attacker to GolemDefendSummonerGoal, which has the highest
 * targeting priority. A successful melee hit starts a 10-tick attack timer and sends entity event
 * 4, which m_7822_ handles by setting the same timer on the receiving side; that timer drives the
 * attack animation.
 */
package net.fenvevik.entity.custom;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityGamabunta extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced so the client-side attack animation controller can read the remaining ticks.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TIMER = SynchedEntityData.m_135353_(EntityGamabunta.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> POWER = SynchedEntityData.m_135353_(EntityGamabunta.class, EntityDataSerializers.f_135029_);

    /**
     * A live reference that is not saved; only summonerUUID is saved, and the update loop
     * re-resolves this field from it.
     */
    private Player summoner;
    private UUID summonerUUID;
    /**
     * Counts up by one on every update on both sides and is saved and restored.
     */
    private int growAge = 0;
    private static final int GROW_TIME = 40;

    @Nullable
    private LivingEntity ownerAttacker = null;

    public EntityGamabunta(EntityType<? extends EntityGamabunta> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        // Replaces the default movement with ToadMoveControl, which moves the mob only in hops
        // while on the ground.
        this.f_21342_ = new ToadMoveControl(this);
    }

    /**
     * The summoner must be non-null, since its UUID and position are read right away.
     */
    public EntityGamabunta(Level level, Player summoner, float power) {
        this(EntityInit.GAMABUNTA.get(), level);
        this.summoner = summoner;
        this.summonerUUID = summoner.m_20148_();
        this.setPower(power);
        this.m_21051_(Attributes.f_22276_).m_22100_(40.0 * power);
        // Done after the max is raised so the mob starts at full scaled value; power 1.5 gives
        // base values of 60, 12 and 0.15 for the three attributes, while power 1 gives 40, 8 and
        // 0.125, below the defaults from createAttributes.
        this.m_21153_(this.m_21233_());
        this.m_21051_(Attributes.f_22281_).m_22100_(8.0F * power);
        this.m_21051_(Attributes.f_22279_).m_22100_(0.125 + (power - 1.0F) * 0.05);
        this.m_6034_(summoner.m_20185_(), summoner.m_20186_(), summoner.m_20189_());
        this.m_146922_(summoner.m_146908_());
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement controller blends over 5 ticks between walk and idle; the attack controller
        // switches at once.
        controllers.add(new AnimationController<>(this, "movement", 5, this::movementPredicate));
        controllers.add(new AnimationController<>(this, "attack", 0, this::attackPredicate));
    }

    private PlayState movementPredicate(AnimationState<EntityGamabunta> event) {
        // Always returns CONTINUE, playing the walk loop while moving and the idle loop otherwise.
        if (event.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("gamabunta.animation.walk"));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(RawAnimation.begin().thenLoop("gamabunta.animation.idle"));
        return PlayState.CONTINUE;
    }

    private PlayState attackPredicate(AnimationState<EntityGamabunta> event) {
        // The attack clip plays once while the synced timer is above 0; STOP otherwise lets the
        // movement controller show alone.
        if (this.getAttackTimer() > 0) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("gamabunta.animation.attack"));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Defaults for every instance; the summon constructor then overwrites three of these base
     * values from power.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22281_, 13.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 0.3)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_TIMER, 0);
        // Power defaults to 1.0 until the summon constructor or loaded data sets it.
        this.f_19804_.m_135372_(POWER, 1.0F);
    }

    /**
     * @return Remaining ticks of the attack animation, 0 means no attack animation.
     */
    public int getAttackTimer() {
        return this.f_19804_.m_135370_(ATTACK_TIMER);
    }

    private void setAttackTimer(int v) {
        this.f_19804_.m_135381_(ATTACK_TIMER, v);
    }

    public float getPower() {
        return this.f_19804_.m_135370_(POWER);
    }

    public int getGrowAge() {
        return this.growAge;
    }

    private void setPower(float v) {
        this.f_19804_.m_135381_(POWER, v);
    }

    public Player getSummoner() {
        return this.summoner;
    }

    public UUID getSummonerUUID() {
        return this.summonerUUID;    
    }

    /**
     * Ignores null attackers, the summoner itself and dead attackers; otherwise it records the
     * attacker for the defend goal and targets it straight away.
     */
    public void notifyOwnerHurt(LivingEntity attacker) {
        if (attacker == null)
            return;
        if (this.summonerUUID != null && attacker.m_20148_().equals(this.summonerUUID))
            return;
        if (!attacker.m_6084_())
            return;
        this.ownerAttacker = attacker;
        this.m_6710_(attacker);
    }

    @Override
    protected void m_8099_() {
        // The defend goal sits at target priority 0, ahead of HurtByTargetGoal at 1 and nearest
        // Monster at 2; the melee goal's true flag keeps chasing a target that is out of sight.
        this.f_21346_.m_25352_(0, new GolemDefendSummonerGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.growAge++;

        // Counts down to 0, so a timer set to 10 keeps the attack animation active for 10 updates.
        if (this.getAttackTimer() > 0) {
            this.setAttackTimer(this.getAttackTimer() - 1);
        }

        // Resolve the summoner reference if the UUID is known but the reference is missing or
        // removed (the summoner logged out, or died; a respawned summoner is a new player).
        if (!this.m_9236_().f_46443_ && (this.summoner == null || this.summoner.m_213877_()) && this.summonerUUID != null) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Entity e = serverLevel.m_8791_(this.summonerUUID);
                if (e instanceof Player p) {
                    this.summoner = p;
                } else {
                    this.summoner = null;
                }
            }
        }

        // If we know the owner UUID but can't resolve it, treat as dead/absent and dismiss.
        if (!this.m_9236_().f_46443_ && this.summonerUUID != null && this.summoner == null) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_ && this.ownerAttacker != null) {
            // Forgetting the attacker here also stops the defend goal from starting again for it.
            if (!this.ownerAttacker.m_6084_() || this.ownerAttacker.m_20270_(this) > 48.0F) {
                this.ownerAttacker = null;
            }
        }
    }

    /** Prevent summoner-targeting at class level. */
    @Override
    public boolean m_6779_(LivingEntity target) {
        // GolemDefendSummonerGoal uses this same check, so an attacker equal to the summoner is
        // rejected there too.
        if (this.summonerUUID != null && target.m_20148_().equals(this.summonerUUID))
            return false;
        return super.m_6779_(target);
    }

    /** Treats the summoner as an ally. */
    @Override
    public boolean m_7307_(Entity other) {
        if (this.summonerUUID != null && other.m_20148_().equals(this.summonerUUID))
            return true;
        return super.m_7307_(other);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) {
            // Knockback height grows with power: 0.7 at power 1 and 1.0 at power 2, added to the
            // target's current vertical motion.
            target.m_20256_(target.m_20184_().m_82520_(0.0, 0.4 + 0.3 * this.getPower(), 0.0));
            target.f_19864_ = true;
            this.setAttackTimer(10);
            // Event 4 tells the receiving side to set its own timer and play the sound.
            this.m_9236_().m_7605_(this, (byte) 4);
            this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        }
        return hit;
    }

    @Override
    public void m_7822_(byte id) {
        // Mirrors the server-side hit effects for event 4; every other id goes to the base
        // handling.
        if (id == 4) {
            this.setAttackTimer(10);
            this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * The sound plays only on the server, but removal happens on whichever side calls this.
     */
    public void dismiss() {
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(SoundEvents.f_12442_, 1.0F, 0.8F);
        }
        this.m_146870_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(SoundEvents.f_12442_, 1.5F, 0.6F);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Power, grow age and UUID are saved; the summoner reference is re-resolved from the UUID
        // on the next update after loading.
        tag.m_128350_("Power", this.getPower());
        tag.m_128405_("GrowAge", this.growAge);
        if (this.summonerUUID != null) {
            tag.m_128362_("SummonerUUID", this.summonerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setPower(tag.m_128457_("Power"));
        this.growAge = tag.m_128451_("GrowAge");
        // Without the key, summonerUUID stays null and the mob is never auto-dismissed for a
        // missing summoner.
        if (tag.m_128403_("SummonerUUID")) {
            this.summonerUUID = tag.m_128342_("SummonerUUID");
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet helper so the client can create this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Drives movement as discrete hops: on the ground the mob stands still between jumps, and in
     * the air it keeps its speed.
     */
    static class ToadMoveControl extends MoveControl {
        private int jumpDelay = 0;

        public ToadMoveControl(EntityGamabunta toad) {
            super(toad);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                // Each order is used once and turns the toad toward the wanted position; navigation
                // gives a new one every tick until it arrives.
                this.f_24981_ = MoveControl.Operation.WAIT;
                // atan2 of the Z and X offsets converted to degrees, minus 90, gives the facing
                // yaw, turned at most 90 degrees per call; a target straight along +X gives atan2
                // 0 and so yaw -90.
                this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), (float)(Mth.m_14136_(this.f_24977_ - this.f_24974_.m_20189_(), this.f_24975_ - this.f_24974_.m_20185_()) * (180.0D / Math.PI)) - 90.0F, 90.0F));
                if (this.f_24974_.m_20096_()) {
                    // The delay is decremented after the comparison; when it reaches 0 or less the
                    // mob hops and waits again 15 to 29 ticks, since the random part is 0 to 14.
                    if (this.jumpDelay-- <= 0) {
                        this.jumpDelay = 15 + this.f_24974_.m_217043_().m_188503_(15);
                        this.f_24974_.m_21569_().m_24901_();
                        this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
                        // Adds 0.3 upward on top of the jump so each hop is higher than a normal
                        // jump.
                        this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82520_(0.0, 0.3, 0.0));
                        this.f_24974_.m_5496_(SoundEvents.f_12387_, 2.0F, 0.5F);
                    } else {
                        // Between hops a grounded mob gets zero speed, so it only moves forward
                        // while airborne.
                        this.f_24974_.m_7910_(0.0F);
                    }
                } else {
                    this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
                }
            } else {
                this.f_24974_.m_7910_(0.0F);
                // Resetting the delay when there is no move order makes the next order start with
                // an immediate hop.
                this.jumpDelay = 0;
            }
        }
    }

    static class GolemDefendSummonerGoal extends TargetGoal {
        private final EntityGamabunta golem;

        GolemDefendSummonerGoal(EntityGamabunta golem) {
            super(golem, true);
            this.golem = golem;
            // Claims only the TARGET flag, so it competes with the other target goals but not with
            // movement goals.
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Starts only when an owner attacker is recorded, alive, and passes the mob's target
            // check, which also rules out the summoner.
            return this.golem.ownerAttacker != null
                && this.golem.ownerAttacker.m_6084_()
                && this.golem.m_6779_(this.golem.ownerAttacker);
        }

        @Override
        public boolean m_8045_() {
            // Keeps running while the current target, whichever it is, stays alive and valid.
            LivingEntity target = this.golem.m_5448_();
            if (target == null)
                return false;
            return target.m_6084_() && this.golem.m_6779_(target);
        }

        @Override
        public void m_8056_() {
            // The target is set before the base start so the base goal works with the owner
            // attacker.
            this.golem.m_6710_(this.golem.ownerAttacker);
            super.m_8056_();
        }

        @Override
        public void m_8041_() {
            // Clearing the attacker means the same attacker must be reported again through
            // notifyOwnerHurt before this goal can restart for it.
            this.golem.ownerAttacker = null;
            super.m_8041_();
        }
    }
}
