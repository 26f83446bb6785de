/*
 * Water prison entity that replaces the blocks canReplace accepts inside a target's bounding box
 * with static water, and pins the target to the point where it was caught. The caster constructor
 * builds the blocks at once and records each one in its own list and in the shared
 * ACTIVE_PRISON_BLOCKS set. On the side where f_46443_ is false, each update moves the target back
 * and clears its motion until the duration passes, the target cannot be found, or it fails
 * m_6084_. On removal, releasePrison turns the recorded blocks that still hold static water into
 * Blocks.f_50016_. Save and load carry the block list, so a reloaded prison can still clear its
 * blocks.
 */
package net.fenvevik.entity.jutsu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EntityInit;

/**
 * Water Prison
 * Fills the target's bounding box with static water blocks and holds the target in place until
 * the duration runs out, the target is gone, or the caster releases it.
 */
public class EntityWaterPrison extends Entity {

    /**
     * Shared by every prison, so ModEvents can keep fluids from spreading next to prison blocks.
     * Entries are removed only when a prison removes its own blocks.
     */
    public static final Set<BlockPos> ACTIVE_PRISON_BLOCKS = Collections.synchronizedSet(new HashSet<>());

    /**
     * Kept as UUIDs rather than entity references so they can be written to NBT and read back;
     * getTarget resolves the target again from its UUID on each call.
     */
    private UUID ownerUUID;
    private UUID targetUUID;
    private int duration;
    /**
     * The pin point is taken from the target's position at capture, and each update pulls the
     * target back to it.
     */
    private double centerX, centerY, centerZ;
    /**
     * Holds only the positions this prison changed. releasePrison walks this list, so blocks that
     * canReplace turned down are never touched.
     */
    private final List<BlockPos> placedBlocks = new ArrayList<>();
    private boolean isReleased = false;

    public EntityWaterPrison(EntityType<?> type, Level level) {
        super(type, level);
        // No physics and invisible: the entity only anchors the prison blocks.
        this.f_19794_ = true;
        this.m_6842_(true);
    }

    /**
     * Positions the entity on the target and builds the blocks inside the constructor, so the
     * water exists as soon as the entity is made.
     */
    public EntityWaterPrison(Level level, LivingEntity caster, LivingEntity target, int duration) {
        this(EntityInit.WATER_PRISON.get(), level);
        this.ownerUUID = caster.m_20148_();
        this.targetUUID = target.m_20148_();
        this.duration = duration;
        this.centerX = target.m_20185_();
        this.centerY = target.m_20186_();
        this.centerZ = target.m_20189_();
        this.m_6027_(centerX, centerY, centerZ);
        buildPrison(level, target.m_20191_());
    }

    private void buildPrison(Level level, AABB box) {
        // The loops cover an inclusive block range with both corners rounded down; a box from x
        // 0.2 to 0.8 and y 64.0 to 65.8 gives x 0 to 0 and y 64 to 65, a column two blocks tall.
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_);
        for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
            for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Any other block is left in place and never recorded, so the release cannot
                    // erase it.
                    if (canReplace(level.m_8055_(pos))) {
                        // Flag 18: client update without neighbour reactions, as the water sphere.
                        level.m_7731_(pos, BlockInit.STATIC_WATER.get().m_49966_(), 18);
                        placedBlocks.add(pos);
                        ACTIVE_PRISON_BLOCKS.add(pos);
                    }
                }
            }
        }
    }

    /**
     * True for states passing m_60795_, for Blocks.f_49990_, and for static water; a position
     * already holding static water is taken over and recorded again.
     */
    private boolean canReplace(BlockState state) {
        return state.m_60795_() ||
                state.m_60734_() == Blocks.f_49990_ ||
                state.m_60734_() == BlockInit.STATIC_WATER.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Nothing below runs where f_46443_ is true, which is the same side check that
        // releasePrison uses; getTarget also needs a ServerLevel.
        if (m_9236_().f_46443_) return;
        LivingEntity target = getTarget();
        // f_19797_ is compared with duration using a strict greater-than, so a duration of 100
        // ends the prison on the update where f_19797_ reaches 101. A null or failing target ends
        // it at once.
        if (target == null || !target.m_6084_() || this.f_19797_ > duration) {
            m_146870_(); return;
        }

        // The target is kept at the spot where it was caught.
        if (target.m_20275_(centerX, centerY, centerZ) > 0.01) {
            // Offsets within the 0.01 threshold are left alone, so a target already on the spot is
            // not repositioned on every update.
            target.m_6021_(centerX, centerY, centerZ);
        }
        // Motion is cleared on every update, even when no move was needed, so nothing carries over
        // into the next update.
        target.m_20256_(Vec3.f_82478_);
    }

    public void releasePrison() {
        // isReleased guards against clearing twice when releasePrison is called directly and
        // again on removal.
        if (!m_9236_().f_46443_ && !isReleased) {
            isReleased = true;
            // Only positions that still hold static water are reset, so a block changed in the
            // meantime stays as it is. The shared set entry is dropped either way.
            for (BlockPos pos : placedBlocks) {
                if (m_9236_().m_8055_(pos).m_60734_() == BlockInit.STATIC_WATER.get())
                    m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 18);
                ACTIVE_PRISON_BLOCKS.remove(pos);
            }
            // Emptying the list keeps a later save from writing positions that are already
            // released.
            placedBlocks.clear();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Clears the blocks on every removal path, not only when the duration ends.
        if (!this.m_9236_().f_46443_) releasePrison();
        super.m_142687_(reason);
    }

    public LivingEntity getTarget() {
        if (targetUUID == null) return null;
        // The UUID can only be resolved in a ServerLevel. Elsewhere, or when the entity is absent
        // or not a LivingEntity, the result is null and the next update ends the prison.
        if (m_9236_() instanceof ServerLevel sl && sl.m_8791_(targetUUID) instanceof LivingEntity living) return living;
        return null;
    }

    /**
     * The prison refuses all damage and answers false to m_6087_ and m_6094_; m_8097_ adds
     * nothing.
     */
    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        if (targetUUID != null) tag.m_128362_("TargetUUID", targetUUID);
        tag.m_128405_("Duration", duration);
        tag.m_128347_("CenterX", centerX); tag.m_128347_("CenterY", centerY); tag.m_128347_("CenterZ", centerZ);
        // Positions are written into a nested tag: a Count, then one int array per block named B0,
        // B1 and so on, each holding x, y and z.
        CompoundTag blocks = new CompoundTag();
        blocks.m_128405_("Count", placedBlocks.size());
        for (int i = 0; i < placedBlocks.size(); i++) {
            BlockPos p = placedBlocks.get(i);
            blocks.m_128385_("B" + i, new int[]{p.m_123341_(), p.m_123342_(), p.m_123343_()});
        }
        tag.m_128365_("PlacedBlocks", blocks);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        if (tag.m_128403_("TargetUUID")) targetUUID = tag.m_128342_("TargetUUID");
        duration = tag.m_128451_("Duration");
        centerX = tag.m_128459_("CenterX"); centerY = tag.m_128459_("CenterY"); centerZ = tag.m_128459_("CenterZ");
        // A missing PlacedBlocks tag reads as empty, so Count is 0 and no blocks are restored.
        CompoundTag blocks = tag.m_128469_("PlacedBlocks");
        int count = blocks.m_128451_("Count");
        for (int i = 0; i < count; i++) {
            int[] arr = blocks.m_128465_("B" + i);
            // Arrays that do not hold exactly three values are skipped, including the empty array
            // read for an absent key.
            if (arr.length == 3) {
                BlockPos pos = new BlockPos(arr[0], arr[1], arr[2]);
                // Restored positions go back into the shared set as well, so the fluid rule near
                // prison blocks applies again after a reload.
                placedBlocks.add(pos); ACTIVE_PRISON_BLOCKS.add(pos);
            }
        }
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() {
        // The double cast through Packet<?> gives the add-entity packet the listener-typed return
        // type that the override needs.
        return (Packet<ClientGamePacketListener>)(Packet<?>)new ClientboundAddEntityPacket(this);
    }
}
