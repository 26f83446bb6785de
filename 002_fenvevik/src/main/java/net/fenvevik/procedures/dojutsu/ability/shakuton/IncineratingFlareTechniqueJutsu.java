package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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
 * Incinerating Flare Technique
 *
 * Shakuton jutsu. Channeled: right-click to charge (up to MAX_CHARGE_TICKS),
 * release to fire a large fireball (EntityGreatFireball).
 *
 * - A minimum charge of 10 ticks is required to fire; shorter releases do nothing.
 * - Fireball power and speed scale with charge, reaching full power at 40 ticks.
 * - Chakra cost scales with charge: 400 plus up to 2400 more at full charge.
 * - An orb of fire particles forms over the charge period, growing
 *   larger and denser as charge increases.
 *
 * Fires in the direction the player is looking at release time.
 * Chakra cost paid at fire time (not at start).
 */
public class IncineratingFlareTechniqueJutsu extends AbstractJutsuHandler {

    /** Minimum charge ticks required to fire. */
    private static final int MIN_CHARGE_TICKS = 10;
    /** Maximum charge ticks (full power). */
    private static final int MAX_CHARGE_TICKS = 40;
    /** Chakra cost at zero charge power. */
    private static final double MIN_CHAKRA_COST = 400.0;
    /** Chakra cost at full charge power. */
    private static final double MAX_CHAKRA_COST = 2800.0;

    /** NBT key to store how long the player has been charging. */
    private static final String KEY_CHARGE = "IFT_ChargeTicks";

    public IncineratingFlareTechniqueJutsu() {
        super("incinerating_flare_technique");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Client calls return early. The learned check is repeated at release, so a change between
        // start and release is also caught.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Reset charge timer and start charging — chakra not consumed yet
        stack.m_41784_().m_128405_(KEY_CHARGE, 0);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 0.5F, 0.6F);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Clamp charge to max
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS; // 0.0–1.0

        if (level instanceof ServerLevel sl) {
            // Orb forms in front of the player — size & intensity grow with charge
            Vec3 look = player.m_20154_();
            // The orb sits 0.9 blocks ahead along the horizontal look components only, just below
            // eye height, so it does not rise or fall with pitch.
            double cx = player.m_20185_() + look.f_82479_ * 0.9;
            double cy = player.m_20188_() - 0.1;
            double cz = player.m_20189_() + look.f_82481_ * 0.9;

            // Orb radius grows from 0.15 to 1.05 at full charge
            double radius = 0.15 + (0.9 * progress);

            // More particles as charge nears max
            int count = (int)(2 + 10 * progress);
            for (int i = 0; i < count; i++) {
                double ox = (sl.m_213780_().m_188500_() - 0.5) * radius * 2;
                double oy = (sl.m_213780_().m_188500_() - 0.5) * radius * 2;
                double oz = (sl.m_213780_().m_188500_() - 0.5) * radius * 2;
                sl.m_8767_(
                        (SimpleParticleType) ParticleInit.TECHNIQUE_FIRE.get(),
                        cx + ox, cy + oy, cz + oz,
                        1, 0, 0, 0, 0.01);
            }

            // Extra particles past half and past 80% charge
            if (progress > 0.5f) {
                sl.m_8767_(ParticleTypes.f_123756_,
                        cx, cy, cz,
                        1, radius * 0.2, radius * 0.2, radius * 0.2, 0.0);
            }
            if (progress > 0.8f) {
                sl.m_8767_(ParticleTypes.f_123755_,
                        cx, cy, cz,
                        1, radius * 0.15, radius * 0.15, radius * 0.15, 0.01);
            }

            // Charge hum — pitch rises with charge level
            if (ticksUsed % 8 == 0) {
                float pitch = 0.5F + progress * 1.2F;
                sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11936_, SoundSource.PLAYERS,
                        0.5F, Math.min(pitch, 1.8F));
            }
        }

        // At max charge — tell the player it's ready
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.incinerating_flare_technique.ready"),
                    true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int chargeTicks = stack.m_41784_().m_128451_(KEY_CHARGE);
        // The key is removed before the minimum check, so even a failed or short release leaves no
        // charge behind.
        stack.m_41784_().m_128473_(KEY_CHARGE);

        // Minimum charge not met — release with no effect
        if (chargeTicks < MIN_CHARGE_TICKS) return;

        float chargePower = Math.min(1.0F, (float) chargeTicks / MAX_CHARGE_TICKS);

        // Chakra cost scales with charge time
        double chakraCost = MIN_CHAKRA_COST + (MAX_CHAKRA_COST - MIN_CHAKRA_COST) * chargePower;

        // Checked again at release because nothing was paid at start, and the fireball must not be
        // created without both checks passing.
        if (!isFullyLearned(player)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return;
        }
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return;
        }

        // Spawn the fireball
        EntityGreatFireball fireball = new EntityGreatFireball(level, player, chargePower * 1.3F);
        // Speed scales from 0.7 to 1.5 with charge power
        float speed = 0.7F + chargePower * 0.8F;
        // Uses the player's current pitch and yaw, so the aim is taken at release, not at the
        // start of the charge. For example, half charge gives a speed of 1.1.
        fireball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 0.3F);
        level.m_7967_(fireball);

        // Launch sound — pitch rises with charge
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS,
                1.8F, 0.5F + chargePower * 0.3F);
        player.m_5661_(
                Component.m_237113_(String.format("§6[%.0f%%]", chargePower * 100)), true);
    }

    @Override
    public int getDuration() { return 72000; } // channeled until right-click released
}
