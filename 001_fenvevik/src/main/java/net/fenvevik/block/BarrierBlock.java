/*
 * Invisible, walk-through ward block whose block entity records who placed it and that player's
 * clan. Living things inside it get a short slowness that is refreshed while they stay. The owning
 * player and players of the same non-empty clan are spared, and mobs never count as allies.
 */
package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.fenvevik.entity.custom.BarrierBlockEntity;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.jetbrains.annotations.Nullable;

public class BarrierBlock extends Block implements EntityBlock {
    public BarrierBlock(BlockBehaviour.Properties properties) {
    	// Non-occluding, so the faces of neighbouring blocks still render behind it.
    	super(properties.m_60955_());
    }

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BarrierBlockEntity(pos, state);
	}
    
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only a player placer sets an owner; otherwise the block entity keeps whatever owner
        // values it starts with.
        if (placer instanceof Player player) {
            if (level.m_7702_(pos) instanceof BarrierBlockEntity barrier) {
                barrier.setOwnerUUID(player.m_20149_());
                
                // Get clan via capability
                String playerClan = player.getCapability(NinjaDataProvider.NINJA_DATA)
                                          .map(NinjaData::getClan)
                                          .orElse("");
                barrier.setOwnerClan(playerClan);
            }
        }
        super.m_6402_(level, pos, state, placer, stack);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            BlockEntity rawEntity = level.m_7702_(pos);
            if (rawEntity instanceof BarrierBlockEntity barrier) {
                boolean isAlly = false;
                String ownerClan = barrier.getOwnerClan();
                String ownerUUID = barrier.getOwnerUUID();

                if (livingEntity instanceof Player player) {
                    // 1. Must match UUID
                    if (player.m_20149_().equals(ownerUUID)) {
                        isAlly = true;
                    } 
                    // 2. Or match Clan
                    else {
                        String playerClan = player.getCapability(NinjaDataProvider.NINJA_DATA)
                                                  .map(NinjaData::getClan).orElse("");
                        // An empty owner clan matches nobody
                        if (!ownerClan.isEmpty() && ownerClan.equals(playerClan)) {
                            isAlly = true;
                        }
                    }
                }

                if (!isAlly) {
                    // Apply/Refresh Slowness
                    MobEffectInstance currentEffect = livingEntity.m_21124_(MobEffects.f_19597_);
                    // Refreshing only when missing or at 10 ticks or fewer avoids replacing the
                    // effect every tick; 11 ticks left is kept, 10 left is reset to 40.
                    if (currentEffect == null || currentEffect.m_19557_() <= 10) {
                        // 40 ticks at amplifier 0, with ambient, particles and icon all off.
                        livingEntity.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_,
                                40,
                                0,
                                false,
                                false,
                                false
                        ));
                    }
                }
            }
        }
        // Vanilla contact handling still runs for every entity, ally or not.
        super.m_7892_(state, level, pos, entity);
    }
}
