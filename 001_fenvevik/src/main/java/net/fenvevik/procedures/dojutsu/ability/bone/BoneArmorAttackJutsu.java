package net.fenvevik.procedures.dojutsu.ability.bone;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Бонус Кеккей Генкай — Боевая броня из костей (Атка)
 *
 * Пассивно: каждые 10 тиков наносит урон живым сущностям в радиусе вокруг тела.
 * Стоимость: чакра при активации + чакра каждые 5 тиков.
 * Если чакра кончается → способность сбрасывается.
 */
public class BoneArmorAttackJutsu extends AbstractJutsuHandler {

    /**
     * Stored in the player's persistent data, so the on/off state lives with the player rather
     * than with the item stack; isActive and tickPassive both read this key.
     */
    private static final String TAG_ACTIVE = "BoneArmor_Active";

    /** Чакра при активации (включение). */
    private static double chakra_start() {
        return ModConfiguration.BONE_ARMOR_CHAKRA_START.get();
    }

    /** Чакра в тик пока активна. */
    private static double CHAKRA_PER_TICK() {
        return ModConfiguration.BONE_ARMOR_CHAKRA_PER_TICK.get();
    }

    /** Урон контактного удара. */
    private static float CONTACT_DAMAGE() {
        return ModConfiguration.BONE_ARMOR_CONTACT_DAMAGE.get().floatValue();
    }

    /** Радиус контактного удара (блоки). */
    private static double CONTACT_RADIUS() {
        return ModConfiguration.BONE_ARMOR_CONTACT_RADIUS.get();
    }

    public BoneArmorAttackJutsu() {
        super("bone_armor_attack");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Checked before the toggle, so while blocked the armor cannot be switched off here
        // either; tickPassive keeps running if it was already on.
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        // Переключаем состояние активации
        boolean currentlyActive = player.getPersistentData().m_128471_(TAG_ACTIVE);

        // Если уже активна — деактивируем, не списываем чакру
        if (currentlyActive) {
            // Turning the armor off costs nothing and always returns false, so a second use acts
            // as a plain toggle.
            deactivate(player, stack);
            return false;
        }

        // Пытаемся активировать
        if (!consumeChakra(player, chakra_start())) {
            Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        player.getPersistentData().m_128379_(TAG_ACTIVE, true);
        Component msg = Component.m_237115_("tooltip.fenvevik.bone_armor_attack.activate");
        PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
        // Returning false means no charging phase starts; all further work happens in tickPassive
        // while the flag is set.
        return false; // дальше способность работает через tickPassive
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Не используется — работаем через tickPassive и isActive()
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Не используется
    }

    /**
     * Вызывается каждый тик для игроков с активной способностью.
     * Потребляет чакру и бьёт врагов рядом.
     */
    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        // Chakra and damage are handled only on the server, so the client never charges twice or
        // deals its own damage.
        if (level.f_46443_) return;

        // Проверяем активность
        if (!player.getPersistentData().m_128471_(TAG_ACTIVE)) return;

        // Потребляем чакру каждые 5 тиков = 0.25 сек
        if (player.f_19797_ % 5 == 0) {
            // One payment covers five ticks, e.g. 0.2 per tick charges 1.0 every fifth tick; on
            // failure the armor switches off before that tick's contact damage.
            if (!consumeChakra(player, CHAKRA_PER_TICK() * 5)) {
                // Чакра кончилась — деактивируем
                deactivate(player, stack);
                Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
                PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
                return;
            }
        }

        // Контактный урон каждые 10 тиков (0.5 сек)
        if (player.f_19797_ % 10 == 0) {
            // The box grows the player's bounding box by the radius on every axis, so the area is
            // a box, not a sphere, and reaches above and below the player.
            AABB box = player.m_20191_().m_82400_(CONTACT_RADIUS());
            // Only the caster is skipped by UUID; tamed animals and other players in the box are
            // hit too.
            level.m_6443_(LivingEntity.class, box,
                    e -> !e.m_20148_().equals(player.m_20148_()))
                    .forEach(target -> {
                        target.m_6469_(
                                level.m_269111_().m_269374_(player),
                                CONTACT_DAMAGE());
                        // Микро-отскок
                        target.m_147240_(0.4,
                                player.m_20185_() - target.m_20185_(),
                                player.m_20189_() - target.m_20189_());
                    });
        }
    }

    /** Проверяет активна ли способность у игрока (для других систем). */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(TAG_ACTIVE);
    }

    private void deactivate(Player player, ItemStack stack) {
        // Also used when chakra runs out, so both paths clear the flag and send the deactivate
        // message.
        player.getPersistentData().m_128379_(TAG_ACTIVE, false);
        Component msg = Component.m_237115_("tooltip.fenvevik.bone_armor_attack.deactivate");
        PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
    }
}
