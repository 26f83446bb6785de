/*
 * Runs a boss mob whose server tick regenerates chakra and health, counts down technique
 * cooldowns, and drives a spot, delay and attack sequence for the nearest player within 96 blocks.
 * The first time it starts attacking, either after the delay or after a hit with an attacker,
 * spawnPaths creates five companion mobs. Each companion's UUID is appended to pathUUIDs after the
 * boss's own UUID at index 0. That list is then used to hand the companions the full list, to
 * retarget them every 40 ticks, and to ignore damage they deal. Chakra, the attacking flag, the
 * spawned flag and the companion UUIDs survive save and load.
 */
package net.fenvevik.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.PainTechniqueGoal;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * EntityPain — Pain boss.
 *
 * Waits a short random delay after spotting a player, then attacks and
 * spawns its five path bodies once, keeping their targets in sync.
 */
public class EntityPain extends Monster {

    /**
     * Upper bound for chakra. setChakra clamps to it, and the regen step in the tick caps at it.
     */
    public static final double MAX_CHAKRA        = 20000.0;
    /**
     * Added on every server tick, which gives 10 per 20 ticks. An empty pool needs 40000 ticks to
     * refill.
     */
    public static final double CHAKRA_REGEN_RATE = 0.5;

    /**
     * Starts full. consumeChakra spends it and the tick refills it.
     */
    private double  chakra           = MAX_CHAKRA;
    /** Player detected — will attack after RNG delay */
    private long    playerSpottedTick = -1L;
    /**
     * Random wait drawn when a player is first spotted, and -1 when no wait is pending. It is
     * compared against game time elapsed since playerSpottedTick.
     */
    private int     attackDelay       =  -1;   // ticks until attacking
    /**
     * Once true, the spotting delay is skipped and the boss only retargets and syncs its
     * companions. It is reset when the target dies, or when no player is near and there is no
     * target.
     */
    private boolean attacking         = false;
    /**
     * Set before any companion is created, so spawnPaths does its work at most once per entity,
     * and it is saved so a reloaded boss does not spawn a second set.
     */
    private boolean pathsSpawned      = false;
    /**
     * Index 0 always holds the boss's own UUID, and companion UUIDs follow in spawn order. Because
     * the boss is in the list, damage attributed to the boss itself is also ignored by the damage
     * override.
     */
    private final List<UUID> pathUUIDs = new ArrayList<>();

    /**
     * Healed once every HP_REGEN_INTERVAL ticks, not every tick.
     */
    private static final float HP_REGEN_PER_SEC  = 8.0F;
    private static final int   HP_REGEN_INTERVAL = 20;

    private static final String TAG_CHAKRA        = "EntityPainChakra";
    private static final String TAG_ATTACKING     = "EntityPainAttacking";
    private static final String TAG_PATHS_SPAWNED= "EntityPainPathsSpawned";
    private static final String TAG_PATH_UUID     = "EntityPainPathUUID";

    /**
     * The constructor seeds the UUID list with the UUID held at construction. Loading rebuilds the
     * list from the UUID at load time.
     */
    public EntityPain(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.m_21553_(false); // cannot pick up loot
        pathUUIDs.add(this.m_20148_());
    }

    /**
     * Adds six attribute values on top of the base monster attribute set. These must be registered
     * for the entity type before the mob can spawn.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.38)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22277_, 96.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public boolean m_5825_() { return true; }

    /**
     * Lower numbers take precedence in each selector. The technique goal at 1 outranks both the
     * jump and melee goals, which share priority 2. The second selector holds the target-finding
     * goals, and retaliation comes before the nearest player search.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PainTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor worldIn,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData livingdata,
            @Nullable CompoundTag tag) {
        // The superclass result is returned unchanged. The override only adds the equipment step
        // after it.
        SpawnGroupData data =
                super.m_6518_(worldIn, difficulty, reason, livingdata, tag);
        this.m_213945_(worldIn.m_213780_(), difficulty);
        return data;
    }

    @Override public MobType m_6336_() { return MobType.f_21640_; }

    /**
     * Ignores the random source and difficulty, so every spawn gets the same chest item.
     */
    @Override
    protected void m_213945_(RandomSource rand, DifficultyInstance diff) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        // A drop chance of 0 keeps the robe from being dropped on death.
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override protected void m_7472_(DamageSource src, int looting, boolean hit) { /* no custom drops */ }

    @Override
    public void m_8119_() {
        // The superclass tick runs first. Everything after the client-side return runs only on the
        // server, so chakra, health and detection state advance on one side only.
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Chakra regen
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        // HP regen
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            // With the regen interval at 20, a boss at 490 of 500 health reaches full after two
            // heals, because healing stops once health is not below the maximum.
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        // Tick technique cooldowns
        for (WrappedGoal wg : this.f_21345_.m_148105_()) {
            // Cooldowns are advanced for every registered technique goal on every server tick,
            // whether or not that goal is currently running.
            if (wg.m_26015_() instanceof PainTechniqueGoal tg) tg.tickCooldown();
        }

        // Player detection / pre-battle delay
        tickPlayerDetection();
    }

    /**
     * Only works in a server level. Each companion is placed at a fixed x/z offset on the boss's
     * y, facing the boss's yaw with pitch 0. For a boss at x=100, z=50, the offsets give (103,50),
     * (97,50), (100,53), (100,47) and (102,52). A type whose create call returns null is skipped,
     * and no UUID is recorded for it.
     */
    private void spawnPaths() {
        if (pathsSpawned || !(this.m_9236_() instanceof ServerLevel sl)) return;
        // The flag is set before any entity is added, so a re-entrant call during spawning returns
        // at once.
        pathsSpawned = true;
        // Spawn five path bodies at offsets (Animal, Asura, Human, Naraki, Preta)
        double[][] OFFSETS  = {{3,0},{-3,0},{0,3},{0,-3},{2,2}};
        Class<?>[] classes  = {PathAnimal.class, PathAsura.class, PathHuman.class, PathNaraki.class, PathPreta.class};
        EntityType<?>[] TYPES = {
            EntityInit.ANIMAL.get(), EntityInit.ASURA.get(), EntityInit.HUMAN.get(),
            EntityInit.NARAKI.get(), EntityInit.PRETA.get()
        };
        for (int i = 0; i < 5; i++) {
            Monster path = (Monster) TYPES[i].m_20615_(sl);
            if (path != null) {
                path.m_7678_(this.m_20185_() + OFFSETS[i][0], this.m_20186_(), this.m_20189_() + OFFSETS[i][1], this.m_146908_(), 0f);
                if (path instanceof PainPath pp) pp.setPainLeader(this);
                sl.m_7967_(path);
                pathUUIDs.add(path.m_20148_());
                // Companions inherit the boss's current target, if any, right away instead of
                // waiting for the next 40-tick sync.
                if (this.m_5448_() != null) path.m_6710_(this.m_5448_());
            }
        }
        // Share all UUIDs to all paths
        for (UUID uid : pathUUIDs) {
            // Each UUID is looked up in the level, and every path found gets its own
            // copy of the full list.
            if (sl.m_8791_(uid) instanceof PainPath pp) pp.setAllPathUUIDs(new ArrayList<>(pathUUIDs));
        }
    }

    /**
     * Runs every server tick. With a player within 96 blocks and not yet attacking, the first tick
     * records the game time and draws a delay of 20 to 59 ticks, and later ticks compare elapsed
     * time against it. Example: spotted at game time 1000 with a delay of 35, the boss attacks on
     * the first check at time 1035 or later.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // If the target is now dead, reset
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1L;
            attackDelay = -1;
            return;
        }

        // If the player leaves range, the timers reset, and a returning player gets a new random
        // delay.
        Player nearest = this.m_9236_().m_45930_(this, 96.0);
        if (nearest == null) {
            // No players nearby — reset timers but keep target if assigned
            playerSpottedTick = -1L;
            attackDelay = -1;
            if (currentTarget == null) attacking = false;
            return;
        }

        if (!attacking) {
            // Set up delay before attacking
            if (playerSpottedTick < 0) {
                playerSpottedTick = this.m_9236_().m_46467_();
                attackDelay       = 20 + this.f_19796_.m_188503_(40); // 1-3 seconds
            } else {
                if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                    attacking = true;
                    this.m_6710_(nearest);
                    // Companions appear when the delay ends, targeting the nearest player chosen
                    // on the line above.
                    spawnPaths();
                }
            }
        } else {
            // Already attacking — retarget the nearest player if the target is lost
            if (currentTarget == null || !currentTarget.m_6084_()) {
                // A current target that is alive is kept even when another player is nearer.
                this.m_6710_(nearest);
            }
            // Sync path targets
            syncPathTargets(nearest);
        }
    }

    /**
     * Acts only on ticks where tickCount is a multiple of 40, so companions are retargeted at most
     * every two seconds. Each companion UUID is matched against live monsters in the boss's box
     * grown by 64 blocks. Companions farther away, or ones that died, are left alone.
     */
    private void syncPathTargets(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel sl) || this.f_19797_ % 40 != 0) return;
        for (UUID uid : pathUUIDs) {
            if (uid.equals(this.m_20148_())) continue;
            sl.m_6443_(Monster.class, this.m_20191_().m_82400_(64.0),
                e -> e.m_20148_().equals(uid) && e.m_6084_())
              .forEach(m -> m.m_6710_(target));
        }
    }

    /**
     * The order matters. Companion hits are dropped before any damage is applied. Hits with no
     * attacking entity pass through without changing targets or spawning companions. Only hits the
     * superclass accepts can switch the boss to attacking.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Ignore damage dealt by its own path bodies
        if (src.m_7639_() instanceof LivingEntity attacker && pathUUIDs.contains(attacker.m_20148_())) {
            return false;
        }
        // Damage without an attacking entity works normally
        if (src.m_7639_() == null) return super.m_6469_(src, amount);

        boolean result = super.m_6469_(src, amount);
        if (!result) return false;

        // If attacked by a player — immediately go to attacking mode
        if (src.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
            // Clearing the spotted tick has no effect on the delay once attacking is true, because
            // detection then takes the attacking branch.
            this.playerSpottedTick = -1L; // skip delay
        } else if (src.m_7639_() instanceof LivingEntity le) {
            this.m_6710_(le);
            this.attacking = true;
        }
        // Reached for any accepted hit that has an attacker, including non-living ones that match
        // neither branch above.
        spawnPaths();
        return true;
    }

    public double  getChakra()   { return chakra; }
    /**
     * Clamps into 0 to MAX_CHAKRA. For example, -5 becomes 0 and 25000 becomes 20000.
     */
    public void    setChakra(double v) { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    /**
     * All or nothing. With 100 chakra, a request for 150 returns false and leaves 100. A request
     * for exactly 100 succeeds and leaves 0.
     */
    public boolean consumeChakra(double c) { if (chakra < c) return false; chakra -= c; return true; }
    public boolean isAttacking() { return attacking; }
    /**
     * Returns the live list, so callers that change it change the boss's own record.
     */
    public List<UUID> getPathUUIDs() { return pathUUIDs; }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA,         chakra);
        tag.m_128379_(TAG_ATTACKING,      attacking);
        // Path UUIDs are saved without the boss's own UUID, which is added back on load.
        tag.m_128379_(TAG_PATHS_SPAWNED,  pathsSpawned);
        // Keys are renumbered from 0 while skipping list index 0. The list [boss, A, B] saves as
        // EntityPainPathUUID0=A and EntityPainPathUUID1=B. playerSpottedTick and attackDelay are
        // not written, so a loaded boss starts them at -1.
        for (int i = 1; i < pathUUIDs.size(); i++) tag.m_128362_(TAG_PATH_UUID + (i - 1), pathUUIDs.get(i));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_(TAG_CHAKRA))        chakra        = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING))     attacking     = tag.m_128471_(TAG_ATTACKING);
        if (tag.m_128441_(TAG_PATHS_SPAWNED)) pathsSpawned  = tag.m_128471_(TAG_PATHS_SPAWNED);
        // The list is rebuilt instead of appended to. This avoids duplicates with the
        // constructor's entry and puts the boss's current UUID at index 0.
        pathUUIDs.clear();
        pathUUIDs.add(this.m_20148_());
        // Reads consecutive keys until the first missing index. A gap in the numbering would drop
        // every UUID after it.
        for (int i = 0; tag.m_128403_(TAG_PATH_UUID + i); i++) pathUUIDs.add(tag.m_128342_(TAG_PATH_UUID + i));
    }
}
