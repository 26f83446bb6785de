/*
 * Runs a held technique on the EntityGudodama spheres the player owns within 64 blocks of the
 * player's bounding box. Starting it with isShift true puts every owned sphere into shield mode
 * and returns true, so onTick keeps running while the hold lasts. Otherwise it throws one randomly
 * chosen ORBIT sphere along player.m_20154_() and charges CHAKRA_ON_THROW. During a shield hold,
 * onTick bills chakra every 20 ticks and clears shield mode when m_6144_ turns false or chakra
 * runs out, and onRelease clears it as well.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class GudodamaThrowJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_ON_THROW() { return ModConfiguration.SIX_PATH_GUDODAMA_THROW_CHAKRA_ON_THROW.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.SIX_PATH_GUDODAMA_THROW_CHAKRA_PER_TICK.get(); }
    private static final double SEARCH_RADIUS = 64.0;
    private static final int CHAKRA_INTERVAL = 20;

    public GudodamaThrowJutsu() { super("gudodama_throw"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The block check and super.onStart come first; the sphere search and player messages only
        // run once f_46443_ is false.
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        List<EntityGudodama> spheres = getOwnedSpheres(level, player);

        if (spheres.isEmpty()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodam_throw.not_active"), true);
            return false;
        }

        boolean isShift = player.m_6144_();

        // The shield branch costs nothing up front; its upkeep is billed later in onTick.
        if (isShift) {
            spheres.forEach(s -> s.setShieldMode(true));
            return true;
        }

        // Chakra is checked before the ORBIT filter, so a player without chakra gets the chakra
        // message even when no sphere could be thrown.
        if (!hasChakra(player, CHAKRA_ON_THROW())) {
            var message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // Only spheres in ORBIT mode can be thrown; spheres in any other mode, including shielding
        // ones, are skipped.
        List<EntityGudodama> orbitSpheres = spheres.stream().filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT).toList();
        if ( orbitSpheres.isEmpty() ) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodam_throw.not_enought"), true);
            return false;
        }

        // The choice is uniform: with 3 orbiting spheres, nextInt(3) yields index 0, 1 or 2.
        EntityGudodama toThrow = orbitSpheres.get(new Random().nextInt(orbitSpheres.size()));
        toThrow.throwAtDirection(player.m_20154_());
        // Chakra is taken only after the throw, and hasChakra has already confirmed the amount.
        consumeChakra(player, CHAKRA_ON_THROW());
        // Returns false even after a throw, so no hold starts.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Once m_6144_ turns false, shield mode is cleared on every owned sphere and m_5810_ ends
        // the hold.
        if (!player.m_6144_()) {
            getOwnedSpheres(level, player).forEach( s -> s.setShieldMode(false));
            player.m_5810_();
            return;
        }
        // Billing happens when ticksUsed is 0, 20, 40 and so on, so CHAKRA_PER_TICK is charged
        // once per 20 ticks and not on each tick.
        if (ticksUsed % CHAKRA_INTERVAL == 0) {
            // If the charge fails, shields drop and the hold ends, just as when m_6144_ turns
            // false.
            if (!consumeChakra(player, CHAKRA_PER_TICK())) {
                getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
                player.m_5810_();
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (!level.f_46443_) {
            // Release charges CHAKRA_ON_THROW again, and the result of consumeChakra is not
            // checked here.
            consumeChakra(player, CHAKRA_ON_THROW());
            getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
        }
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return 72000; }

    /**
     * The search box is the player's box grown by 64 on every side. Spheres with a null owner are
     * excluded, and ownership is matched by UUID rather than by object identity.
     */
    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                }
        );
    }
}
