/*
 * Runs a held ability on a tick schedule that changes the velocity of each living entity in a box
 * grown by RANGE around the player, weakening with distance. The player and entities matching
 * m_5833_ are excluded. onStart runs the base check, charges CHAKRA_ON_START and stores the
 * m_6144_ value under the shard's BanshoRepel tag. onTick charges CHAKRA_PER_TICK every fifth tick
 * and applies force every second tick using that stored flag. onRelease removes the tag before
 * deferring to the base class.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Бансё Теньин.
 *
 * Пока техника удерживается, все живые существа (игроки и мобы) в радиусе
 * 16 блоков притягиваются к игроку; сила ослабевает с расстоянием.
 * Если при активации зажат шифт — наоборот, всё отталкивается.
 *
 * Расход чакры: 1600 при активации + 3 каждые 5 тиков поддержки.
 */
public class BanshoTeninJutsu extends AbstractJutsuHandler {

    private static final double RANGE = 16.0;
    private static final double FORCE = 1.2;
    private static final double CHAKRA_ON_START = 1600.0;
    private static final double CHAKRA_PER_TICK = 3.0;
    private static final int CHAKRA_TICK_INTERVAL = 5;
    private static final int FORCE_TICK_INTERVAL = 2;

    public BanshoTeninJutsu() {
        super("bansho_tenin");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack shard) {
        if (!super.onStart(level, player, shard)) return false;
        if (!consumeChakra(player, CHAKRA_ON_START)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        // The flag is fixed at activation and never re-read, so changing m_6144_ while holding
        // does not switch direction.
        shard.m_41784_().m_128379_("BanshoRepel", player.m_6144_());
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack shard, int tick) {
        if (level.f_46443_) return;

        // Ticks 0, 5, 10 and so on charge chakra; a failed charge calls m_5810_ and skips the
        // force for that tick.
        if (tick % CHAKRA_TICK_INTERVAL == 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK)) { player.m_5810_(); return; }
        }

        // On tick 10 both the charge and the push happen; on tick 5 only the charge does.
        if (tick % FORCE_TICK_INTERVAL != 0) return;

        boolean shift = shard.m_41784_().m_128471_("BanshoRepel");
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RANGE),
                e -> e != player && !e.m_5833_());

        for (LivingEntity entity : entities) {
            net.minecraft.world.phys.Vec3 from = player.m_20182_().m_82520_(0, player.m_20192_() / 2, 0);
            net.minecraft.world.phys.Vec3 to   = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2, 0);
            net.minecraft.world.phys.Vec3 dir  = to.m_82546_(from);
            double dist = dir.m_82553_();
            // Entities whose centre is under 0.1 from the player's centre are skipped, so a
            // near-zero direction is never scaled.
            if (dist < 0.1) continue;
            // Entities in the corners of the box can be farther than RANGE, so the factor is
            // clamped at zero for them.
            double factor = Math.max(0.0, (1.0 - (dist / RANGE)) * FORCE);
            // With dist 8 the factor is (1 - 8/16) * 1.2 = 0.6; at dist 4 it is 0.9, and at RANGE
            // it reaches 0.
            net.minecraft.world.phys.Vec3 push = dir.m_82541_().m_82490_(factor);
            // With the stored flag set, push is added as computed; otherwise it is first scaled by
            // -1, reversing its direction.
            if (shift) {
                entity.m_20256_(entity.m_20184_().m_82549_(push));
            } else {
                entity.m_20256_(entity.m_20184_().m_82549_(push.m_82490_(-1.0)));
            }
            entity.f_19812_ = true;
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack shard) {
        shard.m_41784_().m_128473_("BanshoRepel");
        super.onRelease(level, player, shard);
    }
}
