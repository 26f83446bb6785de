/*
 * Keeps an on/off damage buff as the GlacierFistActive boolean on an item stack. onStart toggles
 * the flag, charging CHAKRA_START only when turning it on. tickPassive drains CHAKRA_PER_TICK
 * every 20 game ticks and clears the flag when chakra runs short. The static onHit reads the flag
 * back from the attacker's inventory: if any HyotonItem stack has it set, the hurt amount grows by
 * DAMAGE_BONUS and the target is slowed. The public NBT_ACTIVE key links the instance methods to
 * that static hook.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.fenvevik.item.HyotonItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 氷遁・氷獄死槍 — Glacier Fist Jutsu.
 * Toggled on and off by using the jutsu.
 * Damage bonus (+2 HP) applied to all targets while active.
 * Drains 1 chakra/sec while active.
 */
public class GlacierFistJutsu extends AbstractJutsuHandler {
    /**
     * Paid only when turning the buff on; turning it off is free.
     */
    private static final double CHAKRA_START    = 200.0;
    private static final double CHAKRA_PER_TICK = 1.0;
    private static final int    CHAKRA_INTERVAL = 20;
    private static final float  DAMAGE_BONUS    = 2.0f;
    private static final int    SLOW_DURATION   = 60; // 3 seconds
    private static final int    SLOW_AMPLIFIER  = 2;  // Slowness III

    /**
     * Public so the static onHit can read the same key the instance methods write.
     */
    public static final String NBT_ACTIVE = "GlacierFistActive";

    public GlacierFistJutsu() {
        super("glacier_fist");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // Toggle off if already active
        if (stack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(player, stack);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.glacier_fist.activated"), true);
        // Every path returns false, so no hold follows, which is why onTick and onRelease are
        // empty.
        return false; // Instant ability — no hold needed
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() {
        return 1;
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!stack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        // Drain chakra every 20 ticks
        if (level.m_46467_() % CHAKRA_INTERVAL == 0L) {
            if (!hasChakra(player, CHAKRA_PER_TICK)) {
                deactivate(player, stack);
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK);
        }
    }

    /**
     * When the attacker is a player carrying a Hyoton item with this jutsu active,
     * adds DAMAGE_BONUS damage and applies Slowness III.
     */
    public static void onHit(LivingHurtEvent event) {
        // Only damage whose source m_7639_ is a Player is considered; anything else returns at
        // once.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        boolean active = false;
        // Walks slot indices up to m_6643_ and stops at the first HyotonItem stack with the flag
        // set; several active stacks still give a single bonus.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof HyotonItem && stack.m_41784_().m_128471_(NBT_ACTIVE)) {
                active = true;
                break;
            }
        }
        if (!active) return;
        // Flat addition: for example, a 5-damage hit becomes 7.
        event.setAmount(event.getAmount() + DAMAGE_BONUS);
        // On each qualifying hit the hurt entity gets amplifier 2 for 60 ticks.
        event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION, SLOW_AMPLIFIER, false, false));
    }

    private void deactivate(Player player, ItemStack stack) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.glacier_fist.deactivated"), true);
    }
}
