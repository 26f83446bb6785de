/*
 * Fires a Gudodama bomb in a single step. After the learning, f_46443_ and chakra checks, it looks
 * for one of the player's own EntityGudodama in ORBIT mode near the player, and also requires a
 * positive Gudodama count in the NinjaData capability. Only then does it spend 5500 chakra, remove
 * that orbiting entity with m_146870_ and spawn an EntityGudodamaBomb 1.5 units ahead of m_146892_
 * along m_20154_. The stored count drops by one only when the head slot does not hold
 * RINNE_SHARINGAN, and that change is sent through ModEvents.syncChakra.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.entity.EntityGudodamaBomb;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class GudodamaBombJutsu extends AbstractJutsuHandler {

    /**
     * Deducted once, and only after both the orbit-entity check and the stored-count check pass,
     * so a refused attempt costs no chakra.
     */
    private static final double CHAKRA_COST = 5500.0;
    /**
     * The search area is the player's m_20191_ box grown by 64 on each side, so the reach is a box
     * rather than a sphere.
     */
    private static final double SEARCH_RADIUS = 64.0;

    public GudodamaBombJutsu() {
        super("gudodama_bomb");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Находим Гудодаму орбиты игрока
        EntityGudodama donor = getOrbitSphere(level, player);
        if (donor == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodama_bomb.no_gudodama"), true);
            return false;
        }

        // Проверяем что есть Гудодама для Бомбы (помимо орбитальной)
        boolean[] hasGudodams = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
            NinjaData cap = (NinjaData) c;
            hasGudodams[0] = cap.getGudodams() > 0;
        });
        if (!hasGudodams[0]) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodama_bomb.no_gudodama"), true);
            return false;
        }

        // Тратим чакру и орбитальную Гудодаму
        consumeChakra(player, CHAKRA_COST);
        // The orbiting entity is removed only after every check has passed and chakra was taken,
        // so no early return leaves the player without their sphere.
        donor.m_146870_();

        // Вычитаем Гудодаму для Бомбы, если на голове нет Риннэ-Шарингана
        net.minecraft.world.item.ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
            NinjaData cap = (NinjaData) c;
            if (helmet.m_41619_() || !helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                if (cap.getGudodams() > 0) cap.setGudodams(cap.getGudodams() - 1);
                // The sync is sent only when the player is a ServerPlayer.
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, cap);
            }
        });

        // Спавним Бомбу
        Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5));
        EntityGudodamaBomb bomb = new EntityGudodamaBomb(EntityInit.GUDODAMA_BOMB.get(), level);
        bomb.init(player, spawnPos, player.m_20154_());
        level.m_7967_(bomb);

        // A successful cast also returns false, the same value as every refusal, so the caller
        // cannot tell them apart by this result.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Returns the first match in the order m_6443_ lists them. Owners are compared by m_20148_
     * value, so entities with a null owner and spheres owned by other players never match.
     */
    private EntityGudodama getOrbitSphere(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    return owner != null
                            && owner.m_20148_().equals(player.m_20148_())
                            && e.getMode() == net.fenvevik.entity.EntityGudodama.Mode.ORBIT;
                })
                .stream()
                .findFirst()
                .orElse(null);
    }
}
