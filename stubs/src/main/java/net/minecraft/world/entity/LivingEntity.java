// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (host type, not rebuilt).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** The stacks whose attribute modifiers are applied, per slot. */
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    protected float lastHurt;
    /** f_19802_ as the host last set it, to tell a write to its readable twin invulnerableTime. */
    private int invulnerableSet;
    protected int noJumpDelay;
    protected boolean jumping;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private float speed;
    public boolean f_20911_;
    public InteractionHand f_20912_;

    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO. */
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    /** xxa, yya, zza: the sideways, upward and forward movement input. */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    /** swingTime. */
    public int f_20913_;
    /** hurtTime, hurtDuration, deathTime. */
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = this.m_21233_();
        this.f_20885_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- attributes ----

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }


    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }


    public double m_21172_(Attribute attribute) {
        return this.attributes.m_22185_(attribute);
    }

    public int m_21230_() {
        return (int) Math.floor(this.m_21133_(Attributes.f_22284_));
    }

    // ---- health ----

    public float m_21223_() {
        return this.health;
    }


    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }


    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }


    /**
     * Minecraft first posts Forge's LivingHealEvent, which can cancel or change the amount, but no
     * event is posted here.
     */
    public void m_5634_(float amount) {
        float current = this.m_21223_();
        if (current > 0.0F) {
            this.m_21153_(current + amount);
        }
    }


    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }


    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_() && !this.m_5833_();
    }

    public boolean m_142065_() {
        return !this.m_5833_() && this.m_6084_();
    }

    public boolean m_142066_() {
        return !this.m_20147_() && this.m_142065_();
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }


    public boolean m_6162_() {
        return false;
    }

    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }

    public int m_213860_() {
        return 0;
    }

    public float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // ---- damage and death ----

    /** Takes a value written to invulnerableTime since the host last set f_19802_, then sets both to it. */
    private void syncInvulnerableTime() {
        if (this.invulnerableTime != this.invulnerableSet) {
            this.f_19802_ = this.invulnerableTime;
        }
        this.invulnerableTime = this.invulnerableSet = this.f_19802_;
    }

    /**
     * Minecraft's hurt also ignores fire damage under fire resistance, lets a raised shield block,
     * applies knockback, plays the hurt sound and tries a totem before dying, but this stub does
     * none of these.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (this.m_6673_(source)) {
            return false;
        }
        if (this.m_9236_().f_46443_) {
            return false;
        }
        if (this.m_21224_()) {
            return false;
        }
        this.syncInvulnerableTime();
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        this.syncInvulnerableTime();
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
        }
        this.f_19864_ = true;
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    /** actuallyHurt: Forge's hurt and damage events, armour, then the health loss. */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        LivingHurtEvent hurtEvent = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurtEvent)) {
            return;
        }
        amount = hurtEvent.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        // At this point Minecraft also applies resistance and protection enchantments and uses up
        // absorption, but here armour is the only reduction.
        amount = this.m_21161_(source, amount);
        LivingDamageEvent damageEvent = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damageEvent)) {
            return;
        }
        amount = damageEvent.getAmount();
        if (amount != 0.0F) {
            this.m_21153_(this.m_21223_() - amount);
        }
    }

    /** causeFallDamage: one point per block fallen beyond three. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Minecraft first posts Forge's LivingFallEvent and subtracts one plus any jump boost
        // amplifier from the distance. Here neither happens, so a 6-block fall at multiplier 1
        // costs ceil(3) = 3 even with jump boost.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) {
            return false;
        }
        this.m_6469_(source, (float) damage);
        return true;
    }

    /** getDamageAfterArmorAbsorb: the vanilla armour formula. */
    protected float m_21161_(DamageSource source, float amount) {
        // Minecraft skips armour for sources tagged to bypass it and wears the armour pieces down,
        // but here every source is reduced and no armour is damaged.
        float armor = (float) this.m_21230_();
        float toughness = (float) this.m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(0.0F, Math.min(armor - amount / f, 20.0F));
        f1 = Math.max(armor * 0.2F, f1);
        return amount * (1.0F - f1 / 25.0F);
    }

    public void m_6667_(DamageSource source) {
        // Minecraft also awards the kill with the entity's death score, may place a wither rose
        // and broadcasts entity event 3, but here the score is 0 and the rest is skipped.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (this.m_213877_() || this.dead) {
            return;
        }
        Entity killer = source.m_7639_();
        if (killer != null) {
            killer.m_5993_(this, 0, source);
        }
        this.dead = true;
        if (!this.m_9236_().f_46443_) {
            this.m_6668_(source);
        }
        this.m_20124_(Pose.DYING);
    }


    /** dropAllDeathLoot. */
    protected void m_6668_(DamageSource source) {
        // Minecraft counts a hit as recent by the time since a player hurt the entity, and it also
        // rolls the loot table, drops equipment and experience and posts LivingDropsEvent, but
        // here only the custom drop runs, with looting 0.
        boolean recentlyHit = source.m_7639_() instanceof net.minecraft.world.entity.player.Player;
        if (this.m_6125_()) {
            this.m_7472_(source, 0, recentlyHit);
        }
    }

    protected boolean m_6125_() {
        return true;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** tickDeath: the body stays for 20 ticks, then the entity is removed. */
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) {
            this.lastHurtMob = living;
        } else {
            this.lastHurtMob = null;
        }
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (from.m_82554_(to) > 128.0D) {
            return false;
        }
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_6779_(LivingEntity target) {
        // Minecraft also refuses a player as target on Peaceful difficulty.
        return target.m_142066_();
    }

    // ---- knockback, swing, jump ----

    public void m_147240_(double strength, double x, double z) {
        // Minecraft first posts Forge's LivingKnockBackEvent, which can cancel or change the
        // knockback, but no event is posted here.
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) {
            return;
        }
        this.f_19812_ = true;
        Vec3 motion = this.m_20184_();
        double len = Math.sqrt(x * x + z * z);
        double dx = len < 1.0E-4D ? 0.0D : x / len * strength;
        double dz = len < 1.0E-4D ? 0.0D : z / len * strength;
        this.m_20334_(motion.f_82479_ / 2.0D - dx,
                this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - dz);
    }


    public void m_6674_(InteractionHand hand) {
        this.m_21011_(hand, false);
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Minecraft lets the held stack cancel the swing, scales the threshold with haste and
        // mining fatigue, and sends an animation packet from a server, but here the threshold is
        // fixed at 3 and nothing is sent.
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
        }
    }

    /** updateSwingTime: a swing lasts six ticks. */
    protected void m_21203_() {
        if (this.f_20911_) {
            this.f_20913_++;
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
    }

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    protected float m_6118_() {
        return 0.42F;
    }

    /** jumpFromGround: posts Forge's LivingJumpEvent. */
    protected void m_6135_() {
        Vec3 motion = this.m_20184_();
        // Minecraft scales 0.42 by the block's jump factor, adds jump boost and gives a forward
        // push of 0.2 while sprinting.
        this.m_20334_(motion.f_82479_, this.m_6118_(), motion.f_82481_);
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- rotation ----

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    // ---- effects ----

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.activeEffects;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    /** isCurrentlyGlowing: the glowing effect counts on the server */
    @Override
    public boolean m_142038_() {
        return !this.m_9236_().f_46443_ && this.m_21023_(net.minecraft.world.effect.MobEffects.f_19619_) || super.m_142038_();
    }


    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance) {
        return this.m_7292_(instance);
    }


    /** addEffect(instance, source): a stronger or longer instance replaces the one held. */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        // Minecraft first checks canBeAffected, posts Forge's effect events and passes the new
        // instance to the held one's update, but here the amplifier and then the duration alone
        // decide.
        MobEffect effect = instance.m_19544_();
        MobEffectInstance old = this.activeEffects.get(effect);
        if (old == null) {
            this.activeEffects.put(effect, instance);
            effect.m_6385_(this, this.attributes, instance.m_19564_());
            return true;
        }
        if (instance.m_19564_() > old.m_19564_()
                || instance.m_19564_() == old.m_19564_() && instance.m_19557_() > old.m_19557_()) {
            effect.m_6386_(this, this.attributes, old.m_19564_());
            this.activeEffects.put(effect, instance);
            effect.m_6385_(this, this.attributes, instance.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = this.activeEffects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this, this.attributes, removed.m_19564_());
            return true;
        }
        return false;
    }


    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(this.activeEffects.keySet())) {
            any |= this.m_21195_(effect);
        }
        return any;
    }

    /** tickEffects: each instance counts down and is removed when it ends. */
    protected void m_21217_() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = this.activeEffects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<MobEffect, MobEffectInstance> entry = it.next();
            MobEffectInstance instance = entry.getValue();
            if (!instance.m_19552_(this, () -> {
            })) {
                it.remove();
                entry.getKey().m_6386_(this, this.attributes, instance.m_19564_());
            }
        }
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack stack = this.equipment.get(slot);
        return stack != null ? stack : ItemStack.f_41583_;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.m_6844_(slot);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.m_8061_(slot, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack getMainHandItem() {
        return this.m_21205_();
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.m_6844_(EquipmentSlot.MAINHAND) : this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** broadcastBreakEvent: the break particles and sound, which the stand-in does not show. */
    public void m_21190_(InteractionHand hand) {
    }

    public void m_21166_(EquipmentSlot slot) {
    }

    /** detectEquipmentUpdates: moves the attribute modifiers of changed stacks on and off (a copy of each is kept to compare with). */
    private void detectEquipmentUpdates() {
        // Minecraft posts Forge's LivingEquipmentChangeEvent for each changed slot and sends the
        // new stacks to clients, but neither happens here.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = this.m_6844_(slot);
            ItemStack before = this.appliedEquipment.get(slot);
            if (before != null && ItemStack.m_41728_(before, now)) {
                continue;
            }
            if (before != null && !before.m_41619_()) {
                Multimap<Attribute, AttributeModifier> old = before.m_41638_(slot);
                for (Map.Entry<Attribute, AttributeModifier> e : old.entries()) {
                    AttributeInstance instance = this.m_21051_(e.getKey());
                    if (instance != null) {
                        instance.m_22130_(e.getValue());
                    }
                }
            }
            if (!now.m_41619_()) {
                Multimap<Attribute, AttributeModifier> added = now.m_41638_(slot);
                for (Map.Entry<Attribute, AttributeModifier> e : added.entries()) {
                    AttributeInstance instance = this.m_21051_(e.getKey());
                    if (instance != null) {
                        instance.m_22120_(e.getValue().m_22209_());
                        instance.m_22118_(e.getValue());
                    }
                }
            }
            this.appliedEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- ticking and movement ----

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.tick();
        if (!this.m_9236_().f_46443_) {
            this.detectEquipmentUpdates();
        }
        if (!this.m_213877_()) {
            this.m_8107_();
        }
    }

    @Override
    public void m_6075_() {
        // Minecraft's baseTick also hurts an entity stuck in a wall and handles air supply and
        // drowning, but none of that runs here.
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        super.m_6075_();
        if (this.m_6084_() || this.f_20919_ == 0) {
            this.syncInvulnerableTime();
            if (this.f_19802_ > 0) {
                this.f_19802_--;
            }
            this.syncInvulnerableTime();
        }
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (this.m_21224_()) {
            this.m_6153_();
        }
        this.m_21217_();
        this.m_21203_();
    }

    /** rideTick: as an entity's, and a rider does not fall. */
    @Override
    public void m_6083_() {
        super.m_6083_();
        this.f_19789_ = 0.0F;
    }

    protected boolean m_6107_() {
        return this.m_21224_();
    }

    public boolean m_6142_() {
        return !this.m_9236_().f_46443_;
    }

    public void m_8107_() {
        // Minecraft's aiStep also zeroes tiny velocities, swims upward in water or lava while
        // jumping and pushes nearby entities, but none of that runs here.
        if (this.noJumpDelay > 0) {
            this.noJumpDelay--;
        }
        if (this.m_6107_()) {
            this.jumping = false;
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (this.m_6142_()) {
            this.m_6140_();
        }
        if (this.jumping && this.m_20096_() && this.noJumpDelay == 0) {
            this.m_6135_();
            this.noJumpDelay = 10;
        }
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
    }

    /** serverAiStep: Mob runs its goals and controls here. */
    protected void m_6140_() {
    }

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    public void m_21570_(float xxa) {
        this.f_20900_ = xxa;
    }

    /** travel: walks by the input with ground friction, then falls by gravity and air drag. */
    public void m_7023_(Vec3 input) {
        if (this.m_6688_() instanceof net.minecraft.world.entity.player.Player rider && this.m_6084_()) {
            input = this.m_274312_(rider, input);
            this.m_274498_(rider, input);
            this.m_7910_(this.m_245547_(rider));
        }
        boolean ground = this.m_20096_();
        // Minecraft takes friction from the block underfoot, handles water, lava, elytra,
        // climbing, levitation and slow falling, and takes gravity from Forge's attribute, but
        // here ground friction is always 0.6 and gravity 0.08.
        float friction = ground ? 0.6F * 0.91F : 0.91F;
        float moveSpeed = ground ? this.m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        this.m_19920_(moveSpeed, input);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        double y = motion.f_82480_;
        if (!this.m_20068_()) {
            y -= 0.08D;
        }
        this.m_20334_(motion.f_82479_ * friction, y * 0.98D, motion.f_82481_ * friction);
    }

    protected void m_274498_(net.minecraft.world.entity.player.Player player, Vec3 travelVector) {
    }

    protected Vec3 m_274312_(net.minecraft.world.entity.player.Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected float m_245547_(net.minecraft.world.entity.player.Player player) {
        return this.m_6113_();
    }

    // ---- sounds (the stand-in plays none) ----

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---- saving and loading ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Minecraft writes HurtTime and DeathTime as shorts and also saves absorption,
        // HurtByTimestamp and active effects, and it keeps no Equipment tag at this level.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128365_("Attributes", this.attributes.m_22180_());
        CompoundTag items = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.equipment.get(slot);
            if (stack != null && !stack.m_41619_()) {
                items.m_128365_(slot.m_20751_(), stack.m_41739_(new CompoundTag()));
            }
        }
        tag.m_128365_("Equipment", items);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) {
            this.attributes.m_22168_(tag.m_128437_("Attributes", 10));
        }
        if (tag.m_128425_("Health", 99)) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
        if (tag.m_128441_("Equipment")) {
            CompoundTag items = tag.m_128469_("Equipment");
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (items.m_128441_(slot.m_20751_())) {
                    this.equipment.put(slot, ItemStack.m_41712_(items.m_128469_(slot.m_20751_())));
                }
            }
        }
    }
}
