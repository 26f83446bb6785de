/*
 * Traps the living entity the caster is looking at inside a spherical shell of blocks and holds it
 * there with two effects, until a timer runs out or the caster uses the ability again. onStart
 * works as a toggle: with NBT_ACTIVE set it melts the prison, otherwise it finds a target with
 * raycastTarget and builds the shell. It then writes the placed positions, a random lifetime, the
 * flag and the target UUID into the caster's persistent data. tickPassive counts the lifetime
 * down, and meltPrison removes the recorded blocks, lifts the effects and clears the keys. One
 * prison per caster is tracked at a time.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class IcePrisonJutsu extends AbstractJutsuHandler {

    /**
     * Flag read by onStart and tickPassive; meltPrison sets it to false instead of removing it.
     */
    private static final String NBT_ACTIVE  = "IcePrisonActive";
    private static final String NBT_BLOCKS  = "IcePrisonBlocks";
    private static final String NBT_TIMER   = "IcePrisonTimer";
    /**
     * UUID of the frozen entity, used by meltPrison to find it again and lift its effects.
     */
    private static final String NBT_TARGET  = "IcePrisonTarget";

    private static double chakra_cost()  { return ModConfiguration.HYOTON_PRISON_CHAKRA_COST.get(); }
    private static double ray_distance() { return ModConfiguration.HYOTON_PRISON_RAY_DISTANCE.get(); }
    private static int prison_radius()   { return ModConfiguration.HYOTON_PRISON_RADIUS.get(); }
    private static int min_life()        { return ModConfiguration.HYOTON_PRISON_MIN_LIFE.get(); }
    private static int max_life()        { return ModConfiguration.HYOTON_PRISON_MAX_LIFE.get(); }

    public IcePrisonJutsu() { super("ice_prison"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The learned check runs on both sides, but toggling, spending and building happen only
        // past this point.
        if (level.f_46443_) return false;
        // release active prison
        if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
            // Releasing costs no chakra and skips the target search.
            meltPrison(level, player);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                    cap.removeActivePassive("hyoton:ice_prison"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.released"), true);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        LivingEntity target = raycastTarget(level, player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.no_target"), true);
            return false;
        }
        consumeChakra(player, chakra_cost());
        List<BlockPos> placed = buildPrison(level, target);
        // Both effects last max_life, the top of the lifetime range, with amplifiers 10 and 128;
        // meltPrison strips them when the prison ends sooner.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, max_life(), 10, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, max_life(), 128, false, false));
        // Lifetime is min_life plus a draw from m_188503_ bounded by the gap between the two
        // limits.
        int lifetime = min_life() + level.f_46441_.m_188503_(max_life() - min_life());
        CompoundTag tag = player.getPersistentData();
        net.minecraft.nbt.ListTag listTag = new net.minecraft.nbt.ListTag();
        for (BlockPos pos : placed) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            listTag.add(posTag);
        }
        tag.m_128365_(NBT_BLOCKS, listTag);
        tag.m_128405_(NBT_TIMER, lifetime);
        // The flag, not the block list, is what tickPassive and the next onStart check.
        tag.m_128379_(NBT_ACTIVE, true);
        tag.m_128362_(NBT_TARGET, target.m_20148_());
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.addActivePassive("hyoton:ice_prison"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.frozen"), true);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128471_(NBT_ACTIVE)) return;
        // A missing timer reads as 0 and melts on the first call; otherwise the prison lasts
        // lifetime calls of this method.
        int timer = tag.m_128451_(NBT_TIMER) - 1;
        if (timer <= 0) {
            meltPrison(level, player);
        } else {
            tag.m_128405_(NBT_TIMER, timer);
        }
    }

    /**
     * Builds a shell one block thick around the target's position, keeping offsets whose squared
     * distance is above (radius - 1)^2 and at most radius^2; with radius 2 that keeps 1 < dist2 <=
     * 4. Unlike the dome it includes the dy = -1 layer under the target, while dy = radius + 1
     * never passes the distance test. Only positions passing m_60795_ are filled and recorded.
     */
    private List<BlockPos> buildPrison(Level level, LivingEntity target) {
        List<BlockPos> placed = new ArrayList<>();
        BlockPos center = target.m_20183_();
        int r2 = prison_radius() * prison_radius();
        int inner2 = (prison_radius() - 1) * (prison_radius() - 1);
        for (int dx = -prison_radius(); dx <= prison_radius(); dx++)
        for (int dy = -1; dy <= prison_radius() + 1; dy++)
        for (int dz = -prison_radius(); dz <= prison_radius(); dz++) {
            int dist2 = dx * dx + dy * dy + dz * dz;
            if (dist2 <= r2 && dist2 > inner2) {
                BlockPos pos = center.m_7918_(dx, dy, dz);
                if (level.m_8055_(pos).m_60795_()) {
                    level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                    placed.add(pos);
                }
            }
        }
        return placed;
    }

    private void meltPrison(Level level, Player player) {
        CompoundTag tag = player.getPersistentData();
        // Type 10 reads the compound X/Y/Z entries written in onStart; only positions still
        // holding the placed block are cleared.
        net.minecraft.nbt.ListTag listTag = tag.m_128437_(NBT_BLOCKS, 10);
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag posTag = listTag.m_128728_(i);
            BlockPos pos = new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z"));
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_))
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        // The target's effects are lifted on both timed and manual release, before its UUID is
        // cleared below.
        if (tag.m_128403_(NBT_TARGET)) {
            UUID uuid = tag.m_128342_(NBT_TARGET);
            // The box spans ±3e7 horizontally and -320 to 320 vertically, so the entity is matched
            // by UUID rather than by where it now stands.
            level.m_6443_(LivingEntity.class,
                    new AABB(-3e7, -320, -3e7, 3e7, 320, 3e7),
                    e -> e.m_20148_().equals(uuid)
            ).forEach(e -> {
                e.m_21195_(MobEffects.f_19597_);
                e.m_21195_(MobEffects.f_19603_);
            });
        }
        tag.m_128473_(NBT_BLOCKS);
        tag.m_128473_(NBT_TIMER);
        tag.m_128473_(NBT_TARGET);
        // Set to false rather than removed; both readers treat it as off.
        tag.m_128379_(NBT_ACTIVE, false);
    }

    /**
     * Casts a segment from m_146892_ along the look vector for ray_distance blocks. Candidates
     * come from the segment's box grown by 1, must pass m_6084_ and not share the caster's UUID,
     * and must have their own box, grown by 0.3, crossed by the segment. The one with the smallest
     * m_20280_ to the caster wins, or null when none qualify.
     */
    private LivingEntity raycastTarget(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(ray_distance()));
        return level.m_6443_(LivingEntity.class,
                new AABB(start, end).m_82400_(1.0),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(start, end).isPresent())
                .min((a, b) -> Double.compare(
                        a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
