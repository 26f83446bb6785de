/*
 * A boss-style hostile mob that carries up to five elemental hearts and a chakra pool. When the
 * lethal hook runs it spends a random heart and refills its health, so it only truly dies on the
 * last heart. Killing villagers can restore a missing heart. A player-detection routine waits a
 * random delay before it turns aggressive, and the target predicate checks the resulting
 * `attacking` flag. Chakra, the attacking flag and the heart list are written to and read from
 * tags, and `DATA_HEARTS` mirrors the heart count after every change.
 */
package net.fenvevik.entity.akatsuki;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.akatsuki.kakuzu.KakuzuTechniqueGoal;
import net.fenvevik.entity.ai.akatsuki.kakuzu.KakuzuVillagerHuntGoal;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;

public class EntityKakuzu extends Monster implements IAkatsuki {

    /**
     * The order of these constants is the order `values()` gives when `onVillagerKilled` builds
     * its list of missing hearts.
     */
    public enum Element {
        KATON, SUITON, RAITON, DOTON, FUTON;
    }

    /**
     * Synced mirror of `hearts.size()`. It starts at 5 in `m_8097_` and is rewritten after every
     * change to `hearts`.
     */
    private static final EntityDataAccessor<Integer> DATA_HEARTS =
            SynchedEntityData.m_135353_(EntityKakuzu.class, EntityDataSerializers.f_135028_);

    /**
     * The live heart list. It starts with all five elements, and restoration only adds elements
     * that are not already present.
     */
    private final List<Element> hearts = new ArrayList(
            List.of(Element.KATON, Element.SUITON, Element.RAITON, Element.DOTON, Element.FUTON));

    /**
     * Chakra starts full and `m_8119_` adds 0.4 per server call. From zero, it takes 45000 / 0.4 =
     * 112500 calls to refill.
     */
    public static final double MAX_CHAKRA = 45000.0;
    public static final double CHAKRA_REGEN_RATE = 0.4;
    private double chakra = MAX_CHAKRA;

    /**
     * World time before which `canHuntVillagers` refuses. It is set to the current time plus 3600
     * after a heart is restored.
     */
    private long villagerHuntCooldown = 0;
    private static final int VILLAGER_HUNT_CD = 3600;
    /**
     * A value of -1 means no player is being timed. Otherwise it holds the world time when a
     * player was first seen.
     */
    private long playerSpottedTick = -1L;

    /**
     * The random wait of 40 to 79 ticks, drawn when a player is first spotted. It is compared
     * against the elapsed time since `playerSpottedTick`.
     */
    private int attackDelay = -1;
    private boolean attacking = false;
    /**
     * Healed once every 20 `f_19797_` counts in `m_8119_`, and only while health is below its
     * maximum.
     */
    private static final float HP_REGEN_PER_SEC = 6.0F;
    private static final int HP_REGEN_INTERVAL = 20;

    private static final String TAG_CHAKRA = "EntityKakuzuChakra";

    private static final String TAG_ATTACKING = "EntityKakuzuAttacking";

    private static final String TAG_HEARTS = "EntityKakuzuHearts";

    /**
     * Last world time each sound event was played, kept per event.
     */
    private final Map<SoundEvent, Long> soundCooldowns = new HashMap<>();

    private static final int SOUND_COOLDOWN_TICKS = 40;
    /**
     * Skips on the client side and inside the 40-tick window. For example, after a play at 100, a
     * request at 130 is dropped (30 < 40), while one at 140 plays and becomes the new mark.
     */
    private void playTimedSound(SoundEvent event) {
        if (m_9236_().f_46443_) return;
        long now = m_9236_().m_46467_();
        Long last = soundCooldowns.get(event);
        if (last != null && now - last < SOUND_COOLDOWN_TICKS) return;
        soundCooldowns.put(event, now);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), event,
                m_5720_(), 1.0F, 1.0F);
    }

    public EntityKakuzu(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21553_(false);
    }

    /**
     * The initial value 5 matches the five hearts `hearts` starts with.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEARTS, 5);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 19.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 16.0)
                .m_22268_(Attributes.f_22278_, 0.7);
    }

    public boolean m_5825_() {
        return true;
    }

    /**
     * Besides whatever `super` accepts, any entity implementing `IAkatsuki` counts as an ally.
     */
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    /**
     * Lower numbers have higher priority. The technique goal outranks melee, and villager hunting
     * shares priority 2 with the jump goal.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new KakuzuTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new KakuzuVillagerHuntGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // The predicate rejects a player while `attacking` is false, or when `m_7500_` or
        // `m_5833_` is true for that player. Non-player targets always pass.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                (target) -> !(target instanceof Player player && (!this.attacking || player.m_7500_() || player.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Equipment is applied after `super` has run, using the level's random, and `super`'s
        // group data is returned unchanged.
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        // Drop chance 0.0F for the chest slot, so the worn robe is separate from the 30% robe roll
        // at death.
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    /**
     * Four `RYO_100K` always drop, and every other roll is independent. For example, with looting
     * 2 and `m_188503_(3)` returning 1, it drops 1 + 1 + 2 = 4 kunai.
     */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        this.m_19983_(new ItemStack(ItemInit.RYO_100K.get(), 4));
        if (this.f_19796_.m_188501_() < 0.9F) this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        if (this.f_19796_.m_188501_() < 0.6F) this.m_19983_(new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        if (this.f_19796_.m_188501_() < 0.3F) this.m_19983_(new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        if (this.f_19796_.m_188501_() < 0.15F) this.m_19983_(new ItemStack(ItemInit.SCROLL_HEALING.get()));
        if (this.f_19796_.m_188501_() < 0.1F) this.m_19983_(new ItemStack(ItemInit.SCROLL_WATER_SHARK.get()));
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean m_8023_() {
        return true;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Reacts only when `super` accepted the damage.
        boolean result = super.m_6469_(source, amount);
        if (!result) return false;
        Entity attacker = source.m_7639_();
        // A player hit sets `attacking` at once and skips the spotting delay. `m_6710_` may still
        // reject the player, but the flag stays true.
        if (attacker instanceof Player p) {
            m_6710_(p);
            attacking = true;
            playerSpottedTick = -1L;
        }
        return true;
    }

    // A lethal blow costs one heart and restores full health; only the last heart lets him die
    public void m_6667_(DamageSource source) {
        // With one heart or none left, the list is cleared, the sync is set to 0 and `super` runs.
        if (hearts.size() <= 1) {
            hearts.clear();
            this.f_19804_.m_135381_(DATA_HEARTS, 0);
            super.m_6667_(source);
            return;
        }
        // Removal is uniformly random. For example, with [KATON, SUITON, RAITON] and idx 1, SUITON
        // is removed and the count becomes 2.
        int idx = this.f_19796_.m_188503_(hearts.size());
        Element removed = hearts.remove(idx);
        this.f_19804_.m_135381_(DATA_HEARTS, hearts.size());
        this.m_21153_(this.m_21233_());
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Players closer than 32 get a translated message carrying the lost element's name and
            // the remaining count.
            sl.m_6907_().stream().filter((p) -> p.m_20270_(this) < 32.0F)
                    .forEach((p) -> p.m_5661_(
                            Component.m_237110_("message.fenvevik.kakuzu.heart_lost",
                                    new Object[]{removed.name(), hearts.size()}), true));
            sl.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 5, 0.5, 0.5, 0.5, 0.1);
        }
    }

    /**
     * True only with at most two hearts, once the cooldown has passed, and with at least one
     * villager passing `m_6084_` inside the bounding box inflated by 32.
     */
    public boolean canHuntVillagers() {
        if (hearts.size() > 2) return false;
        if (this.m_9236_().m_46467_() < villagerHuntCooldown) return false;
        return !this.m_9236_().m_6443_(Villager.class, this.m_20191_().m_82400_(32.0), Entity::m_6084_).isEmpty();
    }

    public void onVillagerKilled() {
        // A full set returns before the cooldown is set, so nothing changes.
        if (hearts.size() >= 5) return;
        // For example, with hearts [DOTON, FUTON] the missing list is [KATON, SUITON, RAITON], and
        // one of those is picked at random.
        List<Element> missing = new ArrayList<>(List.of(Element.values()));
        missing.removeAll(hearts);
        if (missing.isEmpty()) return;
        Element restored = missing.get(this.f_19796_.m_188503_(missing.size()));
        hearts.add(restored);
        this.f_19804_.m_135381_(DATA_HEARTS, hearts.size());
        setVillagerHuntCooldown();
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6907_().stream().filter((p) -> p.m_20270_(this) < 64.0F)
                    .forEach((p) -> p.m_5661_(
                            Component.m_237110_("message.fenvevik.kakuzu.heart_restored",
                                    new Object[]{restored.name(), hearts.size()}), true));
        }
    }

    public void setVillagerHuntCooldown() {
        villagerHuntCooldown = this.m_9236_().m_46467_() + VILLAGER_HUNT_CD;
    }

    /**
     * Returns the live list itself, so changes made through it bypass the `DATA_HEARTS` update.
     */
    public List<Element> getHearts() {
        return hearts;
    }

    public boolean hasElement(Element e) {
        return hearts.contains(e);
    }

    public int getHeartCount() {
        return hearts.size();
    }

    public double getChakra() {
        return this.chakra;
    }

    public void setChakra(double v) {
        // Clamps to the range 0 to `MAX_CHAKRA`. For example, 50000 becomes 45000 and -5 becomes
        // 0.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v));
    }

    /**
     * All-or-nothing: a cost equal to the current chakra succeeds and leaves 0, while a larger
     * cost changes nothing.
     */
    public boolean consumeChakra(double cost) {
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking() {
        return this.attacking;
    }

    public void m_8119_() {
        super.m_8119_();
        // Everything below runs on the server side only.
        if (this.m_9236_().f_46443_) return;
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }
        // Technique cooldowns advance here for every registered `KakuzuTechniqueGoal`, whether or
        // not that goal is running.
        for (WrappedGoal w : this.f_21345_.m_148105_()) {
            if (w.m_26015_() instanceof KakuzuTechniqueGoal g) g.tickCooldown();
        }
        if (this.f_19797_ % 20 == 0) tickPlayerDetection();
    }

    /**
     * Runs once per 20 counts, so the delay is checked in steps of 20. For example, spotted with a
     * delay of 55, the checks 20 and 40 later fail and the one 60 later starts the attack.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A target that fails `m_6084_` resets the target, the flag, the timer and the delay.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1L;
            attackDelay = -1;
            return;
        }
        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            playerSpottedTick = -1L;
            attackDelay = -1;
            // While a target is still held, `attacking` survives even with no player within 64.
            if (currentTarget == null) attacking = false;
            return;
        }
        if (!attacking) {
            if (playerSpottedTick < 0) {
                playerSpottedTick = this.m_9236_().m_46467_();
                attackDelay = 40 + this.f_19796_.m_188503_(40);
            } else if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true;
                this.m_6710_(nearest);
            }
        } else {
            // Once aggressive, the nearest player replaces a missing target.
            if (currentTarget == null || !currentTarget.m_6084_()) {
                this.m_6710_(nearest);
            }
        }
    }

    // --- Sounds ---

    protected SoundEvent m_7515_() {
        // Returns no ambient sound while a target is set. Otherwise each of the three sounds has a
        // one-in-three chance.
        if (this.m_5448_() != null) return null;
        switch (this.f_19796_.m_188503_(3)) {
            case 0: return SoundInit.KAKUZU_AMBIENT.get();
            case 1: return SoundInit.KAKUZU_AMBIENT_2.get();
            case 2: return SoundInit.KAKUZU_BULL.get();
            default: return null;
        }
    }

    protected SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12323_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        // Players for which `m_7500_` or `m_5833_` is true are replaced by a null target.
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        // The aggro sound fires only when going from no target to a target, and `playTimedSound`
        // rate-limits it.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            playTimedSound(SoundInit.KAKUZU_AGRO.get());
        }
        super.m_6710_(target);
    }

    // --- NBT ---

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        ListTag list = new ListTag();
        // Hearts are stored in list order, each as a compound holding its element name.
        for (Element e : hearts) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("element", e.name());
            list.add(t);
        }
        tag.m_128365_(TAG_HEARTS, list);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is optional, so a missing key keeps the field's current value.
        if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
        // Without the hearts key, the initial five hearts stay.
        if (tag.m_128441_(TAG_HEARTS)) {
            hearts.clear();
            // Type 10 asks for compound entries.
            ListTag list = tag.m_128437_(TAG_HEARTS, 10);
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Names that are not `Element` constants are skipped instead of failing the
                    // load.
                    hearts.add(Element.valueOf(list.m_128728_(i).m_128461_("element")));
                } catch (IllegalArgumentException ignored) {}
            }
            this.f_19804_.m_135381_(DATA_HEARTS, hearts.size());
        }
    }
}
