package net.fenvevik.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockMud extends Block {
    // 14/16 block height
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);

    public BlockMud() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283762_)
            .m_60913_(0.5F, 0.5F)
            .m_60918_(SoundType.f_222469_)
            .m_60955_()
            .m_60956_(0.15F)
            .m_60967_(0.0F));
    }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only apply logic if the entity is a LivingEntity (Players, Zombies, etc.)
        if (entity instanceof LivingEntity livingEntity) {
            
            // 1. Apply Slowness (Amplifier 1 gives a 30% speed reduction)
            livingEntity.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_, // Slowness
                20,                  // Duration (short, refreshed every tick while in block)
                1,                   // Amplifier
                false,               // Ambient
                false                // Show Particles
            ));

            // 2. Dampen vertical jumping
            // If they try to jump, we reduce their upward velocity
            Vec3 motion = entity.m_20184_();
            if (motion.f_82480_ > 0) {
                // Any upward motion is zeroed, blocking jumps; horizontal motion and falling are
                // kept.
                entity.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
            }
        }
    }
}
