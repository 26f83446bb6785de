/*
 * Fires NEEDLE_COUNT EntityPapperSenbon projectiles fanned out horizontally around the look
 * direction in a single use. onStart does the learned and chakra checks, then, where
 * level.f_46443_ is false, pays once and spawns each needle along a direction from rotateAroundY.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityPapperSenbon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Paper Senbon No Jutsu - fires 4 paper needles in a spread pattern.
 * Cost: 35 chakra.
 */
public class PaperSenbonJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 35.0;
    private static final int NEEDLE_COUNT = 4;
    private static final float SPREAD_DEG = 8f;
    private static final double SPEED = 5.0;

    public PaperSenbonJutsu() {
        super("paper_senbon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // These checks and their messages run on both sides, before the level.f_46443_ check
        // below.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // hasChakra above has already checked the amount, so the return value is not read.
        consumeChakra(player, CHAKRA_COST);

        Vec3 look = player.m_20154_();
        look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // Centres the fan. With 4 needles the offsets are -1.5, -0.5, 0.5 and 1.5, which at 8
            // degrees apart gives -12, -4, 4 and 12 degrees.
            float offset = (i - (NEEDLE_COUNT - 1) / 2f);
            double angleRad = Math.toRadians(offset * SPREAD_DEG);

            // Rotate the look vector around the up axis slightly
            Vec3 dir = rotateAroundY(look, angleRad).m_82541_();

            EntityPapperSenbon senbon =
                    new EntityPapperSenbon(level, player);
            // Each needle is placed 0.5 blocks out along dir horizontally, 0.1 below m_20188_.
            senbon.m_6034_(
                    player.m_20185_() + dir.f_82479_ * 0.5,
                    player.m_20188_() - 0.1,
                    player.m_20189_() + dir.f_82481_ * 0.5);
            // Each needle gets dir, which keeps the look's vertical part, with SPEED 5 and 0.5 as
            // the last argument.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) SPEED, 0.5f);
            level.m_7967_(senbon);
        }
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Rotates about the vertical axis: y is kept while x and z turn by the angle, so the length of
     * v is preserved.
     */
    private Vec3 rotateAroundY(Vec3 v, double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(
                v.f_82479_ * cos + v.f_82481_ * sin,
                v.f_82480_,
                -v.f_82479_ * sin + v.f_82481_ * cos);
    }
}
