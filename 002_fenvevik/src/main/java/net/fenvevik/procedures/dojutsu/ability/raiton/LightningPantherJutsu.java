/*
 * Summons a lightning panther when the use starts. Only where f_46443_ is false, it pays
 * CHAKRA_COST and spawns an EntityLightningPantherEntity for the player. onStart returns false on
 * every path.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityLightningPantherEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Lightning Panther — summon a lightning panther entity for the player.
 */
public class LightningPantherJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 1300.0;

    public LightningPantherJutsu() { super("lightning_panther"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;
        if (world.f_46443_) return false;
        // There is no check for an existing panther, so each paid use spawns another. A failed
        // payment spawns nothing and only reports no_chakra.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_panther.no_chakra"), true);
            return false;
        }
        var panther = new EntityLightningPantherEntity(
                EntityInit.LIGHTNING_PANTHER_ENTITY.get(), world, player);
        world.m_7967_(panther);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_panther.summon"), true);
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
}
