/*
 * Spawns an EntityC3Statue a configured distance in front of the player, at the player's own
 * height. The statue then sets up its armor stand. It is gated by the same blocked, learned and
 * chakra checks as the other clay casts.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityC3Statue;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class C3GiantStatueJutsu extends AbstractJutsuHandler {

    public C3GiantStatueJutsu() { super("c3_giant_statue"); }

    private static double chakra_cost() {
        return ModConfiguration.C3_CHAKRA_COST.get();
    }

    private static double cast_distance() {
        return ModConfiguration.C3_DISTANCE.get();
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        // Chakra is taken only after the learned check passes, so an unlearned player keeps it.
        if (!consumeChakra(player, chakra_cost())) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        // Only the horizontal part of the look is kept, rescaled to cast_distance(), so pitch does
        // not move the spot. For example, looking due east at any angle with a distance of 5 puts
        // the statue 5 blocks east of the player.
        Vec3 look = player.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(cast_distance());
        // Y comes from the player's position, not from the look, so the statue starts level with
        // the player's feet.
        Vec3 spawnPos = new Vec3(
                player.m_20185_() + flatLook.f_82479_,
                player.m_20186_(),
                player.m_20189_() + flatLook.f_82481_);

        EntityC3Statue statue = new EntityC3Statue(
                (EntityType<? extends EntityC3Statue>) EntityInit.ENTITY_C3_STATUE.get(),
                level, player, spawnPos);
        level.m_7967_(statue);
        // This runs only after the statue has been passed to level.m_7967_; keep that order.
        statue.spawnArmorStand();

        MessagesHandler.displayActivate(player);
        return false;
    }
}
