/*
 * Summons or recalls a lightning beast when the use starts, doing all the work only where f_46443_
 * is false. If EntityLightningBeastEntity.existsFor reports one for the player, it is removed;
 * otherwise SUMMON_CHAKRA_COST is paid and a new beast is spawned. onStart returns false on every
 * path.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityLightningBeastEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Lightning Beast — summon a lightning beast entity; using the jutsu again
 * while one exists recalls it.
 */
public class LightningBeastJutsu extends AbstractJutsuHandler {

    private static final double SUMMON_CHAKRA_COST = 700.0;

    public LightningBeastJutsu() { super("lightning_beast"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;
        if (world.f_46443_) return false;

        // Checked before payment, so a recall never costs chakra and no second beast spawns while
        // one exists.
        if (EntityLightningBeastEntity.existsFor(player)) {
            EntityLightningBeastEntity.removeExisting(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.recall"), true);
            return false;
        }

        // A failed payment spawns nothing and only reports no_chakra.
        if (!consumeChakra(player, SUMMON_CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.no_chakra"), true);
            return false;
        }

        var beast = new EntityLightningBeastEntity(
                EntityInit.LIGHTNING_BEAST_ENTITY.get(), world, player);
        world.m_7967_(beast);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.summon"), true);

        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
}
