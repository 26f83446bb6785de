/*
 * Fires a horizontal fan of EntityPapperSenbon projectiles centred on the player's look direction.
 * The blocked, learned and chakra checks run on both sides; after that the client returns, and the
 * server charges the cost once and spawns NEEDLE_COUNT needles.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityPapperSenbon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * PaperSenbonJutsu - paper needles fired in a horizontal fan spread.
 * Needle count, speed and chakra cost come from ModConfiguration.
 */
public class PaperSenbonJutsu extends AbstractJutsuHandler {

    /**
     * Cost, count and speed are read from ModConfiguration on every call.
     */
    private static double CHAKRA_COST() { return ModConfiguration.PAPER_SENBON_CHAKRA_COST.get(); }
    private static int    NEEDLE_COUNT()         { return ModConfiguration.PAPER_SENBON_NEEDLE_COUNT.get(); }
    private static double SPEED()                { return ModConfiguration.PAPER_SENBON_SPEED.get(); }
    private static final float  SPREAD_DEG    = 8.0f;    // degrees between adjacent needles

    public PaperSenbonJutsu() {
        super("paper_senbon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // This check only compares against the cost; the actual deduction happens later, on the
        // server.
        if (!hasChakra(player, CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        if (level.f_46443_) return false;

        // The result is ignored because hasChakra has already passed for the same amount.
        consumeChakra(player, CHAKRA_COST());

        Vec3 look = player.m_20154_();
        // Right vector; not used by the spread below
        look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

        for (int i = 0; i < NEEDLE_COUNT(); i++) {
            // The offsets are centred on zero. With 5 needles they are −2…2, giving −16° to 16°;
            // with 4 they are −1.5, −0.5, 0.5 and 1.5, giving −12°, −4°, 4° and 12°.
            float offset = i - (NEEDLE_COUNT() - 1) / 2.0f;
            double angleRad = Math.toRadians(offset * SPREAD_DEG);
            // Rotate look direction around Y axis
            Vec3 dir = rotateAroundY(look, angleRad).m_82541_();

            EntityPapperSenbon senbon = new EntityPapperSenbon(level, player);
            // Each needle starts half a block out horizontally along its own direction, 0.1 below
            // eye height.
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5,
                          player.m_20188_() - 0.1,
                          player.m_20189_() + dir.f_82481_ * 0.5);
            // SPEED sets the launch speed and 0.5 is the inaccuracy passed to the shot.
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) SPEED(), 0.5f);
            level.m_7967_(senbon);
        }
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }
    @Override public void onRelease(Level level, Player player, ItemStack stack) { }
    @Override public int  getDuration() { return 1; }

    /**
     * This is a standard rotation about the Y axis, so the vertical component of the look is kept.
     * At an angle of 0 it returns the same direction.
     */
    private Vec3 rotateAroundY(Vec3 v, double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(v.f_82479_ * cos + v.f_82481_ * sin, v.f_82480_, -v.f_82479_ * sin + v.f_82481_ * cos);
    }
}
