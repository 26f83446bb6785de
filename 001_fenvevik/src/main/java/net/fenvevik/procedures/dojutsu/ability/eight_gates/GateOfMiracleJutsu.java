/*
 * Toggles a gate buff held as the Gate7_Active flag in the player's persistent data. When
 * GateOfEpiphaniesJutsu reports active, onStart sets the flag, raises the capability's gate count
 * to at least 7, adds four attribute modifiers and breaks blocks in a radius-2 sphere around the
 * player. None of this costs chakra. While the flag is set, tickPassive clears water in a radius-3
 * sphere every fourth game tick, or closes the gate when player.m_21224_() returns true.
 * deactivate lowers the count to 6, passes the capability to ModEvents.syncCap for a ServerPlayer
 * and removes the modifiers by UUID.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 ** Gave Gate of Miracle Buff
 */
public class GateOfMiracleJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofmiracle";
    /**
     * Key shared by onStart, tickPassive and isActive; a mismatch would break the toggle.
     */
    private static final String NBT_ACTIVE = "Gate7_Active";

    /**
     * MULTIPLY_BASE with 1.3 adds 130% of the base: a base of 0.1 gains 0.13, giving 0.23 before
     * other modifiers.
     */
    private static final AttributeModifier SPEED_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_MIRACLE_SPEED, "Gates speed buff", 1.3, AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * Flat 45.0 added, applied ahead of any MULTIPLY_BASE step on the same attribute.
     */
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_MIRACLE_DMG, "Gates damage buff", 45.0D, AttributeModifier.Operation.ADDITION);

    /**
     * ARMOR_BUFF and ARMORT_BUFF add flat 12.0 and 8.0 to the two attributes applyAttributes pairs
     * them with; deactivate removes them by these UUIDs.
     */
    private static final AttributeModifier ARMOR_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_MIRACLE_ARM, "Gates arm buff", 12.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier ARMORT_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_MIRACLE_ARM_TOUGHNESS, "Gates armT buff", 8.0D, AttributeModifier.Operation.ADDITION);


    public GateOfMiracleJutsu() {
        super(KEY);
    }


    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Interrupt check
        if (isTechniqueBlocked(player)) return false;

        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();

        // A use while open closes the gate. This runs before the prerequisite check, so closing
        // still works after GateOfEpiphaniesJutsu is no longer active.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }

        // Opening requires GateOfEpiphaniesJutsu's flag, not the flag of any gate in this file.
        if (!GateOfEpiphaniesJutsu.isActive(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate4"), true);
            return false;
        }

        // Unlike GateOfLivesJutsu, no chakra is checked or spent. The flag is set before the
        // visuals and block breaking.
        nbt.m_128379_(NBT_ACTIVE, true);

        // VISUALS
        final double x = player.m_20185_();
        final double z = player.m_20189_();
        final double y = player.m_20186_() + 0.1;

        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0, 0, 0, 0);

        ModEvents.giveAdvancement(player, "taijutsu/gates_7");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Only raises the count; a higher stored count is kept.
                if (cap.getGates() < 7) {
                    cap.setGates(7);
                }
            });

            // Block breaking happens once per activation, within the level.f_46443_ guard, after
            // the modifiers are added.
            applyAttributes(player);
            destroySurroundingBlocks(level, player);
        }

        return false;
    }
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }
    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }


    /**
     * The death check comes first; once the gate closes here, no evaporation runs in that call.
     */
    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE))
            return;

        if (player.m_21224_())
            deactivate(player, nbt);
        else if (!player.m_9236_().f_46443_)
            evaporateWater(player.m_9236_(), player);
    }

    /**
     * Scans the 5×5×5 cube (125 positions) around player.m_20183_() and keeps those within squared
     * distance 4. With radius 2, offset (2,0,0) at 4 is kept, while (2,1,0) at 5 and the corners
     * at 12 are dropped. The center block and the one at offset (0,-1,0) are included when
     * breakable.
     */
    private void destroySurroundingBlocks(Level level, Player player) {
        int radius = 2; // 2 blocks in each direction
        BlockPos center = player.m_20183_();
        // Positions are collected first and broken in a second loop, so the scan never reads
        // blocks it has already changed.
        List<BlockPos> blocksToDestroy = new ArrayList<>();

        // Iterate through X, Y, and Z coordinates around the center
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius),
                                                center.m_7918_(radius, radius, radius))) {
            // Keep only positions inside the sphere
            if (pos.m_123331_(center) <= radius * radius) {
                // Skip air blocks
                BlockState state = level.m_8055_(pos);
                // Hardness must lie in [0, 50): negative values are skipped, as are values of 50
                // or more.
                if (!state.m_60795_() && state.m_60800_(level, pos) >= 0.0f && state.m_60800_(level, pos) < 50) { // Don't destroy unbreakable blocks like bedrock
                    blocksToDestroy.add(pos.m_7949_()); // Use immutable() to create a copy for the list
                }
            }
        }

        // Now, destroy the collected blocks
        for (BlockPos pos : blocksToDestroy) {
            // Breaking waits until the scan is done. Each position is passed to m_46961_ once.
            level.m_46961_(pos, true); // 'true' for drops
        }
    }

    /**
     * Runs from tickPassive only when level.f_46443_ is false. It scans a 7×7×7 cube (343
     * positions) and keeps those within squared distance 9.
     */
    private static void evaporateWater(Level level, Player player) {
        // m_46467_ is the level's value, so every player with this gate open in one level
        // evaporates water on the same ticks.
        if (level.m_46467_() % 4 != 0) return; // Only run every 4 ticks for performance

        final int radius = 3;
        final BlockPos center = player.m_20183_();
        
        ServerLevel serverLevel = (ServerLevel) level;
        // Water positions are gathered before any block is changed, so replacing one block does
        // not affect which others the scan finds.
        List<BlockPos> waterBlocks = new ArrayList<>();

        // BlockPos.betweenClosed is an efficient way to iterate over a cubic area.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius),
                                               center.m_7918_(radius, radius, radius))) {
            
            // Check if the block is within a spherical radius
            if (pos.m_123331_(center) > radius * radius) {
                // Example: offset (2,2,1) has squared distance 9 and is kept, while (2,2,2) at 12
                // is skipped here.
                continue;
            }

            // The fluid state also covers waterlogged blocks.
            if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                waterBlocks.add(pos.m_7949_()); // Add immutable copy to the list
            }
        }

        for (BlockPos pos : waterBlocks) {
            // The state is read again at replacement time rather than reused from the scan.
            BlockState state = level.m_8055_(pos);

            // Check for waterlogged blocks first (e.g., slabs, stairs, trapdoors)
            if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)) {
                // Flag 3 combines the standard block-update and client-notify flags.
                level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
            } else {
                // Otherwise the water block itself is replaced with air
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }

            // Spawn particles for each evaporated block
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    3, 0.2, 0.2, 0.2, 0.05);

            // Play sound effect with a small chance
            if (level.f_46441_.m_188501_() < 0.2f) {
                // Each evaporated block has a 0.2 chance of a sound. Pitch is 2.6 + (a − b) × 0.8
                // for two draws a and b: a = 0.9 and b = 0.4 give 3.0, and the result lies between
                // 1.8 and 3.4.
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5f,
                        2.6f + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.8f);
            }
        }
    }

    /**
     * Each of the four modifiers is added only when m_22109_ returns false for it, so reopening
     * never stacks copies; null instances are skipped.
     */
    private static void applyAttributes(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance arm = player.m_21051_(Attributes.f_22284_);
        AttributeInstance armT = player.m_21051_(Attributes.f_22285_);

        if (speed != null && !speed.m_22109_(SPEED_BUFF))
            speed.m_22125_(SPEED_BUFF);

        if (damage != null && !damage.m_22109_(DAMAGE_BUFF))
            damage.m_22125_(DAMAGE_BUFF);

        if (arm != null && !arm.m_22109_(ARMOR_BUFF))
            arm.m_22125_(ARMOR_BUFF);
        
        if (armT != null && !armT.m_22109_(ARMORT_BUFF))
            armT.m_22125_(ARMORT_BUFF);
    }

    /**
     * Counts of 7 or less drop to 6, and a higher count is left unchanged. The capability is
     * passed to ModEvents.syncCap only for a ServerPlayer.
     */
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);

        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getGates() <= 7) {
                    cap.setGates(6);
                }
                if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
            });

            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance arm = player.m_21051_(Attributes.f_22284_);
            AttributeInstance armT = player.m_21051_(Attributes.f_22285_);


            if (speed != null)
                speed.m_22120_(ModUUIDs.GATE_OF_MIRACLE_SPEED);

            if (damage != null)
                damage.m_22120_(ModUUIDs.GATE_OF_MIRACLE_DMG);

            if (arm != null)
                arm.m_22120_(ModUUIDs.GATE_OF_MIRACLE_ARM);

            if (armT != null)
                armT.m_22120_(ModUUIDs.GATE_OF_MIRACLE_ARM_TOUGHNESS);
        }
    }

    /**
     * Lets other handlers check this gate without knowing its key.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
