/*
 * Casts a fan of SenbonEntity projectiles ahead of the player in one instant cast. onStart runs a
 * learned check and a chakra check, stops if level.f_46443_ is set, and only then spends
 * CHAKRA_COST, so a failed check costs nothing. Each needle's direction is the look vector turned
 * by rotateAroundY. onTick and onRelease do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ice Needles no Jutsu.
 * Fires 5 senbon simultaneously in a horizontal spread pattern.
 */
public class IceNeedlesJutsu extends AbstractJutsuHandler {

    /**
     * Spent once per cast, after every gate has passed.
     */
    private static final double CHAKRA_COST    = 30.0;
    private static final int    NEEDLE_COUNT   = 5;
    private static final float  SPREAD_DEG     = 8.0f;
    private static final double SPEED          = 3.0;

    public IceNeedlesJutsu() { super("ice_needles"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // The two checks above run before this test, so their messages are sent whether or not
        // f_46443_ is set; chakra is spent and needles spawn only when it is not.
        if (level.f_46443_) return false;

        consumeChakra(player, CHAKRA_COST);

        // Spawn 5 needles in a horizontal fan
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        net.minecraft.world.phys.Vec3 right = look.m_82537_(new net.minecraft.world.phys.Vec3(0, 1, 0)).m_82541_();

        for (int i = 0; i < NEEDLE_COUNT; i++) {
            float offset = (i - (NEEDLE_COUNT - 1) / 2.0f); // e.g. -2,-1,0,1,2
            // The centre index is (5 - 1) / 2.0 = 2.0 and SPREAD_DEG is 8, so the needles turn by
            // -16, -8, 0, 8 and 16 degrees: a 32-degree fan centred on the look direction.
            double angleRad = Math.toRadians(offset * SPREAD_DEG);
            // Rotate look vector around Y axis by angleRad
            net.minecraft.world.phys.Vec3 dir = rotateAroundY(look, angleRad).m_82541_();

            SenbonEntity senbon = new SenbonEntity(level, player);
            // Each needle starts 0.5 blocks out along its own direction on the first and third
            // axes, while the second coordinate is set 0.1 below player.m_20188_() and is not
            // offset by the direction.
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5, player.m_20188_() - 0.1, player.m_20189_() + dir.f_82481_ * 0.5);
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) SPEED, 0.5f);
            level.m_7967_(senbon);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }

    /**
     * Turns the first and third components by radians and keeps the second unchanged, so a tilted
     * look vector keeps its vertical part; for example (0, 0, 1) turned by 8 degrees becomes about
     * (0.139, 0, 0.990).
     */
    private net.minecraft.world.phys.Vec3 rotateAroundY(net.minecraft.world.phys.Vec3 v, double radians) {
        double cos = Math.cos(radians), sin = Math.sin(radians);
        return new net.minecraft.world.phys.Vec3(
            v.f_82479_ * cos + v.f_82481_ * sin,
            v.f_82480_,
            -v.f_82479_ * sin + v.f_82481_ * cos);
    }
}
