// Stand-in for Minecraft's net.minecraft.world.entity.Mob (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
    /** goalSelector, targetSelector. */
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    /** lookControl, moveControl, jumpControl, navigation. */
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean canPickUpLoot;
    private boolean noAi;
    private boolean leftHanded;
    private boolean aggressive;
    protected final float[] f_21347_ = new float[2];
    protected final float[] f_21348_ = new float[4];

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        Arrays.fill(this.f_21348_, 0.085F);
        Arrays.fill(this.f_21347_, 0.085F);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    public PathNavigation m_21573_() {
        return this.f_21344_;
    }

    public LookControl m_21563_() {
        return this.f_21365_;
    }

    public MoveControl m_21566_() {
        return this.f_21342_;
    }

    public JumpControl m_21569_() {
        return this.f_21343_;
    }

    public Sensing m_21574_() {
        return this.sensing;
    }

    public int m_8132_() {
        return 40;
    }

    public int m_8085_() {
        return 75;
    }

    // ---- target ----

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }


    /** setTarget: posts Forge's LivingChangeTargetEvent; a cancelled event keeps the old target. */
    public void m_6710_(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.target = event.getNewTarget();
        }
    }


    /** doHurtTarget: hits with the attack damage attribute and knocks back by the attack knockback. */
    public boolean m_7327_(Entity target) {
        // Unlike Minecraft, this stub adds no enchantment damage or knockback bonus and sets no
        // fire. After a hit it neither disables a shield nor applies enchantment effects.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float knockback = this.m_21204_().m_22171_(Attributes.f_22282_) ? (float) this.m_21133_(Attributes.f_22282_) : 0.0F;
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double yaw = this.m_146908_() * (Math.PI / 180.0D);
                living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                this.m_20334_(this.m_20184_().f_82479_ * 0.6D, this.m_20184_().f_82480_, this.m_20184_().f_82481_ * 0.6D);
            }
            this.m_21335_(target);
        }
        return hit;
    }

    public boolean m_5912_() {
        return this.aggressive;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    // ---- AI ----

    public boolean m_21525_() {
        return this.noAi;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public boolean m_6142_() {
        return super.m_6142_() && !this.m_21525_();
    }

    @Override
    public void m_8107_() {
        if (this.m_21525_()) {
            return;
        }
        super.m_8107_();
    }

    /** serverAiStep: sensing, target goals, goals, navigation, custom step, then the controls. */
    @Override
    protected final void m_6140_() {
        // Unlike Minecraft, this stub counts no idle time and fully ticks both goal selectors on
        // every call, not only on alternate ticks.
        this.sensing.m_26789_();
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
        this.f_21343_.m_8124_();
        this.turnBody();
    }

    /** The body faces the way the mob walks; standing, it turns slowly after the head. */
    private void turnBody() {
        // Minecraft turns the body in its head-turn step through a body rotation control; this
        // stub does it here instead.
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        if (dx * dx + dz * dz > 2.5000003E-7D) {
            this.f_20883_ = this.m_146908_();
        } else {
            float diff = (this.f_20885_ - this.f_20883_) % 360.0F;
            if (diff >= 180.0F) {
                diff -= 360.0F;
            } else if (diff < -180.0F) {
                diff += 360.0F;
            }
            this.f_20883_ += Math.max(-10.0F, Math.min(10.0F, diff));
        }
    }

    protected void m_8024_() {
    }

    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    @Nullable
    @Override
    public LivingEntity m_6688_() {
        if (!this.m_21525_() && this.m_146895_() instanceof Mob mob) {
            return mob;
        }
        return null;
    }

    // ---- spawning, persistence, equipment ----

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Unlike Minecraft, this stub adds no random follow-range bonus.
        this.leftHanded = this.m_217043_().m_188501_() < 0.05F;
        return spawnData;
    }

    /**
     * Empty in this stub; in Minecraft it may give random armor scaled by difficulty.
     */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            this.f_21347_[slot.m_20749_()] = chance;
        } else {
            this.f_21348_[slot.m_20749_()] = chance;
        }
    }


    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_21532_() {
        return this.persistenceRequired;
    }

    public boolean m_8023_() {
        return this.m_20159_();
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public boolean m_21531_() {
        return this.canPickUpLoot;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }


    public boolean m_21526_() {
        return this.leftHanded;
    }

    public void m_21559_(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    public boolean m_6573_(Player player) {
        // Always true here; Minecraft refuses a mob that is already leashed or is an enemy.
        return true;
    }

    // ---- interaction, sound ----

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Unlike Minecraft, this skips the alive check and the leash and spawn-egg handling, going
        // straight to m_6071_.
        return this.m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    // ---- saving and loading ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Unlike Minecraft, no equipment, drop chances or leash are saved or loaded.
        super.addAdditionalSaveData(tag);
        tag.m_128379_("CanPickUpLoot", this.canPickUpLoot);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
        tag.m_128379_("LeftHanded", this.leftHanded);
        if (this.noAi) {
            tag.m_128379_("NoAI", true);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.m_128425_("CanPickUpLoot", 1)) {
            this.canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        }
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.leftHanded = tag.m_128471_("LeftHanded");
        this.noAi = tag.m_128471_("NoAI");
    }
}
