/*
 * Runs a charge-and-release technique on the server only. onStart checks the caster and takes the
 * whole chakra cost up front, and onTick announces readiness when the configured charge time is
 * reached. onRelease turns the time actually held into a number of wood segments spawned in a ring
 * around the caster. Every segment gets the same target: the closest living entity inside the
 * caster's view cone, or null when there is none.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Random;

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
 * Mokuton: Deep Forest Emergence
 * Charge: builds up power while the item is held.
 * Release: spawns a ring of root tendrils around the player aimed at the nearest mob in view.
 */
public class DeepForestEmergenceJutsu extends AbstractJutsuHandler {

    public DeepForestEmergenceJutsu() { super("deep_forest_emergence"); }

    private static double CHAKRA_COST()  { return ModConfiguration.MOKUTON_DEEP_FOREST_CHAKRA_COST. get(); }
    private static int    MAX_TICKS()    { return ModConfiguration.MOKUTON_DEEP_FOREST_MAX_TICKS.   get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        // The inherited start check runs before chakra is taken, so a refusal there costs nothing.
        if (!super.onStart(level, player, stack)) return false;
        // The full cost is paid at the start, so releasing early still costs the same.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }
        MessagesHandler.displayCharging(player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Because the test is equality, the message fires once, on the exact tick the charge
        // completes, and not on any later tick.
        if (ticksUsed == MAX_TICKS()) MessagesHandler.displayReady(player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Held time is the use duration minus the remaining use ticks. For example, 71960
        // remaining gives 40 ticks held.
        int usedTicks = getDuration() - player.m_21212_();
        // Capped at 1 so holding past the maximum adds nothing. With a 40-tick maximum, 20 ticks
        // held gives 0.5, which makes 7 + 7 = 14 tendrils.
        float progress = Math.min(1f, (float) usedTicks / MAX_TICKS());
        // number of root tendrils scales with charge
        int count = 7 + (int)(progress * 14); // 7–21 tendrils
        // The target is chosen once and shared by every tendril, and it can be null.
        LivingEntity target = findTarget(level, player, 40f);
        java.util.Random rng = new java.util.Random();
        for (int i = 0; i < count; i++) {
            // Tendrils are spaced evenly around the full circle. Each sits at a random distance of
            // 1.5 to 4 blocks, 0.1 above the caster's feet.
            double angle = i * (2 * Math.PI / count);
            double radius = 1.5 + rng.nextDouble() * 2.5;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            Vec3 spawnPos = player.m_20182_().m_82520_(offsetX, 0.1, offsetZ);
            EntityWoodSegment root = new EntityWoodSegment(level, player, target, spawnPos);
            level.m_7967_(root);
        }
        // Dramatic ground burst sounds
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12635_, SoundSource.PLAYERS, 2.0f, 0.5f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12601_, SoundSource.PLAYERS, 0.5f, 0.8f);
        MessagesHandler.displayActivate(player);
    }

    /**
     * Gathers alive entities other than the caster in a cube reaching range blocks each way from
     * the eyes. It keeps those whose body centre lies within about 49 degrees of the look
     * direction (cosine above 0.65) and returns the one closest to the caster. The box is a cube,
     * not a sphere, so at range 40 an entity near a corner up to about 69 blocks away still
     * qualifies.
     */
    private LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    return center.m_82546_(eye).m_82541_().m_82526_(look) > 0.65;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    @Override
    public int getDuration() { return 72000; }

    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }
}
