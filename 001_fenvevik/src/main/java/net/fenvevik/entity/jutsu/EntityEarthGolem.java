/*
 * Defines a summoned melee golem that is bound to the living entity that created it. It also
 * defines a targeting goal that turns the golem on whoever hurt that summoner. The summoning
 * constructor scales health, attack and speed by a power value. On every server tick the golem
 * checks its summoner reference, looks it up again by UUID when it is missing, and removes itself
 * if none is found. A successful hit throws the target upward, starts a synced ten-tick attack
 * timer and broadcasts an entity event so clients replay the swing. notifyOwnerHurt fills
 * ownerAttacker, and GolemDefendSummonerGoal reads it at the highest target priority and clears it
 * when the goal stops.
 */
package net.fenvevik.entity.jutsu;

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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityEarthGolem extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced so the client-side attack animation predicate sees it. It is set to 10 on a hit and
     * counted down by one each tick.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TIMER =
            SynchedEntityData.m_135353_(EntityEarthGolem.class, EntityDataSerializers.f_135028_);
    /**
     * Synced scaling factor, default 1.0, used after construction for knockback height and death
     * particle count.
     */
    private static final EntityDataAccessor<Float> POWER =
            SynchedEntityData.m_135353_(EntityEarthGolem.class, EntityDataSerializers.f_135029_);

    /**
     * Live summoner reference; it can become null after a reload or a level change, and is then
     * restored from summonerUUID on the server.
     */
    private LivingEntity owner;
    /**
     * Persisted identity of the summoner, used to exempt it from attacks and to treat it as
     * allied.
     */
    private UUID summonerUUID;

    /**
     * Ticks since creation, or the saved value after loading. Growth particles show while it is at
     * most GROW_TIME, which covers the 40 ticks with values 1 to 40, since the tick increments it
     * before checking.
     */
    private int growAge = 0;
    private static final int GROW_TIME = 40;

    /**
     * Entity that hurt the summoner. It is cleared when it dies, moves more than 48 blocks away,
     * or the defend goal stops.
     */
    @Nullable
    private LivingEntity ownerAttacker = null;

    public EntityEarthGolem(EntityType<? extends EntityEarthGolem> type, Level level) {
        super(type, level);
        this.m_274367_(1.0f);
    }

    /**
     * Summoning constructor. For example, power 1.5 gives max health 120, attack damage 37.5 and
     * speed 0.25 + 0.5 * 0.05 = 0.275.
     */
    public EntityEarthGolem(Level level, LivingEntity summoner, float power) {
        this(EntityInit.EARTH_GOLEM.get(), level);
        this.owner = summoner;
        this.summonerUUID = summoner.m_20148_();
        this.setPower(power);
        this.m_21051_(Attributes.f_22276_).m_22100_(80.0 * power);
        // Fills current health up to the scaled maximum that the line above just set.
        this.m_21153_(this.m_21233_());
        this.m_21051_(Attributes.f_22281_).m_22100_(25.0 * power);
        this.m_21051_(Attributes.f_22279_).m_22100_(0.25 + (power - 1.0f) * 0.05);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement switches between walk and idle with a 5-tick blend. The attack controller has
        // no blend, so the swing starts on the same frame the timer is set.
        controllers.add(new AnimationController<>(this, "movement", 5, this::movementPredicate));
        controllers.add(new AnimationController<>(this, "attack", 0, this::attackPredicate));
    }

    private PlayState movementPredicate(AnimationState<EntityEarthGolem> event) {
        if (event.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.earth_golem.walk"));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.earth_golem.idle"));
        return PlayState.CONTINUE;
    }

    private PlayState attackPredicate(AnimationState<EntityEarthGolem> event) {
        // Plays the swing only during the 10 ticks after a hit, and stops the controller
        // otherwise.
        if (this.getAttackTimer() > 0) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.earth_golem.attack"));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Default attributes for the entity type. The summoning constructor overrides health, attack
     * and speed, so only golems built through the type-only constructor keep 80, 15 and 0.25.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 80.0)
                .m_22268_(Attributes.f_22281_, 15.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_TIMER, 0);
        this.f_19804_.m_135372_(POWER, 1.0f);
    }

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

    public LivingEntity getOwner() {
        return this.owner;
    }

    public UUID getSummonerUUID() {
        return this.summonerUUID;
    }

    public void notifyOwnerHurt(LivingEntity attacker) {
        // Ignores a null attacker, the summoner itself and attackers that are already dead.
        // Otherwise the attacker is stored for the defend goal and also set as the current target
        // right away.
        if (attacker == null) return;
        if (this.summonerUUID != null && attacker.m_20148_().equals(this.summonerUUID)) return;
        if (!attacker.m_6084_()) return;
        this.ownerAttacker = attacker;
        this.m_6710_(attacker);
    }

    @Override
    protected void m_8099_() {
        // The defend goal at priority 0 outranks retaliation (1) and hunting the nearest Monster
        // (2). The melee goal chases whichever target these select.
        this.f_21346_.m_25352_(0, new GolemDefendSummonerGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.growAge++;

        // Runs on both sides, so a client that set the timer from event 4 counts its own copy down
        // too.
        if (this.getAttackTimer() > 0) {
            this.setAttackTimer(this.getAttackTimer() - 1);
        }

        // Drop a summoner reference that has left this level or been removed.
        if (!this.m_9236_().f_46443_ && this.owner != null && (this.owner.m_213877_() || this.owner.m_9236_() != this.m_9236_())) {
            this.owner = null;
        }

        // Looks the summoner up by UUID in this server level; this only succeeds while it is
        // loaded here.
        if (!this.m_9236_().f_46443_ && this.owner == null && this.summonerUUID != null) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                var entity = serverLevel.m_8791_(this.summonerUUID);
                if (entity instanceof LivingEntity living) {
                    this.owner = living;
                }
            }
        }

        // With no summoner found, the golem removes itself. This also removes golems that never
        // had a summonerUUID.
        if (!this.m_9236_().f_46443_ && this.owner == null) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_ && this.ownerAttacker != null) {
            // Dropping an attacker that is dead or beyond 48 blocks makes the defend goal's start
            // check fail.
            if (!this.ownerAttacker.m_6084_() || this.ownerAttacker.m_20270_(this) > 48.0f) {
                this.ownerAttacker = null;
            }
        }

        // Only reached on the server, so the level can be cast to ServerLevel.
        if (!this.m_9236_().f_46443_ && this.growAge <= GROW_TIME) {
            this.spawnGrowParticle((ServerLevel)this.m_9236_());
        }
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // The summoner is never a valid target, which also keeps retaliation from turning on the
        // summoner if it hits the golem.
        if (this.summonerUUID != null && target.m_20148_().equals(this.summonerUUID)) return false;
        return super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Reports the summoner as allied before deferring to the inherited check.
        if (this.summonerUUID != null && other.m_20148_().equals(this.summonerUUID)) return true;
        return super.m_7307_(other);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) {
            // Adds 0.4 + 0.3 * power to the target's vertical velocity; power 1.0 adds 0.7.
            target.m_20256_(target.m_20184_().m_82520_(0,
                    0.4 + 0.3 * this.getPower(), 0));
            // Flags the motion change so the new velocity reaches the client.
            target.f_19864_ = true;
            this.setAttackTimer(10);
            // event 4 replays the attack animation and sound on the client
            this.m_9236_().m_7605_(this, (byte) 4);
            this.m_5496_(SoundEvents.f_12057_, 1.0f, 1.0f);
        }
        return hit;
    }

    @Override
    public void m_7822_(byte id) {
        // Mirrors the server side of a hit: it restarts the 10-tick timer that drives the attack
        // animation and plays the swing sound.
        if (id == 4) {
            this.setAttackTimer(10);
            this.m_5496_(SoundEvents.f_12057_, 1.0f, 1.0f);
        } else {
            super.m_7822_(id);
        }
    }

    public void dismiss() {
        // Particles and sound come from the server only, but removal happens on whichever side
        // calls this.
        if (!this.m_9236_().f_46443_) {
            this.spawnDeathParticle((ServerLevel)this.m_9236_());
            this.m_5496_(SoundEvents.f_12442_, 1.0f, 0.8f);
        }
        this.m_146870_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Inherited death handling runs first, then the server adds the debris burst and a louder,
        // lower crash sound.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.spawnDeathParticle((ServerLevel)this.m_9236_());
            this.m_5496_(SoundEvents.f_12442_, 1.5f, 0.6f);
        }
    }

    private void spawnGrowParticle(ServerLevel level) {
        // progress runs from 0 to 1 over GROW_TIME. At growAge 20, progress 0.5 gives 3 + 7.5 = 10
        // particle pairs and an upward speed of 0.15. At 40 it gives 18 pairs at 0.25.
        float progress = (float) this.growAge / GROW_TIME;
        int count = (int)(3.0f + progress * 15.0f);
        for (int i = 0; i < count; i++) {
            // Offsets span the golem's width, centered on it. The chunk's horizontal velocity
            // reuses the offset so chunks spread outward.
            double ox = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_();
            double oz = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_();
            double vy = 0.05 + progress * 0.2;
            level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
                    this.m_20185_() + ox, this.m_20186_() + 0.1, this.m_20189_() + oz,
                    1, ox * 0.3, vy, oz * 0.3, 0.0);
            // Dust rises with growth, up to half the golem's height at full progress.
            level.m_8767_(ParticleInit.EARTH_DUST.get(),
                    this.m_20185_() + ox, this.m_20186_() + progress * this.m_20206_() * 0.5,
                    this.m_20189_() + oz,
                    1, ox * 0.1, vy * 0.5, oz * 0.1, 0.0);
        }
    }

    private void spawnDeathParticle(ServerLevel level) {
        // Scales with power: power 1.5 gives 60 iterations, each emitting one chunk and two dust
        // particles.
        int count = (int)(40.0f * this.getPower());
        for (int i = 0; i < count; i++) {
            // Offsets span twice the golem's width and its full height, and velocity points
            // outward from the center.
            double ox = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_() * 2;
            double oy = level.m_213780_().m_188500_() * this.m_20206_();
            double oz = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_() * 2;
            double vx = ox * 0.4;
            double vy = 0.2 + level.m_213780_().m_188500_() * 0.3;
            double vz = oz * 0.4;
            level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
                    this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                    1, vx, vy, vz, 0.0);
            level.m_8767_(ParticleInit.EARTH_DUST.get(),
                    this.m_20185_() + ox * 0.5, this.m_20186_() + oy, this.m_20189_() + oz * 0.5,
                    2, vx * 0.3, vy * 0.5, vz * 0.3, 0.0);
        }
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Power and growAge are saved so a reloaded golem keeps its knockback and does not replay
        // the growth particles.
        nbt.m_128350_("Power", this.getPower());
        nbt.m_128405_("GrowAge", this.growAge);
        if (this.summonerUUID != null) nbt.m_128362_("SummonerUUID", this.summonerUUID);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setPower(nbt.m_128457_("Power"));
        this.growAge = nbt.m_128451_("GrowAge");
        // Only the UUID is restored; the live owner reference is looked up again in the tick.
        if (nbt.m_128403_("SummonerUUID")) this.summonerUUID = nbt.m_128342_("SummonerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Target goal that makes the golem attack whoever hurt its summoner, fed by ownerAttacker.
     */
    static class GolemDefendSummonerGoal extends TargetGoal {
        private final EntityEarthGolem golem;

        GolemDefendSummonerGoal(EntityEarthGolem golem) {
            super(golem, true);
            this.golem = golem;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Starts only for a live ownerAttacker that the golem is allowed to attack, so the
            // summoner is never chosen.
            return this.golem.ownerAttacker != null
                    && this.golem.ownerAttacker.m_6084_()
                    && this.golem.m_6779_(this.golem.ownerAttacker);
        }

        @Override
        public boolean m_8045_() {
            // Checks the golem's current target rather than ownerAttacker, so once started it
            // continues while that target stays alive and attackable.
            LivingEntity target = this.golem.m_5448_();
            if (target == null) return false;
            return target.m_6084_() && this.golem.m_6779_(target);
        }

        @Override
        public void m_8056_() {
            // The target is set before the parent start runs.
            this.golem.m_6710_(this.golem.ownerAttacker);
            super.m_8056_();
        }

        @Override
        public void m_8041_() {
            // Clearing ownerAttacker stops the goal from starting again for the same attacker.
            this.golem.ownerAttacker = null;
            super.m_8041_();
        }
    }
}
