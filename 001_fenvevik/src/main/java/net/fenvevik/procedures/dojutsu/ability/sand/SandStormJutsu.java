/*
 * Casts an instant area attack as soon as the technique starts. After the block check and base
 * start handling, it takes the chakra cost; then, on the server only, it damages, blinds and slows
 * every living entity near the caster, bursts particles and reports how many were hit. onStart
 * returns false on every path, and onTick and onRelease do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sand Storm — instant area attack.
 *
 * Damages, blinds and slows every living entity within the radius around the caster.
 */
public class SandStormJutsu extends AbstractJutsuHandler {

    /**
     * Effect durations are in ticks: 60 ticks is three seconds at 20 ticks per second.
     */
    private static final int     BLINDNESS_TICKS = 60;
    private static final int     SLOWNESS_TICKS  = 60;

    // ── Config-backed stats ──────────────────────────────────────────────────────
    private static double CHAKRA_COST()  { return ModConfiguration.SAND_STORM_CHAKRA_COST.get(); }
    private static float  DAMAGE()       { return ((Double) ModConfiguration.SAND_STORM_DAMAGE.get()).floatValue(); }
    private static double RADIUS()       { return ModConfiguration.SAND_STORM_RADIUS.get(); }

    public SandStormJutsu() {
        super("sand_storm");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player))
            return false;
        if (!super.onStart(level, player, stack))
            return false;

        // Chakra is taken before the side check below, so a failed payment ends the cast before
        // any targeting.
        if (!consumeChakra(player, CHAKRA_COST())) {
            Component message = Component.translatable("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        if (level.isClientSide())
            return false;

        // inflate grows the box by RADIUS on every side, so the area is a box, not a sphere:
        // radius 5 around a 0.6-wide player spans 10.6 blocks across. The caster and dead entities
        // are left out.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(RADIUS()),
                e -> e != player && e.isAlive());

        for (LivingEntity target : targets) {
            target.hurt(level.damageSources().magic(), DAMAGE());
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, BLINDNESS_TICKS, 0, false, true, true));
            // Amplifier 1 gives Slowness II, while blindness uses amplifier 0, which is level I.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, SLOWNESS_TICKS, 1, false, true, true));
        }

        // Burst of sand particles around the caster
        if (level instanceof ServerLevel sl) {
            // The X and Z spread is 40% of the radius, keeping the cloud near the caster; radius 5
            // gives a spread of 2.
            sl.sendParticles(ParticleInit.EARTH_DUST.get(),
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    80, RADIUS() * 0.4, 1.0, RADIUS() * 0.4, 0.15D);
        }

        // The count can be zero; the message is still sent.
        player.displayClientMessage(
                Component.translatable("tooltip.fenvevik.sand_storm.aims", targets.size()),
                true);
        return false; // instant, no charge loop
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No-op
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // No-op
    }

    @Override
    public int getDuration() {
        return 72000;
    }
}
