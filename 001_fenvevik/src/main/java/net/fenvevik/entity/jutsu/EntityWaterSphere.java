/*
 * Keeps a ball of static water blocks around a player. The constructor fills every cell that
 * passes the sphere test and canReplace. Then m_8119_ follows the owner, shifts the ball when they
 * move and charges CHAKRA_PER_SECOND every 20 ticks. Removal restores each cell that still holds
 * static water. placedBlocks lists the cells this sphere holds, replacedWater keeps prior
 * Blocks.f_49990_ states for restoring, and the public static ACTIVE_SPHERE_BLOCKS mirrors held
 * cells across all spheres. The sphere ends when the owner is missing or dead, when f_19797_
 * passes duration, or when chakra runs short.
 */
package net.fenvevik.entity.jutsu;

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
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Water Sphere
 * Surrounds the user with a sphere of static water blocks that follows them,
 * draining chakra every second.
 */
public class EntityWaterSphere extends Entity {

    /**
     * Shared by every instance: a position is added when any sphere places or loads a cell there
     * and removed when a sphere clears it.
     */
    public static final Set<BlockPos> ACTIVE_SPHERE_BLOCKS = Collections.synchronizedSet(new HashSet<>());

    private UUID ownerUUID;
    private int radius = 3;
    /**
     * 2400 ticks; m_7378_ overwrites it from the saved tag.
     */
    private int duration = 20 * 120;
    /**
     * Last position the sphere was built around, compared with the owner's position to detect
     * movement.
     */
    private double centerX, centerY, centerZ;
    private final List<BlockPos> placedBlocks = new ArrayList<>();
    /**
     * Only positions whose previous block was Blocks.f_49990_ get an entry; clearing falls back to
     * Blocks.f_50016_'s default state for all others.
     */
    private final Map<BlockPos, BlockState> replacedWater = new HashMap<>();
    private static final double CHAKRA_PER_SECOND = 8.0;
    /**
     * Guards releaseSphere so the blocks are cleared at most once.
     */
    private boolean isReleased = false;

    public EntityWaterSphere(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_6842_(true);
    }

    public EntityWaterSphere(EntityType<?> type, Level level, Player owner, int radius) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        // Clamped to 1..10: 0 becomes 1 and 15 becomes 10.
        this.radius = Math.max(1, Math.min(10, radius));
        this.centerX = owner.m_20185_();
        this.centerY = owner.m_20186_();
        this.centerZ = owner.m_20189_();
        this.m_6027_(centerX, centerY, centerZ);
        buildInitialSphere(level, centerX, centerY, centerZ);
        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_12540_, SoundSource.NEUTRAL, 2.0f, 0.7f);
    }

    /**
     * The test dx²+dy²+dz² <= r²+r is a bit looser than r². For r=3 the limit is 12, so (2,2,2)
     * with 12 is in, while (3,2,0) with 13 is out.
     */
    private void buildInitialSphere(Level level, double cx, double cy, double cz) {
        int r = radius;
        BlockPos center = BlockPos.m_274561_(cx, cy, cz);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= r * r + r) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState existing = level.m_8055_(pos);
                        // Cells failing canReplace are skipped, so solid blocks leave gaps in the
                        // ball.
                        if (canReplace(existing)) {
                            if (existing.m_60734_() == Blocks.f_49990_) replacedWater.put(pos, existing);
                            level.m_7731_(pos, BlockInit.STATIC_WATER.get().m_49966_(), 18);
                            placedBlocks.add(pos);
                            ACTIVE_SPHERE_BLOCKS.add(pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on block-rounded centres, so a move within the same block does nothing. Otherwise it
     * computes the new cell set, returns cells no longer in it, then claims new cells that pass
     * canReplace.
     */
    private void updateSpherePosition(Level level, double newX, double newY, double newZ) {
        int r = radius;
        BlockPos oldCenter = BlockPos.m_274561_(centerX, centerY, centerZ);
        BlockPos newCenter = BlockPos.m_274561_(newX, newY, newZ);

        if (oldCenter.equals(newCenter)) return;

        Set<BlockPos> newPositions = new HashSet<>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= r * r + r) {
                        newPositions.add(newCenter.m_7918_(dx, dy, dz));
                    }
                }
            }
        }

        // Positions are gathered first and removed after the loop, because removing from
        // placedBlocks while iterating over it would throw.
        List<BlockPos> toRemove = new ArrayList<>();
        for (BlockPos pos : placedBlocks) {
            if (!newPositions.contains(pos)) {
                // Only the sphere's own water is cleared, back to the water it replaced or else air;
                // if something else has replaced it since, that block is left alone but the
                // position is still forgotten.
                if (level.m_8055_(pos).m_60734_() == BlockInit.STATIC_WATER.get())
                    level.m_7731_(pos, replacedWater.getOrDefault(pos, Blocks.f_50016_.m_49966_()), 18);
                replacedWater.remove(pos);
                ACTIVE_SPHERE_BLOCKS.remove(pos);
                toRemove.add(pos);
            }
        }
        placedBlocks.removeAll(toRemove);

        for (BlockPos pos : newPositions) {
            if (!placedBlocks.contains(pos)) {
                BlockState old = level.m_8055_(pos);
                if (canReplace(old)) {
                    if (old.m_60734_() == Blocks.f_49990_) replacedWater.put(pos, old);
                    level.m_7731_(pos, BlockInit.STATIC_WATER.get().m_49966_(), 18);
                    placedBlocks.add(pos);
                    ACTIVE_SPHERE_BLOCKS.add(pos);
                }
            }
        }
    }

    /**
     * Uses the same restore rule as a move: only cells still holding STATIC_WATER are reset, yet
     * every position is forgotten.
     */
    private void clearSphere(Level level) {
        for (BlockPos pos : placedBlocks) {
            if (level.m_8055_(pos).m_60734_() == BlockInit.STATIC_WATER.get())
                level.m_7731_(pos, replacedWater.getOrDefault(pos, Blocks.f_50016_.m_49966_()), 18);
            ACTIVE_SPHERE_BLOCKS.remove(pos);
        }
        placedBlocks.clear();
        replacedWater.clear();
    }

    /**
     * Accepts any state for which m_60795_ is true, plus six specific blocks including the
     * sphere's own STATIC_WATER.
     */
    private boolean canReplace(BlockState state) {
        return state.m_60795_() ||
                state.m_60734_() == Blocks.f_49990_ ||
                state.m_60734_() == BlockInit.STATIC_WATER.get() ||
                state.m_60734_() == Blocks.f_50034_ ||
                state.m_60734_() == Blocks.f_50359_ ||
                state.m_60734_() == Blocks.f_50035_ ||
                state.m_60734_() == Blocks.f_50036_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All sphere logic runs only where f_46443_ is false.
        if (m_9236_().f_46443_) return;
        Player owner = getOwner();
        if (owner == null || !owner.m_6084_() || this.f_19797_ > duration) {
            m_146870_(); return;
        }

        // A 3-tick effect is reapplied on every call, so it lasts only while the sphere does.
        owner.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 3, 0, false, false, false));

        // Every 20 ticks 8 chakra is charged, and a one-element array carries failure out of the
        // lambda. Example: 7.5 chakra cancels and removes the sphere, while 20 becomes 12 and is
        // synced. A player without the capability is never charged.
        if (this.f_19797_ % 20 == 0) {
            final boolean[] cancel = {false};
            owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
                if (ninjaData.getChakra() < CHAKRA_PER_SECOND) { cancel[0] = true; }
                else {
                    ninjaData.setChakra(ninjaData.getChakra() - CHAKRA_PER_SECOND);
                    if (owner instanceof ServerPlayer sp) ModEvents.syncCap(sp, ninjaData);
                }
            });
            if (cancel[0]) { m_146870_(); return; }
        }

        double ox = owner.m_20185_(), oy = owner.m_20186_(), oz = owner.m_20189_();
        // The sum of axis differences must exceed 0.05; moving 0.03 on X and 0.03 on Z gives 0.06
        // and triggers it. Below that the offset builds up, since the centre is not updated.
        double moved = Math.abs(ox - centerX) + Math.abs(oy - centerY) + Math.abs(oz - centerZ);
        if (moved > 0.05) {
            this.m_6027_(ox, oy, oz);
            // Must run before the centre fields are updated, because it derives the old block
            // centre from them.
            updateSpherePosition(m_9236_(), ox, oy, oz);
            centerX = ox; centerY = oy; centerZ = oz;
        }

        if (this.f_19797_ % 5 == 0) spawnWaterParticles();
    }

    private void spawnWaterParticles() {
        if (m_9236_() instanceof ServerLevel sl) {
            for (int i = 0; i < 12; i++) {
                // Twelve points 30 degrees apart on a circle of the sphere's radius, at half the
                // radius above the centre.
                double angle = Math.PI * 2 / 12 * i;
                double px = centerX + Math.cos(angle) * radius;
                double pz = centerZ + Math.sin(angle) * radius;
                sl.m_8767_(ParticleTypes.f_123803_, px, centerY + radius * 0.5, pz, 1, 0.0, -0.05, 0.0, 0.1);
            }
        }
    }

    /**
     * Idempotent through isReleased, so the explicit call and the removal hook never clear twice.
     */
    public void releaseSphere() {
        if (!m_9236_().f_46443_ && !isReleased) {
            isReleased = true;
            clearSphere(m_9236_());
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_) releaseSphere();
        super.m_142687_(reason);
    }

    private Player getOwner() {
        if (ownerUUID == null) return null;
        // Owners resolve only through a ServerLevel lookup by UUID; on any other level type the
        // owner is null.
        if (m_9236_() instanceof ServerLevel sl) return sl.m_46003_(ownerUUID);
        return null;
    }

    public UUID getOwnerUUID() { return ownerUUID; }

    /**
     * Searches a box grown by 64 around the player, so a sphere farther away than that is not
     * found.
     */
    public static boolean existsFor(Player player) {
        return !player.m_9236_().m_6443_(EntityWaterSphere.class,
                player.m_20191_().m_82400_(64), e -> player.m_20148_().equals(e.getOwnerUUID())
        ).isEmpty();
    }

    public static void removeFor(Player player) {
        player.m_9236_().m_6443_(EntityWaterSphere.class,
                player.m_20191_().m_82400_(64), e -> player.m_20148_().equals(e.getOwnerUUID())
        ).forEach(Entity::m_146870_);
    }

    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_8097_() {}

    /**
     * Positions are stored as numbered arrays B0..Bn-1 with a Count. A W flag marks cells with
     * remembered water; only the flag is kept, not the exact state.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128405_("Radius", radius);
        tag.m_128405_("Duration", duration);
        tag.m_128347_("CenterX", centerX); tag.m_128347_("CenterY", centerY); tag.m_128347_("CenterZ", centerZ);
        CompoundTag blocks = new CompoundTag();
        blocks.m_128405_("Count", placedBlocks.size());
        for (int i = 0; i < placedBlocks.size(); i++) {
            BlockPos p = placedBlocks.get(i);
            blocks.m_128385_("B" + i, new int[]{p.m_123341_(), p.m_123342_(), p.m_123343_()});
            if (replacedWater.containsKey(p)) blocks.m_128379_("W" + i, true);
        }
        tag.m_128365_("PlacedBlocks", blocks);
    }

    /**
     * Rebuilds placedBlocks and re-adds each cell to ACTIVE_SPHERE_BLOCKS. Arrays whose length
     * isn't 3 are skipped, and a W flag maps to the default Blocks.f_49990_ state.
     */
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        radius = tag.m_128451_("Radius"); duration = tag.m_128451_("Duration");
        centerX = tag.m_128459_("CenterX"); centerY = tag.m_128459_("CenterY"); centerZ = tag.m_128459_("CenterZ");
        CompoundTag blocks = tag.m_128469_("PlacedBlocks");
        int count = blocks.m_128451_("Count");
        for (int i = 0; i < count; i++) {
            int[] arr = blocks.m_128465_("B" + i);
            if (arr.length == 3) {
                BlockPos pos = new BlockPos(arr[0], arr[1], arr[2]);
                placedBlocks.add(pos); ACTIVE_SPHERE_BLOCKS.add(pos);
                if (blocks.m_128471_("W" + i)) replacedWater.put(pos, Blocks.f_49990_.m_49966_());
            }
        }
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() {
        // The double cast only fits the vanilla add-entity packet to the generic return type.
        return (Packet<ClientGamePacketListener>)(Packet<?>)new ClientboundAddEntityPacket(this);
    }
}
