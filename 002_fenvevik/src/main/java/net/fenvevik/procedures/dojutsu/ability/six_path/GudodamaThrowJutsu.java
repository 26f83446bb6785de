/*
 * Spends chakra to act on the caster's own EntityGudodama spheres, found by owner UUID near the
 * player on every call. Sneaking at start turns every found sphere to shield mode and returns true
 * so the hold continues; onTick then drains chakra on an interval and clears shield mode once
 * sneaking stops or chakra fails, as onRelease also does. Otherwise one random ORBIT sphere is
 * thrown along the look vector.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Throws one random orbiting Gudodama in the look direction.
 * While sneaking, switches the spheres into Shield Mode instead (drains chakra over time).
 */
public class GudodamaThrowJutsu extends AbstractJutsuHandler {

    /**
     * Added to each side of the player's bounding box, so spheres up to 64 blocks out on any axis
     * count as owned.
     */
    private static final double SEARCH_RADIUS = 64.0;
    private static final double CHAKRA_ON_THROW = 100.0;
    /**
     * Charged only when ticksUsed is a multiple of CHAKRA_INTERVAL, e.g. at 20, 40 and 60, not
     * every tick.
     */
    private static final double CHAKRA_PER_TICK = 30.0;
    private static final int CHAKRA_INTERVAL = 20;

    public GudodamaThrowJutsu() {
        super("gudodama_throw");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        List<EntityGudodama> spheres = getOwnedSpheres(level, player);
        if (spheres.isEmpty()) {
            player.m_5661_(Component.m_237113_("§cСначала активируй Гудодамы!"), true);
            return false;
        }

        boolean isShift = player.m_6144_();

        if (isShift) {
            // The shield branch checks no chakra here; its cost comes from onTick while the hold
            // lasts.
            spheres.forEach(s -> s.setShieldMode(true));
            return true;
        }

        if (!hasChakra(player, CHAKRA_ON_THROW)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // Spheres not in ORBIT mode, such as shielding ones, cannot be thrown.
        List<EntityGudodama> orbitSpheres = spheres.stream()
                .filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT).toList();
        if (orbitSpheres.isEmpty()) {
            player.m_5661_(Component.m_237113_("§cНет доступных Гудодам для броска!"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_ON_THROW);
        // With three orbiting spheres, nextInt(3) picks index 0, 1 or 2 evenly.
        EntityGudodama toThrow = orbitSpheres.get(new Random().nextInt(orbitSpheres.size()));
        toThrow.throwAtDirection(player.m_20154_());
        // Returns false, unlike the shield branch, so a throw starts no hold and no tick drain.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        if (!player.m_6144_()) {
            getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
            player.m_5810_();
            return;
        }

        if (ticksUsed % CHAKRA_INTERVAL == 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
                player.m_5810_();
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (!level.f_46443_) {
            getOwnedSpheres(level, player).forEach(s -> s.setShieldMode(false));
        }
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return 72000; }

    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    // Spheres with no owner are skipped; owners are compared by UUID, not by
                    // object.
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                });
    }
}
