// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (host type, not rebuilt).
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean f_60443_;
    protected final float f_60444_;
    protected final SoundType f_60446_;
    protected final float f_60447_;
    protected final float f_60448_;
    protected final float f_60449_;
    protected final BlockBehaviour.Properties f_60439_;

    public BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60446_ = properties.soundType;
        this.f_60447_ = properties.friction;
        this.f_60448_ = properties.speedFactor;
        this.f_60449_ = properties.jumpFactor;
        this.f_60439_ = properties;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Passes the caller's context on to the outline shape, while the game asks for the outline
        // shape with an empty context here.
        return this.f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean m_6104_(BlockState state, BlockState adjacent, Direction side) {
        return false;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** Called by the level when this state is replaced by another one. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.m_213897_(state, level, pos, random);
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_60838_(level, pos) ? 0.2F : 1.0F;
    }

    /** Host: false when the block's loot table was turned off (noLootTable), so breaking it drops nothing. */
    public final boolean dropsLoot() {
        return !this.f_60439_.noLootTable;
    }

    public abstract net.minecraft.world.item.Item m_5456_();

    protected abstract Block m_7374_();

    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        MapColor mapColor = MapColor.f_283808_;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56740_;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float explosionResistance;
        float destroyTime;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        boolean canOcclude = true;
        boolean isAir;
        boolean noLootTable;
        boolean replaceable;
        PushReaction pushReaction = PushReaction.NORMAL;
        BlockBehaviour.StatePredicate isRedstoneConductor = (state, level, pos) -> state.m_60838_(level, pos);
        BlockBehaviour.StatePredicate isSuffocating = (state, level, pos) -> state.m_280555_() && state.m_60838_(level, pos);
        BlockBehaviour.StatePredicate isViewBlocking = (state, level, pos) -> state.m_280555_() && state.m_60838_(level, pos);

        private Properties() {
        }

        public static BlockBehaviour.Properties m_284310_() {
            return new BlockBehaviour.Properties();
        }

        public static BlockBehaviour.Properties m_60926_(BlockBehaviour block) {
            BlockBehaviour.Properties from = block.f_60439_;
            BlockBehaviour.Properties p = new BlockBehaviour.Properties();
            p.mapColor = from.mapColor;
            p.hasCollision = from.hasCollision;
            p.soundType = from.soundType;
            p.lightEmission = from.lightEmission;
            p.explosionResistance = from.explosionResistance;
            p.destroyTime = from.destroyTime;
            p.friction = from.friction;
            p.speedFactor = from.speedFactor;
            p.jumpFactor = from.jumpFactor;
            p.canOcclude = from.canOcclude;
            p.isAir = from.isAir;
            p.replaceable = from.replaceable;
            p.pushReaction = from.pushReaction;
            p.isRedstoneConductor = from.isRedstoneConductor;
            p.isSuffocating = from.isSuffocating;
            p.isViewBlocking = from.isViewBlocking;
            return p;
        }

        public BlockBehaviour.Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        public BlockBehaviour.Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public BlockBehaviour.Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public BlockBehaviour.Properties m_60956_(float factor) {
            this.speedFactor = factor;
            return this;
        }

        public BlockBehaviour.Properties m_60967_(float factor) {
            this.jumpFactor = factor;
            return this;
        }

        public BlockBehaviour.Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        public BlockBehaviour.Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }

        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public BlockBehaviour.Properties m_60978_(float strength) {
            return this.m_60913_(strength, strength);
        }

        public BlockBehaviour.Properties m_60966_() {
            return this.m_60978_(0.0F);
        }

        public BlockBehaviour.Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        public BlockBehaviour.Properties m_280658_() {
            this.isAir = true;
            return this;
        }

        public BlockBehaviour.Properties m_280170_() {
            this.replaceable = true;
            return this;
        }

        public BlockBehaviour.Properties m_278166_(PushReaction reaction) {
            this.pushReaction = reaction;
            return this;
        }

        public BlockBehaviour.Properties m_60924_(BlockBehaviour.StatePredicate predicate) {
            this.isRedstoneConductor = predicate;
            return this;
        }

        public BlockBehaviour.Properties m_60960_(BlockBehaviour.StatePredicate predicate) {
            this.isSuffocating = predicate;
            return this;
        }

        public BlockBehaviour.Properties m_60971_(BlockBehaviour.StatePredicate predicate) {
            this.isViewBlocking = predicate;
            return this;
        }
    }

    public static abstract class BlockStateBase extends net.minecraft.world.level.block.state.StateHolder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, ?> definition) {
            super(owner, values, definition);
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return this.f_61112_;
        }

        public boolean m_60795_() {
            return this.f_61112_.f_60439_.isAir;
        }

        public boolean m_60713_(Block block) {
            return this.f_61112_ == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return BuiltInRegistries.f_256975_.isInTag(tag, this.f_61112_);
        }

        public FluidState m_60819_() {
            return this.f_61112_.m_5888_(this.m_7160_());
        }

        public float m_60800_(BlockGetter level, BlockPos pos) {
            return this.f_61112_.f_60439_.destroyTime;
        }

        public boolean m_155947_() {
            return this.f_61112_ instanceof net.minecraft.world.level.block.EntityBlock;
        }

        public boolean m_247087_() {
            return this.f_61112_.f_60439_.replaceable;
        }

        public boolean canBeReplaced() {
            return this.m_247087_();
        }

        public PushReaction m_60811_() {
            return this.f_61112_.f_60439_.pushReaction;
        }

        public boolean m_60815_() {
            return this.f_61112_.f_60439_.canOcclude;
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return this.f_61112_.m_7898_(this.m_7160_(), level, pos);
        }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5940_(this.m_7160_(), level, pos, context);
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return this.m_60651_(level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5939_(this.m_7160_(), level, pos, context);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return this.m_60742_(level, pos, CollisionContext.m_82749_());
        }

        /** True when the collision shape is exactly one full cube. */
        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            return isFullCube(this.m_60812_(level, pos));
        }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return this.m_60815_() && isFullCube(this.m_60808_(level, pos));
        }

        /**
         * Always derived from the collision shape in this stub; the game's forceSolidOn and
         * forceSolidOff block properties, which override this test, do not exist here.
         */
        public boolean m_280296_() {
            VoxelShape shape = this.m_60812_(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
            if (shape.m_83281_()) return false;
            AABB b = shape.m_83215_();
            double size = (b.m_82362_() + b.m_82376_() + b.m_82385_()) / 3.0D;
            return size >= 0.7291666666666666D || b.m_82376_() >= 1.0D;
        }

        public boolean m_280555_() {
            return this.m_280296_();
        }

        /**
         * Each box is tested on its own, so a face covered only by several boxes together is not
         * sturdy here, while the game tests the whole shape's face.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            for (AABB b : this.m_60812_(level, pos).m_83299_()) {
                boolean touches;
                boolean covers;
                switch (face.m_122434_()) {
                    case X -> {
                        touches = face.m_122429_() > 0 ? b.f_82291_ >= 1.0D : b.f_82288_ <= 0.0D;
                        covers = b.f_82289_ <= 0.0D && b.f_82292_ >= 1.0D && b.f_82290_ <= 0.0D && b.f_82293_ >= 1.0D;
                    }
                    case Y -> {
                        touches = face.m_122430_() > 0 ? b.f_82292_ >= 1.0D : b.f_82289_ <= 0.0D;
                        covers = b.f_82288_ <= 0.0D && b.f_82291_ >= 1.0D && b.f_82290_ <= 0.0D && b.f_82293_ >= 1.0D;
                    }
                    default -> {
                        touches = face.m_122431_() > 0 ? b.f_82293_ >= 1.0D : b.f_82290_ <= 0.0D;
                        covers = b.f_82288_ <= 0.0D && b.f_82291_ >= 1.0D && b.f_82289_ <= 0.0D && b.f_82292_ >= 1.0D;
                    }
                }
                if (touches && covers) return true;
            }
            return false;
        }

        /**
         * A single box that reaches past the unit cube still counts as full here, while the game
         * requires the shape to equal the cube exactly; a cube built from several boxes does not
         * count here.
         */
        private static boolean isFullCube(VoxelShape shape) {
            for (AABB b : shape.m_83299_()) {
                if (b.f_82288_ <= 0.0D && b.f_82289_ <= 0.0D && b.f_82290_ <= 0.0D && b.f_82291_ >= 1.0D && b.f_82292_ >= 1.0D && b.f_82293_ >= 1.0D) return true;
            }
            return false;
        }
    }
}
