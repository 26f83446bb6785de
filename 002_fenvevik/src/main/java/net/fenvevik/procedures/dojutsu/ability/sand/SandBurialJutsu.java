/*
 * Delivers a charged sand burst around the player. onStart pays 700 chakra, and onTick pays 5
 * every 5 ticks, draws a preview sphere and records the ticks held as "ChargeStored". onRelease
 * maps a charge of 20 to 60 ticks linearly onto damage 25 to 55, radius 4 to 8 and slowness 60 to
 * 120 ticks. It hits every living entity except the player inside the player's bounding box grown
 * by that radius. It then shows the burst and reports the target count and damage.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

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
 * Sand Burial Jutsu.
 *
 *   Hold 1-3s to charge. Burst of sand deals damage and slows.
 *   Damage, radius and slow duration scale with charge time.
 *   Entities in range: magic damage + slowness (amp=255) for duration.
 */
public class SandBurialJutsu extends AbstractJutsuHandler {

    /**
     * Under 20 ticks the release does nothing beyond a message, and 60 or more ticks gives the
     * maximum values.
     */
    private static final int    MIN_CHARGE    = 20;
    private static final int    MAX_CHARGE    = 60;
    private static final float  MIN_DAMAGE    = 25.0f;
    private static final float  MAX_DAMAGE    = 55.0f;
    private static final double MIN_RADIUS    = 4.0;
    private static final double MAX_RADIUS    = 8.0;
    private static final int    MIN_SLOW_TICKS = 60;
    private static final int    MAX_SLOW_TICKS = 120;
    private static final double CHAKRA_START   = 700.0;
    private static final double CHAKRA_PER_5T  = 5.0;

    public SandBurialJutsu() {
        super("sand_burial");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!consumeChakra(player, CHAKRA_START)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        if (ticksUsed % 5 == 0) {
            if (!consumeChakra(player, CHAKRA_PER_5T)) {
                // Ends the item use on a failed upkeep payment, so onRelease then sees only the
                // charge stored before this tick.
                player.m_5810_();
                removeChargeMarker(level, player);
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return;
            }
        }
        if (level instanceof ServerLevel sl) {
            net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);
            // The preview scales by ticksUsed / 60, while the release scales by (charge - 20) /
            // 40. At 40 ticks the preview radius is about 6.67 but the burst radius is 6.0.
            float t = Math.min((float)ticksUsed / MAX_CHARGE, 1.0f);
            double previewRadius = MIN_RADIUS + t * (MAX_RADIUS - MIN_RADIUS);
            net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnBurialParticles(player, previewRadius, sl);
        }
        // This is the only source of the charge value read on release; super.onRelease clears it.
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) { super.onRelease(level, player, stack); return; }

        int charge = stack.m_41784_().m_128451_("ChargeStored");
        removeChargeMarker(level, player);
        super.onRelease(level, player, stack);

        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237113_("§cЗарядка слишком короткая!"), true);
            return;
        }

        // At 40 ticks, t = 20 / 40 = 0.5, which gives 40 damage, radius 6 and 90 slowness ticks.
        float t = Math.min((float)(charge - MIN_CHARGE) / (MAX_CHARGE - MIN_CHARGE), 1.0f);
        float damage    = MIN_DAMAGE + t * (MAX_DAMAGE - MIN_DAMAGE);
        double radius   = MIN_RADIUS + t * (MAX_RADIUS - MIN_RADIUS);
        int slowTicks   = (int)(MIN_SLOW_TICKS + t * (MAX_SLOW_TICKS - MIN_SLOW_TICKS));

        // Hit entities
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(radius),
                e -> e != player && e.m_6084_());

        // With no targets, the chakra already spent is not returned and no burst is shown.
        if (targets.isEmpty()) {
            player.m_5661_(Component.m_237113_("§eНет целей в радиусе!"), true);
            return;
        }

        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269425_(), damage);
            // Unlike the other sand effects, this slowness shows its particles; its length is the
            // charge-scaled slowTicks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowTicks, 255, false, true, true));
        }

        // Visual: burst sphere
        if (level instanceof ServerLevel sl) {
            net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnBurialParticles(player, radius, sl);
            sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    40, radius * 0.5, 0.5, radius * 0.5, 0.1);
        }

        // Reports the number of entities hit and the damage rounded to a whole number.
        player.m_5661_(Component.m_237113_(
                String.format("§6[Погребение в песке] §fЦелей: %d | Урон: %.0f", targets.size(), damage)), true);
    }

    @Override public int getDuration() { return 72000; }
}
