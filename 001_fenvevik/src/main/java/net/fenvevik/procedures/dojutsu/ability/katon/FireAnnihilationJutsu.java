/*
 * Channelled fire technique that charges a configured chakra cost every tick and, on the server,
 * launches a wave entity along the caster's view at a configured tick interval. onStart only
 * checks that the technique is allowed and that one tick's cost is available. onTick then pays
 * that cost each tick, emits a mouth particle and a periodic sound, and interrupts the channel as
 * soon as payment fails.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityFireAnnihilationWave;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class FireAnnihilationJutsu extends AbstractJutsuHandler {

    /**
     * Both config values are read on every call, so config changes apply from the next tick.
     */
    private static double chakra_tick()  { return ModConfiguration.KATON_FIRE_ANNIHILATION_CHAKRA_PER_TICK.get(); }
    private static int interval()        { return ModConfiguration.KATON_FIRE_ANNIHILATION_WAVE_INTERVAL.get(); }

    public FireAnnihilationJutsu() {
        super("fire_annihilation");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // Only one tick's worth of chakra must be available to start; the actual deduction happens
        // in onTick.
        if (!hasChakra(player, chakra_tick())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // When the tick cost cannot be paid, the channel is interrupted and no particles, wave or
        // sound follow on this tick.
        if (!consumeChakra(player, chakra_tick())) {
            player.m_5810_();
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        if (level instanceof ServerLevel sl) {
            spawnChannelParticles(sl, player);
            // With an interval of 20, waves launch on ticks 20, 40, 60 and so on, while the mouth
            // particle appears on every server tick.
            if (ticksUsed % interval() == 0) spawnWave(level, player);
        }

        // The sound plays every fifth tick and is not limited to the server side, unlike the
        // particles and waves.
        if (ticksUsed % 5 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8f, 0.75f);
    }

    /**
     * The wave starts half a block ahead of the eyes and half a block lower, then is shot along
     * the look vector at speed 1.55 with zero inaccuracy.
     */
    private void spawnWave(Level level, Player player) {
        Vec3 look = player.m_20154_();
        EntityFireAnnihilationWave wave = new EntityFireAnnihilationWave(level, player, 1.0f);
        Vec3 spawnPos = player.m_146892_().m_82549_(look.m_82490_(0.5));
        wave.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 0.5, spawnPos.f_82481_);
        wave.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.55f, 0.0f);
        level.m_7967_(wave);
    }

    /**
     * One particle is placed a quarter block along the look vector from a point 0.12 below eye
     * height.
     */
    private void spawnChannelParticles(ServerLevel level, Player caster) {
        double x = caster.m_20185_(), z = caster.m_20189_();
        double y = caster.m_20186_() + caster.m_20192_() - 0.12;
        Vec3 lookVec = caster.m_20154_();
        double mouthX = x + lookVec.f_82479_ * 0.25;
        double mouthY = y + lookVec.f_82480_ * 0.25;
        double mouthZ = z + lookVec.f_82481_ * 0.25;
        level.m_8767_(ParticleInit.KATON_CASTER.get(),
                mouthX, mouthY, mouthZ, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
