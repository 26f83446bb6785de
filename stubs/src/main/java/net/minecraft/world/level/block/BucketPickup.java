// Stand-in for Minecraft's net.minecraft.world.level.block.BucketPickup (host type, not rebuilt).
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public interface BucketPickup {
    ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state);

    Optional<SoundEvent> m_142298_();
}
