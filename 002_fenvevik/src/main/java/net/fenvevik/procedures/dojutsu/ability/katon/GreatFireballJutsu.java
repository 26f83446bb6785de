/*
 * Charges a fireball while the key is held and launches it on release, with all work done server
 * side. Each tick, onTick stores the capped hold time in the stack's tag under GFB_ChargeTicks,
 * plays a charge sound whose pitch rises, and draws a particle cloud that grows. onRelease reads
 * and removes that value, so onTick must have run before a release can fire. The charge ratio then
 * sets the chakra cost, the projectile speed and the power given to EntityGreatFireball.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityGreatFireball;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Katon Goukakyuu no Jutsu (Great Fireball Technique).
 *
 * Charged by holding. The longer the key is held, the more powerful
 * the fireball becomes:
 *   - Min charge: 10 ticks → weakest fireball, 125 chakra
 *   - Max charge: 30 ticks → full fireball, 520 chakra
 *
 * Fired by onRelease(); a charge below the minimum fires nothing.
 * All logic runs on the server only.
 */
public class GreatFireballJutsu extends AbstractJutsuHandler {

    /**
     * The hold is capped at 30 ticks, and charge is divided by this to get a 0-to-1 progress, so
     * any ticks beyond it add nothing.
     */
    private static final int MAX_CHARGE_TICKS = 30;
    private static final int MIN_CHARGE_TICKS = 10;
    /**
     * Cost is interpolated from the charge ratio. The 10-tick minimum gives a ratio of 1/3 and a
     * cost of 125 + 395 × 1/3 ≈ 256.7, and only a full 30-tick charge reaches 520.
     */
    private static final double MIN_CHAKRA_COST = 125.0;
    private static final double MAX_CHAKRA_COST = 520.0;

    private static final String KEY_CHARGE = "GFB_ChargeTicks";

    public GreatFireballJutsu() { super("great_fireball"); }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel server = (ServerLevel) level;

        // The charge is stored every server tick so onRelease, which gets no tick count, can read
        // the last value. Because of the cap, holding for 50 ticks still records 30.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS; // 0.0 → 1.0

        // Pitch of the charge sound rises as charge grows
        if (ticksUsed % 8 == 0) {
            // Pitch runs from 0.5 to 1.5 as progress goes from 0 to 1. At tick 16 the charge is
            // 16, progress ≈ 0.53 and pitch ≈ 1.03.
            float pitch = 0.5f + progress * 1.0f;
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.PLAYERS, 0.6f, Math.min(pitch, 1.8f));
        }

        // Particle sphere that grows with charge
        spawnChargeParticles(server, player, progress);

        // This compares the raw tick count, so the ready message and sound play only on the tick
        // where ticksUsed equals 30, not on later held ticks.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.great_fireball.ready"), true);
            // Sound cue when fully charged
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11701_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // The stored charge is read and then removed, so the next cast starts from nothing. If
        // nothing was stored, the read yields 0 and the shot fizzles below.
        int chargeTicks = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (chargeTicks < MIN_CHARGE_TICKS) return; // too weak, fizzles silently

        float chargePower = Math.min(1.0f, (float) chargeTicks / MAX_CHARGE_TICKS);

        // Chakra cost scales linearly with charge
        double chakraCost = MIN_CHAKRA_COST + (MAX_CHAKRA_COST - MIN_CHAKRA_COST) * chargePower;
        // Chakra is taken before anything spawns, and the stored charge is already cleared if
        // payment fails. For example, 15 ticks gives power 0.5 and a cost of 125 + 395 × 0.5 =
        // 322.5.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.great_fireball.no_chakra"), true);
            return;
        }

        Vec3 look = player.m_20154_();
        EntityGreatFireball fireball = new EntityGreatFireball(level, player, chargePower);
        // The fireball spawns at eye height, 1.5 blocks ahead along the horizontal look
        // components.
        fireball.m_6034_(
                player.m_20185_() + look.f_82479_ * 1.5,
                player.m_20188_(),
                player.m_20189_() + look.f_82481_ * 1.5
        );
        // Speed also scales: stronger charge flies faster
        float speed = 0.8f + chargePower * 0.7f;
        // The fireball launches along the player's pitch and yaw with 0.5 spread. Speed runs from
        // about 1.03 at the minimum charge to 1.5 at full charge, and is 1.15 at power 0.5.
        fireball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0F, speed, 0.5F);
        level.m_7967_(fireball);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.5f, 0.6f + chargePower * 0.4f);

        // Shows the charge ratio as a whole percentage, so power 0.5 prints [50%]. The doubled
        // percent sign prints a literal percent.
        player.m_5661_(
                Component.m_237113_(String.format("§c[%.0f%%]", chargePower * 100f)), true);
    }

    /**
     * Scatters fire particles in a cube centred 0.8 blocks ahead of the eyes. The half-width grows
     * from 0.2 to 1.0 and the count from 3 to 11, so progress 0.5 gives radius 0.6 and 7
     * particles.
     */
    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        Vec3 look = player.m_20154_();
        double cx = player.m_20185_() + look.f_82479_ * 0.8;
        double cy = player.m_20188_() - 0.1;
        double cz = player.m_20189_() + look.f_82481_ * 0.8;
        double radius = 0.2 + progress * 0.8;
        int count = (int) (3 + progress * 8);

        for (int i = 0; i < count; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            double oy = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            double oz = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
            level.m_8767_(ParticleInit.TECHNIQUE_FIRE.get(), cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.01);
        }

        // Above 60% progress, and again above 80%, an extra vanilla particle is sent with a spread
        // scaled to the current radius.
        if (progress > 0.6f) {
            level.m_8767_(ParticleTypes.f_123756_, cx, cy, cz, 1, radius * 0.3, radius * 0.3, radius * 0.3, 0);
        }
        if (progress > 0.8f) {
            level.m_8767_(ParticleTypes.f_123755_, cx, cy, cz, 1, radius * 0.2, radius * 0.2, radius * 0.2, 0.01);
        }
    }
}
