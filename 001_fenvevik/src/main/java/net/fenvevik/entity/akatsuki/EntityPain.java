/*
 * Runs a boss mob that regenerates chakra and health, watches for nearby players, and once engaged
 * spawns five companion path entities around itself. Work on the tick is skipped when the level's
 * f_46443_ flag is set. Player detection runs every 20 ticks: after a random delay it starts an
 * attack, or it starts one at once if a target already exists. The attack queues five spawns,
 * which the tick then releases one at a time. Every spawned path's UUID goes into a shared list
 * that grants damage immunity and carries target syncing. Chakra, attack state and the path list
 * are written to and read from NBT.
 */
package net.fenvevik.entity.akatsuki;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.fenvevik.entity.ai.akatsuki.pain.PainTechniqueGoal;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.entity.tech.PainPath;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EntityPain extends Monster implements IAkatsuki {

    // ── Chakra ────────────────────────────────────────────────────────────────
    public static final double MAX_CHAKRA     = 80000.0;
    /**
     * At 0.6 per tick, refilling from 0 to 80000 takes about 133,334 ticks.
     */
    public static final double CHAKRA_REGEN_RATE = 0.6; // per tick (~12/sec)

    // ── Health regeneration ───────────────────────────────────────────────────
    private static final float  HP_REGEN_PER_SEC  = 12.0f;
    private static final int    HP_REGEN_INTERVAL  = 100;    // check every 100 ticks
    
    // ── Spawn delay between paths (ticks) ─────────────────────────────────────
    /** Ticks to wait between path spawns. */
    private static final int SPAWN_DELAY_TICKS = 4;

    // ── Sound cooldown (ticks) ────────────────────────────────────────────────
    private static final int SOUND_COOLDOWN_TICKS = 40;

    // ── NBT keys ──────────────────────────────────────────────────────────────
    private static final String TAG_CHAKRA        = "EntityPainChakra";
    private static final String TAG_ATTACKING     = "EntityPainAttacking";
    private static final String TAG_PATHS_SPAWNED = "EntityPainPathsSpawned";
    /**
     * Used as a prefix with an index appended, so paths are stored as EntityPainPathUUID0,
     * EntityPainPathUUID1 and so on.
     */
    private static final String TAG_PATH_UUID     = "EntityPainPathUUID";

    // ── State ──────────────────────────────────────────────────────────────────
    private double chakra = MAX_CHAKRA;
    /**
     * Once true, detection stops running the spotting countdown and instead keeps the target
     * assigned and synced to the paths.
     */
    private boolean attacking     = false;
    /**
     * Set when a living source damages Pain; while true the target predicate accepts any
     * non-excluded player, not just jinchuriki.
     */
    private boolean provoked      = false;

    /** Tick when the player was first spotted in range (−1 = not currently seen) */
    private long    playerSpottedTick = -1;

    /** Randomised delay before Pain attacks: between 1 and 3 seconds */
    private int     attackDelay   = -1;

    // ── Path management ────────────────────────────────────────────────────
    private final Queue<PendingPath> pendingPaths = new ArrayDeque<>();

    /**
     * Paths from the current spawning round; they receive the full UUID list only after the queue
     * drains, so each path sees every sibling.
     */
    private final java.util.List<AbstractPainPath> newlySpawnedBuffer = new ArrayList<>();

    /** UUIDs of Pain and his paths; used for damage immunity and target sharing */
    private final java.util.List<UUID> pathUUIDs = new ArrayList<>();
    
    /**
     * Ticks left before the next queued path may spawn; 0 means the next tick can spawn.
     */
    private int spawnTimer = 0;

    /**
     * One-shot flag so the UUID hand-out to the buffered paths happens once per round.
     */
    private boolean allPathsSpawned = false;
    /**
     * Guards spawnPaths so the paths are queued only once; it is saved, so a loaded Pain does not
     * queue them again.
     */
    private boolean pathsSpawned = false;

    // Technique goal instance
    private PainTechniqueGoal techniqueGoal;
    
    /**
     * Last game time each sound played, keyed by event, read by playTimedSound.
     */
    private final java.util.Map<net.minecraft.sounds.SoundEvent, Long> soundCooldowns = new java.util.HashMap<>();
    
    // ─────────────────────────────────────────────────────────────────────────
    public EntityPain(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.m_21553_(false);
        this.m_21530_();
        // Registers Pain's own UUID first so its own damage sources are also ignored and the save
        // loop can skip index 0.
        this.pathUUIDs.add(this.m_20148_());
    }

    // ── Attributes ─────────────────────────────────────────────────────────
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 1024.0)   // base health
            .m_22268_(Attributes.f_22279_, 0.7)      // movement speed (slightly faster)
            .m_22268_(Attributes.f_22281_, 17.0)     // base attack damage
            .m_22268_(Attributes.f_22277_, 64.0)     // follow range (wide, so he always finds players)
            .m_22268_(Attributes.f_22284_, 10.0)     // armour
            .m_22268_(Attributes.f_22278_, 0.3);     // knockback resistance — hard to push around
    }

    // ── AI Goals ───────────────────────────────────────────────────────────
    protected void m_8099_() {
        // Priority 0 — floating in water/lava so Pain doesn't physically drown.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // Kept in a field as well as registered at priority 1.
        this.techniqueGoal = new PainTechniqueGoal(this);
        this.f_21345_.m_25352_(1, this.techniqueGoal);
        
        // Jump and follow-target goals
        this.f_21345_.m_25352_(2, new net.fenvevik.entity.ai.NinjaJumpGoal(this));
        this.f_21345_.m_25352_(2, new net.fenvevik.entity.ai.NinjaFollowTargetGoal(this, 1.4D)); 

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Target: hurt-by, then non-creative/spectator players who are jinchuriki, or any once provoked.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // provoked is read each time the predicate runs, so after being hurt the filter widens to
        // any player without rebuilding the goal.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
            this, Player.class, true,
            (target) -> !(target instanceof Player p && (p.m_7500_() || p.m_5833_()))
                && (provoked || isJinchuriki(target))));
    }

    // ── Spawn initialisation ────────────────────────────────────────────────
    @Nullable
    public SpawnGroupData m_6518_(
            net.minecraft.world.level.ServerLevelAccessor level,
            net.minecraft.world.DifficultyInstance difficulty,
            net.minecraft.world.entity.MobSpawnType reason,
            @Nullable SpawnGroupData data,
            @Nullable CompoundTag nbtTag) {

        // The super call runs first, then the robe and Rinnegan are equipped using the level's
        // random source.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, nbtTag);
        this.m_213945_(level.m_213780_(), difficulty);
        return result;
    }
    
    // ── Mob type, fire immunity and persistence ─────────────────────────────────
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_5825_() { return true; }
    public boolean m_6785_(double dist) { return false; }
    public boolean m_8023_() { return true; }

    // ── Main tick ───────────────────────────────────────────────────────────
    public void m_8119_() {
        super.m_8119_();
        // Everything below is skipped when the level's f_46443_ flag is set, so chakra, spawning
        // and detection advance in one place only.
        if (this.m_9236_().f_46443_) return;

        // ── Chakra regen ──────────────────────────────────────────────────────
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);
        
        // ── Handle pending path spawns ──
        tickPendingSpawns();

        // Flat health regen every HP_REGEN_INTERVAL ticks while injured.
        if (f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            // 100 is a multiple of 10, so this inner test holds whenever the outer one does; the
            // heal is 12 per 100 ticks.
            if (f_19797_ % 10 == 0) {
                // From 1 health out of 1024, about 86 heals (roughly 8,600 ticks) are needed to
                // refill.
                this.m_5634_(12f);
            }
        }
        // Detection and UUID cleanup share a 20-tick cadence; syncPathTargets relies on this to
        // fire on every third pass.
        if (f_19797_ % 20 == 0) {
            // ── Player detection ──────────────────────────────────────────────
            tickPlayerDetection();
            cleanPathUUIDs();
        }
    }

    // ── Spawn pending paths one at a time ──────────────────────────────────
    private void tickPendingSpawns() {
        if (this.pendingPaths.isEmpty()) {
            // Also runs once after loading, when pathsSpawned is restored as true with an empty
            // queue and empty buffer; it then only sets the flag.
            if (!allPathsSpawned && pathsSpawned) {
                // All paths now exist in the world — sync the full UUID list into each path.
                allPathsSpawned = true;
                // A copy is handed out so later changes to pathUUIDs, such as cleanup removals, do
                // not change what the paths were given.
                java.util.List<UUID> copyOfUuids = new ArrayList<UUID>(pathUUIDs);
                for (AbstractPainPath path : newlySpawnedBuffer) {
                    path.setAllPathUUIDs(copyOfUuids);
                }
                newlySpawnedBuffer.clear();
            }
            return;
        }
        // Counting down here returns early, so no path spawns on a tick that decrements the timer.
        if (spawnTimer > 0) { spawnTimer--; return; }

        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // The entry is removed before creation, so a null result drops that path with no retry and
        // the next entry is tried on the following tick.
        PendingPath next = this.pendingPaths.poll();

        Monster path = (Monster) next.type.m_20615_(sl);
        if (path == null) return;

        // Placed at Pain's X and Z plus the queued offset, at Pain's own Y, copying m_146908_ from
        // Pain.
        path.m_7678_(
            this.m_20185_() + next.offsetX,
            this.m_20186_(),
            this.m_20189_() + next.offsetZ,
            this.m_146908_(), 0f);

        // If the spawned entity is any kind of PainPath, bind it to this Pain.
        if (path instanceof PainPath pp) {
            // Only PainPath entities are bound to this leader; other types spawn unbound.
            pp.setPainLeader(this);
        }

        if (path instanceof AbstractPainPath app) {
            newlySpawnedBuffer.add(app);
        }

        // Same call the constructor makes on Pain itself, made before the entity is added to the
        // level.
        path.m_21530_();
        sl.m_7967_(path);

        // Register UUID.
        pathUUIDs.add(path.m_20148_());

        // Sync existing target into the spawned path immediately.
        if (this.m_5448_() != null) {
            // A path spawned mid-fight joins at once instead of waiting for the 60-tick sync.
            path.m_6710_(this.m_5448_());
        }
        
        // Wait a few ticks before spawning the next path
        spawnTimer = SPAWN_DELAY_TICKS;
    }

    // ── Player detection timer ─────────────────────────────────────────────
    private void tickPlayerDetection() {
        // A dead target clears the whole engagement, including provoked, so a non-jinchuriki
        // player is ignored again until Pain is hit.
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1;
            attackDelay = -1;
            provoked = false;
            return;
        }

        // Nearest player within 96 blocks
        Player nearest = this.m_9236_().m_45930_(this, 96.0);
        if (nearest == null && currentTarget == null) {
            playerSpottedTick = -1;
            attackDelay       = -1;
            attacking         = false;
            return;
        }

        // Target already set before the paths were spawned
        if (this.m_5448_() != null && !pathsSpawned) {
            spawnPaths();
            attacking = true;
        }

        if (!attacking) {
            // A non-jinchuriki nearest player returns here without starting the countdown unless
            // Pain has been provoked.
            if (nearest != null && !isJinchuriki(nearest) && !provoked) {
                return;
            }
            // Countdown timer to engage
            if (playerSpottedTick < 0) {
                playerSpottedTick = m_9236_().m_46467_();
                // Gives 20 to 59 ticks. Calls come 20 ticks apart, so a delay of 20 fires on the
                // next pass, 21 to 40 on the second, and 41 to 59 on the third.
                attackDelay = 20 + this.f_19796_.m_188503_(40); // 1 to 3 seconds
            } else {
                if (m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                    attacking = true;
                    m_6710_(nearest);
                    spawnPaths();
                }
            }
        } else {
            // Already attacking, keep target assigned
            if (currentTarget == null || !currentTarget.m_6084_()) {
                 // Picks up the nearest player when the target is lost; that player still passes
                 // through the m_6710_ override's filtering.
                 m_6710_(nearest);
            }
            syncPathTargets(this.m_5448_());
        }
    }

    /**
     * Sync Pain's current target into each living path entity
     * so that all paths ALSO move to the same player.
     * Runs only on ticks divisible by 60.
     */
    private void syncPathTargets(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        
        // Called only on 20-tick passes, so this gate lets the sync happen every third pass, that
        // is, every 60 ticks.
        if (f_19797_ % 60 != 0) return; 
        
        for (UUID uid : pathUUIDs) {
            // Pain's own entry is skipped; UUIDs that resolve to no entity, or to a non-living
            // one, are passed over.
            if (uid.equals(this.m_20148_())) continue;
            Entity e = sl.m_8791_(uid);
            if (e instanceof Monster m && m.m_6084_()) {
                m.m_6710_(target);
            }
        }
    }

    private void cleanPathUUIDs() {
        // Only entries whose entity is found and no longer alive are removed; unresolved UUIDs
        // stay, so an unloaded path keeps its damage immunity.
        pathUUIDs.removeIf(uuid -> {
            if (uuid.equals(this.m_20148_())) return false;
            
            Level level = this.m_9236_();
            if (level instanceof ServerLevel sl) {
                Entity e = sl.m_8791_(uuid);
                return e != null && !e.m_6084_();
            }
            return false;
        });
    }
    
    private void spawnPaths() {
        if (pathsSpawned) return;
        pathsSpawned = true;
        
        // Each offset pairs by index with the type below: 3 blocks along each axis and one
        // diagonal at (2, 2), about 2.83 blocks away.
        double[][] offsets = {
            {3, 0}, {-3, 0}, {0, 3}, {0, -3}, {2, 2}
        };

        EntityType<?>[] pathTypes = {
            EntityInit.ANIMAL.get(),
            EntityInit.ASURA.get(),
            EntityInit.HUMAN.get(),
            EntityInit.NARAKI.get(),
            EntityInit.PRETA.get()
        };

        for (int i = 0; i < 5; i++) {
            pendingPaths.add(new PendingPath(pathTypes[i], offsets[i][0], offsets[i][1]));
        }
        
        // The first path spawns on the next tick; later ones follow at 5-tick spacing.
        spawnTimer = 0;
    }

    // ── Invulnerability rules ───────────────────────────────────────────────
    public boolean m_6469_(DamageSource source, float amount) {
        // Covers Pain's own UUID too, since it is index 0 of the list.
        if (source.m_7639_() instanceof LivingEntity attacker && pathUUIDs.contains(attacker.m_20148_()))
            return false; // Immune to own paths

        if (source.m_7639_() == null)
            return super.m_6469_(source, amount);

        // Later steps run only when the base handling accepted the damage, so blocked hits neither
        // provoke nor retarget.
        boolean result = super.m_6469_(source, amount);
        if (!result) return false;

        if (source.m_7639_() instanceof LivingEntity e) {
            // Spawning is not done here; the next detection pass sees the target with pathsSpawned
            // false and queues the paths.
            provoked = true;
            this.m_6710_(e);
            attacking = true;
            playerSpottedTick = -1;
        }
        return true;
    }

    // ── Target Management & Sound ──────────────────────────────────────────
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A filtered player clears the target entirely rather than keeping a previous one.
        if (target instanceof Player p && (p.m_7500_() || p.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        
        // The aggro sound plays only when going from no target to a target, not on a switch
        // between targets.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            playTimedSound(SoundInit.PAIN_AGRO.get());
        }
        super.m_6710_(target);
    }

    @Override
    public void m_5993_(Entity killedEntity, int score, DamageSource damageSource) {
        super.m_5993_(killedEntity, score, damageSource);
        // Any living victim triggers the sound, still subject to the 40-tick per-sound cooldown.
        if (!this.m_9236_().f_46443_ && killedEntity instanceof LivingEntity) {
            playTimedSound(SoundInit.PAIN_ATTACK_SUCCS.get());
        }
    }

    public boolean m_7307_(Entity entity) {
        if (super.m_7307_(entity)) return true;
        // Any IAkatsuki entity also yields true here, on top of whatever the super call allows.
        return entity instanceof IAkatsuki;
    }

    // ── Helpers ─────────────────────────────────────────────────────────────
    private boolean isJinchuriki(LivingEntity target) {
        if (target instanceof Player p) {
            // A player without the capability counts as not jinchuriki; non-players always return
            // false.
            return p.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> cap.isJinchuriki()).orElse(false);
        }
        return false;
    }

    public double getChakra() { return chakra; }
    /**
     * Clamps into 0 to 80000, so negative or oversized values are pinned to the bounds.
     */
    public void setChakra(double v) { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    public boolean consumeChakra(double amount) {
        // No partial spend: with 50 chakra a request for 60 fails and leaves 50, while a request
        // for exactly 50 succeeds and leaves 0.
        if (this.chakra < amount) return false;
        this.chakra -= amount;
        return true;
    }

    public boolean isAttacking() { return attacking; }
    public boolean isProvoked()  { return provoked; }
    /**
     * Returns the live list, so callers that change it also change immunity and target syncing.
     */
    public java.util.List<UUID> getPathUUIDs() { return pathUUIDs; }

    // ── Armour ──────────────────────────────────────────────────────────────
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.RINNEGAN.get()));
        // Applied to the chest slot only, with 0 as the value.
        this.m_21409_(EquipmentSlot.CHEST, 0f);
    }

    // ── Drops ─────────────────────────────────────────────────────────────
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The currency stacks drop every time; each later roll is independent.
        this.m_19983_(new ItemStack(ItemInit.RYO_100K.get(), 7));
        this.m_19983_(new ItemStack(ItemInit.RYO_10000.get(), 5));
        
        if (this.f_19796_.m_188501_() < 0.9F)
            this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        
        if (this.f_19796_.m_188501_() < 0.6F)
            this.m_19983_(new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        
        if (this.f_19796_.m_188501_() < 0.3F)
            this.m_19983_(new ItemStack(ItemInit.AKATSUKI_ROBE.get()));

        if (this.f_19796_.m_188501_() < 0.15F)
            this.m_19983_(new ItemStack(ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));
        if (this.f_19796_.m_188501_() < 0.2F)
            this.m_19983_(new ItemStack(ItemInit.AMENOTEJIKARA.get()));
            
        if (this.f_19796_.m_188501_() < 0.1F) {
            ItemStack rinnegan = new ItemStack(ItemInit.RINNEGAN.get());
            // Scales m_41776_ of the stack by 0.75 plus up to 0.15 of a random float, e.g. 1000
            // gives 750 to 900.
            rinnegan.m_41721_((int)(rinnegan.m_41776_() * (0.75 + this.f_19796_.m_188501_() * 0.15)));
            CompoundTag nbt = rinnegan.m_41784_();
            nbt.m_128359_("OwnerName", "Nagato Uzumaki");
            // The stack is tagged with owner data, including Pain's maximum chakra and this
            // entity's UUID.
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", this.m_20148_());
            this.m_19983_(rinnegan);
        }
    }

    private void playTimedSound(net.minecraft.sounds.SoundEvent sound) {
        if (this.m_9236_().f_46443_) return;
        long now = this.m_9236_().m_46467_();
        Long last = soundCooldowns.get(sound);
        // A sound's first play always goes through since nothing is stored for it yet; afterwards
        // it needs 40 ticks of game time.
        if (last != null && (now - last) < SOUND_COOLDOWN_TICKS) return; // no play if on cooldown
        soundCooldowns.put(sound, now);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), 1.0F, 1.0F);
    }

    protected net.minecraft.sounds.SoundEvent m_7515_() { return SoundInit.PAIN_OVERWORLD.get(); }
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
    protected net.minecraft.sounds.SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, chakra);
        tag.m_128379_(TAG_ATTACKING, attacking);
        tag.m_128379_(TAG_PATHS_SPAWNED, pathsSpawned);
        // Index 0 is skipped, so [own, a, b] is stored as key 0 for a and key 1 for b.
        for (int i = 1; i < pathUUIDs.size(); i++) tag.m_128362_(TAG_PATH_UUID + (i - 1), pathUUIDs.get(i));
    }

    /**
     * Chakra, attacking, pathsSpawned and the path UUIDs are restored, with Pain's own UUID put
     * back first. The pending queue and provoked start fresh after loading.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_(TAG_CHAKRA))        chakra         = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING))     attacking      = tag.m_128471_(TAG_ATTACKING);
        if (tag.m_128441_(TAG_PATHS_SPAWNED)) pathsSpawned = tag.m_128471_(TAG_PATHS_SPAWNED);
        // The list is rebuilt from scratch with the current UUID first, matching the layout the
        // save loop assumes.
        pathUUIDs.clear();
        pathUUIDs.add(this.m_20148_());
        // Reads consecutive keys from 0 and stops at the first missing index.
        for (int i = 0; tag.m_128403_(TAG_PATH_UUID + i); i++) pathUUIDs.add(tag.m_128342_(TAG_PATH_UUID + i));
    }

    /**
     * Immutable pairing of an entity type and its X/Z offset from Pain, queued by spawnPaths and
     * consumed by tickPendingSpawns.
     */
    private static class PendingPath {
        final EntityType<?> type;
        final double offsetX, offsetZ;
        PendingPath(EntityType<?> type, double ox, double oz) {
            this.type = type; this.offsetX = ox; this.offsetZ = oz;
        }
    }
}
