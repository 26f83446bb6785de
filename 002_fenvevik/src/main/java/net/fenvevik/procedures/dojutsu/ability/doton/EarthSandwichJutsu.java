/*
 * Turns a held use into a charged earth sandwich aimed along the player's view. onStart begins the
 * hold with a charge marker. onTick stores the capped hold length in the stack tag on the server
 * and shows stone particles 10 to 20 blocks ahead. onRelease reads and clears that value, charges
 * 700 to 1400 chakra and calls executeSandwich. executeSandwich walks a point out from the eyes in
 * half-block steps until it meets a non-air block or a living entity other than the caster, then
 * spawns the sandwich there with power from 2 to 20.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Hold to charge, release to launch an earth sandwich at the first block or
 * living entity along the player's look direction.
 * Higher charge gives more power and costs more chakra.
 */
public class EarthSandwichJutsu extends AbstractJutsuHandler {

    private static final int    MAX_CHARGE_TICKS = 50;   // 2.5 s — fully charged
    private static final int    MIN_CHARGE_TICKS = 10;   // 0.5 s minimum
    private static final double MIN_CHAKRA       = 700.0;
    private static final double MAX_CHAKRA       = 1400.0;
    private static final String KEY_CHARGE       = "ESW_Charge";

    /**
     * Entity power is mapped linearly from the charge fraction onto this range.
     */
    private static final float  MIN_POWER  =  2.0f;
    private static final float  MAX_POWER  = 20.0f;
    /**
     * RANGE also fixes the ray at 48 half-block steps.
     */
    private static final double RANGE      = 24.0;   // max launch distance in blocks

    public EarthSandwichJutsu() { super("earth_sandwich"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        // A true result is treated as a cancel: the player gets a message on the server and
        // charging does not begin.
        if (cancelIfCharging(world, player)) {
            if (!world.f_46443_)
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_sandwich_delet"), true);
            return false;
        }
        if (!super.onStart(world, player, stack)) return false;
        spawnChargeMarker(world, player);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;

        // The charge is capped and rewritten each tick for onRelease; progress sets the rumble
        // pitch from 0.5 to 1.1, played every 7 ticks.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE_TICKS;

        // Charging sound
        if (ticksUsed % 7 == 0) {
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.5f, 0.5f + progress * 0.6f);
        }

        // Particles ahead of the player along the look direction, farther with more charge
        Vec3 look = player.m_20154_();
        // The preview point slides from 10 to 20 blocks out along the eye ray as charge grows.
        Vec3 target = player.m_146892_().m_82549_(look.m_82490_(10.0f + progress * 10.0f));
        BlockParticleOption stone = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50069_.m_49966_());
        // The loop bound is 2 particles with no charge and 7 when full, scattered over a box that
        // widens from 1 to 4 blocks horizontally and is 2 blocks tall.
        for (int i = 0; i < (int)(2 + progress * 5); i++) {
            double ox = (world.m_213780_().m_188500_() - 0.5) * (1 + progress * 3);
            double oy = (world.m_213780_().m_188500_() - 0.5) * 2;
            double oz = (world.m_213780_().m_188500_() - 0.5) * (1 + progress * 3);
            ((ServerLevel) world).m_8767_(stone,
                    target.f_82479_ + ox, target.f_82480_ + oy, target.f_82481_ + oz,
                    1, 0, 0.15, 0, 0.04);
        }

        // "Fully charged" notice
        if (ticksUsed == MAX_CHARGE_TICKS)
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_sandwich_ready"), true);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        removeChargeMarker(world, player);
        // A missing tag reads as 0, so a release without any recorded tick fizzles at the minimum
        // check.
        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) return;

        float power = Math.min(1f, (float) charge / MAX_CHARGE_TICKS);
        // Charge 25 gives a fraction of 0.5 and chakra 700 + 700 * 0.5 = 1050, while the minimum
        // charge 10 gives 0.2 and 840.
        double chakra = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;
        if (!consumeChakra(player, chakra)) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }
        executeSandwich((ServerLevel) world, player, power);
    }

    private void executeSandwich(ServerLevel world, Player player, float power) {
        Vec3 look = player.m_20154_();
        // Launch point: eye position
        Vec3 start = player.m_146892_();

        // A fraction of 0.5 maps to 2 + 18 * 0.5 = 11.
        float entityPower = MIN_POWER + (MAX_POWER - MIN_POWER) * power;

        // Cast ray from eyes to find target position
        Vec3 targetPos = null;
        // The block test runs first at each step, and the entity search box grows from 0.8 to 2.0
        // blocks with power and leaves out the caster; the first step that hits either one becomes
        // the target.
        for (int i = 1; i <= (int)(RANGE * 2); i++) {
            Vec3 point = start.m_82549_(look.m_82490_(i * 0.5));
            if (!world.m_8055_(net.minecraft.core.BlockPos.m_274446_(point)).m_60795_()) {
                targetPos = point;
                break;
            }
            java.util.List<net.minecraft.world.entity.LivingEntity> hits =
                    world.m_6443_(net.minecraft.world.entity.LivingEntity.class,
                            new net.minecraft.world.phys.AABB(point, point).m_82400_(0.8 + power * 1.2),
                            e -> e != player);
            if (!hits.isEmpty()) {
                targetPos = point;
                break;
            }
        }
        // If nothing was hit within 24 blocks, the end of the ray is used as the target.
        if (targetPos == null) targetPos = start.m_82549_(look.m_82490_(RANGE));

        // Power 8 or more is first reached at charge 17 (power 8.12) and plays the louder, higher
        // sound; charge 16 gives 7.76 and the quieter one.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.NEUTRAL,
                entityPower >= 8 ? 5.0f : 1.5f, entityPower >= 8 ? 1.0f : 0.8f);

        net.fenvevik.entity.EntityEarthSandwich sandwich =
                new net.fenvevik.entity.EntityEarthSandwich(
                        EntityInit.EARTH_SANDWICH.get(),
                        world, player, targetPos, entityPower);
        world.m_7967_(sandwich);

        // This shows the charge fraction, not entity power, so charge 25 prints 50% and the
        // minimum charge prints 20%.
        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                String.format("§f[%.0f%%]", power * 100)), true);
    }
}
