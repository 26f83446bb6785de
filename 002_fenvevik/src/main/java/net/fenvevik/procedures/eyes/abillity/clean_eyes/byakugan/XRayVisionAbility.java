package net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Byakugan X-Ray Vision Ability.
 *
 * Toggle mode (press again to turn off):
 *   - Player gets night vision, refreshed every 2 seconds.
 *   - All living entities within range get the glowing tag so they
 *     are visible through walls (like Byakugan's chakra vision).
 *   - Drains CHAKRA_PER_TICK every CHAKRA_INTERVAL ticks while active;
 *     auto-deactivates when out of chakra.
 */
public class XRayVisionAbility extends AbstractEyeAbility {

    /**
     * Paid on activation only; turning off costs nothing.
     */
    private static final double CHAKRA_START      = 20.0;
    private static final double CHAKRA_PER_TICK   = 0.3;  // per interval
    /**
     * Drain is 0.3 chakra per 20 ticks, assuming onTick keeps being called while active.
     */
    private static final int    CHAKRA_INTERVAL   = 20;   // every second
    private static final double DETECT_RADIUS     = 32.0;

    private static final String NBT_ACTIVE = "ByakuganXRay";

    /** Entities given the glowing tag by each player's active vision. */
    private static final Map<UUID, Set<LivingEntity>> GLOWING_BY_PLAYER = new HashMap<>();

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return false;

        // Toggle off
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(level, player, eyeStack);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) {
            msgNoChakra(player);
            return false;
        }

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // Activation applies indefinite night vision; ticks then replace it with 60-tick copies
        // every 40 ticks, and deactivation removes it.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, Integer.MAX_VALUE, 0, false, false));
        applyGlowing(level, player, true);
        msg(player, "tooltip.fenvevik.byakugan.xray.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Drain chakra, auto-deactivate when empty
        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                deactivate(level, player, eyeStack);
                return;
            }
        }

        // Re-apply night vision every 2 seconds
        if (ticksHeld % 40 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 60, 0, false, false));
        }

        // Re-apply glowing every 2 seconds
        if (ticksHeld % 40 == 0) applyGlowing(level, player, true);

        // Subtle particle at eye level
        if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20188_(), player.m_20189_(),
                    2, 0.15, 0.05, 0.15, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.m_21195_(MobEffects.f_19611_);
        applyGlowing(level, player, false);
        msg(player, "tooltip.fenvevik.byakugan.xray.deactivated");
    }

    private void applyGlowing(Level level, Player player, boolean glow) {
        // Includes non-living-filtered targets only by class; dead entities are not excluded here.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(DETECT_RADIUS),
                e -> !e.m_20148_().equals(player.m_20148_()));
        if (glow) {
            GLOWING_BY_PLAYER.computeIfAbsent(player.m_20148_(), k -> new HashSet<>()).addAll(entities);
        } else {
            Set<LivingEntity> tracked = GLOWING_BY_PLAYER.remove(player.m_20148_());
            if (tracked != null) tracked.forEach(e -> e.m_146915_(false));
        }
        entities.forEach(e -> e.m_146915_(glow));
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
