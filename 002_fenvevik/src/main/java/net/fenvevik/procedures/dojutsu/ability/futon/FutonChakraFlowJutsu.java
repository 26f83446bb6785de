/*
 * Toggles a chakra-flow state that is stored as a boolean flag on the jutsu's item stack, and
 * keeps that state running while the flag is set. onStart flips the flag and needs at least 30
 * chakra before it will switch the flag on. tickPassive drains chakra on each call while the flag
 * is set, and clears the flag once a drain fails. The static isActive and getBonusDamage let other
 * code read the flag and the fixed bonus. onStart returns false on every path, so the flag alone
 * carries the state between calls.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Futon: Chakra Flow.
 * Toggle: while active, drains 0.3 chakra per tick and grants bonus damage.
 */
public class FutonChakraFlowJutsu extends AbstractJutsuHandler {

    /**
     * Drained once per tickPassive call while the flag is set; at one call per tick that is 6
     * chakra every 20 ticks.
     */
    private static final double CHAKRA_DRAIN_PER_TICK = 0.3;
    private static final float BONUS_DAMAGE = 5.0f;
    private static final String KEY_ACTIVE = "FCF_Active";

    public FutonChakraFlowJutsu() {
        super("futon_chakra_flow");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack jutsuStack) {
        if (!super.onStart(world, player, jutsuStack)) return false;
        boolean isActive = jutsuStack.m_41784_().m_128471_(KEY_ACTIVE);
        // The toggle, the messages and the sounds run only where f_46443_ is false; otherwise the
        // call falls through to return false with nothing changed.
        if (!world.f_46443_) {
            if (isActive) {
                jutsuStack.m_41784_().m_128379_(KEY_ACTIVE, false);
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.futon_chakra_flow.deactivate"), true);
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12089_, SoundSource.PLAYERS, 0.5f, 1.8f);
            } else {
                // Switching on needs hasChakra(player, 30.0) to pass, but nothing is spent here;
                // paying starts with the drain in tickPassive.
                if (!hasChakra(player, 30.0)) {
                    player.m_5661_(Component.m_237115_(
                            "tooltip.fenvevik.chakra_shortage"), true);
                    return false;
                }
                jutsuStack.m_41784_().m_128379_(KEY_ACTIVE, true);
                player.m_5661_(Component.m_237115_(
                        "tooltip.fenvevik.futon_chakra_flow.activate"), true);
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.2f);
            }
        }
        // Returns false even after a successful toggle, so success shows in the stored flag and
        // the message, not in the return value.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack jutsuStack, int ticksUsed) {
        // Passive effects are handled in tickPassive
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack jutsuStack) {
        // There is no side or flag check here, so this sound plays on every release whether the
        // flow is on or off.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.CHAKRA_FLOW.get(),
                SoundSource.PLAYERS, 1.0f, 1.2f);
    }

    /** Applies the per-tick chakra drain and particles while active. */
    public void tickPassive(Level world, Player player, ItemStack jutsuStack) {
        // This guard is what makes the ServerLevel cast further down valid.
        if (world.f_46443_) return;
        boolean isActive = jutsuStack.m_41784_().m_128471_(KEY_ACTIVE);
        if (!isActive) return;

        // A failed drain clears the flag and shows the faded message, so running out of chakra
        // ends the flow on that same call.
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            jutsuStack.m_41784_().m_128379_(KEY_ACTIVE, false);
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.futon_chakra_flow.faded"), true);
            return;
        }

        // The drain runs on every call, but particles only appear when game time is divisible by
        // 5, so once every 5 ticks.
        if (world.m_46467_() % 5 == 0) {
            ServerLevel sw = (ServerLevel) world;
            // Four leaf particles and then one cloud, each placed within ±0.4 horizontally and
            // between 0.35 and 0.85 above the player's position.
            for (int i = 0; i < 4; i++) {
                double ox = (world.m_213780_().m_188500_() - 0.5) * 0.8;
                double oy = (world.m_213780_().m_188500_() - 0.5) * 0.5 + 0.6;
                double oz = (world.m_213780_().m_188500_() - 0.5) * 0.8;
                sw.m_8767_(ParticleInit.WIND_LEAF.get(),
                        player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                        1, 0, 0.02, 0, 0.02);
            }
            double ox = (world.m_213780_().m_188500_() - 0.5) * 0.8;
            double oy = (world.m_213780_().m_188500_() - 0.5) * 0.5 + 0.6;
            double oz = (world.m_213780_().m_188500_() - 0.5) * 0.8;
            sw.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, 0, 0.02, 0, 0.01);
        }
    }

    public static float getBonusDamage() {
        return BONUS_DAMAGE;
    }

    /**
     * Reads the same flag that onStart and tickPassive write, so other code can check whether the
     * flow is on for a given stack.
     */
    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(KEY_ACTIVE);
    }
}
