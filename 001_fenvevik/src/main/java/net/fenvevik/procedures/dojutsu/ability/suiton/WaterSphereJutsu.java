/*
 * Charges and releases a water sphere. A press either dismisses the caster's existing sphere or
 * starts charging. Each held server tick records the charge and emits a particle at the mouth. On
 * release the charge becomes a radius, chakra is paid and the sphere is spawned. The handlers
 * share state through the player's persistent data: onStart seeds the charge and a tick divisor,
 * onTick overwrites the charge, and onRelease reads and then deletes both keys. More maximum
 * chakra gives a smaller divisor, so each radius step takes fewer ticks.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterSphere;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Suiton: water sphere.
 * RMB: hold to charge, release spawns the sphere.
 */
public class WaterSphereJutsu extends AbstractJutsuHandler {

    /**
     * Both keys are written only on the server and are removed at the start of the server part of
     * onRelease, before any early return there.
     */
    private static final String TAG_CHARGE = "WSphere_Charge";
    private static final String KEY_TICK_DIVISOR = "WSphere_TickDivisor";

    private static double CHAKRA_BASE() { return ModConfiguration.SUITON_WATER_SPHERE_CHAKRA_BASE.get(); }
    private static double CHAKRA_PER_RADIUS() { return ModConfiguration.SUITON_WATER_SPHERE_CHAKRA_PER_RADIUS.get(); }
    private static int CHARGE_PER_RADIUS() { return ModConfiguration.SUITON_WATER_SPHERE_CHARGE_PER_RADIUS.get(); }

    public WaterSphereJutsu() { super("water_sphere"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player))
            return false;
        // A press while this player's sphere exists works as a toggle: the server removes the
        // sphere, and both sides return false so no charge begins; this runs before the learned
        // check, so dismissing needs no learning.
        if (EntityWaterSphere.existsFor(player)) {
            if (!level.isClientSide) {
                EntityWaterSphere.removeFor(player);
                player.displayClientMessage(
                        Component.translatable("tooltip.fenvevik.water_sphere.dismiss"), true);
            }
            return false; // don't start charging
        }
        if (!isFullyLearned(player))
            return false;

        // Chakra-adaptive charge speed
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // Flooring the base cost at 1 keeps the ratio from dividing by zero or by a tiny config
        // value.
        double baseCost = Math.max(1.0, CHAKRA_BASE());
        double ratio = Math.max(1.0, chakra / baseCost);
        // Example: with 20 charge ticks per radius, base cost 10 and 100 max chakra, the ratio is
        // 10 and speedFactor is 1 + ln 10 ≈ 3.30, so the divisor is 20 / 3.30 ≈ 6.06, truncated to
        // 6; with no chakra data the ratio is 1 and the full configured value is used, and the
        // result never drops below 2.
        double speedFactor = 1.0 + Math.log(ratio); // >=1
        int new_divisor = (int) Math.max(2, CHARGE_PER_RADIUS() / speedFactor);

        if (!level.isClientSide) {
            player.getPersistentData().putInt(TAG_CHARGE, 0);
            player.getPersistentData().putInt(KEY_TICK_DIVISOR, new_divisor);
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.water_sphere.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.isClientSide) return;
        // The stored charge is the raw tick count of the hold, so releasing at tick 30 leaves 30.
        player.getPersistentData().putInt(TAG_CHARGE, ticksUsed);

        // Suiton charge particle at mouth
        double x = player.getX(), z = player.getZ();
        // The particle point sits 0.12 below eye height and 0.25 blocks along the look vector,
        // roughly at the caster's mouth.
        double y = player.getY() + player.getEyeHeight() - 0.12;
        Vec3 lookVec = player.getLookAngle();
        double mouthX = x + lookVec.x * 0.25;
        double mouthY = y + lookVec.y * 0.25;
        double mouthZ = z + lookVec.z * 0.25;
        ((ServerLevel) level).sendParticles(ParticleInit.WATER_CHARGE.get(),
                mouthX, mouthY, mouthZ, 1, 0, 0, 0, 0);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // The parent release step runs on both sides before the client returns.
        super.onRelease(level, player, stack);
        if (level.isClientSide) return;

        int charge = player.getPersistentData().getInt(TAG_CHARGE);
        // Falls back to the configured divisor when onStart did not store one.
        int divisor = player.getPersistentData().contains(KEY_TICK_DIVISOR)
                ? player.getPersistentData().getInt(KEY_TICK_DIVISOR)
                : CHARGE_PER_RADIUS();
        player.getPersistentData().remove(TAG_CHARGE);
        player.getPersistentData().remove(KEY_TICK_DIVISOR);
        // Radius grows by one for each full divisor of ticks and is clamped to 1..10; charge 30
        // with divisor 6 gives 30 / 6 + 1 = 6.
        int radius = Math.max(1, Math.min(10, charge / divisor + 1));
        // Chakra is paid only at release and scales with the final radius; base 10 plus radius 6
        // at 2 per radius costs 22.
        double cost = CHAKRA_BASE() + (radius * CHAKRA_PER_RADIUS());

        // The charge keys are already gone here, so failing to pay ends the cast with no sphere.
        if (!consumeChakra(player, cost)) {
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.water_sphere.no_chakra"), true);
            return;
        }

        EntityWaterSphere sphere = new EntityWaterSphere(
                EntityInit.WATER_SPHERE_ENTITY.get(), level, player, radius);
        level.addFreshEntity(sphere);
        // Keeps the new entity's id under a separate key that this handler does not read back.
        player.getPersistentData().putInt("WSphere_EntityId", sphere.getId());
    }

    /**
     * 72000 ticks is an hour at 20 ticks per second, so the hold lasts until the player lets go.
     */
    @Override
    public int getDuration() { return 72000; }
}
