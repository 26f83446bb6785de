/*
 * Deals a single hit of 14 to the nearest living entity in front of the player within 2.5 blocks
 * of the player's box. The 500 chakra cost is paid first and refunded when no target is found.
 * onStart does all the work: findTarget picks the target, and isInFront limits candidates to the
 * half-space the player faces.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ChakraScalpel extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 500.0;
    private static final float DAMAGE = 14f;
    private static final double RANGE = 2.5;

    public ChakraScalpel() {
        super("chakra_scalpel");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cТехника не освоена!"), true);
            return false;
        }
        // Past this point only the side where f_46443_ is false spends chakra, deals damage or
        // sets a cooldown.
        if (level.f_46443_) return false;

        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            consumeChakra(player, -CHAKRA_COST); // Возврат чакры
            player.m_5661_(Component.m_237113_("§cНет цели в радиусе удара!"), true);
            return false;
        }

        target.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
        // The 10-tick cooldown is set only after a hit; the no-chakra and no-target paths return
        // earlier and leave the item usable.
        player.m_36335_().m_41524_(stack.m_41720_(), 10);
        player.m_5661_(Component.m_237113_("§aЧакровый скальпель!"), true);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return 1; }

    private LivingEntity findTarget(Level level, Player player) {
        AABB searchBox = player.m_20191_().m_82400_(RANGE);
        // The candidate with the smallest m_20280_ to the player wins, so with two entities ahead
        // the closer one is struck; an empty result yields null.
        return level.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_() && isInFront(player, e))
            .stream()
            .min(java.util.Comparator.comparingDouble(e -> e.m_20280_(player)))
            .orElse(null);
    }

    private boolean isInFront(Player player, LivingEntity target) {
        Vec3 look = player.m_20154_();
        Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        // A positive dot product means the target is less than 90 degrees off the look direction;
        // an entity exactly to the side gives 0 and is rejected.
        return look.m_82526_(toTarget) > 0.0;
    }
}
