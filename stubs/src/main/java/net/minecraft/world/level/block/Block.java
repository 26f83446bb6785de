// Stand-in for Minecraft's net.minecraft.world.level.block.Block (host type, not rebuilt).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState m_49966_() {
        return this.defaultBlockState;
    }

    public final BlockState defaultBlockState() {
        return this.m_49966_();
    }

    public float m_49958_() {
        return this.f_60447_;
    }

    public float m_49961_() {
        return this.f_60448_;
    }

    public float m_49964_() {
        return this.f_60449_;
    }

    public float m_7325_() {
        return this.f_60444_;
    }

    public boolean m_6724_(BlockState state) {
        // Always false in this stub, whatever the properties say; the game's block reports the
        // random-tick flag set in its properties.
        return false;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !state.m_60815_() && state.m_60819_().m_76178_();
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    @Override
    protected Block m_7374_() {
        return this;
    }

    @Override
    public String toString() {
        Object key = BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + key + "}";
    }
}
