/*
 * Throws a charged paper-wrap projectile from the server. onStart sets a charge counter in the
 * stack tag to zero. Each onTick writes the capped tick count there and draws a ring of leaves
 * that widens with charge. onRelease reads and deletes the counter, then scales chakra cost,
 * damage, speed and sound pitch linearly by it. A release below the minimum charge spends nothing
 * and spawns nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityPaperWrap;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class PaperWrapJutsu extends AbstractJutsuHandler {

    /**
     * Charge counts use ticks: 60 ticks is full power, and a release below 10 is refused.
     */
    private static final int    MAX_CHARGE   = 60;
    private static final int    MIN_CHARGE   = 10;
    /**
     * Cost, damage and speed all interpolate between their bounds with the same power fraction.
     */
    private static final double MIN_CHAKRA   = 500.0;
    private static final double MAX_CHAKRA   = 2000.0;
    private static final float  MIN_DAMAGE   = 6.0F;
    private static final float  MAX_DAMAGE   = 20.0F;
    private static final float  MIN_SPEED    = 1.0F;
    private static final float  MAX_SPEED    = 2.0F;
    private static final String KEY_CHARGE   = "PW_Charge";

    public PaperWrapJutsu() { super("paper_wrap"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!level.isClientSide()) {
            // Reset so that a value left from an interrupted cast cannot carry into this one.
            stack.getOrCreateTag().putInt(KEY_CHARGE, 0);
            player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.paper_wrap.charging"), true);
        }
        // Returns true once the base check passes, on the client as well.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.isClientSide()) return;

        // Clamped so that holding past 60 ticks adds no power; progress then runs from 0 to 1.
        int charge = Math.min(ticksUsed, MAX_CHARGE);
        stack.getOrCreateTag().putInt(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE;

        if (level instanceof ServerLevel sl) {
            // Leaf count grows from 2 at no charge to 8 at full; at 30 ticks progress is 0.5,
            // giving (int)(2+3) = 5 leaves on a radius of 0.9.
            int count = (int)(2 + progress * 6);
            for (int i = 0; i < count; i++) {
                double angle  = sl.getRandom().nextDouble() * Math.PI * 2;
                double radius = 0.5 + progress * 0.8;
                // Each leaf sits on the circle 0.3 below eye height, and its spread arguments are
                // 0.08 times the vector pointing back to the player's centre.
                sl.sendParticles(
                        (SimpleParticleType) ParticleInit.PAPER_LEAF.get(),
                        player.getX() + Math.cos(angle) * radius,
                        player.getEyeY() - 0.3,
                        player.getZ() + Math.sin(angle) * radius,
                        1,
                        (player.getX() - (player.getX() + Math.cos(angle) * radius)) * 0.08,
                        0.0,
                        (player.getZ() - (player.getZ() + Math.sin(angle) * radius)) * 0.08,
                        0.02);
            }
        }

        // Uses equality, so the ready message appears only on the tick where ticksUsed is exactly
        // 60.
        if (ticksUsed == MAX_CHARGE) {
            player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.paper_wrap.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Returns on the client, so the tag edits and spawning below run only on the server.
        if (!(level instanceof ServerLevel)) return;

        int charge = stack.getOrCreateTag().getInt(KEY_CHARGE);
        // The counter is removed before any check, so a refused release leaves no stale charge.
        stack.getOrCreateTag().remove(KEY_CHARGE);

        if (charge < MIN_CHARGE) {
            player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.paper_wrap.low_charge"), true);
            return;
        }

        // Charge 30 gives power 0.5, a cost of 500 + 1500 × 0.5 = 1250, damage 6 + 14 × 0.5 = 13
        // and speed 1.5; charge 10 gives power of about 0.167 and a cost of 750.
        float power = Math.min(1f, (float) charge / MAX_CHARGE);
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;

        // Chakra is taken only after the minimum-charge test has passed.
        if (!consumeChakra(player, chakraCost)) {
            player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        float damage = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;
        float speed  = MIN_SPEED  + (MAX_SPEED  - MIN_SPEED)  * power;

        player.displayClientMessage(Component.literal("§eDebug: charge=" + charge + " min=" + MIN_CHARGE), true);

        EntityPaperWrap wrap = new EntityPaperWrap(
                (EntityType) EntityInit.PAPER_WRAP_PROJECTILE.get(), level, player, damage);

        Vec3 look   = player.getLookAngle();
        // Spawns 1.2 blocks ahead of the eyes along the look vector; the position is set before
        // shoot assigns the motion.
        Vec3 start  = player.getEyePosition().add(look.scale(1.2));
        wrap.setPos(start.x, start.y, start.z);
        // Uses the look direction, the scaled speed as velocity and 0.5 as inaccuracy.
        wrap.shoot(look.x, look.y, look.z, speed, 0.5f);
        level.addFreshEntity(wrap);

        // A null player sends the sound to all nearby players, the caster included; pitch rises
        // from 1.4 to 1.8 with power.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.FISHING_BOBBER_THROW, SoundSource.PLAYERS, 1.0f, 1.4f + power * 0.4f);

        // Shows power as a whole percentage, so power 0.5 prints [50%].
        player.displayClientMessage(
            Component.literal(String.format("§f[%.0f%%]", power * 100)), true);
    }

    /**
     * Maximum use time in ticks, far beyond the 60 ticks of a full charge.
     */
    @Override
    public int getDuration() { return 72000; }
}
