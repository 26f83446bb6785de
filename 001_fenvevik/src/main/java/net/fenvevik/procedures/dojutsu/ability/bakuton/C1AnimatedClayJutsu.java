/*
 * Casts a clay entity for the player. After the blocked, learned and chakra checks pass, it aims
 * from the player's view and gives a new EntityC1Clay, built with the player and the chosen point,
 * to level.m_7967_. The cost and reach are read from ModConfiguration on each cast.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityC1Clay;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class C1AnimatedClayJutsu extends AbstractJutsuHandler {

    public C1AnimatedClayJutsu() { super("c1_animated_clay"); }

    /**
     * Read from ModConfiguration on every call, never cached.
     */
    private static double chakra_cost() {
        return ModConfiguration.C1_CHAKRA_COST.get();
    }

    private static double place_range() {
        return ModConfiguration.C1_RANGE.get();
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        // The checks run in a fixed order, and chakra is taken only once the technique is known to
        // be learned.
        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        if (!consumeChakra(player, chakra_cost())) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        // Aiming happens after chakra is paid, so the cost is taken whatever the ray finds.
        HitResult hit = player.m_19907_(place_range(), 1.0f, false);
        Vec3 targetPos;
        // On a block hit the clay goes to that block via Vec3.m_82512_. Otherwise it goes to the
        // point place_range() blocks along the look vector from m_146892_. For example, with a
        // range of 10 and nothing in reach, the point is 10 blocks ahead.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            targetPos = Vec3.m_82512_(blockHit.m_82425_());
        } else {
            targetPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(place_range()));
        }

        EntityC1Clay clay = new EntityC1Clay(
                (EntityType<? extends EntityC1Clay>) EntityInit.C1_CLAY.get(),
                level, player, targetPos);
        level.m_7967_(clay);

        MessagesHandler.displayActivate(player);

        // Every path returns false, whether or not the clay was spawned.
        return false;
    }

}
