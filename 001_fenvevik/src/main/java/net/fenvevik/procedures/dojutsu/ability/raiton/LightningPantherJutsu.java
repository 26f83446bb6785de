/*
 * Summons a lightning panther instantly on start. After the block and base checks, it charges the
 * configured cost and spawns a new EntityLightningPantherEntity owned by the caster. Nothing here
 * checks for an existing panther, so each successful cast adds another.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityLightningPantherEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Raiton: Hidden Lightning Panther.
 *
 * <p>Tap to summon a lightning panther for the caster.</p>
 */
public class LightningPantherJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() { return net.fenvevik.config.ModConfiguration.RAITON_LIGHTNING_PANTHER_CHAKRA_COST.get(); }

    public LightningPantherJutsu() {
        super("lightning_panther");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;           // server-only

        // Chakra is charged before the entity is built, so a failed payment spawns nothing.
        if (!consumeChakra(player, CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_panther.no_chakra"), true);
            return false;
        }

        // Built with the caster, then added to the level.
        EntityLightningPantherEntity panther = new EntityLightningPantherEntity(
                EntityInit.LIGHTNING_PANTHER_ENTITY.get(), level, player);
        level.m_7967_(panther);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_panther.summon"), true);
        return false;           // Instant cast — no hold-to-continue.
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
}
