/*
 * Runs a charged spear technique on the server. onStart checks the caster and pays the chakra
 * cost, and onTick tells the player when the configured charge time is reached. onRelease spawns
 * one wood segment 1.5 blocks in front of the eyes, aimed at the nearest living entity in the
 * caster's view cone. The spear is the same however long the item was held, because the charge
 * time only drives the ready message.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWoodSegment;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Great Spear Tree
 * Charge, then launches an EntityWoodSegment spear from in front of the player.
 * Targets the nearest entity within the player's look cone.
 */
public class GreatSpearTreeJutsu extends AbstractJutsuHandler {

    public GreatSpearTreeJutsu() { super("great_spear_tree"); }

    private static double CHAKRA_COST()  { return ModConfiguration.MOKUTON_GREAT_SPEAR_CHAKRA_COST. get(); }
    private static int    MAX_TICKS()    { return ModConfiguration.MOKUTON_GREAT_SPEAR_MAX_TICKS.   get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!super.onStart(level, player, stack)) return false;
        // Paid at the start, so letting go early still costs the full amount.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }
        MessagesHandler.displayCharging(player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Because the test is equality, the ready message shows once and not on every later tick.
        if (ticksUsed == MAX_TICKS()) MessagesHandler.displayReady(player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // The target is null when nothing lies in the view cone, and the spear is spawned either
        // way.
        LivingEntity target = findTarget(level, player, 40f);

        // Spawn the spear just in front of the player's eyes
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 spawnPos = eye.m_82549_(look.m_82490_(1.5));

        EntityWoodSegment spear = new EntityWoodSegment(level, player, target, spawnPos);
        level.m_7967_(spear);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12635_, SoundSource.PLAYERS, 2.0f, 0.5f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.PLAYERS, 1.5f, 1.2f);
        MessagesHandler.displayActivate(player);
    }

    /**
     * Uses the same cone search as the other wood handlers. It takes alive non-caster entities in
     * a cube reaching range blocks each way from the eyes and keeps those whose centre is within
     * about 49 degrees of the look direction (dot above 0.65). The closest to the caster wins.
     */
    private LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range, eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream().filter(e -> {
                    Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    return center.m_82546_(eye).m_82541_().m_82526_(look) > 0.65;
                }).min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player))).orElse(null);
    }

    @Override
    public int getDuration() { return 40; }

    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }
}
