/*
 * Toggles a Glacier Fist state stored as GlacierFistActive in the caster's persistent data.
 * onStart turns the state off if it is on; otherwise it spends chakra and turns it on, and it
 * returns false on every path. The static onHit, fed LivingHurtEvents, raises the damage of any
 * hit whose source entity carries the flag and slows the victim. All the numbers are read from
 * config on each hit.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobGlacierFistJutsu extends KiriMobTechnique {
    public static final String NBT_ACTIVE = "GlacierFistActive";
    
    private static float damage_bonus() {
    	return ModConfiguration.HYOTON_FIST_DAMAGE_BONUS.get().floatValue();
    }
    private static int slow_duration() {
    	return ModConfiguration.HYOTON_FIST_SLOW_DURATION.get().intValue();
    }
    private static int slow_amprifire() {
    	return ModConfiguration.HYOTON_FIST_SLOW_AMPLIFIER.get().intValue();
    }

    @Override public double getChakraCost()  { return (double)ModConfiguration.HYOTON_FIST_CHAKRA_START.get(); }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, IKiri mob) {
        if (!(mob instanceof LivingEntity le)) return false;
        if (level.f_46443_) return false;

        // A second cast while active only switches the state off and spends no chakra.
        if (le.getPersistentData().m_128471_(NBT_ACTIVE)) {
            le.getPersistentData().m_128379_(NBT_ACTIVE, false);
            return false;
        }

        if (!consumeChakra(mob, getChakraCost())) return false;
        le.getPersistentData().m_128379_(NBT_ACTIVE, true);
        if (le instanceof Player player) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.glacier_fist.activated"), true);
        }
        return false;
    }

    public static void onHit(LivingHurtEvent event) {
        // Any hurt event whose source m_7639_ is a LivingEntity with the flag gets the bonus,
        // whatever kind of damage it is.
        if (!(event.getSource().m_7639_() instanceof LivingEntity le)) return;
        if (!le.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        // The bonus is added flat; for example, 5 damage with a bonus of 3 becomes 8.
        event.setAmount(event.getAmount() + damage_bonus());
        event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, slow_duration(), slow_amprifire(), false, false));
    }
}
