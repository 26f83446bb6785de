/*
 * Traps a raycast target inside a shell of ice and keeps the prison's state in the casting
 * ItemStack's tag, which every method here reads or writes. onStart either releases an active
 * prison or, after the chakra and target checks, builds the shell, applies two effects, and stores
 * the placed positions, a countdown, the active flag and the target's UUID. tickPassive decrements
 * the countdown on each call and melts the prison when it reaches zero. meltPrison resets only
 * recorded positions that still hold the placed block, then clears the tag keys. A cast while the
 * prison is active goes through the same melt path, and it neither needs nor spends chakra.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ice Prison no Jutsu.
 *
 * Algorithm:
 *  1. Raycast to find target entity.
 *  2. Freeze the area around the target into a hollow ice shell.
 *  3. Apply two strong debuffs to the target.
 *  4. After (MIN_LIFE + random(MAX_LIFE-MIN_LIFE)) ticks, remove the placed ice.
 *  5. A second cast of the same key early-releases the prison.
 */
public class IcePrisonJutsu extends AbstractJutsuHandler {

    /**
     * Spent only when a prison is built; releasing is free.
     */
    private static final double CHAKRA_COST = 600.0;
    private static final double RAY_DISTANCE = 20.0;
    private static final int PRISON_RADIUS = 2;   // 5×5 horizontal extent
    private static final int MIN_LIFE = 600;
    private static final int MAX_LIFE = 1200;

    /**
     * These keys live in the stack's tag, so the prison is tied to the stack. A stack holds at
     * most one prison, because the active flag sends the next cast down the release path.
     */
    private static final String NBT_ACTIVE = "IcePrisonActive";
    private static final String NBT_BLOCKS = "IcePrisonBlocks";
    private static final String NBT_TIMER  = "IcePrisonTimer";
    private static final String NBT_TARGET = "IcePrisonTarget";

    public IcePrisonJutsu() { super("ice_prison"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The learned check runs before this test, but release, the chakra check and building
        // happen only when level.f_46443_ is not set.
        if (level.f_46443_) return false;

        // If already active — release early
        if (stack.m_41784_().m_128471_(NBT_ACTIVE)) {
            // Read the target before meltPrison clears it from the tag
            UUID uid = stack.m_41784_().m_128403_(NBT_TARGET) ? stack.m_41784_().m_128342_(NBT_TARGET) : null;
            meltPrison(level, stack);
            if (uid != null) {
                // The box spans ±30000000 horizontally and -320 to 320 vertically. The filter
                // keeps only the entity whose UUID matches the stored target, and the two effects
                // applied at cast time are removed from it.
                level.m_6443_(LivingEntity.class,
                    new AABB(-30000000, -320, -30000000, 30000000, 320, 30000000),
                    e -> e.m_20148_().equals(uid))
                    .forEach(e -> {
                        e.m_21195_(MobEffects.f_19597_);
                        e.m_21195_(MobEffects.f_19603_);
                    });
            }
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.released"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // A missing target returns before consumeChakra, so a miss costs nothing.
        LivingEntity target = raycastTarget(level, player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.no_target"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_COST);
        // The shell is built before the tag is written. If no candidate position qualifies, the
        // list is empty and the prison is still marked active.
        List<BlockPos> placedBlocks = buildPrison(level, target);

        // Apply debuffs
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1200, 10, false, false));
        // Both effects last 1200 ticks, with amplifiers 10 and 128. The release paths remove them
        // explicitly rather than waiting for them to run out.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 1200, 128, false, false));

        // With MIN_LIFE at 600, the countdown is 600 plus a value drawn from level.f_46441_ with
        // bound 600 (MAX_LIFE - MIN_LIFE).
        int timer = MIN_LIFE + level.f_46441_.m_188503_(MAX_LIFE - MIN_LIFE);

        CompoundTag tag = stack.m_41784_();
        // Each position is stored as a compound with X, Y and Z ints, so meltPrison can rebuild
        // the BlockPos from the tag alone.
        ListTag blocks = new ListTag();
        for (BlockPos pos : placedBlocks) {
            CompoundTag bpTag = new CompoundTag();
            bpTag.m_128405_("X", pos.m_123341_());
            bpTag.m_128405_("Y", pos.m_123342_());
            bpTag.m_128405_("Z", pos.m_123343_());
            blocks.add(bpTag);
        }
        tag.m_128365_(NBT_BLOCKS, blocks);
        tag.m_128405_(NBT_TIMER, timer);
        tag.m_128379_(NBT_ACTIVE, true);
        tag.m_128362_(NBT_TARGET, target.m_20148_());

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.frozen"), true);
        return false; // toggle-style jutsu — not held-duration
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // no-op; passive tick handles timer
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // no-op
    }

    @Override
    public int getDuration() { return 1; } // instant toggle-style cast

    // ── Passive: count down the prison timer ────────
    // If the prison timer expires -> melt
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128471_(NBT_ACTIVE)) return;
        // For example, a stored 600 becomes 599 on the first call and reaches 0 on the 600th,
        // which melts the prison. A stored value of 1 or less melts on the next call.
        int timer = tag.m_128451_(NBT_TIMER) - 1;
        if (timer <= 0) {
            // Read the target before meltPrison clears it from the tag
            UUID uid = tag.m_128403_(NBT_TARGET) ? tag.m_128342_(NBT_TARGET) : null;
            meltPrison(level, stack);
            // Remove debuffs on target if still valid
            if (uid != null) {
                level.m_6443_(LivingEntity.class,
                    new net.minecraft.world.phys.AABB(-30000000, -320, -30000000, 30000000, 320, 30000000),
                    e -> e.m_20148_().equals(uid))
                    .forEach(e -> {
                        e.m_21195_(MobEffects.f_19597_);
                        e.m_21195_(MobEffects.f_19603_);
                    });
            }
        } else {
            // The countdown is written back only while it is still positive; the melt branch
            // clears it instead.
            tag.m_128405_(NBT_TIMER, timer);
        }
    }

    // ── Build hollow shell of ice around target ────────────────────────────────
    private List<BlockPos> buildPrison(Level level, LivingEntity target) {
        // Holds only the positions this method actually changed. meltPrison later visits exactly
        // these.
        List<BlockPos> placed = new ArrayList<>();
        BlockPos center = target.m_20183_();
        int r = PRISON_RADIUS;
        // Hollow sphere approximation: only air blocks within the spherical shell
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -1; dy <= r + 1; dy++)  // slightly elevated dome
                for (int dz = -r; dz <= r; dz++) {
                    // Only shell blocks (distance check)
                    int dist2 = dx*dx + dy*dy + dz*dz;
                    int inner2 = (r-1)*(r-1);
                    // With r = 2, inner2 is 1, so offsets with squared distance 2, 3 or 4 pass.
                    // That is 12 of the (±1, ±1, 0) kind in any order, 8 of the (±1, ±1, ±1) kind,
                    // and 5 of the (±2, 0, 0) kind, because dy = -2 is outside the loop. The shell
                    // is therefore at most 25 blocks.
                    if (dist2 <= r*r && dist2 > inner2) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        // Only positions passing m_60795_ are replaced and recorded, so existing
                        // blocks are left in place.
                        if (level.m_8055_(pos).m_60795_()) {
                            level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                            placed.add(pos);
                        }
                    }
                }
        return placed;
    }

    // ── Replace the placed ice blocks with air ───────────────────────────────────
    private void meltPrison(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        ListTag blocks = tag.m_128437_(NBT_BLOCKS, 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag bpTag = blocks.m_128728_(i);
            BlockPos pos = new BlockPos(bpTag.m_128451_("X"), bpTag.m_128451_("Y"), bpTag.m_128451_("Z"));
            // A recorded position is reset only if it still holds Blocks.f_50354_, so a block
            // placed there in the meantime survives the melt.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_))
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        tag.m_128473_(NBT_BLOCKS);
        tag.m_128473_(NBT_TIMER);
        tag.m_128473_(NBT_TARGET);
        // The flag is set to false rather than removed, and the other keys are dropped, so the
        // next onStart takes the build path.
        tag.m_128379_(NBT_ACTIVE, false);
    }

    // ── Raycast for target ────────────────────────────────────────────────────
    private LivingEntity raycastTarget(Level level, Player player) {
        // The segment runs RAY_DISTANCE (20) blocks along the look vector from start. The caster
        // is excluded by UUID in the filter below.
        Vec3 start = player.m_146892_();
        Vec3 end   = start.m_82549_(player.m_20154_().m_82490_(RAY_DISTANCE));
        AABB search = new AABB(start, end).m_82400_(1.0);
        var entities = level.m_6443_(LivingEntity.class, search,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));
        // Candidates come from the segment's box grown by 1. Each one counts only if its own
        // bounding box, grown by 0.3, intersects the segment. The one with the smallest m_20280_
        // to the player wins, or null if none qualifies.
        return entities.stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(start, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }
}
