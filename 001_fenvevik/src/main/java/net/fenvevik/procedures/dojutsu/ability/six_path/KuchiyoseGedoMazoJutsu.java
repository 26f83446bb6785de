/*
 * Toggles a summoned EntityGedoMazo. If any EntityGedoMazo whose owner UUID equals the player's
 * lies within the player's box grown by 512, it calls m_146870_ on each one and shows the despawn
 * message. Otherwise, if the player has enough chakra, it charges CHAKRA_ON_SUMMON, creates a new
 * one, sets its owner and places it 4 blocks ahead horizontally. onStart returns false in every
 * branch, and onTick is empty.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityGedoMazo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class KuchiyoseGedoMazoJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_ON_SUMMON() { return ModConfiguration.SIX_PATH_GEDO_MAZO_CHAKRA_SUMMON.get(); }

    public KuchiyoseGedoMazoJutsu() { super("kuchiyose_gedo_mazo"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        // The UUID is compared from the player's side, so an entity whose getOwnerUUID returns
        // null simply fails to match.
        List<EntityGedoMazo> existing = level.m_6443_(EntityGedoMazo.class,
                player.m_20191_().m_82400_(512.0),
                e -> player.m_20148_().equals(e.getOwnerUUID()));

        // When a match is found, that start is used only to remove it; no new summon happens and
        // no chakra is spent.
        if (!existing.isEmpty()) {
            existing.forEach(Entity::m_146870_);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.gedo_mazo.despawn"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_ON_SUMMON())) {
            var message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // Chakra is taken before m_20615_ runs, so if that returns null the cost stays spent and
        // nothing spawns.
        consumeChakra(player, CHAKRA_ON_SUMMON());
        var gedoType = EntityInit.GEDO_MAZO.get();
        EntityGedoMazo mazo = gedoType.m_20615_(level);
        if ( mazo == null ) {
            return false;
        }
        mazo.setOwner(player);
        // Only the x and z of m_20154_ are used, times 4, and y stays at the player's own. For
        // example, (0.6, -0.5, 0.8) puts it 2.4 along x and 3.2 along z at the player's height,
        // with rotation m_146908_ and 0.
        mazo.m_7678_( player.m_20185_() + (player.m_20154_().f_82479_ * 4.0),
                player.m_20186_(),
                player.m_20189_() + (player.m_20154_().f_82481_ * 4.0),
                player.m_146908_(), 0 );

        level.m_7967_(mazo);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.gedo_mazo.spawn"), true);

        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }
}
