// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (host type, not rebuilt).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends net.minecraft.world.entity.Entity {
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    /** time. */
    public int f_31942_;
    /** dropItem. */
    public boolean f_31943_ = true;
    private boolean hurtEntities;
    private int fallDamageMax = 40;
    private float fallDamagePerDistance;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        this.m_6034_(x, y, z);
        this.m_20334_(0.0D, 0.0D, 0.0D);
        this.m_20035_();
    }

    /** fall: takes the block out of the level and drops it as a falling entity. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity falling = new FallingBlockEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, state);
        // This stub always leaves air, while Minecraft leaves the block's fluid, so a waterlogged
        // block leaves water behind.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(falling);
        return falling;
    }

    public BlockState m_31980_() {
        return this.blockState;
    }

    public void m_149656_(float damagePerDistance, int max) {
        // This stub only stores these values and never hurts entities on landing, unlike
        // Minecraft's falling block.
        this.hurtEntities = true;
        this.fallDamagePerDistance = damagePerDistance;
        this.fallDamageMax = max;
    }

    /** tick: falls; on landing the block is placed where it can be, or dropped as an item. */
    @Override
    public void tick() {
        if (this.blockState.m_60795_()) {
            this.m_146870_();
            return;
        }
        super.tick();
        this.f_31942_++;
        if (!this.m_20068_()) {
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ - 0.04D, this.m_20184_().f_82481_);
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (!this.m_9236_().f_46443_) {
            BlockPos pos = this.m_20183_();
            if (this.m_20096_()) {
                this.m_146870_();
                if (this.m_9236_().m_8055_(pos).m_247087_()) {
                    // The only check is that the spot is replaceable; Minecraft also checks that
                    // the block can survive there.
                    this.m_9236_().m_7731_(pos, this.blockState, 3);
                } else if (this.f_31943_) {
                    this.m_19983_(new ItemStack(this.blockState.m_60734_()));
                }
            } else if (this.f_31942_ > 600) {
                if (this.f_31943_) {
                    this.m_19983_(new ItemStack(this.blockState.m_60734_()));
                }
                this.m_146870_();
            }
        }
        this.m_20334_(this.m_20184_().f_82479_ * 0.98D, this.m_20184_().f_82480_ * 0.98D, this.m_20184_().f_82481_ * 0.98D);
    }
}
