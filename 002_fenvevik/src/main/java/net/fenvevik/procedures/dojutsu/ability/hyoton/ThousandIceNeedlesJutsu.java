/*
 * Fires NEEDLE_COUNT SenbonEntity projectiles outward in every direction at once, spreading them
 * over a sphere along a golden-angle spiral. The gates match the fan-shaped needle jutsu: a
 * learned check, a chakra check, then the f_46443_ test. CHAKRA_COST is spent only after all three
 * pass.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Thousand Ice Needles no Jutsu.
 * Fires 16 senbon simultaneously, spread evenly in all directions around the player.
 */
public class ThousandIceNeedlesJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 700.0;
    private static final int    NEEDLE_COUNT = 16;
    private static final double SPEED        = 2.5;

    public ThousandIceNeedlesJutsu() { super("thousand_ice_needles"); }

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
        if (level.f_46443_) return false;

        consumeChakra(player, CHAKRA_COST);

        // Distribute needles over a full sphere around the player
        // Using spherical coordinates for uniform distribution
        double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0)); // golden angle in radians
        // The golden angle π(3 - √5) is about 2.400 rad (137.5 degrees), and each needle turns by
        // it around the vertical axis. y runs from 1 at i = 0 to -1 at i = 15 in steps of 2/15.
        // The first needle points straight up and the last straight down. NEEDLE_COUNT must be at
        // least 2, because NEEDLE_COUNT - 1 is the divisor.
        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // Point on a sphere using golden spiral distribution
            double y = 1.0 - (i / (double)(NEEDLE_COUNT - 1)) * 2.0;
            // radius scales the horizontal circle so that x² + y² + z² is 1. For i = 1: y ≈ 0.867,
            // radius ≈ 0.499 and theta ≈ 2.400, giving x ≈ -0.368 and z ≈ 0.337.
            double radius = Math.sqrt(1.0 - y * y);
            double theta = goldenAngle * i;
            double x = Math.cos(theta) * radius;
            double z = Math.sin(theta) * radius;

            net.minecraft.world.phys.Vec3 dir = new net.minecraft.world.phys.Vec3(x, y, z).m_82541_();

            SenbonEntity senbon = new SenbonEntity(level, player);
            // All three coordinates move 0.5 along the needle's direction, so upward and downward
            // needles start above and below player.m_20188_().
            senbon.m_6034_(
                player.m_20185_() + dir.f_82479_ * 0.5,
                player.m_20188_() + dir.f_82480_ * 0.5,
                player.m_20189_() + dir.f_82481_ * 0.5
            );
            // Passes 0f as the last argument, where IceNeedlesJutsu passes 0.5f.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) SPEED, 0f);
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
}
