/*
 * Fires an instant wind slash when the jutsu starts. onStart pays a flat 100 chakra and, where
 * f_46443_ is false, calls fireWindBlade. fireWindBlade steps along the look direction from the
 * eye position, showing particles and hitting living entities near each sample point. Each entity
 * is hit at most once per slash, and the trace ends at the first sample whose block state fails
 * m_60795_. onTick and onRelease do nothing, and onStart returns false on every path.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Futon: Wind Blade.
 * Fires a wind slash in look direction, damaging entities in a line.
 */
public class WindBladeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 100.0;
    private static final double RANGE = 20.0;
    private static final float DAMAGE = 8.0f;
    private static final double KNOCKBACK = 1.2;

    public WindBladeJutsu() {
        super("wind_blade");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack jutsuStack) {
        if (!super.onStart(world, player, jutsuStack)) return false;

        // consumeChakra runs before the side check, so chakra is spent on every call that gets
        // past super.onStart, while the message and the blade appear only where f_46443_ is false.
        if (!consumeChakra(player, CHAKRA_COST)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.chakra_shortage"), true);
            return false;
        }

        if (!world.f_46443_) {
            fireWindBlade((ServerLevel) world, player);
        }
        // Returns false even after firing, since the whole effect completes inside this call.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack jutsuStack, int ticksUsed) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack jutsuStack) {}

    private void fireWindBlade(ServerLevel world, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12089_, SoundSource.PLAYERS, 1.0f, 1.4f);

        // Trace the blade path and damage entities along it
        double step = 0.4;
        // 20 / 0.4 gives 50 samples, so the last one lies 20 blocks out along the look vector.
        int steps = (int) (RANGE / step);
        Set<Entity> struck = new HashSet<>();
        // Starting at 1 puts the first sample 0.4 blocks ahead, so no box is centred on the eye
        // position itself.
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.m_82549_(look.m_82490_(step * i));

            // Particles along the path
            if (i % 3 == 0) {
                // The i % 3 test spaces the path particles 1.2 blocks apart.
                world.m_8767_(ParticleInit.WIND_LEAF.get(),
                        point.f_82479_, point.f_82480_, point.f_82481_,
                        3, 0.1, 0.1, 0.1, 0.02);
                world.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        point.f_82479_, point.f_82480_, point.f_82481_,
                        1, 0.05, 0.05, 0.05, 0.01);
            }

            // Damage entities at this point (small AABB)
            List<Entity> hit = world.m_45933_(player, new AABB(
                    point.f_82479_ - 0.4, point.f_82480_ - 0.6, point.f_82481_ - 0.4,
                    point.f_82479_ + 0.4, point.f_82480_ + 0.6, point.f_82481_ + 0.4));
            // Neighbouring sample boxes overlap vertically and sit only 0.4 apart, so one entity
            // can be hit at several steps; entities already struck by this blade are skipped.
            for (Entity target : hit) {
                if (target instanceof LivingEntity living && struck.add(living)) {
                    living.m_6469_(world.m_269111_().m_269075_(player), DAMAGE);
                    // The vector (-z, 0.3, x) is horizontally perpendicular to the look, with a
                    // small lift, normalised to length 1.2 and added to the current motion; for
                    // example, looking along +x pushes targets toward +z.
                    Vec3 perp = new Vec3(-look.f_82481_, 0.3, look.f_82479_).m_82541_().m_82490_(KNOCKBACK);
                    living.m_20256_(living.m_20184_().m_82549_(perp));
                    living.f_19864_ = true;
                }
            }

            // Stop at solid block
            if (!world.m_8055_(BlockPos.m_274446_(point)).m_60795_()) {
                // Entities at this sample were already hit above, because damage comes before this
                // block test; the larger burst marks the impact point before the loop stops.
                world.m_8767_(ParticleInit.WIND_LEAF.get(),
                        point.f_82479_, point.f_82480_, point.f_82481_, 8, 0.3, 0.3, 0.3, 0.05);
                world.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.2, 0.2, 0.2, 0.03);
                break;
            }
        }
    }

}
