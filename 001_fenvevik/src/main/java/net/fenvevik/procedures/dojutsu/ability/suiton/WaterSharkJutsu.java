/*
 * Casts the water shark instantly: after the technique-gate, learning and chakra checks, the
 * server pays the cost, spawns an EntityWaterShark for the caster and plays a launch sound, and
 * the false return keeps the hold from entering a charge phase.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterShark;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Water Shark Bullet (水鮫弾の術 / Mizusame Dan) — instant jutsu.
 *
 * <p>One-shot: costs {@link ModConfiguration#SUITON_WATER_SHARK_CHAKRA_COST} chakra
 * and spawns a water shark entity for the caster.</p>
 */
public class WaterSharkJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() { return ModConfiguration.SUITON_WATER_SHARK_CHAKRA_COST.get(); }

    public WaterSharkJutsu() { super("water_shark"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) return false;

        if (!hasChakra(player, CHAKRA_COST())) return false;

        // Cost, entity and sound stay on the server so the chakra is paid once and the shark is
        // spawned where the world is authoritative.
        if (!level.isClientSide) {
            consumeChakra(player, CHAKRA_COST());
            EntityWaterShark shark = new EntityWaterShark(level, player);
            level.addFreshEntity(shark);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 1.5f, 0.7f);
        }

        return false; // one-shot: don't start charging
    }

    /**
     * Both hooks are empty because onStart never lets a charge phase begin.
     */
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}
}
