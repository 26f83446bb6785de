/*
 * Runs a summoned, owner-bound combat mob with a GeckoLib model, whose life is capped by a tick
 * budget and paid for from its owner's chakra. When the level's f_46443_ flag is false, each tick
 * advances lifetimeTicks and discards the entity at LIFETIME_TICKS. Every CHAKRA_TICK_INTERVAL
 * ticks it also takes CHAKRA_PER_TICK from the owner's NinjaDataProvider.NINJA_DATA capability,
 * discarding the entity when the owner is missing or cannot pay. The nearest-target goal accepts
 * only the entity whose UUID was given to setAttackTarget, never the owner. The animation
 * controller picks summon, attack, walk or idle from lifetime and target state.
 */
package net.fenvevik.entity.custom;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityGedoMazo extends PathfinderMob implements GeoEntity {

    private static final RawAnimation ANIM_SUMMON = RawAnimation.begin().thenPlay("gedo_mazo.animation.summon");
    private static final RawAnimation ANIM_IDLE   = RawAnimation.begin().thenLoop("gedo_mazo.animation.idle");
    private static final RawAnimation ANIM_ATTACK = RawAnimation.begin().thenPlay("gedo_mazo.animation.attack");
    private static final RawAnimation ANIM_WALK   = RawAnimation.begin().thenLoop("gedo_mazo.animation.walk");

    /**
     * Over a full lifetime the chakra check runs at ticks 20, 40 up to 2380, which is 119 times
     * and 59,500 chakra in total, because tick 2400 discards the entity before any check.
     */
    public static final int LIFETIME_TICKS = 2400;          // 2 min max
    public static final int ATTACK_COOLDOWN = 60;
    public static final float ATTACK_DAMAGE = 300.0f;
    public static final double ATTACK_RANGE = 15.0;
    public static final double CHAKRA_PER_TICK = 500.0;
    public static final int CHAKRA_TICK_INTERVAL = 20;

    private static final String TAG_OWNER = "OwnerUUID";
    private static final String TAG_TARGET = "TargetUUID";
    private static final String TAG_TICKS = "LifetimeTicks";
    private static final String TAG_COOLDOWN = "AttackCooldown";

    @Nullable private UUID ownerUUID;
    @Nullable private UUID targetUUID;
    private int lifetimeTicks = 0;
    private int attackCooldown = 0;
    private boolean justSummoned = true;

    /**
     * Per-instance GeckoLib animation state, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Construction ────────────────────────────────────────────────────────

    public EntityGedoMazo(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets five attribute bases on top of PathfinderMob.m_21552_(), taking f_22281_ from
        // ATTACK_DAMAGE so the two stay equal.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 2048.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        // Priority 1 lets any attacker become the target, regardless of targetUUID.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Matches only the entity whose UUID equals targetUUID, and still rejects the owner; while
        // targetUUID is null, equals(null) is false, so this goal picks nothing.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                e -> e.m_20148_().equals(this.targetUUID)
                        && (!(e instanceof net.minecraft.world.entity.player.Player p)
                                || !p.m_20148_().equals(this.ownerUUID))));
    }

    // ── Owner / Target ──────────────────────────────────────────────────────

    public void setOwner(net.minecraft.world.entity.player.Player player) {
        this.ownerUUID = player.m_20148_();
    }

    @Nullable public UUID getOwnerUUID() { return this.ownerUUID; }

    @Nullable
    public net.minecraft.world.entity.player.Player getOwner() {
        // Returns null whenever f_46443_ is set, so the UUID lookup only happens when it is false;
        // it also yields null when the owner is not found in this level.
        if (this.ownerUUID != null && !this.m_9236_().f_46443_)
            return this.m_9236_().m_46003_(this.ownerUUID);
        return null;
    }

    /**
     * Sets both the UUID used by the target predicate and the current target through m_6710_, so
     * the target takes effect at once instead of waiting for the goal.
     */
    public void setAttackTarget(LivingEntity target) {
        this.targetUUID = target.m_20148_();
        this.m_6710_(target);
    }

    @Nullable
    private LivingEntity resolveTarget() {
        if (this.targetUUID == null) return null;
        // Scans a box reaching 512 blocks beyond the bounding box in every direction for the UUID
        // and takes the first match.
        List<LivingEntity> found = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(512.0),
                e -> e.m_20148_().equals(this.targetUUID));
        return found.isEmpty() ? null : found.get(0);
    }

    // ── Tick ────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // With f_46443_ set only the counter advances, which keeps the 40-tick summon window in
        // animController running; lifetime, chakra and cooldown logic run only when the flag is
        // false.
        if (this.m_9236_().f_46443_) { this.lifetimeTicks++; return; }

        // Pre-increment: the first counted tick gives 1, and the entity is discarded on the tick
        // the count reaches 2400.
        if (++this.lifetimeTicks >= LIFETIME_TICKS) {
            this.m_146870_();
            return;
        }

        // Chakra check every second
        if (this.lifetimeTicks % CHAKRA_TICK_INTERVAL == 0) {
            net.minecraft.world.entity.player.Player owner = getOwner();
            if (owner == null) { this.m_146870_(); return; }

            // Drain the owner's chakra; despawn when there is not enough left
            boolean[] hasChakra = {false};
            owner.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                 .ifPresent(cap -> {
                     // Exactly 500 is enough: chakra of 500 drops to 0 and the summon continues,
                     // then the next check 20 ticks later ends it.
                     if (cap.getChakra() >= CHAKRA_PER_TICK) {
                         cap.setChakra(cap.getChakra() - CHAKRA_PER_TICK);
                         hasChakra[0] = true;
                         // The changed capability is pushed through ModEvents.syncChakra only for
                         // ServerPlayer owners.
                         if (owner instanceof net.minecraft.server.level.ServerPlayer sp)
                             net.fenvevik.event.ModEvents.syncChakra(sp, cap);
                     }
                 });

            if (!hasChakra[0]) {
                this.m_146870_();
                return;
            }
        }

        // Decrements once per tick that is not ended early, stopping at 0.
        if (this.attackCooldown > 0) this.attackCooldown--;
    }

    // ── Animation ───────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // One controller named main with a 2-tick transition, driven by animController.
        registrar.add(new AnimationController<>(this, "main", 2, this::animController));
    }

    private PlayState animController(AnimationState<EntityGedoMazo> state) {
        // The summon animation plays for the first 40 ticks. lifetimeTicks is not synced, so the
        // client advances its own copy each tick from when the entity appears there.
        if (this.lifetimeTicks < 40) {
            state.getController().setAnimation(ANIM_SUMMON);
            return PlayState.CONTINUE;
        }
        // The attack animation plays whenever a live target is set, whether or not a hit lands,
        // and it takes precedence over walking.
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
            state.getController().setAnimation(ANIM_ATTACK);
            return PlayState.CONTINUE;
        }
        if (state.isMoving()) {
            state.getController().setAnimation(ANIM_WALK);
            return PlayState.CONTINUE;
        }
        state.getController().setAnimation(ANIM_IDLE);
        return PlayState.CONTINUE;
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    // ── NBT ─────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // Parent data is written first, then the four fields, with owner and target written only
        // when present.
        super.m_7380_(tag);
        if (this.ownerUUID != null)  tag.m_128362_(TAG_OWNER, this.ownerUUID);
        if (this.targetUUID != null) tag.m_128362_(TAG_TARGET, this.targetUUID);
        tag.m_128405_(TAG_TICKS, this.lifetimeTicks);
        tag.m_128405_(TAG_COOLDOWN, this.attackCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_(TAG_OWNER))  this.ownerUUID  = tag.m_128342_(TAG_OWNER);
        if (tag.m_128403_(TAG_TARGET)) this.targetUUID = tag.m_128342_(TAG_TARGET);
        // Restoring lifetimeTicks makes a reloaded entity continue its 2400-tick budget instead of
        // starting over.
        this.lifetimeTicks   = tag.m_128451_(TAG_TICKS);
        this.attackCooldown  = tag.m_128451_(TAG_COOLDOWN);
        this.justSummoned    = false;
    }

    // ── Misc ────────────────────────────────────────────────────────────────

    @Override
    public boolean m_6673_(DamageSource source) {
        // Every damage source except the one equal to m_269291_().m_269341_() reports true; that
        // one falls through to the parent result.
        if (!source.equals(this.m_269291_().m_269341_())) return true;
        return super.m_6673_(source);
    }

    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6573_(net.minecraft.world.entity.player.Player player) { return false; }
}
