/*
 * Traps the mob's target inside a spherical ice shell and hinders its movement while the shell
 * stands. onStart spends chakra, finds the target and melts any prison still active for this
 * caster. It then builds the new shell, applies Slowness and Jump Boost, and records the placed
 * blocks, a random lifetime, an active flag and the target's UUID in the caster's persistent data.
 * tickPassive counts that lifetime down, and at zero meltPrison clears the ice and the record.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

/**
 * Hyoton: Ice Prison (氷の牢)
 *
 * The Kiri mob encases a nearby target in a hollow shell of ice,
 * applying Slowness (tier 10) and Jump Boost while the prison stands.
 * The prison melts after a random number of ticks within the configured range.
 */
public class MobIcePrisonJutsu extends KiriMobTechnique {

    /**
     * NBT keys for prison tick state.
     */
    private static final String NBT_ACTIVE  = "IcePrisonActive";
    private static final String NBT_BLOCKS  = "IcePrisonBlocks";
    private static final String NBT_TIMER   = "IcePrisonTimer";
    private static final String NBT_TARGET  = "IcePrisonTarget";

    /**
     * The radius and life range are read from config at each call, so every cast follows the
     * current configuration.
     */
    private static int prison_radius() { return ModConfiguration.HYOTON_PRISON_RADIUS.get(); }
    private static int min_life() { return ModConfiguration.HYOTON_PRISON_MIN_LIFE.get(); }
    private static int max_life() { return ModConfiguration.HYOTON_PRISON_MAX_LIFE.get(); }

    @Override
    public double getChakraCost() {
        return ModConfiguration.HYOTON_PRISON_CHAKRA_COST.get();
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // Only the server builds the prison; on the client side onStart returns before any chakra
        // is spent.
        if (level.f_46443_) return false;

        // Chakra is taken before the target lookup, so a cast with no target still pays the cost.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;

        LivingEntity target = getTarget(akatsuki);
        if (target == null) return false;

        // Build ice prison cage around target
        if (mob.getPersistentData().m_128471_(NBT_ACTIVE)) meltPrison(level, mob);
        // The old prison is melted first, so its ice is air again when buildPrison checks for air
        // and cannot leave holes in the new shell.
        List<BlockPos> placed = buildPrison(level, target);
        // The lifetime is min_life plus a random value from 0 to max_life - min_life - 1; e.g. a
        // range of 100 to 200 gives 100 through 199 ticks.
        int lifetime = min_life() + level.f_46441_.m_188503_(max_life() - min_life());

        // Apply Slowness (tier 10) and Jump Boost (unjumpable) to target
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, max_life(), 10, false, false));
        // Both effects are given max_life ticks, which is never shorter than the rolled lifetime.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, max_life(), 128, false, false)); // 128 jump boost makes jumping impossible

        // Store block positions and target in Kiri mob's persistent data
        CompoundTag tag = mob.getPersistentData();
        ListTag listTag = new ListTag();
        for (BlockPos pos : placed) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            listTag.add(posTag);
        }
        tag.m_128365_(NBT_BLOCKS, listTag);
        tag.m_128405_(NBT_TIMER, lifetime);
        // A new cast overwrites any earlier prison's record; those earlier blocks are melted
        // before the new prison is built.
        tag.m_128379_(NBT_ACTIVE, true);
        // Storing the UUID rather than the entity keeps the target's identity in the caster's
        // saved data.
        tag.m_128362_(NBT_TARGET, target.m_20148_());

        if (mob instanceof Player player) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.ice_prison.frozen"), true);
        }

        // Instantaneous — master slot clears immediately
        return false;
    }

    /**
     * Builds ice prison: a hollow spherical shell around the target's position.
     */
    private List<BlockPos> buildPrison(Level level, LivingEntity target) {
        List<BlockPos> placed = new ArrayList<>();
        BlockPos center = target.m_20183_();
        // With an illustrative radius of 2, r2 is 4 and inner2 is 1, so offsets with squared
        // distance 2, 3 or 4 become ice: (2,0,0) and (1,1,0) do, while (1,0,0) and the centre do
        // not.
        int r2 = prison_radius() * prison_radius();

        // Shell between radius - 1 (exclusive) and radius (inclusive)
        int inner2 = (prison_radius() - 1) * (prison_radius() - 1);
        for (int dx = -prison_radius(); dx <= prison_radius(); dx++) {
            // dy starts one row below the target's block and no lower row is visited; the distance
            // test keeps dy at most the radius.
            for (int dy = -1; dy <= prison_radius() + 1; dy++) {
                for (int dz = -prison_radius(); dz <= prison_radius(); dz++) {
                    int dist2 = dx * dx + dy * dy + dz * dz;
                    if (dist2 <= r2 && dist2 > inner2) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState existing = level.m_8055_(pos);
                        // Only air is replaced, so solid blocks next to the target become part of
                        // the wall, and meltPrison never removes them.
                        if (existing.m_60795_()) {
                            level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
                            placed.add(pos);
                        }
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Works only while the active flag is true; each call lowers the timer by one, and at zero
     * meltPrison runs.
     */
    public void tickPassive(Level level, LivingEntity mob) {
        if (level.f_46443_) return;
        CompoundTag tag = mob.getPersistentData();
        if (!tag.m_128471_(NBT_ACTIVE)) return;

        // A missing timer reads as 0, so an active record without a timer melts on the next call.
        int timer = tag.m_128451_(NBT_TIMER) - 1;
        if (timer <= 0) {
            meltPrison(level, mob);
            // Remove effects from target
            if (tag.m_128403_(NBT_TARGET)) {
                UUID uuid = tag.m_128342_(NBT_TARGET);
                level.m_6443_(LivingEntity.class,
                        new net.minecraft.world.phys.AABB(-30_000_000, -320, -30_000_000,
                                                           30_000_000, 320, 30_000_000),
                        e -> e.m_20148_().equals(uuid)).forEach(e -> {
                    e.m_21195_(MobEffects.f_19597_);
                    e.m_21195_(MobEffects.f_19603_);
                });
            }
        } else {
            tag.m_128405_(NBT_TIMER, timer);
        }
    }

    /**
     * Turns each recorded position to air only while it is still ice. It then drops the block
     * list, timer and target, and sets the flag false; onStart also calls this to clear an earlier
     * prison before building a new one.
     */
    private void meltPrison(Level level, LivingEntity mob) {
        CompoundTag tag = mob.getPersistentData();
        ListTag listTag = tag.m_128437_(NBT_BLOCKS, 10);

        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag posTag = listTag.m_128728_(i);
            BlockPos pos = new BlockPos(
                    posTag.m_128451_("X"),
                    posTag.m_128451_("Y"),
                    posTag.m_128451_("Z")
            );
            if (level.m_8055_(pos).m_60713_(Blocks.f_50354_)) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        tag.m_128473_(NBT_BLOCKS);
        tag.m_128473_(NBT_TIMER);
        tag.m_128473_(NBT_TARGET);
        // The flag is set to false rather than removed; tickPassive and onStart test only its
        // boolean value, so this ends the countdown.
        tag.m_128379_(NBT_ACTIVE, false);
    }
}
