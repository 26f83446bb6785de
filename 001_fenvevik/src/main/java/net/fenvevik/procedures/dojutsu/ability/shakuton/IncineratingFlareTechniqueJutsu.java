package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityGreatFireball;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Incinerating Flare Technique
 *
 * La esfera de fuego de Shakuton crece con el tiempo de carga.
 * - Carga mínima: esfera pequeña, bajo costo.
 * - Carga máxima: esfera grande, alto costo.
 *
 * La velocidad de carga depende del chakra máximo del jugador:
 * cuanto más chakra, antes se alcanza la carga máxima.
 *
 * Los ticks de carga se almacenan en el persistentData del jugador para que
 * onRelease pueda leerlos.
 *
 * Se usa una duración de 72000 + onStart/onTick/onRelease.
 */
public class IncineratingFlareTechniqueJutsu extends AbstractJutsuHandler {

    /**
     * These keys live in the player's persistent data between onStart and onRelease; onRelease
     * always removes them.
     */
    private static final String KEY_CHARGE  = "IFT_ChargeTicks";
    private static final String KEY_MIN_TICKS = "IFT_MinTicks";
    private static final String KEY_MAX_TICKS = "IFT_MaxTicks";

    private static int    MAX_CHARGE_TICKS() { return ModConfiguration.SHAKUTON_INCINERATING_MAX_CHARGE.get(); }
    private static int    MIN_CHARGE_TICKS() { return ModConfiguration.SHAKUTON_INCINERATING_MIN_CHARGE.get(); }
    private static double MIN_CHAKRA_COST() { return ModConfiguration.SHAKUTON_INCINERATING_MIN_CHAKRA.get(); }
    private static double MAX_CHAKRA_COST() { return ModConfiguration.SHAKUTON_INCINERATING_MAX_CHAKRA.get(); }

    public IncineratingFlareTechniqueJutsu() {
        super("incinerating_flare_technique");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // Más chakra máximo = velocidad de carga más rápida
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // Clamped to at least 1 so the ratio below never divides by zero or a tiny cost.
        double baseCost = Math.max(1.0, MIN_CHAKRA_COST());
        double ratio = Math.max(1.0, chakra / baseCost);
        // Ratio is at least 1, so speedFactor is at least 1 and charge times only shrink, e.g. max
        // chakra 100 with cost 10 gives 1 + ln 10 ≈ 3.3.
        double speedFactor = 1.0 + Math.log(ratio);
        // Floors of 10 and 25 ticks keep charging from becoming instant at very high chakra.
        int new_min = (int) Math.max(10, MIN_CHARGE_TICKS() / speedFactor);
        int new_max = (int) Math.max(25, MAX_CHARGE_TICKS() / speedFactor);

        // Guardar en persistentData para onTick y onRelease
        player.getPersistentData().m_128405_(KEY_CHARGE, 0);
        player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_TICKS, new_max);

        // Sonido de inicio de carga (tono bajo)
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 0.5f, 0.6f);
        // No chakra is taken at start; the cost is paid on release, scaled by how far the charge
        // got.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Falls back to the config value if the stored key is absent.
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();
        // Charge stops counting at maxTicks, so holding longer gives no extra power.
        int charge = Math.min(ticksUsed, maxTicks);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);

        float progress = maxTicks > 0 ? (float) charge / maxTicks : 0.0f;

        if (level instanceof ServerLevel sl) {
            Vec3 look = player.m_20154_();
            double cx = player.m_20185_() + look.f_82479_ * 0.9;
            double cy = player.m_20188_() - 0.1;
            double cz = player.m_20189_() + look.f_82481_ * 0.9;

            // Radio de la esfera de partículas crece con la carga
            double radius = 0.15 + progress * 0.90;
            int count = (int)(2 + progress * 10);

            for (int i = 0; i < count; i++) {
                double ox = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
                double oy = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
                double oz = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
                sl.m_8767_(ParticleInit.TECHNIQUE_FIRE.get(),
                        cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.01);
            }

            // Por encima del 50% → partículas adicionales
            if (progress > 0.5f) {
                sl.m_8767_(ParticleTypes.f_123756_, cx, cy, cz,
                        1, radius * 0.2, radius * 0.2, radius * 0.2, 0.0);
            }
            // Por encima del 80% → más partículas
            if (progress > 0.8f) {
                sl.m_8767_(ParticleTypes.f_123755_, cx, cy, cz,
                        1, radius * 0.15, radius * 0.15, radius * 0.15, 0.01);
            }

            // Sonido de carga que sube de pitch con el progreso
            if (ticksUsed % 8 == 0) {
                float pitch = 0.5f + progress * 1.2f;
                sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11936_, SoundSource.PLAYERS, 0.5f, Math.min(pitch, 1.8f));
            }
        }

        // Alcanzó el máximo de carga → indicación de que está listo para soltar
        if (ticksUsed == maxTicks) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.incinerating_flare_technique.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int chargeTicks = player.getPersistentData().m_128451_(KEY_CHARGE);
        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();

        // Keys are cleared before the minimum check so a too-short release does not leave stale
        // data for the next use.
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_TICKS);
        player.getPersistentData().m_128473_(KEY_MAX_TICKS);

        // Releasing before the minimum charge fizzles with no cost and no fireball.
        if (chargeTicks < minTicks) return;

        float chargePower = maxTicks > 0 ? Math.min(1.0f, (float) chargeTicks / maxTicks) : 0.0f;
        // Cost is interpolated on the charge, e.g. costs 10 to 50 at half charge gives 30.
        double chakraCost = MIN_CHAKRA_COST() + (MAX_CHAKRA_COST() - MIN_CHAKRA_COST()) * chargePower;

        // Learning is checked here, after the keys are cleared, so an unlearned release costs
        // nothing.
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return;
        }
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return;
        }

        // Crear la esfera con escala según el poder de carga
        EntityGreatFireball fireball = new EntityGreatFireball(level, player, chargePower * 1.3f);
        // A fuller charge gives a bigger and faster fireball: scale up to 1.3, speed from 0.7 to
        // 1.5.
        float speed = 0.7f + chargePower * 0.8f;
        fireball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 0.3f);
        level.m_7967_(fireball);

        // Sonido de disparo: más carga = tono más alto
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.8f, 0.5f + chargePower * 0.3f);

        player.m_5661_(
                Component.m_237113_(String.format("§6[%.0f%%]", chargePower * 100)), true);
    }

    @Override
    public int getDuration() { return 72000; }
}
