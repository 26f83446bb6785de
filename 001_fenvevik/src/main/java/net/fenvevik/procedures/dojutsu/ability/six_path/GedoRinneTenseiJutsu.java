/*
 * Heals the caster's teammates in one instant instead of over a held loop: on the side where
 * f_46443_ is false, onStart does all the work and returns false, and onTick is empty. It checks
 * chakra, then the caster's health against HP_COST, then finds teammates whose NinjaData team
 * string equals the caster's; only after all three pass is the health cost taken and each ally
 * restored. The chakra is deducted in onRelease, not in onStart.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gedo Rinne Tensei (外道・輪廻天生 — Six Paths: Gedō Rinne Tensei).
 *
 * Restores all team members within RANGE to full health and hunger and clears
 * their effects, at the cost of HP_COST health of the caster.
 *
 * Config: ModConfiguration.SIX_PATH_GEDO_RINNE_*
 */
public class GedoRinneTenseiJutsu extends AbstractJutsuHandler {

    private static double RANGE() { return ModConfiguration.SIX_PATH_GEDO_RINNE_RANGE.get(); }
    private static double CHAKRA_COST() { return ModConfiguration.SIX_PATH_GEDO_RINNE_CHAKRA_COST.get(); }
    private static float HP_COST() { return ModConfiguration.SIX_PATH_GEDO_RINNE_HP_COST.get().floatValue(); }

    public GedoRinneTenseiJutsu() { super("gedo_rinne_tensei"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // When f_46443_ is set this returns true after the base checks and does nothing; every
        // check and effect below runs only in the other case.
        if (level.f_46443_) return true;

        // Only a balance check; the chakra itself is deducted later in onRelease through
        // consumeChakra.
        if (!hasChakra(player, CHAKRA_COST())) {
            var msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg),
                    (ServerPlayer) player);
            return false;
        }

        // Not enough HP: the caster dies
        if (player.m_21223_() <= HP_COST()) {
            // Reached when health is at or below the cost, e.g. exactly 10 against a cost of 10,
            // so the later subtraction always starts from health above HP_COST.
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.rinne_tensei.hp_small"), true);
            player.m_6074_();
            return false;
        }

        // The ally search comes before the health is taken, so a caster with no teammates in range
        // keeps their health.
        List<Player> allies = findAllies(level, player);
        if (allies.isEmpty()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.rinne_tensei.no_teammates"), true);
            return false;
        }

        player.m_21153_(player.m_21223_() - HP_COST());

        for (Player ally : allies) {
            ally.m_21153_(ally.m_21233_());
            ally.m_36324_().m_38707_(20, 1.0f);
            ally.m_21219_();
            ally.m_5661_(Component.m_237115_("tooltip.fenvevik.rinne_tensei.rinnegan_alliwe"), true);
        }

        player.m_5661_(Component.m_237110_("tooltip.fenvevik.rinne_tensei.teammates_alliwe", allies.size()), true);
        // Returns false even after a successful cast so no held loop starts; the effect is a
        // single instant.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
        // Charged after super.onRelease with the result ignored; nothing here checks whether
        // onStart healed anyone.
        consumeChakra(player, CHAKRA_COST());
    }

    private List<Player> findAllies(Level level, Player caster) {
        // One-element array so the capability lambda can write the team, as lambdas may only
        // capture effectively final locals.
        String[] casterTeam = { null };
        caster.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> casterTeam[0] = cap.getTeam());
        // A missing capability, null team or empty team yields no allies, so teamless players
        // never match each other.
        if (casterTeam[0] == null || casterTeam[0].isEmpty()) return List.of();

        return level.m_6443_(Player.class, caster.m_20191_().m_82400_(RANGE()),
                e -> {
                    if (e == caster) return false;
                    // A player without the capability keeps match false and is left out; the
                    // search box is the caster's box grown by RANGE, a cube rather than a sphere.
                    boolean[] match = { false };
                    e.getCapability(NinjaDataProvider.NINJA_DATA)
                            .ifPresent(cap -> match[0] = casterTeam[0].equals(cap.getTeam()));
                    return match[0];
                });
    }
}
