/*
 * Boss mob that tracks two counters apart from vanilla health: bijudama left, exposed through
 * getBijudams and consumeBijudama, and a true HP lowered by minusTrueHP. Both counters are written
 * to and read back from the saved tag, so they survive a reload. The boss bar is built once in the
 * constructor, gains and loses players through the m_6457_ and m_6452_ overrides, and is given a
 * new fraction on each m_8024_ step. Goals run at fixed priorities, and two GeckoLib controllers
 * play walk, idle and a triggerable attack animation.
 */
package net.fenvevik.entity.biju;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.fenvevik.entity.ai.biju.BijudamaGoal;
import net.fenvevik.entity.tech.IBiju;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * One-tailed beast boss with a yellow twelve-notch boss bar. Its numbers sit just below the
 * two-tailed Matatabi: 3 bijudama and gives 1000 experience.
 */
public class EntityShukaku extends Monster implements GeoEntity, IBiju {
    /**
     * One GeckoLib cache per entity, built from this entity and handed back by
     * getAnimatableInstanceCache; it holds the state of the controllers registered below.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts at 3, is saved under "Bijudams" and drops by one on each consumeBijudama call.
     */
    private int BIJUDAMS = 3;
    /**
     * Separate from the vanilla 140000 health attribute. It can go below zero, since minusTrueHP
     * does not clamp it.
     */
    private float HP = 48976;

    /**
     * Whatever the superclass already counts as allied stays allied; on top of that, any IBiju
     * counts, so an EntitySongoku, which also implements IBiju, is treated as an ally.
     */
    @Override
    public boolean m_7307_(Entity entityIn) {
        if (super.m_7307_(entityIn)) {
            return true;
        }
        return entityIn instanceof IBiju;
    }

    public int getBijudams() {
        return this.BIJUDAMS;
    }

    /**
     * Subtracts one with no floor, so a call at 0 leaves the count at -1.
     */
    public void consumeBijudama() {
        this.BIJUDAMS--;
    }

    public float getTrueHP() {
        return this.HP;
    }

    /**
     * Subtracts the argument as given, so a negative argument raises the value. Example: 48976
     * minus 50000 leaves -1024.
     */
    public void minusTrueHP(float HP) {
        this.HP -= HP;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The superclass writes its data first, and the two counters go beside it under their own
        // keys.
        super.m_7380_(tag);
        tag.m_128405_("Bijudams", this.BIJUDAMS);
        tag.m_128350_("TrueHP", this.HP);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each key is read only if it is present, so a tag saved without it keeps the starting
        // value of 3 bijudama or 48976 HP.
        super.m_7378_(tag);
        if (tag.m_128441_("Bijudams"))
            this.BIJUDAMS = tag.m_128451_("Bijudams");
        if (tag.m_128441_("TrueHP"))
            this.HP = tag.m_128457_("TrueHP");
    }

    /**
     * Sets five fixed values over the monster builder. EntitySongoku sets the same five keys to
     * 200000, 20, 0.25, 64 and 40, so here only the speed and range values match and the other
     * three are lower.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().
            m_22268_(Attributes.f_22276_, 140000.0D).
            m_22268_(Attributes.f_22284_, 10.0D).
            m_22268_(Attributes.f_22279_, 0.25D).
            m_22268_(Attributes.f_22277_, 64.0D).
            m_22268_(Attributes.f_22281_, 35.0D);
    }

    /**
     * Final and set once in the constructor, so every player add, remove and progress update goes
     * to the same bar.
     */
    private final ServerBossEvent bossEvent;

    public EntityShukaku(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        // The title is the translation key entity.fenvevik.shukaku, so its text comes from the
        // language files, not from this code.
        this.bossEvent = new ServerBossEvent(Component.m_237115_("entity.fenvevik.shukaku"), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_12);
        
        this.m_21530_();
    }

    
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // never despawn
    }

    @Override
    public boolean m_8023_() {
        return true; // persistence required
    }

    /**
     * Each player passed here joins the bar, and each player passed to m_6452_ is taken off it
     * again. The two overrides must stay paired, or a player keeps a bar for an entity they no
     * longer see.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    /**
     * Runs on the server, and the fraction is current over max vanilla health: 70000 of 140000
     * gives a half-full bar, whatever the true HP field holds.
     */
    @Override
    public void m_8024_() {
        super.m_8024_();
        // The bar follows vanilla health.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    /**
     * A fixed amount, no matter what killed the entity.
     */
    @Override
    public int m_213860_() {
        return 1000;
    }

    /**
     * Where goals compete, the lower number wins, so floating (0) and BijudamaGoal (1) come before
     * melee (2), and strolling and looking fill idle time. Targets are picked first from whoever
     * hurt it, then from the nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BijudamaGoal(this));
        // Chases at 1.2 times speed, and true keeps the chase going even when the target is out of
        // sight.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // An empty class array means no attacker type is left out of retaliation.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // true means a player must be in line of sight to be chosen.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    /**
     * Movement blends over 5 ticks between looping walk and idle, based on whether the entity is
     * moving. The attack controller's handler always stops, so attack_anim shows only when it is
     * triggered by the controller name "attack" and that animation name.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.shukaku.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.shukaku.idle"));
        }));
        
        controllers.add(new AnimationController<EntityShukaku>(this, "attack", 2, state -> PlayState.STOP)
            .triggerableAnim("attack_anim", RawAnimation.begin().thenPlay("animation.shukaku.attack")));
    }

    /**
     * Runs after the superclass step, so the f_19862_ flag reflects this tick's movement. Blocks
     * are scanned only on the server, only when that flag is set and only when the mob-griefing
     * rule allows it.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Break logs and leaves the entity bumps into, if mob griefing is allowed
        if (!this.m_9236_().f_46443_ && this.f_19862_) {
            boolean canGrief = this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);
            if (canGrief) {
                boolean brokeAnyBlock = false;
                // Grows the box by 0.2 on each side and floors the corners into block coordinates,
                // both ends included. Example: x 10.3 to 13.7 grows to 10.1 to 13.9, which floors
                // to 10 and 13, so four columns are checked.
                AABB aabb = this.m_20191_().m_82400_(0.2D);
                for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
                        Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
                        Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                    BlockState block = this.m_9236_().m_8055_(blockpos);
                    if (block.m_204336_(BlockTags.f_13106_) || block.m_204336_(BlockTags.f_13035_)) {
                        // Breaks the block with drops and credits this entity; the result is true
                        // only if a block was removed.
                        boolean destroyed = this.m_9236_().m_46953_(blockpos, true, this);
                        if (destroyed) {
                            brokeAnyBlock = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
