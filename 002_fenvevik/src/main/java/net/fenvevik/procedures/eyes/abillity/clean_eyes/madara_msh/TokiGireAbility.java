package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Toki Gire.
 *
 * On press: costs chakra and durability, marks the stack active for DURATION ticks
 * (4 seconds), sets a one-shot next-hit bonus flag and applies an effect to the player.
 * A scheduled server task clears the active state and starts the cooldown (60 seconds).
 */
public class TokiGireAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST    = 250;
    private static final int    DURATION       = 80;      // 4 seconds
    private static final int    COOLDOWN_TICKS = 20 * 60; // 60 seconds

    public static final String NBT_ACTIVE      = "MadaraTokiGire";
    public static final String NBT_EXPIRE      = "MadaraTokiExpire";
    public static final String NBT_COOLDOWN    = "MadaraTokiCD";
    public static final String NBT_NEXT_HIT    = "MadaraTokiNextHit";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;

        // A missing key reads as 0, so a stack that has never used this is ready.
        long cdEnd = stack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (world.m_46467_() < cdEnd) {
            long remaining = (cdEnd - world.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.tokigire.culdaun", remaining), true);
            return false;
        }

        if (isActive(stack) && world.m_46467_() < stack.m_41784_().m_128454_(NBT_EXPIRE)) return false;

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
        // Durability is taken after chakra, so a press without enough chakra costs no durability.
        MSHDurabilityHelper.damage(player, 10);

        // Activate Toki Gire window
        long expire = world.m_46467_() + DURATION;
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // The expiry is stored for readers of the tag; the scheduled task below ends the effect,
        // not this value.
        stack.m_41784_().m_128356_(NBT_EXPIRE, expire);
        // This flag is not cleared on expiry, so an unused bonus outlasts the window until
        // consumeNextHitBonus reads it.
        stack.m_41784_().m_128379_(NBT_NEXT_HIT, true); // one-shot bonus flag

        // Effect on the player for the duration of Toki Gire
        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.world.effect.MobEffects.f_19609_, DURATION, 0, false, false));

        // Visual: particle burst and sound
        if (world instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                30, 0.5, 0.8, 0.5, 0.2);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }

        // Schedule cleanup of the NBT flag and cooldown start
        if (world instanceof net.minecraft.server.level.ServerLevel sl) {
            // The cleanup runs DURATION server ticks later; it is held only in
            // memory, so if the server stops first, NBT_ACTIVE stays true with no cooldown set.
            net.fenvevik.server.util.TickScheduler.runLater(DURATION, () -> {
                    // The task holds this stack object; if the stack is copied or replaced in the
                    // meantime, the change lands on the old object.
                    stack.m_41784_().m_128379_(NBT_ACTIVE, false);
                    stack.m_41784_().m_128473_(NBT_EXPIRE);
                    // The cooldown starts when the window ends, so a full cycle lasts 4 + 60 = 64
                    // seconds.
                    stack.m_41784_().m_128356_(NBT_COOLDOWN, world.m_46467_() + COOLDOWN_TICKS);
                    player.m_21195_(net.minecraft.world.effect.MobEffects.f_19609_);
                    player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.madara.tokigire.expired"), true);
                });
        }

        msg(player, "tooltip.fenvevik.madara.tokigire.activated");
        return false;
    }

    /** True if Toki Gire is currently active. */
    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    /**
     * Returns true if the next-hit bonus flag was set, and clears it
     * so only the first hit gets the bonus.
     */
    public static boolean consumeNextHitBonus(ItemStack stack) {
        // A read-and-clear, so only one caller can get true per activation.
        if (!stack.m_41784_().m_128471_(NBT_NEXT_HIT)) return false;
        stack.m_41784_().m_128379_(NBT_NEXT_HIT, false);
        return true;
    }
}
