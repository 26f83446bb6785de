/*
 * Toggles a pair of EntityWoodGolem entities for the caster. A use with no entry spawns two and
 * stores their entity ids under the player's UUID in the static ACTIVE map. The next use removes
 * that entry and calls m_146870_ on each id that still resolves in the world. This toggle check
 * comes before the learned and chakra checks, so dismissal costs nothing. clearPlayer drops the
 * entry without touching the golems, so the following use summons a new pair.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityWoodGolem;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Wood Golem.
 * Summons 2 {@link EntityWoodGolem}s beside the player; using the jutsu
 * again while they are registered DISMISSES them.
 */
public class WoodGolemJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 1400.0;
    private static final int MAX_GOLEMS = 2;

    public WoodGolemJutsu() { super("wood_golem"); }

    // Active golem registry (per player entity ids)
    private static final Map<UUID, List<Integer>> ACTIVE = new ConcurrentHashMap<>();

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return false;

        if (ACTIVE.containsKey(player.m_20148_())) {
            dismissGolems(world, player);
            msg(player, "tooltip.fenvevik.wood_golem.dismissed");
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_golem.no_chakra");
            return false;
        }

        List<Integer> ids = new ArrayList<>();
        // Golem 0 is placed 1.5 blocks toward +x and golem 1 toward -x, both 1.5 blocks toward +z,
        // in world axes whichever way the player faces.
        for (int i = 0; i < MAX_GOLEMS; ++i) {
            EntityWoodGolem golem = new EntityWoodGolem(
                (EntityType<EntityWoodGolem>) EntityInit.WOOD_GOLEM.get(), world, player);
            golem.m_6034_(player.m_20185_() + (i == 0 ? 1.5 : -1.5), player.m_20186_(), player.m_20189_() + 1.5);
            world.m_7967_(golem);
            // Only the integer entity ids are kept, so dismissal depends on looking them up in the
            // level that is passed at that time.
            ids.add(golem.m_19879_());
        }
        ACTIVE.put(player.m_20148_(), ids);

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12635_, SoundSource.BLOCKS, 1.5f, 0.5f);
        msg(player, "tooltip.fenvevik.wood_golem.summoned");
        // Summoning finishes here, and onTick and onRelease are empty.
        return false; // no hold / charge
    }

    private static void dismissGolems(Level world, Player player) {
        List<Integer> ids = ACTIVE.remove(player.m_20148_());
        // With no entry for this UUID there is nothing to dismiss.
        if (ids == null) return;
        ids.forEach(id -> {
            Entity e = world.m_6815_(id);
            // Ids that no longer resolve to an entity are skipped.
            if (e != null) e.m_146870_();
        });
    }

    /** Drops the player's registry entry without removing any golems. */
    public static void clearPlayer(UUID uuid) { ACTIVE.remove(uuid); }

    @Override public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level world, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
