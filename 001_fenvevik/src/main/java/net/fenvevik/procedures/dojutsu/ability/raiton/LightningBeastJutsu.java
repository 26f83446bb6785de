package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityLightningBeastEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Raiton: Hidden Lightning Beast.
 *
 * <p>Tap to summon the beast; tap again while alive to recall it. Only one beast per
 * caster is allowed at a time — attempting to summon a second one while the first is
 * alive simply dismisses it.</p>
 */
public class LightningBeastJutsu extends AbstractJutsuHandler {

    /**
     * The cost is read from the lightning beast setting.
     */
    private static double SUMMON_CHAKRA_COST() { return ModConfiguration.RAITON_LIGHTNING_BEAST_CHAKRA_COST.get(); }

    public LightningBeastJutsu() {
        super("lightning_beast");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // Summon and recall run on the server only; the client returns before any state changes.
        if (level.f_46443_) return false;

        // Toggle: recall if already alive.
        if (EntityLightningBeastEntity.existsFor(player)) {
            EntityLightningBeastEntity.removeExisting(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.recall"), true);
            // Returns false in every branch, so the handler never enters a held state and onTick
            // does nothing.
            return false;
        }

        if (!consumeChakra(player, SUMMON_CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.no_chakra"), true);
            return false;
        }

        // A new beast is created only when existsFor reported none, which keeps one beast per
        // caster.
        EntityLightningBeastEntity beast = new EntityLightningBeastEntity(EntityInit.LIGHTNING_BEAST_ENTITY.get(), level, player);
        level.m_7967_(beast);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_beast.summon"), true);
        return false;       // Instant cast — no hold-to-continue.
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { /* unused */ }
}
