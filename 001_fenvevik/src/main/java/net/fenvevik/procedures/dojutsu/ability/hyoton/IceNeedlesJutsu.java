/*
 * Fires one volley of needle projectiles fanned out horizontally around the caster's look
 * direction, spending chakra once per cast. All the work is done in onStart on the server side,
 * which returns false, while onTick and onRelease do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class IceNeedlesJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() { return ModConfiguration.HYOTON_NEEDLES_CHAKRA_COST.get(); }
    private static int needle_count()   { return ModConfiguration.HYOTON_NEEDLES_COUNT.get(); }
    private static float spread_deg()   { return ModConfiguration.HYOTON_NEEDLES_SPREAD.get().floatValue(); }
    private static double speed()       { return ModConfiguration.HYOTON_NEEDLES_SPEED.get(); }

    public IceNeedlesJutsu() { super("ice_needles"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // On the client this returns before the learned and chakra checks, so no message is shown
        // and nothing is spent there.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, chakra_cost());
        Vec3 look = player.m_20154_();
        look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        // fan the needles out symmetrically around the look direction
        for (int i = 0; i < needle_count(); i++) {
            // Offsets are centred on zero: 5 needles give -2, -1, 0, 1, 2 and 4 give -1.5, -0.5,
            // 0.5, 1.5; with spread_deg 10, five needles span -20 to 20 degrees.
            float offset = i - (needle_count() - 1) / 2.0f;
            double angleRad = Math.toRadians(offset * spread_deg());
            Vec3 dir = rotateAroundY(look, angleRad).m_82541_();
            SenbonEntity senbon = new SenbonEntity(level, player);
            // Each needle starts half a block out along its horizontal direction, 0.1 below the
            // m_20188_ height.
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5,
                           player.m_20188_() - 0.1,
                           player.m_20189_() + dir.f_82481_ * 0.5);
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) speed(), 0.5f);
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
     * Rotates only the x and z parts by angle about the vertical axis and keeps y; (1, 0, 0)
     * turned by 90 degrees becomes (0, 0, -1).
     */
    private Vec3 rotateAroundY(Vec3 v, double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(v.f_82479_ * cos + v.f_82481_ * sin, v.f_82480_,
                        -v.f_82479_ * sin + v.f_82481_ * cos);
    }
}
