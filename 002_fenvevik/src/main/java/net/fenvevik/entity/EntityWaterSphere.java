/*
 * Builds a ball of static water blocks around a player, keeps it centred on them, and removes it
 * when the owner is gone, the duration passes or chakra runs short. The owner constructor records
 * the owner and clamps the radius, then buildSphere fills every replaceable cell within radius +
 * 0.5. Each rebuild first calls clearSphere, which restores the cells listed in placedBlocks. The
 * static ACTIVE_SPHERE_BLOCKS set is shared by all spheres and gains and loses positions along
 * with each placedBlocks list. The tick charges chakra from the owner's NinjaData capability once
 * every 20 ticks and rebuilds the sphere whenever the owner moves more than 0.1 blocks.
 */
package net.fenvevik.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Water sphere that places static water blocks in a sphere around its owner
 * and follows the owner while chakra lasts.
 */
public class EntityWaterSphere extends Entity {

    /** Set of all BlockPos currently occupied by active water sphere blocks. */
    public static final Set<BlockPos> ACTIVE_SPHERE_BLOCKS =
            Collections.synchronizedSet(new HashSet<>());

    /**
     * Identifies the owner; getOwner resolves it only on a ServerLevel, and a null result makes
     * the next tick release the sphere.
     */
    private UUID ownerUUID;
    /**
     * Default 3 applies only to the two-argument constructor; the owner constructor clamps it to
     * 1..10, while loading reads the saved value without a clamp.
     */
    private int radius = 3;
    /**
     * Compared against the tick counter f_19797_; the sphere ends on the first tick where that
     * counter is greater than this value.
     */
    private int duration = 2400;  // 120s
    /**
     * Centre of the current sphere, updated after each rebuild and read by the movement check and
     * the particle ring.
     */
    private double centerX, centerY, centerZ;
    /**
     * Positions this sphere wrote static water into, in placement order; clearSphere walks this
     * list to undo them, and it is saved to NBT.
     */
    private final List<BlockPos> placedBlocks = new ArrayList<>();
    /**
     * Prior state for each placed position that held a Blocks.f_49990_ block, so clearing can put
     * it back; every other placed position reverts to Blocks.f_50016_.
     */
    private final Map<BlockPos, BlockState> replacedWater = new HashMap<>();

    /**
     * Charged once each 20 ticks, which is once a second given that 2400 ticks is 120s; a balance
     * under 8.0 ends the sphere instead of being charged.
     */
    private static final double CHAKRA_PER_SECOND = 8.0;

    /**
     * Constructor used when spawning by type alone; it places no blocks and leaves ownerUUID null.
     */
    public EntityWaterSphere(EntityType<?> type, Level level) {
        super((EntityType<? extends EntityWaterSphere>) type, level);
        this.f_19794_ = true;
        this.m_6842_(true);
    }

    /**
     * Clamps the radius so that 0 becomes 1 and 15 becomes 10, centres on the owner's current
     * coordinates and builds the sphere at once, before the entity's first tick.
     */
    public EntityWaterSphere(EntityType<?> type, Level level, Player owner, int radius) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.radius = Math.max(1, Math.min(10, radius));

        this.centerX = owner.m_20185_();
        this.centerY = owner.m_20186_();
        this.centerZ = owner.m_20189_();
        this.m_6027_(centerX, centerY, centerZ);

        buildSphere(level, centerX, centerY, centerZ);
        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_12540_, SoundSource.NEUTRAL, 2.0F, 0.7F);
    }

    // -----------------------------------------------------------------------
    // Building / clearing
    // -----------------------------------------------------------------------

    private void buildSphere(Level level, double cx, double cy, double cz) {
        // Clear old blocks first
        clearSphere(level);

        // Scans the cube of side 2r+1 and keeps offsets whose distance is at most r + 0.5; for r =
        // 3 the offset (3,1,0) at about 3.16 is kept, while (3,2,0) at about 3.61 is not.
        int r = radius;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (dist <= r + 0.5) {
                        // Offsets are added to the unrounded centre before conversion to a block
                        // position, so where the owner stands inside a block shifts which cells
                        // are covered.
                        BlockPos pos = BlockPos.m_274561_(cx + dx, cy + dy, cz + dz);
                        BlockState old = level.m_8055_(pos);
                        // Only cells accepted by canReplace are taken over and recorded; other
                        // blocks inside the radius are left alone, and clearSphere never touches
                        // them.
                        if (canReplace(old)) {
                            // Only Blocks.f_49990_ has its prior state remembered; any other
                            // accepted block is not stored and becomes Blocks.f_50016_ when
                            // cleared.
                            if (old.m_60734_() == Blocks.f_49990_) replacedWater.put(pos, old);
                            // 18 = client update without neighbour updates
                            level.m_7731_(pos,
                                    BlockInit.STATIC_WATER.get().m_49966_(),
                                    18);
                            // The instance list and the shared set both get the position;
                            // clearSphere removes it from both.
                            placedBlocks.add(pos);
                            ACTIVE_SPHERE_BLOCKS.add(pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before every rebuild and on release; by emptying both collections at the end, a second
     * call in a row restores nothing.
     */
    private void clearSphere(Level level) {
        for (BlockPos pos : placedBlocks) {
            // The replaced water, or else air, is written back only if the block is still static
            // water, so anything placed over the sphere in the meantime survives the clear.
            if (level.m_8055_(pos).m_60734_() == BlockInit.STATIC_WATER.get()) {
                level.m_7731_(pos, replacedWater.getOrDefault(pos, Blocks.f_50016_.m_49966_()), 18);
            }
            // Dropped from the shared set even when the block was not written back, since this
            // sphere no longer claims it.
            ACTIVE_SPHERE_BLOCKS.remove(pos);
        }
        placedBlocks.clear();
        replacedWater.clear();
    }

    /**
     * Accepts anything passing the m_60795_ check plus a fixed list of blocks; including
     * STATIC_WATER lets a sphere claim cells another sphere has already filled.
     */
    private boolean canReplace(BlockState state) {
        return state.m_60795_()
                || state.m_60734_() == Blocks.f_49990_
                || state.m_60734_() == BlockInit.STATIC_WATER.get()
                || state.m_60734_() == Blocks.f_50034_
                || state.m_60734_() == Blocks.f_50359_
                || state.m_60734_() == Blocks.f_50035_
                || state.m_60734_() == Blocks.f_50036_;
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this runs only when f_46443_ is unset, and that includes the getOwner
        // lookup, which works only on a ServerLevel.
        if (this.m_9236_().f_46443_) return;

        Player owner = getOwner();
        // The sphere ends when the owner cannot be found, fails m_6084_, or the tick count passes
        // duration; blocks are cleared before m_146870_ so none are left behind.
        if (owner == null || !owner.m_6084_() || this.f_19797_ > duration) {
            releaseSphere();
            this.m_146870_();
            return;
        }

        // Reapplied every tick with a duration of 3, so the effect lapses within three ticks of
        // the sphere ending; the three false flags turn off ambient, particles and icon.
        owner.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 3, 0, false, false, false));

        // Chakra drain
        if (this.f_19797_ % 20 == 0) {
            // A one-element array carries the refusal out of the lambda, which cannot assign a
            // local; if the owner has no capability, nothing is charged and the sphere continues.
            boolean[] cancel = {false};
            owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
                NinjaData cap = (NinjaData) given;
                // Example: chakra 10 is charged down to 2.0; at the next charge 2.0 < 8.0 sets
                // cancel, and the sphere ends without being charged.
                if (cap.getChakra() < CHAKRA_PER_SECOND) { cancel[0] = true; }
                else {
                    cap.setChakra(cap.getChakra() - CHAKRA_PER_SECOND);
                    // Sync happens only when the owner is a ServerPlayer, the type syncChakra
                    // takes.
                    if (owner instanceof ServerPlayer sp)
                        ModEvents.syncChakra(sp, cap);
                }
            });
            if (cancel[0]) { releaseSphere(); this.m_146870_(); return; }
        }

        // Follow player
        double ox = owner.m_20185_(), oy = owner.m_20186_(), oz = owner.m_20189_();
        // Sums the distance along each axis, so moving 0.06 on x and 0.06 on z (total 0.12)
        // triggers a rebuild even though the straight-line distance is only about 0.085.
        double moved = Math.abs(ox - centerX) + Math.abs(oy - centerY) + Math.abs(oz - centerZ);
        if (moved > 0.1) {
            this.m_6027_(ox, oy, oz);
            // Each rebuild clears and refills every cell, so each step the owner takes rewrites
            // the whole sphere; the centre fields are updated only afterwards.
            buildSphere(this.m_9236_(), ox, oy, oz);
            centerX = ox; centerY = oy; centerZ = oz;
        }

        if (this.f_19797_ % 5 == 0) spawnWaterParticles();
    }

    /**
     * Sends 12 particles at PI/6 (30 degree) steps on a circle of the sphere's radius, half a
     * radius above the centre; for radius 3, i = 3 lands 3 blocks along +z.
     */
    private void spawnWaterParticles() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            for (int i = 0; i < 12; i++) {
                double angle = (Math.PI / 6) * i;
                double px = centerX + Math.cos(angle) * radius;
                double pz = centerZ + Math.sin(angle) * radius;
                sl.m_8767_(ParticleTypes.f_123803_,
                        px, centerY + radius * 0.5, pz, 1, 0, -0.05, 0, 0.1);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Cleanup
    // -----------------------------------------------------------------------

    public void releaseSphere() {
        // Public so removeFor can clear other spheres; it does nothing while f_46443_ is set, and
        // it does not call m_146870_ itself.
        if (this.m_9236_().f_46443_) return;
        clearSphere(this.m_9236_());
    }

    // -----------------------------------------------------------------------
    // Owner
    // -----------------------------------------------------------------------

    private Player getOwner() {
        // Looks the owner up again on every call with no cache, and returns null outside a
        // ServerLevel, which the tick treats as the owner being gone.
        if (ownerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel sl) return sl.m_46003_(ownerUUID);
        return null;
    }

    public UUID getOwnerUUID() { return ownerUUID; }

    /**
     * Only entities within 64 blocks of the player's bounding box are searched, so a sphere
     * farther away is not found.
     */
    public static boolean existsFor(Player player) {
        return !player.m_9236_().m_6443_(EntityWaterSphere.class,
                player.m_20191_().m_82400_(64.0),
                e -> player.m_20148_().equals(e.getOwnerUUID())).isEmpty();
    }

    /**
     * Uses the same 64-block search as existsFor, and each match has its blocks cleared before
     * m_146870_.
     */
    public static void removeFor(Player player) {
        player.m_9236_().m_6443_(EntityWaterSphere.class,
                player.m_20191_().m_82400_(64.0),
                e -> player.m_20148_().equals(e.getOwnerUUID()))
                .forEach(e -> { e.releaseSphere(); e.m_146870_(); });
    }

    // Not hittable/pushable
    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override protected void m_8097_() {}

    /**
     * Each placed position is saved as a three-int array under keys B0, B1 and so on, with Count
     * giving how many there are, so loading can rebuild placedBlocks.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128405_("Radius", radius);
        tag.m_128405_("Duration", duration);
        tag.m_128347_("CenterX", centerX);
        tag.m_128347_("CenterY", centerY);
        tag.m_128347_("CenterZ", centerZ);
        CompoundTag blocks = new CompoundTag();
        blocks.m_128405_("Count", placedBlocks.size());
        for (int i = 0; i < placedBlocks.size(); i++) {
            BlockPos p = placedBlocks.get(i);
            blocks.m_128385_("B" + i, new int[]{p.m_123341_(), p.m_123342_(), p.m_123343_()});
        }
        tag.m_128365_("PlacedBlocks", blocks);
    }

    /**
     * Each saved position is added back to both placedBlocks and the shared set, and any entry
     * whose array is not exactly three ints is skipped; Radius and Duration are read without the
     * 1..10 clamp.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        radius = tag.m_128451_("Radius");
        duration = tag.m_128451_("Duration");
        centerX = tag.m_128459_("CenterX");
        centerY = tag.m_128459_("CenterY");
        centerZ = tag.m_128459_("CenterZ");
        CompoundTag blocks = tag.m_128469_("PlacedBlocks");
        int count = blocks.m_128451_("Count");
        for (int i = 0; i < count; i++) {
            int[] arr = blocks.m_128465_("B" + i);
            if (arr.length == 3) {
                BlockPos pos = new BlockPos(arr[0], arr[1], arr[2]);
                placedBlocks.add(pos);
                ACTIVE_SPHERE_BLOCKS.add(pos);
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
