/*
 * Grants a 5-second damage shield whose capacity is 60% of the caster's maximum health, with all
 * state kept in the eye item's NBT. onPress takes 150 chakra and writes the active flag, expiry
 * game time, absorbed total and capacity. On the server, onTick ends the shield once the game time
 * reaches the expiry and otherwise draws a circling particle. tryAbsorb charges incoming damage
 * against the remaining capacity.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// ═══════════════════════════════════════════════════════════════════════════
// DAWN_DANCE — Танец Рассвета
//
//    Стоимость: 150 чакры
//    Эффект: На 5 сек поглощает урон в пределах 60% макс. HP хозяина
// ═══════════════════════════════════════════════════════════════════════════
public class DawnDanceAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 150.0;
    private static final int DURATION        = 100; // 5 сек

    public static final float ABSORB_RATIO   = 0.60f;
    public static final String NBT_ACTIVE    = "IzunaDawnDance";
    public static final String NBT_EXPIRE    = "IzunaDawnExpire";
    public static final String NBT_ABSORBED  = "IzunaDawnAbsorbed";
    public static final String NBT_MAX_ABSORB= "IzunaDawnMaxAbsorb";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, level.m_46467_() + DURATION);
        // Recasting resets the absorbed total, which restores the full capacity.
        eyeStack.m_41784_().m_128350_(NBT_ABSORBED, 0f);
        // Capacity is fixed at cast time. For example, 20 max health gives 12 damage to absorb,
        // and a later change to max health does not alter it.
        eyeStack.m_41784_().m_128350_(NBT_MAX_ABSORB, player.m_21233_() * ABSORB_RATIO);
        msg(player, "tooltip.fenvevik.izuna.dawn_dance.activated");

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                20, 0.5, 0.5, 0.5, 0.05);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        long expire = eyeStack.m_41784_().m_128454_(NBT_EXPIRE);
        // Expiry is only checked here, so the shield lasts until an onTick call sees the game time
        // reach it; tryAbsorb looks at the flag alone.
        if (level.m_46467_() >= expire) {
            deactivate(level, player, eyeStack);
            return;
        }

        if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
            // Every 5 held ticks the angle advances by 2 radians, placing one particle on a
            // 1-block circle 1 block above the feet.
            double angle = ticksHeld * 0.4;
            sl.m_8767_(ParticleTypes.f_123810_,
                player.m_20185_() + Math.cos(angle),
                player.m_20186_() + 1.0,
                player.m_20189_() + Math.sin(angle),
                1, 0, 0, 0, 0.01);
        }
    }

    @Override public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        // Removed keys read as 0, so tryAbsorb would find no capacity left even if the flag were
        // set again without a recast.
        eyeStack.m_41784_().m_128473_(NBT_EXPIRE);
        eyeStack.m_41784_().m_128473_(NBT_ABSORBED);
        eyeStack.m_41784_().m_128473_(NBT_MAX_ABSORB);
        msg(player, "tooltip.fenvevik.izuna.dawn_dance.expired");
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    public static float tryAbsorb(ItemStack eyeStack, float incomingDamage) {
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return 0f;
        float absorbed = eyeStack.m_41784_().m_128457_(NBT_ABSORBED);
        float maxAbsorb = eyeStack.m_41784_().m_128457_(NBT_MAX_ABSORB);
        // Example: with capacity 12, 9 already absorbed and 5 incoming, 3 is absorbed and returned
        // and the total becomes 12. Later calls return 0 until the shield is recast.
        float remaining = maxAbsorb - absorbed;
        if (remaining <= 0) return 0f;
        float toAbsorb = Math.min(incomingDamage, remaining);
        eyeStack.m_41784_().m_128350_(NBT_ABSORBED, absorbed + toAbsorb);
        return toAbsorb;
    }
}
