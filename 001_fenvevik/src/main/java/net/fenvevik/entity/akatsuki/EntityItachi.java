/*
 * A hostile mob that spends and regains chakra, heals itself and picks its combat targets from
 * live players and monsters nearby. On each m_8119_ call where the level's f_46443_ flag is false,
 * it regenerates chakra and HP and may switch to the CRITICAL phase. It then tracks targets across
 * m_20145_ periods, and at low HP it triggers a body replacement on a cooldown. Target acquisition
 * waits a random delay while in AVAIT, but taking damage from a living attacker makes it target
 * and engage that attacker at once. Only chakra and the attacking flag are written to and read
 * back from NBT.
 */
package net.fenvevik.entity.akatsuki;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.akatsuki.itachi.ItachiSusanooGoal;
import net.fenvevik.entity.ai.akatsuki.itachi.ItachiTechniqueGoal;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.mob.technique.akatsuki.ninjutsu.MobBodyReplacementJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Any other IAkatsuki counts as an ally through m_7307_, which also keeps such entities out of the
 * fallback tier of findPriorityTarget.
 */
public class EntityItachi extends Monster implements IAkatsuki {
    public static final double MAX_CHAKRA         = 25000.0;
    /**
     * Added once per server-side m_8119_ call and capped at MAX_CHAKRA, so refilling from 0 takes
     * 25000 / 0.2 = 125000 calls.
     */
    public static final double CHAKRA_REGEN_RATE  = 0.2;

    /**
     * Applied once every HP_REGEN_INTERVAL ticks, which gives 5 HP per 20 ticks rather than 5 per
     * tick.
     */
    private static final float HP_REGEN_PER_SEC = 5.0F;
    private static final int   HP_REGEN_INTERVAL = 20;
    /**
     * Number of game-time ticks added to bodyReplaceCooldown after each body replacement.
     */
    private static final int   BODY_REPLACE_CD   = 200;
    /**
     * Minimum gap in game-time ticks between two plays of the same SoundEvent through
     * playTimedSound.
     */
    private static final int   SOUND_COOLDOWN_TICKS = 40;

    private static final double COMBAT_TOO_CLOSE_DIST  = 4.0;
    private static final double COMBAT_PREFERRED_DIST  = 10.0;

    /**
     * Serves as the radius for the nearest-player lookup and as the box inflation for the fallback
     * target search and the saved-target search.
     */
    private static final double COMBAT_REACQUIRE_RANGE = 64.0;

    private static final String TAG_CHAKRA   = "ItachiChakra";
    private static final String TAG_ATTACKING = "ItachiAttacking";

    /**
     * In m_8119_ and its helpers, AVAIT changes only to OPENING when the attack delay expires, and
     * any phase changes to CRITICAL at low HP. Any other change goes through setItachiPhase.
     */
    public enum ItachiPhase { AVAIT, OPENING, ACTIVE_COMBAT, CRITICAL }

    /**
     * Each instance keeps its own phase: one instance entering CRITICAL or OPENING leaves the
     * behaviour of the others unchanged.
     */
    private ItachiPhase phase = ItachiPhase.AVAIT;
    /**
     * Static, so every instance shares one value of this flag.
     */
    private static boolean openingEnd = false;

    private double  chakra              = MAX_CHAKRA;
    private boolean attacking           = false;
    /**
     * A value of -1 means no target has been spotted yet in the current AVAIT wait. Otherwise it
     * holds the game time of the first sighting.
     */
    private long    playerSpottedTick   = -1L;
    /**
     * Wait in ticks, measured from playerSpottedTick, before the first attack. A value of -1 means
     * no wait is running.
     */
    private int     attackDelay         = -1;
    /**
     * Game time before which tickBodyReplacement does nothing. Starting at 0 lets the first
     * replacement run as soon as HP is low enough.
     */
    private long    bodyReplaceCooldown = 0L;
    /**
     * Holds the target's UUID while m_20145_() is true. It is consumed by a single restore attempt
     * once m_20145_() turns false.
     */
    private UUID    savedTargetUUID     = null;

    /**
     * Maps each SoundEvent to the game time it last played. There is one entry per distinct event,
     * and no entry is ever removed.
     */
    private final Map<SoundEvent, Long> soundCooldowns = new HashMap<>();

    public EntityItachi(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,       400.0)
                .m_22268_(Attributes.f_22279_,     0.65)
                .m_22268_(Attributes.f_22281_,     12.0)
                .m_22268_(Attributes.f_22277_,      64.0)
                .m_22268_(Attributes.f_22284_,              4.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    /**
     * Goals with lower numbers take precedence, so floating outranks Susanoo, which outranks
     * techniques, jumping and idle movement.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new ItachiSusanooGoal(this));
        f_21345_.m_25352_(2, new ItachiTechniqueGoal(this));
        f_21345_.m_25352_(3, new NinjaJumpGoal(this));
        f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0f));
        f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Skips players for whom m_7500_() or m_5833_() is true. This is the same check m_6710_
        // applies when a target is set.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                t -> !(t instanceof Player p && (p.m_7500_() || p.m_5833_()))));
        // The six monster goals share priority 3, so none outranks another, and all rank below
        // retaliation and player targeting.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class,  false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class,  false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Spider.class,   false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, EnderMan.class, false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Witch.class,    false));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor,
            DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        // Equips gear after the superclass setup, using the level accessor's random source.
        m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    public boolean m_5825_()  { return true; }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    @Override
    public boolean m_8023_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below this line, including regeneration, phase changes and targeting, runs
        // only when the level's f_46443_ flag is false.
        if (m_9236_().f_46443_) return;

        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        // Uses f_19797_, so the heal fires on every 20th tick of this entity's own counter, not of
        // the world's game time.
        if (f_19797_ % HP_REGEN_INTERVAL == 0 && m_21223_() < m_21233_()) {
            m_5634_(HP_REGEN_PER_SEC);
        }

        // Nothing in m_8119_ moves the phase back out of CRITICAL once HP has gone up again.
        if (m_21223_() <= 35.0F) {
            phase = ItachiPhase.CRITICAL;
        }

        // Target tracking, which includes periodic detection and validity checks, runs before the
        // low-HP body replacement check.
        tickCamouflageTarget();
        tickBodyReplacement();
    }

    private void tickPlayerDetection() {
        LivingEntity currentTarget = m_5448_();
        // A dead target ends the encounter: the target is cleared, attacking becomes false and the
        // delay timers reset.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            m_6710_(null);
            attacking = false;
            playerSpottedTick = -1L;
            attackDelay = -1;
            return;
        }

        LivingEntity nearest = findPriorityTarget();

        // With nothing to target, the spotting timer restarts. The attacking flag is kept only if
        // a target is still set.
        if (nearest == null) {
            playerSpottedTick = -1L;
            attackDelay = -1;
            if (currentTarget == null) attacking = false;
            return;
        }

        // Waits a random delay after spotting a target, longer for targets with Uchiha blood
        if (!attacking && phase == ItachiPhase.AVAIT) {
            if (playerSpottedTick < 0) {
                playerSpottedTick = m_9236_().m_46467_();
                // The base is 1200 ticks plus a roll of 0 to 1199 scaled by 1 + the Uchiha factor.
                // For example, a roll of 600 against a player with uchiha_blood6 gives 1200 + 600
                // * 2.1 = 2460 ticks.
                attackDelay = (int)(1200.0 + f_19796_.m_188503_(1200)
                        * (1.0 + uchihaCalculate(nearest)));
            } else if (m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true;
                m_6710_(nearest);
                phase = ItachiPhase.OPENING;
            }
        } else {
            // Once combat is under way, or the phase has left AVAIT, an empty or dead target is
            // replaced with no delay.
            if (currentTarget == null || !currentTarget.m_6084_()) m_6710_(nearest);
        }
    }

    private void tickCamouflageTarget() {
        if (m_20145_()) {
            LivingEntity cur = m_5448_();
            if (cur != null && cur.m_6084_()) savedTargetUUID = cur.m_20148_();
        } else if (savedTargetUUID != null) {
            // Looks for the saved UUID among live entities in a box inflated by 64 blocks, and
            // restores both the target and the attacking flag if it finds one.
            m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
                        e -> e.m_20148_().equals(savedTargetUUID) && e.m_6084_())
                    .stream().findFirst()
                    .ifPresent(e -> { m_6710_(e); attacking = true; });
            // Cleared whether or not the search succeeds, so only one restore is attempted.
            savedTargetUUID = null;
        }
        // Full detection runs every 20 ticks. The cheaper validity check below runs on every call.
        if (f_19797_ % 20 == 0) tickPlayerDetection();
        ensureTargetValidity();
    }

    private void tickBodyReplacement() {
        if (m_9236_().m_46467_() < bodyReplaceCooldown) return;
        // Runs only when the HP ratio is 0.15 or less. For example, 60 out of 400 gives exactly
        // 0.15, so it triggers, while 61 out of 400 gives about 0.1525, so it returns.
        if (m_21223_() / m_21233_() > 0.15f) return;
        new MobBodyReplacementJutsu().onStart(m_9236_(), this);
        // Calls from the next 199 ticks return early at the first check.
        bodyReplaceCooldown = m_9236_().m_46467_() + BODY_REPLACE_CD;
    }

    private void ensureTargetValidity() {
        LivingEntity target = m_5448_();
        if (target != null && target.m_6084_()) return;
        LivingEntity replacement = findPriorityTarget();
        // This path only replaces a target once combat has begun, so the first target still goes
        // through the AVAIT delay.
        if (replacement != null && attacking) { m_6710_(replacement); attacking = true; }
    }

    /**
     * Priority order: the current live target, then the nearest live player within 64 blocks, then
     * the closest living entity in the box. That last tier excludes other instances of this class,
     * allies, armor stands, EntitySusanoo, animals and villagers.
     */
    private LivingEntity findPriorityTarget() {
        LivingEntity current = m_5448_();
        if (current != null && current.m_6084_()) return current;

        Player nearestPlayer = m_9236_().m_45930_(this, COMBAT_REACQUIRE_RANGE);
        if (nearestPlayer != null && nearestPlayer.m_6084_()) return nearestPlayer;

        return m_9236_().m_6443_(
                        LivingEntity.class,
                        m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
                        e -> e != this && e.m_6084_()
                                && !(e instanceof EntityItachi)
                                && !m_7307_(e)
                                && !(e instanceof ArmorStand)
                                && !(e instanceof EntitySusanoo)
                                && !(e instanceof Animal)
                                && !(e instanceof AbstractVillager))
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
    }

    /**
     * Returns without moving when there is no live target or when m_20145_() is true.
     */
    private void maintainCombatSpacing() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_() || m_20145_()) return;

        double distSqr     = m_20280_(target);
        double preferredSqr = COMBAT_PREFERRED_DIST * COMBAT_PREFERRED_DIST;

        // The comparison uses squared values: 100 * 1.8 = 180, so beyond about 13.4 blocks the mob
        // moves straight to the target at speed 1.2.
        if (distSqr > preferredSqr * 1.8) {
            m_21573_().m_5624_(target, 1.2);
            return;
        }

        // Switches the strafe side every 40 ticks of an 80-tick cycle of f_19797_.
        double sideAngle = (f_19797_ % 80 < 40) ? Math.PI / 2.0 : -Math.PI / 2.0;
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // When the two positions nearly coincide, the direction cannot be normalised, so the
        // method returns before dividing by len.
        if (len < 0.001) return;
        double nx = dx / len, nz = dz / len;
        double sx = nx * Math.cos(sideAngle) - nz * Math.sin(sideAngle);
        double sz = nx * Math.sin(sideAngle) + nz * Math.cos(sideAngle);
        // The point lies 7 blocks back from the target along the line toward this mob, shifted 2.5
        // to the side. For example, with this mob at (0, 0), the target at (10, 0) and a +90° side
        // angle, the point is (3, 2.5).
        double strafeX = target.m_20185_() - nx * (COMBAT_PREFERRED_DIST - 3.0) + sx * 2.5;
        double strafeZ = target.m_20189_() - nz * (COMBAT_PREFERRED_DIST - 3.0) + sz * 2.5;
        m_21573_().m_26519_(strafeX, m_20186_(), strafeZ, 1.0);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no attributed entity, or damage from another EntityItachi, is passed on
        // without changing any targeting state.
        if (source.m_7639_() != null && !(source.m_7639_() instanceof EntityItachi)) {
            boolean result = super.m_6469_(source, amount);
            // If the superclass rejects the damage, targeting stays unchanged.
            if (!result) return false;
            if (source.m_7639_() instanceof Player p) {
                m_6710_(p);
                attacking = true;
                // Being hit by a player skips the AVAIT delay entirely and drops any sighting
                // timer that is running.
                playerSpottedTick = -1L;
            } else if (source.m_7639_() instanceof LivingEntity e) {
                m_6710_(e);
                attacking = true;
            }
            return true;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Such players are never stored as the target. The call clears the current target instead.
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        // The aggro sound plays only when a target appears where none was set, and playTimedSound
        // still limits how often it repeats.
        if (target != null && m_5448_() == null && !m_9236_().f_46443_)
            playTimedSound(SoundInit.ITACHI_AGRO.get());
        super.m_6710_(target);
    }

    @Override
    public void m_5993_(Entity killedEntity, int score,
            DamageSource damageSource) {
        super.m_5993_(killedEntity, score, damageSource);
        // Plays only for living victims and only when the level's f_46443_ flag is false.
        if (!m_9236_().f_46443_ && killedEntity instanceof LivingEntity)
            playTimedSound(SoundInit.ITACHI_CRITICAL.get());
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }
    private double uchihaCalculate(LivingEntity target) {
        if (target instanceof Player player) {
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null) return 0.0;
            // The checks run from the highest level down, so a player holding several of these
            // skills gets the largest factor that applies.
            if (cap.hasSkill("uchiha_blood6")) return 1.1;
            if (cap.hasSkill("uchiha_blood5")) return 0.9;
            if (cap.hasSkill("uchiha_blood4")) return 0.6;
            if (cap.hasSkill("uchiha_blood3")) return 0.45;
            if (cap.hasSkill("uchiha_blood2")) return 0.2;
            if (cap.hasSkill("uchiha_blood1")) return 0.1;
            return 0.0;
        }
        return 0.0;
    }

    @Override
    public double getChakra()           { return chakra; }

    @Override
    public void setChakra(double v)     { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }

    @Override
    public boolean consumeChakra(double cost) {
        // A cost equal to the current chakra succeeds and leaves exactly 0.
        if (chakra < cost) return false;
        chakra -= cost;
        return true;
    }

    public boolean   isAttacking()                       { return attacking; }
    public ItachiPhase getItachiPhase()              { return phase; }
    public void setItachiPhase(ItachiPhase newPhase) { phase = newPhase; }
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.HEAD,  new ItemStack((ItemLike) ItemInit.ITACHI_MSH.get()));
        m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        // Passes 0.0 to m_21409_ for both slots that were just equipped.
        m_21409_(EquipmentSlot.HEAD,  0.0F);
        m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // These two stacks, 9 and 5 items, are dropped every time. The drops below each make their
        // own independent roll.
        m_19983_(new ItemStack((ItemLike) ItemInit.RYO_100K.get(), 9));
        m_19983_(new ItemStack((ItemLike) ItemInit.RYO_10000.get(), 5));
        if (f_19796_.m_188501_() < 0.90f)
            m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + f_19796_.m_188503_(3) + looting));
        if (f_19796_.m_188501_() < 0.60f)
            m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + f_19796_.m_188503_(2)));
        if (f_19796_.m_188501_() < 0.30f) m_19983_(new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        if (f_19796_.m_188501_() < 0.10f) {
            ItemStack msh = new ItemStack((ItemLike) ItemInit.ITACHI_MSH.get());
            // The value passed to m_41721_ is 75% to 90% of m_41776_(). For example, with 1000 and
            // a roll of 0.5, it is (int) (1000 * 0.825) = 825.
            msh.m_41721_((int)(msh.m_41776_() * (0.75 + f_19796_.m_188501_() * 0.15)));
            CompoundTag nbt = msh.m_41784_();
            nbt.m_128359_("OwnerName", "Itachi Uchiha");
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", m_20148_());
            m_19983_(msh);
        }
    }


    private void playTimedSound(SoundEvent event) {
        if (m_9236_().f_46443_) return;
        long now = m_9236_().m_46467_();
        Long last = soundCooldowns.get(event);
        // The cooldown applies per event. If an event played at tick 100, a request at 139 is
        // dropped and one at 140 plays.
        if (last != null && now - last < SOUND_COOLDOWN_TICKS) return;
        soundCooldowns.put(event, now);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), event, m_5720_(), 1.0f, 1.0f);
    }

    @Override
    protected SoundEvent m_7515_()               { return SoundInit.ITACHI_PLAYER_STAND.get(); }
    @Override
    protected SoundEvent m_7975_(DamageSource ds)   { return SoundEvents.f_12323_; }
    @Override
    protected SoundEvent m_5592_()                 { return SoundEvents.f_12322_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The phase, timers, cooldowns and saved UUID are not written, so a reloaded entity starts
        // again from their initial values.
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, chakra);
        tag.m_128379_(TAG_ATTACKING, attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only if it is present, so a tag without it keeps the field's current
        // value.
        if (tag.m_128441_(TAG_CHAKRA))     chakra    = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING))  attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
