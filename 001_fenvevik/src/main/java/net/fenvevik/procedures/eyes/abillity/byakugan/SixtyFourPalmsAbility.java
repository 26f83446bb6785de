/*
 * Implements a single-press targeted barrage. Pressing picks the nearest living entity inside a
 * 45-degree cone in front of the player, then lands a configured number of hits on it in one call.
 * The chakra cost is taken before the search and given back if no target is found. Each hit also
 * drains chakra from a target that is a player and adds one to the caster's Byakugan hit counter;
 * both go through the NinjaData capability and are synced with ModEvents.syncCap. onPress returns
 * false on every path, including after hitting.
 */
package net.fenvevik.procedures.eyes.abillity.byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SixtyFourPalmsAbility extends AbstractEyeAbility {

    private static double chakraCost()   { return ModConfiguration.SIXTY_FOUR_PALMS_COST.get(); }
    private static double range()        { return ModConfiguration.SIXTY_FOUR_PALMS_RANGE.get(); }
    private static float  damagePerTick(){ return ModConfiguration.SIXTY_FOUR_PALMS_DAMAGE.get(); }
    private static int    hitCount()     { return ModConfiguration.SIXTY_FOUR_PALMS_HIT_COUNT.get(); }
    private static double chakraDrain()  { return ModConfiguration.SIXTY_FOUR_PALMS_CHAKRA_DRAIN.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        LivingEntity target = findTarget(level, player);
        if (target == null && player instanceof ServerPlayer sp) {
            msg(player, "tooltip.fenvevik.byakugan.palms.no_target");
            // Refund the chakra spent when nothing was hit
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                // Adds back exactly the amount charged above.
                cap.setChakra(cap.getChakra() + chakraCost());
                ModEvents.syncCap(sp, cap);
            });
            return false;
        }
        for (int i = 0; i < hitCount(); i++) {
            // Resetting invulnerableTime before each hit keeps the damage cooldown from swallowing
            // the rest of the burst. For example, 10 hits of 2.0 deal up to 20 in one call.
            target.invulnerableTime = 0;
            target.hurt(level.damageSources().playerAttack(player), damagePerTick());
            // Drain target chakra
            if (target instanceof ServerPlayer targetPlayer) {
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                    // Clamped at zero, so a drain larger than what is left never makes chakra
                    // negative.
                    cap.setChakra(Math.max(0, cap.getChakra() - chakraDrain()));
                    ModEvents.syncCap(targetPlayer, cap);
                });
            }
            if (player instanceof ServerPlayer sl) {
                sl.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                    // Counted once per hit, so one press adds hitCount() to the caster's total.
                    cap.setByakuganHitCount(cap.getByakuganHitCount() + 1);
                    ModEvents.syncCap(sl, cap);
                });
            }
        }
        // Slowness for 40 ticks at amplifier 1 (level II), with no ambient flag and no visible
        // particles.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1, false, false));
        if (level instanceof ServerLevel serverLevel) {
    // As with the spin particle, a count of 0 carries the caster's entity id in the x offset.
    serverLevel.sendParticles(
        ParticleInit.SIXTY_FOUR_PALM.get(),
        player.getX(),
        player.getY() + 0.1,
        player.getZ(),
        0,
        player.getId(), 0.0, 0.0,
        1.0);
}

    if (level instanceof ServerLevel sl) {
        Vec3 pos = target.position().add(0, target.getBbHeight() * 0.5, 0);
        // Spawns 16 crit particles scattered up to 0.4 blocks each way around the target's
        // mid-height.
        for (int i = 0; i < 16; i++)
            sl.sendParticles(ParticleTypes.CRIT,
                pos.x + (level.random.nextDouble() - 0.5) * 0.8,
                pos.y + (level.random.nextDouble() - 0.5) * 0.8,
                pos.z + (level.random.nextDouble() - 0.5) * 0.8,
                1, 0, 0, 0, 0.1);
        sl.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.5f, 1.2f);
    }
    // Reports the nominal total cast to int; for example, 1.5 per hit × 10 hits shows 15.
    msg(player, "tooltip.fenvevik.byakugan.palms.fired",
        (int)(damagePerTick() * hitCount()));
    return false;
}

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // Broad phase: the box spans from the eye to the end of the look ray, widened by 1.5
        // blocks, and the cone test below narrows it.
        AABB box  = new AABB(eye, eye.add(look.scale(range()))).inflate(1.5);
        return level.getEntitiesOfClass(LivingEntity.class, box,
            e -> e.isAlive() && !e.getUUID().equals(player.getUUID()))
            .stream()
            .filter(e -> {
                Vec3 toE = e.getEyePosition().subtract(eye).normalize();
                // The dot product is clamped to [-1, 1] because rounding can push it slightly
                // outside that range, and acos would then return NaN. A target 60 degrees off the
                // look direction fails the under-45 test.
                return Math.toDegrees(Math.acos(Math.max(-1,Math.min(1,look.dot(toE)))))
                        < 45 && eye.distanceTo(e.getEyePosition()) <= range();
            })
            .min((a,b) -> Double.compare(
                a.distanceToSqr(player), b.distanceToSqr(player)))
            .orElse(null);
    }
}
