/*
 * Toggles a set of clone entities placed around the player and keeps the on/off state in the
 * item's Limbo_Active flag. onStart switches off by removing the player's clones. It switches on
 * by spending 3000 chakra and spawning 2 clones, or 4 when EntityLimboClone.hasRinnegan holds.
 * tickPassive then charges 1 chakra per living clone on each call and clears the flag once no
 * clone is left or chakra runs short. Every lookup goes through getAliveClones, which finds clones
 * by owner within a search box around the player.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityLimboClone;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class LimboCloneJutsu extends AbstractJutsuHandler {

    private static final String KEY = "limbo_clone";
    private static final String NBT_ACTIVE = "Limbo_Active";
    private static final double CHAKRA_START = 3000.0;
    private static final double CHAKRA_PER_TICK = 1.0; // per clone

    private static final int CLONES_DEFAULT = 2;
    private static final int CLONES_RINNEGAN = 4;

    public LimboCloneJutsu() {
        super("limbo_clone");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack item) {
        if (!super.onStart(world, player, item)) return false;

        boolean active = item.m_41784_().m_128471_(NBT_ACTIVE);

        // Turning off needs no chakra; when f_46443_ is set, this branch returns without changing
        // anything.
        if (active) {
            // Toggle off — remove all clones
            if (!world.f_46443_) {
                removeClones(world, player);
                item.m_41784_().m_128379_(NBT_ACTIVE, false);
            }
            return false;
        }

        // Toggle on
        if (!hasChakra(player, CHAKRA_START)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // The chakra check above runs on both sides, but spending and spawning happen only when
        // f_46443_ is false.
        if (world.f_46443_) return false;

        consumeChakra(player, CHAKRA_START);
        item.m_41784_().m_128379_(NBT_ACTIVE, true);

        int cloneCount = getCloneCount(player);
        spawnClones(world, player, cloneCount);
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack item, int usageCount) {
        // Passive — handled in tickPassive
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack item) {
        // No action on release
    }

    public void tickPassive(Level world, Player player, ItemStack item) {
        if (world.f_46443_) return;
        if (!item.m_41784_().m_128471_(NBT_ACTIVE)) return;

        int aliveClones = countAliveClones(world, player);
        // Clones that died on their own end the jutsu with no charge for this call.
        if (aliveClones == 0) {
            item.m_41784_().m_128379_(NBT_ACTIVE, false);
            return;
        }

        // Cost scales with the survivors: 4 clones cost 4.0 per call and 2 cost 2.0.
        double cost = CHAKRA_PER_TICK * aliveClones;
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            if (data.getChakra() >= cost) {
                data.setChakra(data.getChakra() - cost);
                ok[0] = true;
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            }
        });

        // ok stays false both when chakra is short and when the player has no NINJA_DATA
        // capability, so either case removes the clones.
        if (!ok[0]) {
            // Out of chakra — remove all clones
            removeClones(world, player);
            item.m_41784_().m_128379_(NBT_ACTIVE, false);
        }
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private void spawnClones(Level world, Player player, int count) {
        for (int i = 0; i < count; i++) {
            EntityLimboClone clone = new EntityLimboClone(
                EntityInit.LIMBO_CLONE.get(), world
            );
            clone.setOwner(player);
            // Spread clones around player
            double angle = (2 * Math.PI / count) * i;
            double offsetX = Math.cos(angle) * 1.5;
            double offsetZ = Math.sin(angle) * 1.5;
            clone.m_6034_(
                player.m_20185_() + offsetX,
                player.m_20186_(),
                player.m_20189_() + offsetZ
            );
            clone.setCloneVisible(false);
            world.m_7967_(clone);
        }
    }

    private void removeClones(Level world, Player player) {
        getAliveClones(world, player).forEach(Entity::m_146870_);
    }

    private int countAliveClones(Level world, Player player) {
        return getAliveClones(world, player).size();
    }

    private List<EntityLimboClone> getAliveClones(Level world, Player player) {
        return world.m_6443_(
            EntityLimboClone.class,
            player.m_20191_().m_82400_(64),
            clone -> player.m_20148_().equals(
                clone.getOwner() != null ? clone.getOwner().m_20148_() : null
            ) && clone.m_6084_()
        );
    }

    private int getCloneCount(Player player) {
        return EntityLimboClone.hasRinnegan(player) ? CLONES_RINNEGAN : CLONES_DEFAULT;
    }
}
