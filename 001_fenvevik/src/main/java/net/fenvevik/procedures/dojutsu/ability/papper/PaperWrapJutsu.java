/*
 * Charges a paper projectile while the item is held and fires it on release, with its cost, damage
 * and speed scaled by the charge. onStart sets the PW_Charge value in the player's persistent data
 * to zero. onTick overwrites it each tick with the held ticks, capped at MAX_CHARGE, and draws a
 * ring of paper particles that widens as the charge grows. onRelease reads and removes the value,
 * and rejects a charge below MIN_CHARGE or a cast the player can't pay chakra for. Otherwise the
 * charge fraction sets chakra cost, damage and launch speed by linear interpolation between their
 * configured minimum and maximum.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityPaperWrap;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Paper Wrap technique.
 * 
 * Features:
 * - Hold to charge.
 * - Energy-based release (0% - 100%).
 * - Configurable parameters for chakra, damage, and speed.
 */
public class PaperWrapJutsu extends AbstractJutsuHandler {
    /**
     * Key for the current charge in the player's persistent data, shared by onStart, onTick and
     * onRelease.
     */
    private static final String KEY_CHARGE = "PW_Charge";

    // Dynamic Configuration Getters
    private static int MAX_CHARGE() { return ModConfiguration.PAPER_WRAP_MAX_CHARGE.get(); }
    private static int MIN_CHARGE() { return ModConfiguration.PAPER_WRAP_MIN_CHARGE.get(); }
    private static double MIN_CHAKRA() { return ModConfiguration.PAPER_WRAP_MIN_CHAKRA.get(); }
    private static double MAX_CHAKRA() { return ModConfiguration.PAPER_WRAP_MAX_CHAKRA.get(); }
    private static float MIN_DAMAGE() { return ModConfiguration.PAPER_WRAP_MIN_DAMAGE.get().floatValue(); }
    private static float MAX_DAMAGE() { return ModConfiguration.PAPER_WRAP_MAX_DAMAGE.get().floatValue(); }
    private static float MIN_SPEED() { return ModConfiguration.PAPER_WRAP_MIN_SPEED.get().floatValue(); }
    private static float MAX_SPEED() { return ModConfiguration.PAPER_WRAP_MAX_SPEED.get().floatValue(); }

    public PaperWrapJutsu() {
        super("paper_wrap");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, itemStack)) return false;

        // Because the charge is reset to 0 here, a release that comes straight after the start
        // reads 0 and is rejected as too low.
        if (!level.f_46443_) {
            player.getPersistentData().m_128405_(KEY_CHARGE, 0);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wrap.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack itemStack, int ticksInUse) {
        if (level.f_46443_) return;
        
        // Clamp charge at max
        int charge = Math.min(ticksInUse, MAX_CHARGE());
        // ticksInUse keeps growing while the item is held, so a hold past MAX_CHARGE leaves the
        // stored charge fixed at MAX_CHARGE.
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);

        // Particle Effect: Swirling Paper
        float progress = (float) charge / MAX_CHARGE();
        if (level instanceof ServerLevel sl) {
            // Particle count and ring radius grow with progress: at progress 0 there are two
            // particles on a 0.5 radius, at 0.5 five on 0.9, and at 1 eight on 1.3.
            int count = (int)(2 + progress * 6);
            for (int i = 0; i < count; i++) {
                double angle = sl.m_213780_().m_188500_() * Math.PI * 2;
                double radius = 0.5 + progress * 0.8;
                double x = player.m_20185_() + Math.cos(angle) * radius;
                double y = player.m_20188_() - 0.3;
                double z = player.m_20189_() + Math.sin(angle) * radius;
                
                // The three offset arguments are 8% of the horizontal vector from each particle
                // back to the player's centre, with zero vertically, so a wider ring gives larger
                // offsets.
                sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                        x, y, z, 1, 
                        (player.m_20185_() - x) * 0.08, 0, (player.m_20189_() - z) * 0.08, 0.02);
            }
        }

        // Feedback for ready state
        if (ticksInUse == MAX_CHARGE()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wrap.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack itemStack) {
        if (!(level instanceof ServerLevel sl)) return;

        // The key is read and then removed before any check, so every release, rejected ones
        // included, leaves no charge behind for the next use.
        int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_CHARGE);

        // A rejected release returns before consumeChakra, so it costs no chakra.
        if (charge < MIN_CHARGE()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_wrap.low_charge"), true);
            return;
        }

        // Calculate Power Ratio (0.0 to 1.0)
        float power = Math.min(1.0f, (float) charge / MAX_CHARGE());

        // Chakra Cost Calculation
        double costRange = MAX_CHAKRA() - MIN_CHAKRA();
        // Example: MAX_CHARGE 40 and a charge of 30 give power 0.75; with MIN_CHAKRA 10 and
        // MAX_CHAKRA 50 the cost is 10 + 40 * 0.75 = 40.
        double cost = MIN_CHAKRA() + (costRange * power);

        if (!consumeChakra(player, cost)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        // Damage & Speed Calculation
        float damage = MIN_DAMAGE() + (MAX_DAMAGE() - MIN_DAMAGE()) * power;
        float speed = MIN_SPEED() + (MAX_SPEED() - MIN_SPEED()) * power;

        EntityPaperWrap wrap = new EntityPaperWrap(EntityInit.PAPER_WRAP_PROJECTILE.get(), level, player, damage);
        
        Vec3 look = player.m_20154_();
        // The spawn point is moved 1.2 times the look vector ahead of m_146892_, so the projectile
        // starts in front of the caster.
        Vec3 eye = player.m_146892_().m_82549_(look.m_82490_(1.2));
        wrap.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        wrap.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.5f);
        
        // After the spawn a sound plays whose pitch runs from 1.4 at zero power to 1.8 at full
        // power.
        level.m_7967_(wrap);
        
        // Sound pitch rises with power
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 1.4f + (power * 0.4f));
        
        // Shows the power as a whole percentage; for example, 0.75 is shown as 75%.
        player.m_5661_(Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
    }

    @Override
    public int getDuration() {
        return 72000; // Long hold duration for charging
    }
}
