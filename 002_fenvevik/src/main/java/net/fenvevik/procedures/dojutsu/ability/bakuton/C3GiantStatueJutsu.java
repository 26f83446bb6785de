/*
 * Spawns a C3 statue on the server as a single cast. After the learned check and the chakra
 * charge, it places an EntityC3Statue 16 blocks ahead of the player on the horizontal plane and
 * then sets up its armor stand.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityC3Statue;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * C3 Giant Statue jutsu.
 * Consumes chakra and spawns an EntityC3Statue in front of the player, then its armor stand.
 */
public class C3GiantStatueJutsu extends AbstractJutsuHandler {
    private static final double CHAKRA_COST = 3000.0;
    private static final double CAST_DISTANCE = 16.0;

    public C3GiantStatueJutsu() { super("c3_giant_statue"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Learned is checked before chakra, so an unlearned player loses nothing; the charge needs
        // the penalized 3000 plus a 15 buffer.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.c3.no_chakra"), true);
            return false;
        }

        // Place statue in front of player
        Vec3 look = player.m_20154_();
        // Dropping the vertical part before normalizing keeps the full 16-block reach whatever the
        // pitch: a look of (0.6, -0.8, 0) becomes (1, 0, 0) and then (16, 0, 0). Looking straight
        // up or down normalizes to zero, so the statue lands on the player.
        Vec3 flatLook = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(CAST_DISTANCE);
        // Y is the player's feet height, not the aimed height.
        Vec3 spawnPos = new Vec3(
                player.m_20185_() + flatLook.f_82479_,
                player.m_20186_(),
                player.m_20189_() + flatLook.f_82481_);

        EntityC3Statue statue = new EntityC3Statue(
                EntityInit.ENTITY_C3_STATUE.get(), level, player, spawnPos);
        level.m_7967_(statue);
        // The armor stand is set up only after the statue has been added to the level.
        statue.spawnArmorStand();

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.c3.activated"), true);
        return false; // single use
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }

    @Override
    public int getDuration() { return 1; }
}
