// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (host type, not rebuilt).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/** A server's level. The game rules and the seed belong to the world, so all levels of one server share them. */
public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.WorldGenLevel {
    private static final Map<MinecraftServer, GameRules> WORLD_RULES = new WeakHashMap<>();
    private static final Map<MinecraftServer, Long> WORLD_SEEDS = new WeakHashMap<>();
    /** Chunks (in each direction) a server player sees around his own chunk. */
    private static final int VIEW_DISTANCE = 10;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    @Nullable
    private BlockPos sharedSpawn;
    private int clearWeatherTime;
    private int weatherTime;

    @Nullable
    private final ChunkGenerator generator;
    private final Set<Long> generatedChunks = new HashSet<>();
    /** The entity trackers (ChunkMap's), by entity id, and those of them that the connected player's client sees. */
    private final Map<Integer, ServerEntity> trackedEntities = new LinkedHashMap<>();
    private final Set<ServerEntity> seen = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, null);
    }

    /** A level whose chunks the generator fills the first time a block in them is read or set. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, @Nullable ChunkGenerator generator) {
        super(dimension, false);
        this.server = server;
        this.generator = generator;
    }

    /** Runs the generator's steps on the chunk holding pos, once per chunk. */
    private void ensureGenerated(BlockPos pos) {
        if (this.generator == null) return;
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;
        if (!this.generatedChunks.add(((long) cx << 32) ^ (cz & 0xFFFFFFFFL))) return;
        ChunkAccess chunk = this.m_46745_(pos);
        WorldGenRegion region = new WorldGenRegion(this);
        RandomState random = new RandomState();
        StructureManager structures = new StructureManager();
        // No structure, biome or surface step runs here, unlike Minecraft's chunk statuses.
        this.generator.m_213974_(Runnable::run, new Blender(), random, structures, chunk).join();
        this.generator.m_214194_(region, structures, random, chunk);
        this.generator.m_213679_(region, this.m_7328_(), random, new BiomeManager(), structures, chunk, GenerationStep.Carving.AIR);
        this.generator.m_6929_(region);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        this.ensureGenerated(pos);
        return super.m_8055_(pos);
    }

    @Override
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        this.ensureGenerated(pos);
        return super.m_6933_(pos, state, flags, recursionLeft);
    }

    @Override
    public MinecraftServer m_7654_() {
        return this.server;
    }

    @Override
    public GameRules m_46469_() {
        synchronized (WORLD_RULES) {
            return WORLD_RULES.computeIfAbsent(this.server, s -> new GameRules());
        }
    }

    @Override
    public long m_7328_() {
        synchronized (WORLD_SEEDS) {
            return WORLD_SEEDS.computeIfAbsent(this.server, s -> new java.util.Random().nextLong());
        }
    }

    public DimensionDataStorage m_8895_() {
        return this.dataStorage;
    }

    /** Host: writes the level's dirty saved data, as a world save does. */
    public void saveData() {
        this.dataStorage.m_78151_();
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        // A fresh list on each call, unlike Minecraft, whose players() is the level's own live
        // list.
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : this.getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public List<ServerPlayer> players() {
        return this.m_6907_();
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return this.entityByUuid(uuid);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return this.m_8791_(uuid);
    }

    /** Puts a player who logged in into this level (posts EntityJoinLevelEvent). */
    public void m_8834_(ServerPlayer player) {
        this.addEntity(player);
    }

    /** Puts an entity that changed dimension or teleported into this level. */
    public void m_143334_(Entity entity) {
        this.addEntity(entity);
    }

    /** The world spawn: where it was set, else the top of the column at 0, 0. */
    public BlockPos m_220360_() {
        if (this.sharedSpawn == null) {
            return new BlockPos(0, this.m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0);
        }
        return this.sharedSpawn;
    }

    public void m_8733_(BlockPos pos, float angle) {
        // The angle is dropped and no packet is sent, unlike Minecraft, which stores the angle and
        // tells every player.
        this.sharedSpawn = pos.m_7949_();
    }

    /** Sets clear weather for clearTime ticks, or rain (and thunder) for weatherTime ticks. */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Sends the particles to the players within 32 blocks and returns how many were reached; nothing is drawn. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int reached = 0;
        // No packet goes out here, unlike Minecraft, which sends each player it reaches a
        // particles packet.
        for (ServerPlayer p : this.m_6907_()) {
            if (p.m_20275_(x, y, z) < 32.0D * 32.0D) reached++;
        }
        return reached;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return this.m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /** The level's tick, which the server's tick runs for each level; Forge's LevelTickEvent START and END wrap it. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, hasTimeLeft));
        if (this.clearWeatherTime > 0) {
            this.clearWeatherTime--;
            this.raining = false;
            this.thundering = false;
        } else if (this.weatherTime > 0 && --this.weatherTime == 0) {
            this.raining = false;
            this.thundering = false;
        }
        this.tickLevel(hasTimeLeft);
        this.tickEntityTrackers();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, hasTimeLeft));
    }

    /**
     * The entity trackers' tick (ChunkMap's): each entity of this level but the connected player himself is shown to his
     * client while he is in this level within its tracking range (capped by the view distance), and what changed is sent;
     * an entity out of range or gone from the level leaves the client.
     */
    private void tickEntityTrackers() {
        // Only the one loopback player is tracked here; Minecraft pairs every player in range.
        ServerPlayer player = net.minecraftforge.network.LoopbackConnection.getPlayer();
        for (Iterator<ServerEntity> it = this.trackedEntities.values().iterator(); it.hasNext(); ) {
            ServerEntity tracker = it.next();
            if (tracker.getEntity().m_213877_() || tracker.getEntity().m_9236_() != this) {
                if (this.seen.remove(tracker) && player != null) tracker.removePairing(player);
                it.remove();
            }
        }
        for (Entity e : this.getAllEntities()) {
            this.trackedEntities.computeIfAbsent(e.m_19879_(), id -> new ServerEntity(e));
        }
        for (ServerEntity tracker : this.trackedEntities.values()) {
            Entity e = tracker.getEntity();
            int range = e.m_6095_().m_20681_() * 16;
            for (Entity passenger : e.m_20197_()) range = Math.max(range, passenger.m_6095_().m_20681_() * 16);
            range = Math.min(range, (VIEW_DISTANCE - 1) * 16);
            boolean inRange = player != null && player != e && player.m_9236_() == this
                    && Math.pow(player.m_20185_() - e.m_20185_(), 2) + Math.pow(player.m_20189_() - e.m_20189_(), 2) <= (double) range * range;
            if (inRange && this.seen.add(tracker)) {
                tracker.addPairing(player);
            } else if (!inRange && this.seen.remove(tracker) && player != null) {
                tracker.removePairing(player);
            } else if (inRange) {
                tracker.sendChanges(player);
            }
        }
    }
}
