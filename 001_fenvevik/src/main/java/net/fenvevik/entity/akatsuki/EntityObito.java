/*
 * Defines a hostile mob that fights players and uses a Kamui mechanic, a timed stay in another
 * dimension either alone or with one player. Each server tick it regenerates chakra and health,
 * counts down the Kamui cooldown and timer, and every 20 ticks decides whether to aggro on a
 * nearby player. The Kamui state (timer, victim UUID, return heal) is set by startKamuiSelf or
 * startKamuiDuel and consumed when the timer reaches zero or the mob dies. That state, chakra and
 * the attacking flag are written to and read back from the entity's NBT.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.akatsuki.obito.ObitoTechniqueGoal;
import net.fenvevik.entity.tech.IAkatsuki;

public class EntityObito extends Monster implements IAkatsuki {

    /**
     * Chakra ceiling; setChakra clamps to it, and at CHAKRA_REGEN_RATE per tick an empty pool
     * refills in 40000 / 0.5 = 80000 ticks.
     */
    public static final double MAX_CHAKRA = 40000.0D;
    public static final double CHAKRA_REGEN_RATE = 0.5D;
    /**
     * Health is healed in one lump of 8 every HP_REGEN_INTERVAL ticks, so about 8 per second at 20
     * ticks per second.
     */
    private static final float HP_REGEN_PER_SEC = 8f;
    private static final int HP_REGEN_INTERVAL = 20;

    /** Per-sound cooldown (ticks) — prevents double-playing on overlapping triggers. */
    private static final int SOUND_COOLDOWN_TICKS = 40;
    /** Cooldown (ticks) between Kamui uses. */
    public static final int KAMUI_CD = 600;

    /**
     * NBT keys for chakra and the attacking flag; the Kamui fields use inline keys in the save and
     * load methods.
     */
    private static final String TAG_CHAKRA = "EntityObitoChakra";
    private static final String TAG_ATTACKING = "EntityObitoAttacking";

    private double chakra = MAX_CHAKRA;
    /**
     * Set once the detection delay elapses or when the mob is damaged; tickPlayerDetection only
     * picks a target by itself while this is true.
     */
    public boolean attacking = false;
    /**
     * Game time when a player was first seen within range, or -1 when none is being tracked.
     */
    private long playerSpottedTick = -1;
    /**
     * Ticks to wait after playerSpottedTick before aggroing, or -1 when unset.
     */
    private int attackDelay = -1;
    /** Global Kamui cooldown shared across all Kamui types. */
    private long kamuiCooldown = 0;
    /**
     * Last game time at which each sound was played by playTimedSound.
     */
    private final java.util.Map<net.minecraft.sounds.SoundEvent, Long> soundCooldowns = new java.util.HashMap<>();

    // ── Kamui state (shared by self + duel) ──
    private int kamuiDuelTimer = 0;
    /**
     * UUID of the player pulled into a duel; null for a self Kamui or when no Kamui is active.
     */
    private java.util.UUID kamuiVictim = null;
    /**
     * Minimum health the mob is raised to when the Kamui timer ends.
     */
    private float kamuiReturnHeal = 0f;

    public EntityObito(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    /**
     * 360 is the max-health base the Kamui return heal is computed from.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 360.0D)
                .m_22268_(Attributes.f_22279_, 0.43D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 5.0D)
                .m_22268_(Attributes.f_22278_, 0.3D);
    }

    /**
     * Lower numbers run first, so the technique goal outranks jumping, strolling and looking
     * around.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ObitoTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate keeps creative and spectator players from being chosen as targets.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> !(target instanceof Player p && (p.m_7500_() || p.m_5833_()))));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag tag) {
        // Default spawn setup runs first; equipment is added afterwards using the level's random
        // source.
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override public MobType m_6336_() { return MobType.f_21640_; }
    @Override public boolean m_5825_() { return true; }
    /**
     * Always answering false here means distance from players never counts against this mob.
     */
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_8023_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on the server side.
        if (this.m_9236_().f_46443_) return;

        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        // Heals only on ticks that are a multiple of 20 and only while below max health.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        // Kamui cooldown countdown
        if (this.kamuiCooldown > 0) this.kamuiCooldown--;

        // Shared Kamui timer (self + duel)
        if (this.kamuiDuelTimer > 0) {
            // When the timer reaches zero the Kamui ends: the duel victim is sent back if still
            // online, then the mob itself is sent back.
            this.kamuiDuelTimer--;
            if (this.kamuiDuelTimer <= 0) {
                if (this.kamuiVictim != null && this.m_9236_().m_7654_() != null) {
                    net.minecraft.server.level.ServerPlayer sp = this.m_9236_().m_7654_().m_6846_().m_11259_(this.kamuiVictim);
                    if (sp != null) net.fenvevik.dimension.KamuiTeleporter.teleportFromKamui(sp);
                    this.kamuiVictim = null;
                }
                // Raises health to at least the stored return heal but never lowers it, e.g. 100
                // with heal 180 becomes 180.
                this.m_21153_(Math.max(this.m_21223_(), this.kamuiReturnHeal));
                // Target and attacking flag are cleared, so after returning the mob goes back
                // through the spotting delay.
                this.m_6710_(null);
                this.attacking = false;
                net.fenvevik.dimension.KamuiTeleporter.teleportFromKamui(this);
            }
        }

        // Detection runs once every 20 ticks, so the attack delay is effectively rounded up to
        // that step.
        if (this.f_19797_ % 20 == 0) tickPlayerDetection();
    }

    /**
     * Handles the staged aggro. A dead target resets everything. No player within 96 blocks resets
     * the spotting clock. The first sighting starts a random delay, and once it has elapsed the
     * nearest player becomes the target. While attacking, it retargets only when the current
     * target is missing or dead.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1;
            this.attackDelay = -1;
            return;
        }
        final double range = 96.0D;
        Player nearest = this.m_9236_().m_45930_(this, range);
        if (nearest == null) {
            this.playerSpottedTick = -1;
            this.attackDelay = -1;
            // Keeps attacking if a non-player target, such as one set by being hurt, is still
            // held.
            if (currentTarget == null) this.attacking = false;
            return;
        }
        if (!this.attacking) {
            if (this.playerSpottedTick < 0) {
                this.playerSpottedTick = this.m_9236_().m_46467_();
                // Delay ranges from 1200 to 2399 ticks; e.g. a roll of 600 means aggro once 1800
                // ticks have passed since first sighting.
                this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else if (currentTarget == null || !currentTarget.m_6084_()) {
            this.m_6710_(nearest);
        }
    }

    // ── Kamui API ────────────────────────────────────────────────

    /** Kamui Self — caster stays in Kamui for the given number of ticks. */
    public void startKamuiSelf(int durationTicks) {
        // Self Kamui: no victim is tracked and the return heal is half of max health, 180 with the
        // base 360.
        this.kamuiVictim = null;
        this.kamuiDuelTimer = durationTicks;
        this.kamuiReturnHeal = this.m_21233_() * 0.5f;
    }

    /** Kamui Duel — tracks the victim for the duration; both are sent back when it ends. */
    public void startKamuiDuel(Player victim, int durationTicks) {
        // Duel Kamui: the victim's UUID is kept so they can be found by the server's player list
        // later; the return heal is 70 percent, 252 with the base 360.
        this.kamuiVictim = victim.m_20148_();
        this.kamuiDuelTimer = durationTicks;
        this.kamuiReturnHeal = this.m_21233_() * 0.7f;
    }

    /** Check and consume the shared Kamui cooldown. Returns true if usable. */
    public boolean tryUseKamui() {
        // Refuses while a Kamui is still running as well as during cooldown; on success it starts
        // the 600-tick cooldown, which ticks down in parallel with the new Kamui timer.
        if (this.kamuiCooldown > 0 || this.kamuiDuelTimer > 0) return false;
        this.kamuiCooldown = KAMUI_CD;
        return true;
    }

    /**
     * On death, a duel victim still online and alive is sent back, since the timer that would
     * normally return them stops with the mob.
     */
    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        if (!this.m_9236_().f_46443_
                && this.kamuiVictim != null
                && this.m_9236_().m_7654_() != null) {
            net.minecraft.server.level.ServerPlayer victim = this.m_9236_().m_7654_()
                    .m_6846_().m_11259_(this.kamuiVictim);
            if (victim != null && victim.m_6084_()) {
                net.fenvevik.dimension.KamuiTeleporter.teleportFromKamui(victim);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no attacking entity, or from another EntityObito, is applied without any
        // retargeting.
        if (source.m_7639_() == null || source.m_7639_() instanceof EntityObito) {
            return super.m_6469_(source, amount);
        }
        // Retargeting happens only if the hit actually landed.
        boolean result = super.m_6469_(source, amount);
        if (!result) return false;
        // A player attacker is targeted at once and the spotting clock cleared, skipping the usual
        // delay.
        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
            this.playerSpottedTick = -1;
        } else if (source.m_7639_() instanceof LivingEntity e) {
            this.m_6710_(e);
            this.attacking = true;
        }
        return true;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Creative and spectator players are turned into a cleared target, so every path that sets
        // a target keeps this rule.
        if (target instanceof Player p && (p.m_7500_() || p.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        // The aggro sound plays only when going from no target to a target on the server, and is
        // further limited by the per-sound cooldown.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            playTimedSound(net.fenvevik.init.SoundInit.OBITO_AGRO.get());
        }
        super.m_6710_(target);
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Anything implementing IAkatsuki is also treated as an ally, on top of the default
        // allies.
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    @Override public double getChakra() { return this.chakra; }
    /**
     * Clamps to the range 0 to MAX_CHAKRA.
     */
    @Override public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    /**
     * Deducts only when the full cost is available; otherwise nothing changes and false is
     * returned.
     */
    @Override public boolean consumeChakra(double cost) {
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking() { return this.attacking; }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST,
                new ItemStack(net.fenvevik.init.ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD,
                new ItemStack(net.fenvevik.init.ItemInit.OBITO_MSH.get()));
        // A chance of 0 means the worn robe and mask are not dropped as equipment; those items
        // come only from the custom loot rolls.
        this.m_21409_(EquipmentSlot.CHEST, 0f);
        this.m_21409_(EquipmentSlot.HEAD, 0f);
    }

    /**
     * Always drops three stacks of money items (one of 1 and one of 3), then makes independent
     * random rolls for extra items.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.RYO_1M.get(), 1));
        this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.RYO_100K.get(), 3));
        if (this.f_19796_.m_188501_() < 0.90f)
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        if (this.f_19796_.m_188501_() < 0.60f)
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        if (this.f_19796_.m_188501_() < 0.30f)
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.AKATSUKI_ROBE.get()));
        if (this.f_19796_.m_188501_() < 0.15f)
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.SCROLL_HIRAISHIN.get()));
        // The 6 percent mask drop comes pre-damaged and tagged with owner name, max chakra and
        // this mob's UUID.
        if (this.f_19796_.m_188501_() < 0.06f) {
            ItemStack msh = new ItemStack(net.fenvevik.init.ItemInit.OBITO_MSH.get());
            // Damage value is 75 to 90 percent of the item's max damage, e.g. 750 to 900 for a max
            // of 1000.
            msh.m_41721_((int) (msh.m_41776_() * (0.75 + this.f_19796_.m_188501_() * 0.15)));
            CompoundTag nbt = msh.m_41784_();
            nbt.m_128359_("OwnerName", "Uchiha Obito");
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", this.m_20148_());
            this.m_19983_(msh);
        }
    }

    /** Play sound with per-sound cooldown to prevent overlapping duplicates. */
    private void playTimedSound(net.minecraft.sounds.SoundEvent se) {
        if (this.m_9236_().f_46443_) return;
        long now = this.m_9236_().m_46467_();
        Long last = soundCooldowns.get(se);
        // With a 40-tick cooldown, a sound played at tick 100 is skipped at 130 and plays again at
        // 140.
        if (last != null && now - last < SOUND_COOLDOWN_TICKS) return;
        soundCooldowns.put(se, now);
        // A null player in this call means every nearby player hears it.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), se,
                this.m_5720_(), 1.0F, 1.0F);
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        return net.fenvevik.init.SoundInit.OBITO_BULL.get();
    }
    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource ds) {
        return net.minecraft.sounds.SoundEvents.f_12323_;
    }
    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return net.minecraft.sounds.SoundEvents.f_12322_;
    }

    /**
     * Saves the Kamui timer, heal and cooldown unconditionally; the victim UUID is saved only when
     * set.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        tag.m_128405_("KamuiTimer", this.kamuiDuelTimer);
        tag.m_128350_("KamuiHeal", this.kamuiReturnHeal);
        tag.m_128356_("KamuiCooldown", this.kamuiCooldown);
        if (this.kamuiVictim != null) tag.m_128362_("KamuiVictim", this.kamuiVictim);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Chakra and attacking are restored only if present, so entities saved without them keep
        // the field defaults.
        if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
        // Missing Kamui keys read as zero, which leaves no Kamui running and no cooldown.
        this.kamuiDuelTimer = tag.m_128451_("KamuiTimer");
        this.kamuiReturnHeal = tag.m_128457_("KamuiHeal");
        this.kamuiCooldown = tag.m_128454_("KamuiCooldown");
        // The victim is assigned only when the key holds a UUID; otherwise the current field value
        // is kept.
        if (tag.m_128403_("KamuiVictim")) this.kamuiVictim = tag.m_128342_("KamuiVictim");
    }
}
