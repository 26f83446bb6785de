/*
 * Defines a hostile boss mob that fights with BijudamaGoal and melee attacks. It shows a server
 * boss bar to each player passed to m_6457_, removes it in m_6452_, and updates it on every
 * m_8024_ call from the ratio m_21223_() / m_21233_(). Besides the builder attributes it keeps its
 * own bijudama count and a separate float HP counter, and writes both to NBT and reads them back
 * under fixed keys. GeckoLib plays a looping movement animation and a trigger-only attack
 * animation from the shared cache field. During m_8107_ it may break blocks of two tags inside its
 * slightly grown bounding box.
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

public class EntityChomei extends Monster implements GeoEntity, IBiju {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private double CHAKRA = 60000;
    private double CHAKRA_REGEN = 2.5;
    /**
     * Starts at 8 and survives reloads through the "Bijudams" tag; consumeBijudama lowers it by
     * one per call with no floor here, so a call at 0 leaves -1.
     */
    private int BIJUDAMS = 8;
    /**
     * Its own counter, separate from the 260000 value set in createAttributes; only minusTrueHP
     * lowers it, nothing clamps it, and it persists as "TrueHP".
     */
    private float HP = 58976;

    /**
     * True when the superclass already says so, otherwise for any entity implementing IBiju, so
     * this mob answers true for EntityGyuki and EntityIsobu as well.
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

    public void consumeBijudama() {
        this.BIJUDAMS--;
    }

    public float getTrueHP() {
        return this.HP;
    }

    /**
     * Subtracts the amount as given, so 58976 minus 1000 leaves 57976 and a negative argument
     * raises the counter.
     */
    public void minusTrueHP(float HP) {
        this.HP -= HP;
    }

    /**
     * Writes the two custom values after the superclass data; these key strings must match the
     * ones m_7378_ reads.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Bijudams", this.BIJUDAMS);
        tag.m_128350_("TrueHP", this.HP);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each value is read only when m_128441_ reports its key, so a tag without them keeps the
        // defaults of 8 and 58976.
        if (tag.m_128441_("Bijudams"))
            this.BIJUDAMS = tag.m_128451_("Bijudams");
        if (tag.m_128441_("TrueHP"))
            this.HP = tag.m_128457_("TrueHP");
    }

    /**
     * Starts from Monster.m_33035_() and sets five attributes in turn; the other two classes here
     * build the same chain with different numbers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().
            m_22268_(Attributes.f_22276_, 260000.0D).
            m_22268_(Attributes.f_22284_, 16.0D).
            m_22268_(Attributes.f_22279_, 0.25D).
            m_22268_(Attributes.f_22277_, 64.0D).
            m_22268_(Attributes.f_22281_, 40.0D);
    }

    /**
     * Created once in the constructor with a translation key, white colour and twelve-notch
     * overlay, so it exists before any m_6457_, m_6452_ or m_8024_ call uses it.
     */
    private final ServerBossEvent bossEvent;

    public EntityChomei(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.bossEvent = new ServerBossEvent(Component.m_237115_("entity.fenvevik.chomei"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_12);
        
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
     * Runs the superclass step, then hands the player to the boss event; m_6452_ below is its
     * counterpart through m_6539_, so the two stay paired.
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

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Float division of the two values; for example, 130000 over 260000 hands 0.5 to the bar.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public int m_213860_() {
        return 7000;
    }

    /**
     * Priorities run 0 to 5 on f_21345_ and 1 to 2 on f_21346_; BijudamaGoal at 1 sits ahead of
     * melee at 2, melee moves at a 1.2 speed factor, and HurtByTargetGoal gets an empty Class
     * array.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BijudamaGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Movement controller plays the walk or idle animation depending on whether the entity is moving
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.chomei.walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.chomei.idle"));
        }));
        
        // Its predicate always returns STOP, so this controller plays nothing by itself and runs
        // "animation.chomei.attack" only when "attack_anim" is triggered; its transition length is
        // 2 against the movement controller's 5.
        controllers.add(new AnimationController<EntityChomei>(this, "attack", 2, state -> PlayState.STOP)
            .triggerableAnim("attack_anim", RawAnimation.begin().thenPlay("animation.chomei.attack")));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Break logs and leaves the entity bumps into, if mob griefing is allowed
        if (!this.m_9236_().f_46443_ && this.f_19862_) {
            // The game rule is read again on every pass through this branch, so changing it takes
            // effect on the next tick.
            boolean canGrief = this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);
            if (canGrief) {
                boolean brokeAnyBlock = false;
                // Grows the box by 0.2 on each side so blocks just touching the entity are
                // included.
                AABB aabb = this.m_20191_().m_82400_(0.2D);
                // Each corner of the grown box is turned into an int with Mth.m_14107_ and every
                // position between the two corners is visited, so a wide body checks many blocks
                // per tick.
                for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
                        Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
                        Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                    BlockState block = this.m_9236_().m_8055_(blockpos);
                    // Only blocks in either of the two BlockTags entries are passed on; all others
                    // stay.
                    if (block.m_204336_(BlockTags.f_13106_) || block.m_204336_(BlockTags.f_13035_)) {
                        // The world call gets true and this entity as its extra arguments.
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
