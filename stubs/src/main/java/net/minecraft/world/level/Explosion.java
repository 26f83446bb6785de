// Stand-in for Minecraft's net.minecraft.world.level.Explosion (host type, not rebuilt).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * One explosion, worked out as the game does: rays from the centre lose strength in blocks by
 * their blast resistance and mark what they break; entities within twice the radius are hurt and
 * pushed by how close they are and how much of them the centre can see.
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final Explosion.BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = interaction;
        this.damageSource = level.m_269111_().m_269036_(source, this.m_252906_());
    }

    /** The entity credited with the explosion: a living source itself. */
    @Nullable
    public LivingEntity m_252906_() {
        // Only a living source is credited; the game also credits a primed TNT's owner or a
        // projectile's living owner.
        return this.source instanceof LivingEntity living ? living : null;
    }

    /** Works out the blocks to break and hurts and pushes the entities in range. */
    public void m_46061_() {
        // No explosion game event is emitted here, unlike the game.
        Set<BlockPos> blocks = new HashSet<>();
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                for (int k = 0; k < 16; ++k) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    double dx = i / 15.0F * 2.0F - 1.0F;
                    double dy = j / 15.0F * 2.0F - 1.0F;
                    double dz = k / 15.0F * 2.0F - 1.0F;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float strength = this.radius * (0.7F + this.level.f_46441_.m_188501_() * 0.6F);
                    double px = this.x;
                    double py = this.y;
                    double pz = this.z;
                    for (; strength > 0.0F; strength -= 0.22500001F) {
                        BlockPos pos = BlockPos.m_274561_(px, py, pz);
                        if (this.level.m_151570_(pos)) break;
                        BlockState state = this.level.m_8055_(pos);
                        FluidState fluid = this.level.m_6425_(pos);
                        if (!state.m_60795_() || !fluid.m_76178_()) {
                            float resistance = Math.max(state.m_60734_().m_7325_(), fluid.m_76178_() ? 0.0F : 100.0F);
                            strength -= (resistance + 0.3F) * 0.3F;
                        }
                        if (strength > 0.0F) blocks.add(pos);
                        px += dx * 0.3F;
                        py += dy * 0.3F;
                        pz += dz * 0.3F;
                    }
                }
            }
        }
        this.toBlow.addAll(blocks);

        float diameter = this.radius * 2.0F;
        AABB area = new AABB(Math.floor(this.x - diameter - 1.0D), Math.floor(this.y - diameter - 1.0D), Math.floor(this.z - diameter - 1.0D),
                Math.floor(this.x + diameter + 1.0D), Math.floor(this.y + diameter + 1.0D), Math.floor(this.z + diameter + 1.0D));
        List<Entity> hit = this.level.m_45933_(this.source, area);
        Vec3 centre = new Vec3(this.x, this.y, this.z);
        // Unlike the game, entities that ignore explosions are not skipped, living ones get no
        // blast-protection cut to the push, and hit players are not recorded.
        for (Entity entity : hit) {
            double dist = Math.sqrt(entity.m_20238_(centre)) / diameter;
            if (dist > 1.0D) continue;
            double ex = entity.m_20185_() - this.x;
            double ey = entity.m_20188_() - this.y;
            double ez = entity.m_20189_() - this.z;
            double elen = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (elen == 0.0D) continue;
            ex /= elen;
            ey /= elen;
            ez /= elen;
            double seen = m_46064_(centre, entity);
            double impact = (1.0D - dist) * seen;
            entity.m_6469_(this.damageSource, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D)));
            entity.m_20256_(entity.m_20184_().m_82520_(ex * impact, ey * impact, ez * impact));
        }
    }

    /** The share of sample points on the entity's box that the centre can see through blocks. */
    public static float m_46064_(Vec3 centre, Entity entity) {
        AABB box = entity.m_20191_();
        double sx = 1.0D / ((box.f_82291_ - box.f_82288_) * 2.0D + 1.0D);
        double sy = 1.0D / ((box.f_82292_ - box.f_82289_) * 2.0D + 1.0D);
        double sz = 1.0D / ((box.f_82293_ - box.f_82290_) * 2.0D + 1.0D);
        double ox = (1.0D - Math.floor(1.0D / sx) * sx) / 2.0D;
        double oz = (1.0D - Math.floor(1.0D / sz) * sz) / 2.0D;
        if (sx < 0.0D || sy < 0.0D || sz < 0.0D) return 0.0F;
        int seen = 0;
        int total = 0;
        for (double a = 0.0D; a <= 1.0D; a += sx) {
            for (double b = 0.0D; b <= 1.0D; b += sy) {
                for (double c = 0.0D; c <= 1.0D; c += sz) {
                    double px = box.f_82288_ + (box.f_82291_ - box.f_82288_) * a;
                    double py = box.f_82289_ + (box.f_82292_ - box.f_82289_) * b;
                    double pz = box.f_82290_ + (box.f_82293_ - box.f_82290_) * c;
                    Vec3 point = new Vec3(px + ox, py, pz + oz);
                    if (entity.m_9236_().m_45547_(new ClipContext(point, centre, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS) {
                        ++seen;
                    }
                    ++total;
                }
            }
        }
        return total == 0 ? 0.0F : (float) seen / (float) total;
    }

    /** Breaks the marked blocks (dropping them unless the interaction keeps them) and starts fires. */
    public void m_46075_(boolean spawnParticles) {
        // The flag is ignored: there is no sound or particles, unlike the game, and blocks break
        // in set order instead of shuffled.
        if (this.blockInteraction != Explosion.BlockInteraction.KEEP) {
            for (BlockPos pos : this.toBlow) {
                BlockState state = this.level.m_8055_(pos);
                if (state.m_60795_()) continue;
                // The 1/radius drop chance is rolled here; the game hands the radius to loot
                // tables and merges the drops.
                boolean drop = this.blockInteraction == Explosion.BlockInteraction.DESTROY
                        || this.level.f_46441_.m_188501_() <= 1.0F / this.radius;
                this.level.m_7740_(pos, drop && !this.level.f_46443_, this.source, 512);
            }
        }
        if (this.fire) {
            for (BlockPos pos : this.toBlow) {
                if (this.level.f_46441_.m_188503_(3) == 0 && this.level.m_8055_(pos).m_60795_()
                        && this.level.m_8055_(pos.m_7495_()).m_60804_(this.level, pos.m_7495_())) {
                    // Always the same block; the game chooses the fire type from the block below.
                    this.level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY;
    }
}
