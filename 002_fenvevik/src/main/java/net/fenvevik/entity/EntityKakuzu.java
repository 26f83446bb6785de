package net.fenvevik.entity;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.KakuzuTechniqueGoal;
import net.fenvevik.entity.ai.KakuzuVillagerHuntGoal;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.init.ItemInit;

/**
 * EntityKakuzu — Kakuzu, el immortal Akatsuki.
 *
 * ─── Comportamiento ───────────────────────────────────────────────────────
 * - No ataca al jugador hasta que hayan pasado 1–2 minutos desde que lo detectó.
 * - Ataca a villagers cuando solo le quedan 2 o menos corazones elementales.
 *   Cada villager muerto le devuelve un corazón (cooldown 3 min).
 * - Tiene un sistema de chakra propio.
 */
public class EntityKakuzu extends Monster {

    // ── Corazones ──────────────────────────────────────────────────────────
    public enum Element { KATON, SUITON, RAITON, DOTON, FUTON }

    /**
     * Synced copy of the heart count so clients can read it; every change to the hearts list below
     * also writes this value, otherwise client and server would disagree.
     */
    private static final EntityDataAccessor<Integer> DATA_HEARTS =
            SynchedEntityData.defineId(EntityKakuzu.class, EntityDataSerializers.INT);

    /**
     * Mutable list, one entry per remaining heart, starting with all five elements and each
     * element present at most once. die removes entries and onVillagerKilled only adds elements
     * that are absent.
     */
    private final List<Element> hearts = new ArrayList<>(
            List.of(Element.KATON, Element.SUITON,
                             Element.RAITON, Element.DOTON, Element.FUTON));

    // ── Chakra ─────────────────────────────────────────────────────────────
    public static final double MAX_CHAKRA = 18000.0;
    /**
     * Applied once per server tick in tick(), so 0.25 per tick is 5 chakra per second and a full
     * refill from zero takes 72000 ticks.
     */
    public static final double CHAKRA_REGEN_RATE = 0.25;  // por tick

    /**
     * Kept within 0..MAX_CHAKRA by setChakra and the regen clamp. consumeChakra only ever lowers
     * it by a cost it can cover.
     */
    private double chakra = MAX_CHAKRA;

    // ── Villager hunting ───────────────────────────────────────────────────
    private long  villagerHuntCooldown = 0; // tick en el que puede volver a cazar
    /**
     * 3600 ticks at 20 ticks per second is 3 minutes, measured against level game time rather than
     * tickCount.
     */
    private static final int VILLAGER_HUNT_CD = 3600;       // 3 minutos

    // ── Ataque al jugador retardado ────────────────────────────────────────
    /** Marca de tiempo en que Kakuzu detectó al jugador por primera vez. */
    private long playerSpottedTick = -1;
    /** Delay aleatorio entre 1200 ticks (1 min) y 2400 ticks (2 min). */
    private int  attackDelay       = -1;
    /** Flag que indica si ya desbloqueó el ataque al jugador. */
    private boolean attacking      = false;

    // ── Regeneración ───────────────────────────────────────────────────────
    private static final float HP_REGEN_PER_SEC = 5f;
    /**
     * Not read anywhere in this class. tick() uses a literal 20, so both must change together.
     */
    private static final int   HP_REGEN_INTERVAL = 20; // ticks

    // ── NBT ────────────────────────────────────────────────────────────────
    private static final String TAG_CHAKRA   = "EntityKakuzuChakra";
    private static final String TAG_ATTACKING = "EntityKakuzuAttacking";
    /**
     * Hearts are saved as a list of compounds holding the enum name, so renaming an Element
     * constant drops that heart from older saves.
     */
    private static final String TAG_HEARTS   = "EntityKakuzuHearts"; // lista de elementos

    // ── Constructor ────────────────────────────────────────────────────────
    public EntityKakuzu(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        // Loot pickup is disabled, so the chest slot keeps the robe set in
        // populateDefaultEquipmentSlots.
        this.setCanPickUpLoot(false);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        // Starts at 5 to match the initial five-element hearts list.
        this.entityData.define(DATA_HEARTS, 5);
    }

    // ── Atributos ──────────────────────────────────────────────────────────
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 250.0)
                .add(Attributes.MOVEMENT_SPEED, 0.30)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.FOLLOW_RANGE, 64.0)
                .add(Attributes.ARMOR, 10.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.7);
    }

    @Override
    public boolean fireImmune() {
        // Immune to fire damage regardless of how many hearts remain.
        return true;
    }

 /**
 * 1. KakuzuTechniqueGoal  → elige y ejecuta un jutsu del grimorio de Kakuzu
 * 2. KakuzuVillagerHuntGoal → caza villagers cuando corazones ≤ 2
 * 3. NinjaJumpGoal        → salta como ninja (igual que el jugador)
 * 4. MeleeAttackGoal      → corto alcance
 * 5. WaterAvoidingRandomStrollGoal → merodea fuera de combate
 * 6. RandomLookAroundGoal
 *
 * Target goals: defensa propia, jugadores, zombies y esqueletos.
 */
@Override
protected void registerGoals() {
    // 0. Flotar en agua
    this.goalSelector.addGoal(0, new FloatGoal(this));

    // 1. Técnicas de Kakuzu
    this.goalSelector.addGoal(1, new KakuzuTechniqueGoal(this));

    // 2. Caza de villagers
    this.goalSelector.addGoal(2, new KakuzuVillagerHuntGoal(this));

    // 3. Saltos ninja
    this.goalSelector.addGoal(2, new NinjaJumpGoal(this));

    // 4. Melee
    this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.1D, true));

    // 5. ambiente
    this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    // Goals 0 to 6 share the selector by priority. The villager hunt and the ninja jump both use
    // priority 2, so the one started first keeps running until it stops.
    this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
    this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

    // Target: defensa propia + jugador
    this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    // mustSee is false, so players are targeted without line of sight. Players are only picked
    // once attacking is true, so the delay in tickPlayerDetection still applies.
    this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false, p -> this.attacking));
    // Mobs hostiles
    this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
    // Zombies and skeletons share priority 3, so whichever is nearest first becomes the target.
    this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
}

@Nullable
@Override
public SpawnGroupData finalizeSpawn(ServerLevelAccessor level,
                                     DifficultyInstance difficulty,
                                     MobSpawnType reason,
                                     @Nullable SpawnGroupData data,
                                     @Nullable CompoundTag tag) {
    // The base call runs first and the robe is fitted after it, so the chest slot ends up as the
    // robe regardless of what the base spawn logic equipped.
    SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, data, tag);
    this.populateDefaultEquipmentSlots(level.getRandom(), difficulty);
    return result;
}

    // ── Tipado / equipo ────────────────────────────────────────────────────
    @Override
    public MobType getMobType() { return MobType.UNDEFINED; }

    @Override
    protected void populateDefaultEquipmentSlots(
            RandomSource rand, DifficultyInstance diff) {
        this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        // Zero drop chance, so the robe is never dropped on death.
        this.setDropChance(EquipmentSlot.CHEST, 0.0F);
    }

    /** Sin drops normales. */
    @Override
    protected void dropCustomDeathLoot(DamageSource src, int loot, boolean hitByPlayer) {}

    // ── Daño / targeting ───────────────────────────────────────────────────
    @Override
    public boolean hurt(DamageSource src, float amount) {
        // Daño sin atacante o de otro Kakuzu: sin cambio de objetivo
        if (src.getEntity() == null) return super.hurt(src, amount);
        // Hits from another Kakuzu still deal damage but don't change the target or unlock the
        // attack state.
        if (src.getEntity() instanceof EntityKakuzu) return super.hurt(src, amount);

        boolean result = super.hurt(src, amount);
        // A hit that was cancelled or absorbed leaves targeting untouched.
        if (!result) return false;

        if (src.getEntity() instanceof Player p) {
            // El jugador atacó — Kakuzu toma represalia de inmediato
            this.setTarget(p);
            this.attacking = true;
            // Any delay pending for the player is cleared, because attacking is already true and
            // tickPlayerDetection won't start a new countdown.
            this.playerSpottedTick = -1; // ya no necesita delay, fue atacado
        } else if (src.getEntity() instanceof LivingEntity e) {
            this.setTarget(e);
            // Any living attacker, not only players, unlocks attacking. From then on
            // tickPlayerDetection retargets the nearest player whenever there is no live target.
            this.attacking = true;
        }
        return true;
    }

    // ── Sistema de corazones ───────────────────────────────────────────────
    /**
     * Llamado cuando Kakuzu recibe daño letal.
     * En vez de morir, pierde un corazón y se "regenera".
     * Si ya no tiene corazones, muere de verdad.
     *
     * Punto de interposición: cancelar la muerte y decrementar corazones.
     */
    @Override
    public void die(DamageSource src) {
        // With no hearts left, death goes ahead normally.
        if (hearts.isEmpty()) {
            super.die(src);
            return;
        }
        // Pierde un corazón aleatorio
        int idx = random.nextInt(hearts.size());
        // The lost element is picked at random, so which jutsu elements hasElement still reports
        // varies from fight to fight.
        Element removed = hearts.remove(idx);
        // The synced count is updated right away so clients see the new total before any later
        // early exit.
        this.entityData.set(DATA_HEARTS, hearts.size());

        // Regeneración completa
        this.setHealth(this.getMaxHealth());

        // Efecto visual y mensaje al jugador cercano
        if (level() instanceof ServerLevel sl) {
            // The message goes only to players within 32 blocks and shows the lost element's enum
            // name and the hearts left, for example DOTON with 3.
            sl.players().stream()
               .filter(p -> p.distanceTo(this) < 32f)
               .forEach(p -> p.displayClientMessage(
                       Component.translatable(
                               "message.fenvevik.kakuzu.heart_lost",
                               removed.name(), hearts.size()), true));
            // Partículas de explosión
            sl.sendParticles(ParticleTypes.EXPLOSION,
                    getX(), getY() + 1.0, getZ(), 5, 0.5, 0.5, 0.5, 0.1);
        }

        // Si no quedan corazones muere de verdad
        if (hearts.isEmpty()) {
            // Losing the last heart kills at once. For example, at 1 heart a lethal hit empties
            // the list and dies through the base method, instead of waiting for a sixth lethal
            // hit.
            super.die(src);
        }
        // De lo contrario la muerte fue cancelada — no llamar super
    }

    // ── Ataque a villagers ─────────────────────────────────────────────────
    public boolean canHuntVillagers() {
        // All three must hold: 2 hearts or fewer, the cooldown has passed, and a live villager is
        // within 32 blocks of the bounding box.
        return hearts.size() <= 2
                && level().getGameTime() >= villagerHuntCooldown
                && !level().getEntitiesOfClass(Villager.class,
                           this.getBoundingBox().inflate(32),
                           e -> e.isAlive()).isEmpty();
    }

    /**
     * Llamado cuando Kakuzu mata a un villager.
     * Restaura un corazón aleatorio entre los que ha perdido.
     */
    public void onVillagerKilled() {
        // Already at the maximum of five hearts: no restore and no cooldown reset.
        if (hearts.size() >= 5) return;
        // Recupera un corazón al azar entre los perdidos
        List<Element> missing = new ArrayList<>(
                List.of(Element.values()));
        // Removes every element still held, which leaves only the lost ones.
        missing.removeAll(hearts);
        if (missing.isEmpty()) return;

        Element restored = missing.get(random.nextInt(missing.size()));
        hearts.add(restored);
        this.entityData.set(DATA_HEARTS, hearts.size());
        // The cooldown starts only when a heart was actually restored.
        villagerHuntCooldown = level().getGameTime() + VILLAGER_HUNT_CD;

        if (level() instanceof ServerLevel sl) {
            sl.players().stream()
               .filter(p -> p.distanceTo(this) < 64f)
               .forEach(p -> p.displayClientMessage(
                       Component.translatable(
                               "message.fenvevik.kakuzu.heart_restored",
                               restored.name(), hearts.size()), true));
        }
    }

    /**
     * Starts the 3-minute hunt cooldown without restoring a heart.
     */
    public void setVillagerHuntCooldown() {
        villagerHuntCooldown = level().getGameTime() + VILLAGER_HUNT_CD;
    }

    // ── Getters para los goals ─────────────────────────────────────────────
    public List<Element> getHearts() { return hearts; }
    /**
     * Checks whether that element's heart is still held. Goals can use it to gate jutsu by
     * element.
     */
    public boolean hasElement(Element e) { return hearts.contains(e); }
    /**
     * Ranges from 0 to 5, and equals the synced DATA_HEARTS on the server.
     */
    public int getHeartCount() { return hearts.size(); }

    /**
     * Current chakra, from 0 to MAX_CHAKRA.
     */
    public double getChakra() { return chakra; }
    /**
     * Clamps to 0..MAX_CHAKRA. For example, 20000 becomes 18000 and -5 becomes 0.
     */
    public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    public boolean consumeChakra(double cost) {
        // All or nothing: when chakra is short, nothing is deducted and false is returned.
        if (chakra < cost) return false;
        chakra -= cost;
        return true;
    }

    /**
     * True once the delay has passed or after being hit by a living entity. Saved to NBT.
     */
    public boolean isAttacking() { return attacking; }

    // ── Tick principal ─────────────────────────────────────────────────────
    @Override
    public void tick() {
        // Movement and AI run first through the base tick. Everything after this is server-only,
        // because chakra, hearts and targeting are authoritative only on the server.
        super.tick();
        if (level().isClientSide) return;

        // Regeneración de chakra
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        // Regeneración de HP
        if (this.tickCount % 20 == 0 && this.getHealth() < this.getMaxHealth()) {
            // Heals 5 HP once every 20 ticks, which is 5 HP per second. The full 250 HP refills in
            // 50 seconds.
            this.heal(HP_REGEN_PER_SEC);
        }

        // Tick técnicas con cooldown
        for (WrappedGoal wg : goalSelector.getAvailableGoals()) {
            // Technique cooldowns count down every tick even while the goal isn't running.
            if (wg.getGoal() instanceof KakuzuTechniqueGoal tg)
                tg.tickCooldown();
        }

        // Lógica de detección y delay para ataque al jugador
        tickPlayerDetection();
    }

    /**
     * The player attack waits a random delay of 1200 to 2399 ticks after a player is first within
     * 64 blocks. Losing every player within range resets the countdown.
     */
    private void tickPlayerDetection() {
        LivingEntity target = this.getTarget();

        // Target muerto — resetea el estado de ataque
        if (target != null && !target.isAlive()) {
            // The dead target clears all state, so the next player seen starts a fresh delay.
            this.setTarget(null);
            this.attacking = false;
            this.playerSpottedTick = -1;
            this.attackDelay = -1;
            return;
        }

        // Busca jugadores cercanos
        Player nearest = level().getNearestPlayer(this, 64);
        // Only players within 64 blocks count.
        if (nearest == null) {
            // No hay jugadores — resetea el contador
            this.playerSpottedTick = -1;
            this.attackDelay = -1;
            // Attacking stays on while a non-player target is still set.
            if (target == null) this.attacking = false;
            return;
        }

        // The countdown runs on game time, which the tick count of the entity does not affect.
        if (!this.attacking) {
            // Primera vez que lo ve
            if (playerSpottedTick < 0) {
                // The spot time is stored when the player is first seen, and the delay is rolled
                // only then.
                playerSpottedTick = level().getGameTime();
                // Delay entre 1200 y 2400 ticks (1–2 min)
                attackDelay = 1200 + random.nextInt(1200);
            } else if (level().getGameTime() - playerSpottedTick >= attackDelay) {
                // Ha pasado suficiente tiempo — desbloquea ataque al jugador
                this.attacking = true;
                // The nearest player at the moment of unlock becomes the target, even if it is not
                // the player first seen.
                this.setTarget(nearest);
            }
        } else {
            // Ya desbloqueó el ataque — mantén el target
            if (target == null || !target.isAlive()) this.setTarget(nearest);
        }
    }

    // ── Sonidos ────────────────────────────────────────────────────────────
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.VILLAGER_AMBIENT; }
    /**
     * The hurt and death sounds are player sounds, while the ambient sound is the villager's.
     */
    @Override protected SoundEvent getHurtSound(DamageSource src) { return SoundEvents.PLAYER_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.PLAYER_DEATH; }

    // ── NBT ────────────────────────────────────────────────────────────────
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // playerSpottedTick and attackDelay are not saved, so a pending countdown restarts after a
        // reload.
        super.addAdditionalSaveData(tag);
        // The hunt cooldown isn't saved either, so it resets to zero on reload.
        tag.putDouble(TAG_CHAKRA, chakra);
        tag.putBoolean(TAG_ATTACKING, attacking);
        ListTag list = new ListTag();
        for (Element e : hearts) {
            CompoundTag t = new CompoundTag();
            t.putString("element", e.name());
            list.add(t);
        }
        tag.put(TAG_HEARTS, list);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Each key is read only if present, so older saves keep the default full chakra and five
        // hearts.
        if (tag.contains(TAG_CHAKRA))    chakra = tag.getDouble(TAG_CHAKRA);
        if (tag.contains(TAG_ATTACKING)) attacking = tag.getBoolean(TAG_ATTACKING);
        if (tag.contains(TAG_HEARTS)) {
            hearts.clear();
            // Type 10 is the compound tag type. Entries of another type yield an empty list.
            ListTag list = tag.getList(TAG_HEARTS, 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag t = list.getCompound(i);
                // Unknown element names are skipped, so the heart count can drop below the number
                // of saved entries.
                try { hearts.add(Element.valueOf(t.getString("element"))); }
                catch (IllegalArgumentException ignored) {}
            }
            // Resyncs the count after loading, because defineSynchedData always starts it at 5.
            this.entityData.set(DATA_HEARTS, hearts.size());
        }
    }
}
