/*
 * Casts a one-shot strike. onStart checks the block and learning state, spends the chakra cost on
 * the server, then finds the nearest living entity in front of the player and damages it, adding
 * the cost back when nothing qualifies. findTarget and isInFront together define the target
 * search. Each hit puts a short cooldown on the held item.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Chakra Scalpel — instant strike.
 *
 * Deals magic damage to the nearest living entity in front of the player
 * within range. Chakra is refunded if no target is found.
 */
public class ChakraScalpel extends AbstractJutsuHandler {

    private static double CHAKRA_COST()    { return ModConfiguration.MEDICAL_CHAKRA_SCALPEL_CHAKRA_COST.get(); }
    private static float  DAMAGE()         { return ModConfiguration.MEDICAL_CHAKRA_SCALPEL_DAMAGE.get().floatValue(); }
    private static double RANGE()          { return ModConfiguration.MEDICAL_CHAKRA_SCALPEL_RANGE.get(); }

    public ChakraScalpel() {
        super("chakra_scalpel");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        // The not-learned message is sent only on the server side; on the client this path returns
        // false without a message.
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        if (level.f_46443_) return false;
        if (!consumeChakra(player, CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Find aimed-at target within range
        LivingEntity target = findTarget(level, player);
        // Chakra was spent before the search, so a miss adds the cost back by passing its negative
        // to consumeChakra.
        if (target == null) {
            consumeChakra(player, -CHAKRA_COST()); // refund
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.scalpel.no_aim"), true);
            return false;
        }

        // Hit the target
        target.m_6469_(level.m_269111_().m_269425_(), DAMAGE());

        // The ten-tick cooldown on the stack's item is set only after a hit; every path of onStart
        // returns false.
        player.m_36335_().m_41524_(stack.m_41720_(), 10);
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        // The search box grows by RANGE on every axis, so it is a cube, and a target near a corner
        // can be up to about 1.7 times RANGE from the player's box.
        AABB box = player.m_20191_().m_82400_(RANGE());
        return level.m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_() && isInFront(player, e))
                .stream()
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private boolean isInFront(Player player, LivingEntity target) {
        Vec3 look = player.m_20154_();
        Vec3 toTarget = target.m_20182_()
                .m_82546_(player.m_20182_()).m_82541_();
        // A positive dot product means the target lies within 90 degrees of the look direction. A
        // target straight behind gives -1 and one exactly to the side gives 0, and both are
        // rejected.
        return look.m_82526_(toTarget) > 0;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) { super.onRelease(level, player, stack); }
    @Override public int getDuration() { return 1; }
}
