/*
 * Runs a toggled area hold. onStart flips a boolean in the item stack's tag, and tickPassive does
 * the work on the server each tick while that flag is set. Each call collects the living entities
 * near the player. On every 5th player tick it charges 500 chakra plus 180 per target, and
 * switches off if that fails. Every 20th tick it reapplies two 30-tick effects, and every 6th tick
 * it emits dust. All state lives in the stack's tag, so it stays with the item.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Desert Suspension Jutsu: toggled passive.
 *
 *   Every 20 ticks all living entities in range get two 30-tick effects refreshed.
 *   Chakra cost every 5 ticks grows with the number of entities in range.
 *   Particles on entities + player
 */
public class DesertSuspensionJutsu extends AbstractJutsuHandler {

    /**
     * Tag key of the on/off flag; the static isActive reads it, so callers need no handler
     * instance to check the state.
     */
    private static final String NBT_ACTIVE = "DesertSuspension_Active";
    private static final double RADIUS = 8.0;
    private static final double CHAKRA_PER_5T_BASE = 500.0;
    /**
     * Per-target cost added each 5-tick payment: with 3 targets one payment is 500 + 3 * 180 =
     * 1040.
     */
    private static final double CHAKRA_PER_TARGET = 180.0;
    /**
     * Lasts 30 ticks against a 20-tick reapply interval, so each effect is renewed 10 ticks before
     * it would end.
     */
    private static final int EFFECT_DURATION = 30;

    public DesertSuspensionJutsu() {
        super("desert_suspension");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;

        if (isActive(stack)) {
            deactivate(stack, player);
        } else {
            // Activation only checks for 15 chakra and consumes nothing here; the first payment
            // comes in tickPassive on the next player tick divisible by 5.
            if (!hasChakra(player, 15.0)) {
                if (!level.f_46443_) player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return false;
            }
            activate(stack, player);
        }
        // Returns false on every path, including a successful toggle; the ongoing effect runs from
        // tickPassive, not from onTick.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 72000; }

    /**
     * Must be called once per tick with the stack that holds the flag; the modulo checks below use
     * the player's own tick counter.
     */
    public void tickPassive(Player player, ItemStack stack) {
        if (!isActive(stack)) return;
        // Chakra, effects and particles are handled only on the server side of the level.
        if (player.m_9236_().f_46443_) return;
        Level level = player.m_9236_();

        // Entities in range; the chakra cost scales with their count
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS),
                e -> e != player && e.m_6084_());

        // Even with no targets a payment still costs the base 500.
        if (player.f_19797_ % 5 == 0) {
            double cost = CHAKRA_PER_5T_BASE + targets.size() * CHAKRA_PER_TARGET;
            // A failed payment turns the flag off and returns before this tick's effects or
            // particles.
            if (!consumeChakra(player, cost)) {
                deactivate(stack, player);
                player.m_5661_(Component.m_237113_("§cПодвешивание рассеялось!"), true);
                return;
            }
        }

        // Apply effects every 20 ticks (refreshed before they run out)
        if (player.f_19797_ % 20 == 0) {
            for (LivingEntity target : targets) {
                // Both effects use ambient false, particles hidden and icon shown; amplifiers are
                // 1 here and 255 below.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, EFFECT_DURATION, 1, false, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 255, false, false, true));
            }
        }

        // Particles every 6 ticks
        if (player.f_19797_ % 6 == 0 && level instanceof ServerLevel sl) {
            for (LivingEntity target : targets) {
                // Four dust particles at half the target's height, so they sit around its body.
                sl.m_8767_((SimpleParticleType)ParticleInit.EARTH_DUST.get(),
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                        4, 0.3, 0.3, 0.3, 0.03);
            }
            // Player also gets sand particles
            sl.m_8767_((SimpleParticleType)ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    2, 0.3, 0.4, 0.3, 0.02);
        }
    }

    public static boolean isActive(ItemStack stack) {
        // A stack whose tag never had the key reads false, so a fresh item starts inactive.
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    private void activate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // The status message is sent only from the server; the flag itself is set on both sides.
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Подвешивание в пустыне] §aАктивировано"), true);
    }

    private void deactivate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Подвешивание в пустыне] §cДеактивировано"), true);
    }
}
