/*
 * Casts C1 Animated Clay on the server as a single action. After the learned and chakra checks
 * pass, it ray-casts from the player's eyes and spawns one EntityC1Clay, either at the hit block's
 * center or at the end of the 32-block look ray. Nothing runs on tick or release, and the one-tick
 * duration keeps the use short.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityC1Clay;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * C1 Animated Clay jutsu.
 * Spawns an EntityC1Clay at the targeted block, or at full range along the look direction.
 */
public class C1AnimatedClayJutsu extends AbstractJutsuHandler {
    /**
     * Passed to consumeChakra, which applies the non-owner penalty and also requires 15 chakra
     * left over, so the player needs at least the penalized cost plus 15.
     */
    private static final double CHAKRA_COST = 600.0;
    private static final double PLACE_RANGE = 32.0;

    public C1AnimatedClayJutsu() { super("c1_animated_clay"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.c1_animated_clay.no_chakra"), true);
            return false;
        }

        // Ray-casts up to PLACE_RANGE blocks from the eyes, ignoring fluids; any result other than
        // a block means nothing solid was hit within range.
        HitResult hit = player.m_19907_(PLACE_RANGE, 1.0F, false);
        Vec3 targetPos;
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            targetPos = Vec3.m_82512_(bhr.m_82425_());
        } else {
            // Example: an eye at (0, 65.6, 0) looking straight along +X gives a target of (32,
            // 65.6, 0).
            targetPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(PLACE_RANGE));
        }

        EntityC1Clay spider = new EntityC1Clay(EntityInit.C1_CLAY.get(), level, player, targetPos);
        level.m_7967_(spider);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.c1_animated_clay.spawn"), true);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }

    @Override
    public int getDuration() { return 1; }
}
