/*
 * Fires an EntityWaterCannon from the player's eyes along the look direction for CHAKRA_COST.
 * Unlike the other abilities, onStart skips the base check and tests isFullyLearned and chakra on
 * both sides, but spawns and charges only when level.f_46443_ is false. It returns false, so no
 * hold follows and the tick and release handlers stay empty.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityWaterCannon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Water Cannon Jutsu — Suiton.
 * Simple: spawns EntityWaterCannon projectile forward.
 */
public class WaterCannonJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 130.0;
    private static final float SPEED = 2.5f;

    public WaterCannonJutsu() {
        super("water_cannon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        // Chakra is only checked here; it is spent below after the projectile is added, so a
        // failed check spawns nothing.
        if (!hasChakra(player, CHAKRA_COST)) return false;

        if (!level.f_46443_) {
            EntityWaterCannon cannon = new EntityWaterCannon(level, player);
            Vec3 eyePos = player.m_146892_();
            cannon.m_6034_(eyePos.f_82479_, eyePos.f_82480_, eyePos.f_82481_);
            Vec3 look = player.m_20154_();
            // SPEED is passed as the launch speed and 0 as the last argument, so the shot follows
            // the look vector exactly.
            cannon.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, SPEED, 0f);
            level.m_7967_(cannon);
            consumeChakra(player, CHAKRA_COST);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }

    @Override
    public int getDuration() { return 72000; }
}
