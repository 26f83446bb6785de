// Stand-in for Minecraft's net.minecraft.world.level.Level (host type, not rebuilt).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A level: a block state for each position (air where nothing was set), the block entities, the
 * entities, the scheduled block ticks, the time and the game rules. {@link #tick(BooleanSupplier)}
 * is the host's level tick.
 */
public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    /** The number of random block ticks per 16x16x16 section and tick (the game rule's default). */
    private static final int RANDOM_TICK_SPEED = 3;
    private static final Direction[] UPDATE_SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Readable twins of f_46443_ and f_46441_ (final, so always the same). */
    public final boolean isClientSide;
    public final RandomSource random = this.f_46441_;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    @Nullable
    private DamageSources damageSources;

    /** The blocks by 16x16x16 section; a missing section or entry is air. */
    private final Map<Long, BlockState[]> sections = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Runnable> blockEntityTickers = new LinkedHashMap<>();
    private final Set<Long> randomTicking = new LinkedHashSet<>();
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private final Map<Long, Set<Block>> scheduledAt = new HashMap<>();
    private long tickSequence;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    private final List<Entity> entities = new ArrayList<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();

    private long gameTime;
    private long dayTime;
    protected boolean raining;
    protected boolean thundering;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.isClientSide = isClientSide;
    }

    // ---- identity, server, registries, rules, time ----

    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    public ResourceKey<Level> dimension() {
        return this.m_46472_();
    }

    public boolean m_5776_() {
        return this.f_46443_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    @Nullable
    public MinecraftServer getServer() {
        return this.m_7654_();
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.HOST;
    }

    public DamageSources m_269111_() {
        if (this.damageSources == null) {
            this.damageSources = new DamageSources(this.m_9598_());
        }
        return this.damageSources;
    }

    public DamageSources damageSources() {
        return this.m_269111_();
    }

    /** The world's difficulty (the stand-in's worlds are on normal). */
    public Difficulty m_46791_() {
        return Difficulty.NORMAL;
    }

    public GameRules m_46469_() {
        return this.gameRules;
    }

    @Override
    public RandomSource m_213780_() {
        return this.f_46441_;
    }

    public long m_46467_() {
        return this.gameTime;
    }

    /** How dark the sky is (0 bright .. 11 dark), from the time of day and the weather. */
    private int skyDarken() {
        double dayFraction = (this.dayTime % 24000L) / 24000.0D - 0.25D;
        dayFraction = dayFraction - Math.floor(dayFraction);
        double smooth = 0.5D - Math.cos(dayFraction * Math.PI) / 2.0D;
        double angle = (dayFraction * 2.0D + smooth) / 3.0D;
        double light = 1.0D - (Math.cos(angle * Math.PI * 2.0D) * 2.0D + 0.5D);
        light = Math.max(0.0D, Math.min(1.0D, light));
        light = 1.0D - light;
        light *= 1.0D - (this.raining ? 1.0D : 0.0D) * 5.0D / 16.0D;
        light *= 1.0D - (this.thundering ? 1.0D : 0.0D) * 5.0D / 16.0D;
        light = 1.0D - light;
        return (int) (light * 11.0D);
    }

    public boolean m_46461_() {
        // The game also reports night in any dimension with fixed time; here every dimension is
        // judged by the sky alone.
        return this.skyDarken() < 4;
    }

    public boolean m_46462_() {
        return !this.m_46461_();
    }

    // ---- height ----

    @Override
    public int m_141928_() {
        // This is fixed for every dimension, as is the minimum Y below it, while in the game the
        // dimension type sets both.
        return 384;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this gives plain air's default state, where the game gives void
        // air.
        if (this.m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState[] section = this.sections.get(sectionKey(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        BlockState state = section == null ? null : section[indexInSection(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return this.m_8055_(pos).m_60819_();
    }

    public LevelChunk m_46745_(BlockPos pos) {
        ChunkPos cp = new ChunkPos(pos);
        return this.chunks.computeIfAbsent(chunkKey(pos), k -> new LevelChunk(this, cp));
    }

    private static long sectionKey(int x, int y, int z) {
        return (((long) (x >> 4) & 0x3FFFFFL) << 42) | (((long) (z >> 4) & 0x3FFFFFL) << 20) | ((long) (y >> 4) & 0xFFFFFL);
    }

    private static int indexInSection(int x, int y, int z) {
        return ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);
    }

    private void storeBlock(int x, int y, int z, BlockState state) {
        long key = sectionKey(x, y, z);
        BlockState[] section = this.sections.get(key);
        if (section == null) {
            if (state.m_60795_()) return;
            section = new BlockState[4096];
            this.sections.put(key, section);
        }
        section[indexInSection(x, y, z)] = state.m_60795_() ? null : state;
    }

    private static long chunkKey(BlockPos pos) {
        return ((long) (pos.m_123341_() >> 4) << 32) ^ ((pos.m_123343_() >> 4) & 0xFFFFFFFFL);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return this.m_6933_(pos, state, flags, 512);
    }

    /**
     * Sets the block: the old block's onRemove and the new one's onPlace run (on the server), the
     * block entity is made, kept or dropped, and unless flag 16 is given the neighbours' shapes are
     * updated (which can break blocks that no longer survive).
     */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (this.m_151570_(pos)) return false;
        pos = pos.m_7949_();
        long key = pos.m_121878_();
        BlockState old = this.m_8055_(pos);
        if (old == state) return false;
        this.storeBlock(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
        LevelChunk chunk = this.chunks.get(chunkKey(pos));
        // Only a chunk already obtained through m_46745_ is marked unsaved here; a change in a
        // chunk never fetched marks nothing, whereas in the game every block change marks its
        // chunk.
        if (chunk != null) chunk.m_8092_(true);
        Block block = state.m_60734_();
        if (block.m_6724_(state)) this.randomTicking.add(key); else this.randomTicking.remove(key);
        boolean isMoving = (flags & 64) != 0;
        if (!this.f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, isMoving);
        } else if (!old.m_60713_(block) && old.m_155947_()) {
            this.m_46747_(pos);
        }
        if (this.m_8055_(pos) != state) return false;
        if (state.m_155947_()) {
            BlockEntity be = this.blockEntities.get(key);
            if (be == null || !be.m_58903_().m_155262_(state)) {
                be = ((EntityBlock) block).m_142194_(pos, state);
                if (be != null) this.m_151523_(be);
            } else {
                be.m_155250_(state);
                this.updateTicker(be, state);
            }
        }
        if (!this.f_46443_ && (flags & 1024) == 0) {
            block.m_6807_(state, this, pos, old, isMoving);
        }
        // Only direct shape updates run here: the game also sends neighbour block updates
        // (neighborChanged) when flag 1 is set, and runs the old and new states' indirect
        // neighbour shape updates alongside these.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            this.updateNeighbourShapes(pos, state, flags & ~(1 | 32), recursionLeft - 1);
        }
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction d : UPDATE_SHAPE_ORDER) {
            BlockPos np = pos.m_121945_(d);
            BlockState neighbour = this.m_8055_(np);
            BlockState updated = neighbour.m_60734_().m_7417_(neighbour, d.m_122424_(), state, this, np, pos);
            if (updated != neighbour) {
                if (updated.m_60795_()) {
                    if (!this.f_46443_) this.m_7740_(np, (flags & 32) == 0, null, recursionLeft);
                } else {
                    this.m_6933_(np, updated, flags & ~32, recursionLeft);
                }
            }
        }
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return this.m_46597_(pos, state);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        FluidState fluid = this.m_6425_(pos);
        return this.m_7731_(pos, fluid.m_76188_(), 3 | (isMoving ? 64 : 0));
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return this.m_7740_(pos, drop, null, 512);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        return this.m_7740_(pos, drop, breaker, 512);
    }

    /** Breaks the block (leaving its fluid, if any) and, when asked, drops it as an item. */
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        // The breaker is not used, and no break level event or game event is sent, unlike the
        // game, which passes the breaker to the drops and signals the break to listeners.
        BlockState state = this.m_8055_(pos);
        if (state.m_60795_()) return false;
        FluidState fluid = this.m_6425_(pos);
        if (drop && !this.f_46443_) {
            this.dropBlock(state, pos);
        }
        return this.m_6933_(pos, fluid.m_76188_(), 3, recursionLeft);
    }

    /**
     * The game drops what the block's loot table names; the stand-in has no loot tables and drops
     * the block's own item, if it has one and a loot table was not turned off.
     */
    private void dropBlock(BlockState state, BlockPos pos) {
        // The game also skips drops when the doTileDrops rule is off; that rule is not registered
        // in this stub and is not read.
        if (state.m_60734_().dropsLoot()) {
            ItemStack stack = new ItemStack(state.m_60734_());
            if (!stack.m_41619_()) {
                double x = pos.m_123341_() + 0.5D + (this.f_46441_.m_188500_() * 0.5D - 0.25D);
                double y = pos.m_123342_() + 0.5D + (this.f_46441_.m_188500_() * 0.5D - 0.25D) - 0.125D;
                double z = pos.m_123343_() + 0.5D + (this.f_46441_.m_188500_() * 0.5D - 0.25D);
                ItemEntity item = new ItemEntity(this, x, y, z, stack);
                item.m_32060_();
                this.m_7967_(item);
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        if (this.m_151570_(pos)) return null;
        return this.blockEntities.get(pos.m_121878_());
    }

    /** Puts the block entity in the level at its position (replacing one already there). */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (!this.m_8055_(pos).m_155947_()) return;
        long key = pos.m_121878_();
        BlockEntity old = this.blockEntities.put(key, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
        this.updateTicker(be, be.m_58900_());
    }

    public void m_46747_(BlockPos pos) {
        long key = pos.m_121878_();
        BlockEntity be = this.blockEntities.remove(key);
        this.blockEntityTickers.remove(key);
        if (be != null) be.m_7651_();
    }

    /** Marks the block entity's data as changed (the game then saves its chunk). */
    public void m_151543_(BlockPos pos) {
        this.m_46745_(pos).m_8092_(true);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void updateTicker(BlockEntity be, BlockState state) {
        long key = be.m_58899_().m_121878_();
        BlockEntityTicker<T> ticker = state.m_60734_() instanceof EntityBlock eb
                ? eb.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_()) : null;
        if (ticker == null) {
            this.blockEntityTickers.remove(key);
        } else {
            this.blockEntityTickers.put(key, () -> ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), (T) be));
        }
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (this.f_46443_) return;
        BlockPos at = pos.m_7949_();
        if (this.scheduledAt.computeIfAbsent(at.m_121878_(), k -> new HashSet<>()).add(block)) {
            // Due ticks run by time and then by scheduling order, so two ticks due at the same
            // time run first-scheduled first; the game also orders them by a tick priority, which
            // this stub lacks.
            this.scheduledTicks.add(new ScheduledTick(at, block, this.gameTime + delay, this.tickSequence++));
        }
    }

    /** True when no block's collision shape overlaps the box. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Only block shapes are checked here; the game also fails the test when a collidable
        // entity or the world border overlaps the box.
        CollisionContext context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        int x1 = (int) Math.floor(box.f_82288_ - 1.0E-7D) - 1;
        int x2 = (int) Math.floor(box.f_82291_ + 1.0E-7D) + 1;
        int y1 = (int) Math.floor(box.f_82289_ - 1.0E-7D) - 1;
        int y2 = (int) Math.floor(box.f_82292_ + 1.0E-7D) + 1;
        int z1 = (int) Math.floor(box.f_82290_ - 1.0E-7D) - 1;
        int z2 = (int) Math.floor(box.f_82293_ + 1.0E-7D) + 1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    BlockState state = this.m_8055_(cursor.m_122178_(x, y, z));
                    if (state.m_60795_()) continue;
                    BlockPos pos = cursor.m_7949_();
                    VoxelShape shape = state.m_60742_(this, pos, context);
                    for (AABB part : shape.m_83299_()) {
                        if (part.m_82386_(x, y, z).m_82381_(box)) return false;
                    }
                }
            }
        }
        return true;
    }

    // ---- entities ----

    /** Adds a new entity (server side only, as in the game): posts EntityJoinLevelEvent, which can refuse it. */
    public boolean m_7967_(Entity entity) {
        if (this.f_46443_) return false;
        return this.addEntity(entity);
    }

    public boolean addFreshEntity(Entity entity) {
        return this.m_7967_(entity);
    }

    /** Host: puts the entity in this level and posts EntityJoinLevelEvent (also used for players and client copies). */
    protected boolean addEntity(Entity entity) {
        if (entity.m_213877_() || this.entitiesByUuid.containsKey(entity.m_20148_())) return false;
        if (entity.m_9236_() != this) entity.m_284535_(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        this.entities.add(entity);
        this.entitiesById.put(entity.m_19879_(), entity);
        this.entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /** Host: takes the entity out of this level at once (as the game does when an entity is removed). */
    protected void removeEntity(Entity entity) {
        this.entities.remove(entity);
        this.entitiesById.remove(entity.m_19879_(), entity);
        this.entitiesByUuid.remove(entity.m_20148_(), entity);
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity e = this.entitiesById.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** Host: the entity with this UUID, if it is in this level. */
    @Nullable
    protected Entity entityByUuid(UUID uuid) {
        Entity e = this.entitiesByUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    /** Host: every entity in this level, in the order they were added. */
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : this.entities) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : this.entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player p : this.m_6907_()) if (uuid.equals(p.m_20148_())) return p;
        return null;
    }

    /** The nearest player within distance of the entity (any distance when it is negative). */
    @Nullable
    public Player m_45930_(Entity entity, double distance) {
        Player best = null;
        double bestSq = -1.0D;
        for (Player p : this.m_6907_()) {
            if (p.m_5833_()) continue;
            double sq = p.m_20275_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            if ((distance < 0.0D || sq < distance * distance) && (bestSq == -1.0D || sq < bestSq)) {
                bestSq = sq;
                best = p;
            }
        }
        return best;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : this.entities) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return this.m_6443_(type, box, filter);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return this.m_6443_(type, box, e -> !e.m_5833_());
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : this.entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return this.m_6249_(except, box, e -> !e.m_5833_());
    }

    /** The game sends the event to the clients' copies of the entity; the stand-in sends no entity events. */
    public void m_7605_(Entity entity, byte event) {
    }

    // ---- sound, particles: accepted, nothing is drawn or played ----

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.m_6263_(player, x, y, z, sound, source, volume, pitch);
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    // ---- explosions ----

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        return this.m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
            // The game also lets Forge's mob griefing event override this rule for the source
            // entity; here only the rule itself is read.
            case MOB -> this.m_46469_().m_46207_(GameRules.f_46132_) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.KEEP;
            case TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, blocks);
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    // ---- the level tick ----

    /**
     * Host: one game tick of this level (ServerLevel.m_8793_ and the client level's tick call it).
     * Time moves on; on the server the due scheduled block ticks and the random block ticks run;
     * every entity that rides nothing ages a tick, ticks and then touches the blocks it is inside, and its passengers
     * ride; ticking block entities tick;
     * removed entities leave the level.
     */
    protected void tickLevel(BooleanSupplier hasTimeLeft) {
        this.gameTime++;
        // Day time advances every tick here; the game advances it only while the doDaylightCycle
        // rule is on, and that rule is not registered in this stub.
        this.dayTime++;
        if (!this.f_46443_ && this instanceof ServerLevel server) {
            this.runScheduledTicks(server);
            this.runRandomTicks(server);
        }
        for (Entity e : new ArrayList<>(this.entities)) {
            if (e.m_213877_()) continue;
            Entity vehicle = e.m_20202_();
            if (vehicle != null) {
                if (!vehicle.m_213877_() && vehicle.m_20363_(e)) continue;
                e.m_8127_();
            }
            this.tickNonPassenger(e);
        }
        for (Runnable ticker : new ArrayList<>(this.blockEntityTickers.values())) {
            ticker.run();
        }
        for (Entity e : new ArrayList<>(this.entities)) {
            if (e.m_213877_() || e.m_9236_() != this) this.removeEntity(e);
        }
    }

    /** tickNonPassenger: the entity ages a tick and ticks, then its passengers ride along. */
    private void tickNonPassenger(Entity e) {
        e.f_19797_++;
        e.tickCount++;
        e.m_8119_();
        if (!e.m_213877_() && e.m_9236_() == this) this.checkInsideBlocks(e);
        for (Entity passenger : e.m_20197_()) {
            this.tickPassenger(e, passenger);
        }
    }

    /** tickPassenger: a passenger still on its vehicle ages a tick and rides (rideTick), and so do its own passengers. */
    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            passenger.m_8127_();
        } else if (passenger instanceof Player || this.entities.contains(passenger)) {
            passenger.f_19797_++;
            passenger.tickCount++;
            passenger.m_6083_();
            if (!passenger.m_213877_() && passenger.m_9236_() == this) this.checkInsideBlocks(passenger);
            for (Entity p : passenger.m_20197_()) {
                this.tickPassenger(passenger, p);
            }
        }
    }

    private void runScheduledTicks(ServerLevel server) {
        while (!this.scheduledTicks.isEmpty() && this.scheduledTicks.peek().time <= this.gameTime) {
            ScheduledTick t = this.scheduledTicks.poll();
            Set<Block> at = this.scheduledAt.get(t.pos.m_121878_());
            if (at != null) {
                at.remove(t.block);
                if (at.isEmpty()) this.scheduledAt.remove(t.pos.m_121878_());
            }
            BlockState state = this.m_8055_(t.pos);
            if (state.m_60713_(t.block)) {
                t.block.m_213897_(state, server, t.pos, this.f_46441_);
            }
        }
    }

    private void runRandomTicks(ServerLevel server) {
        for (Long key : new ArrayList<>(this.randomTicking)) {
            // The game picks randomTickSpeed random positions in each section per tick; here each
            // random-ticking block has a 3 in 4096 chance per tick instead. That gives the same
            // average rate, and the rule's current value is never read.
            if (this.f_46441_.m_188503_(4096) < RANDOM_TICK_SPEED) {
                BlockPos pos = BlockPos.m_122022_(key);
                BlockState state = this.m_8055_(pos);
                if (state.m_60734_().m_6724_(state)) {
                    state.m_60734_().m_213898_(state, server, pos, this.f_46441_);
                }
            }
        }
    }

    /** The blocks overlapping the entity's box (shrunk by a hair) are told the entity is inside them. */
    private void checkInsideBlocks(Entity entity) {
        AABB box = entity.m_20191_();
        int x1 = (int) Math.floor(box.f_82288_ + 1.0E-7D), x2 = (int) Math.floor(box.f_82291_ - 1.0E-7D);
        int y1 = (int) Math.floor(box.f_82289_ + 1.0E-7D), y2 = (int) Math.floor(box.f_82292_ - 1.0E-7D);
        int z1 = (int) Math.floor(box.f_82290_ + 1.0E-7D), z2 = (int) Math.floor(box.f_82293_ - 1.0E-7D);
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_8055_(pos);
                    if (!state.m_60795_()) {
                        state.m_60734_().m_7892_(state, this, pos, entity);
                        if (entity.m_213877_()) return;
                    }
                }
            }
        }
    }

    // ---- save and load ----

    /** Host: writes the blocks and block entities of this level, as a world save does. */
    public CompoundTag saveBlocks() {
        CompoundTag tag = new CompoundTag();
        ListTag blockList = new ListTag();
        for (Map.Entry<Long, BlockState[]> e : this.sections.entrySet()) {
            int sx = (int) (e.getKey() >> 42), sz = (int) (e.getKey() << 22 >> 42), sy = (int) (e.getKey() << 44 >> 44);
            BlockState[] section = e.getValue();
            for (int i = 0; i < section.length; i++) {
                if (section[i] == null) continue;
                CompoundTag b = writeState(section[i]);
                b.m_128356_("pos", new BlockPos((sx << 4) | (i & 15), (sy << 4) | (i >> 8), (sz << 4) | ((i >> 4) & 15)).m_121878_());
                blockList.add(b);
            }
        }
        tag.m_128365_("blocks", blockList);
        ListTag beList = new ListTag();
        for (BlockEntity be : this.blockEntities.values()) {
            beList.add(be.m_187480_());
        }
        tag.m_128365_("block_entities", beList);
        for (LevelChunk chunk : this.chunks.values()) chunk.m_8092_(false);
        return tag;
    }

    /** Host: replaces the blocks and block entities with those saved by {@link #saveBlocks()}, as a world load does. */
    public void loadBlocks(CompoundTag tag) {
        this.sections.clear();
        this.randomTicking.clear();
        for (BlockEntity be : this.blockEntities.values()) be.m_7651_();
        this.blockEntities.clear();
        this.blockEntityTickers.clear();
        ListTag blockList = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.m_128728_(i);
            BlockState state = readState(b);
            long key = b.m_128454_("pos");
            if (state == null || state.m_60795_()) continue;
            BlockPos pos = BlockPos.m_122022_(key);
            this.storeBlock(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
            if (state.m_60734_().m_6724_(state)) this.randomTicking.add(key);
        }
        ListTag beList = tag.m_128437_("block_entities", 10);
        for (int i = 0; i < beList.size(); i++) {
            CompoundTag t = beList.m_128728_(i);
            BlockPos pos = new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
            BlockEntity be = BlockEntity.m_155241_(pos, this.m_8055_(pos), t);
            if (be != null) this.m_151523_(be);
        }
    }

    private static CompoundTag writeState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
        if (!state.m_61147_().isEmpty()) {
            CompoundTag props = new CompoundTag();
            for (Property<?> p : state.m_61147_()) {
                props.m_128359_(p.m_61708_(), valueName(state, p));
            }
            tag.m_128365_("Properties", props);
        }
        return tag;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.m_6940_(state.m_61143_(property));
    }

    @Nullable
    private static BlockState readState(CompoundTag tag) {
        Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(tag.m_128461_("Name")));
        if (block == null) return null;
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (Property<?> p : state.m_61147_()) {
            if (props.m_128441_(p.m_61708_())) state = withValue(state, p, props.m_128461_(p.m_61708_()));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        return property.m_6215_(name).map(v -> state.m_61124_(property, v)).orElse(state);
    }

    private record ScheduledTick(BlockPos pos, Block block, long time, long seq) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick o) {
            int c = Long.compare(this.time, o.time);
            return c != 0 ? c : Long.compare(this.seq, o.seq);
        }
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT;
    }
}
