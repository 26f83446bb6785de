/*
 * Fires one EntityWaterCannon from the player's eye along player.m_20154_() at the configured
 * SPEED each time the technique starts. The technique block, isFullyLearned and chakra gates run
 * whatever f_46443_ is, but the spawn and the charge happen only when f_46443_ is false. onStart
 * always returns false, so onTick and onRelease have nothing to do.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterCannon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WaterCannonJutsu extends AbstractJutsuHandler {

    public WaterCannonJutsu() { super("water_cannon"); }

    private static double CHAKRA_COST() { return ModConfiguration.SUITON_WATER_CANNON_CHAKRA_COST.get(); }
    private static float SPEED() { return ModConfiguration.SUITON_WATER_CANNON_SPEED.get().floatValue(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        // Gating here uses isFullyLearned directly rather than super.onStart.
        if (!isFullyLearned(player)) return false;
        // This check does not fail, and shows nothing, when chakra is short at the moment of
        // firing.
        if (!hasChakra(player, CHAKRA_COST())) return false;

        if (!level.f_46443_) {
            EntityWaterCannon cannon = new EntityWaterCannon(level, player);
            Vec3 eyePos = player.m_146892_();
            cannon.m_6034_(eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_);
            Vec3 look = player.m_20154_();
            // The speed comes from config on every shot, so config changes take effect without
            // recreating the handler.
            cannon.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, SPEED(), 0);
            level.m_7967_(cannon);
            // Chakra is taken only after the entity has been added to the level.
            consumeChakra(player, CHAKRA_COST());
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack itemStack, int ticksUsed) {
        // shots are entities; no tick logic needed
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack itemStack) {}

    @Override
    public int getDuration() {
        return 72000;
    }
}
