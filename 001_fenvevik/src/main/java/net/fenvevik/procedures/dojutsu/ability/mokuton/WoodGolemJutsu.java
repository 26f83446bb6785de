/*
 * Summons MAX_GOLEMS golem entities beside the caster and records their entity ids in the static
 * ACTIVE map under the caster's UUID; a second cast removes them. The toggle depends on the map
 * entry, not on whether the golems still exist, so an entry left after the golems are gone is
 * cleared by the next cast.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWoodGolem;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WoodGolemJutsu extends AbstractJutsuHandler {

    public WoodGolemJutsu() { super("wood_golem"); }

    private static double CHAKRA_COST() { return ModConfiguration.MOKUTON_WOOD_GOLEM_CHAKRA_COST.get(); }
    private static int    MAX_GOLEMS()  { return ModConfiguration.MOKUTON_WOOD_GOLEM_MAX_COUNT.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // Toggle off
        if (ACTIVE.containsKey(player.m_20148_())) {
            dismissGolems(level, player);
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        // One CHAKRA_COST pays for all golems, whatever MAX_GOLEMS is.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < MAX_GOLEMS(); i++) {
            EntityWoodGolem golem = new EntityWoodGolem(EntityInit.WOOD_GOLEM.get(), level, player);
            // Golem 0 spawns at +1.5 on x and every later golem at -1.5, all of them at +1.5 on z.
            golem.m_6034_(player.m_20185_() + (i == 0 ? 1.5 : -1.5), player.m_20186_(), player.m_20189_() + 1.5);
            level.m_7967_(golem);
            ids.add(golem.m_19879_());
        }
        // The entry is stored even when MAX_GOLEMS is 0, so the next cast toggles off an empty
        // list.
        ACTIVE.put(player.m_20148_(), ids);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12635_, SoundSource.BLOCKS, 1.5f, 0.5f);
        MessagesHandler.displayActivate(player);
        return false;
    }

    private static void dismissGolems(Level level, Player player) {
        // The entry is removed first, so a repeated call finds nothing; ids that no longer resolve
        // to an entity are skipped.
        List<Integer> ids = ACTIVE.remove(player.m_20148_());
        if (ids == null) return;
        ids.forEach(id -> {
            Entity e = level.m_6815_(id);
            if (e != null) e.m_146870_();
        });
    }

    /**
     * Only forgets the ids; spawned golems stay in the world.
     */
    public static void clearPlayer(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    /**
     * Shared by all instances; each list is built for one cast and not changed after it is stored.
     */
    private static final java.util.Map<UUID, List<Integer>> ACTIVE = new ConcurrentHashMap<>();
}
