/*
 * Releases needle_count needle projectiles in all directions at once, spread over a sphere centred
 * on the caster's eyes. All work happens server-side in onStart, which spends chakra_cost once and
 * returns false, while the other callbacks do nothing.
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

public class ThousandIceNeedlesJutsu extends AbstractJutsuHandler {

    private static double chakra_cost()  { return ModConfiguration.HYOTON_THOUSAND_CHAKRA_COST.get(); }
    private static int needle_count()    { return ModConfiguration.HYOTON_THOUSAND_COUNT.get(); }
    private static double speed()        { return ModConfiguration.HYOTON_THOUSAND_SPEED.get(); }

    public ThousandIceNeedlesJutsu() { super("thousand_ice_needles"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // The learned and chakra checks, with their messages, run on both sides; only the server
        // spends chakra and spawns needles.
        if (level.f_46443_) return false;
        consumeChakra(player, chakra_cost());
        // spread the needles evenly over a sphere (Fibonacci lattice)
        double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0));
        for (int i = 0; i < needle_count(); i++) {
            // y steps linearly from 1 at the first needle to -1 at the last (3 needles give 1, 0,
            // -1), and radius is the ring size at that height, so (x, y, z) lies on the unit
            // sphere.
            double y = 1.0 - (i / (double)(needle_count() - 1)) * 2.0;
            double radius = Math.sqrt(1.0 - y * y);
            double theta = goldenAngle * i;
            double x = Math.cos(theta) * radius;
            double z = Math.sin(theta) * radius;
            Vec3 dir = new Vec3(x, y, z).m_82541_();
            SenbonEntity senbon = new SenbonEntity(level, player);
            // Each needle starts half a block out from the m_20188_ height along its own
            // direction, so the volley leaves from a small sphere around the eyes.
            senbon.m_6034_(
                    player.m_20185_() + dir.f_82479_ * 0.5,
                    player.m_20188_() + dir.f_82480_ * 0.5,
                    player.m_20189_() + dir.f_82481_ * 0.5
            );
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float)speed(), 0f);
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
