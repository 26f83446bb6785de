/*
 * Turns one orbiting owned sphere into a flight platform and steers the player along the look
 * direction while the ability is held. The platform's UUID is kept in the shard's tag under
 * TAG_PLATFORM. While that tag is present, the next onStart stops flight instead of starting it,
 * and findPlatform resolves the UUID each tick. onTick charges CHAKRA_PER_TICK every
 * CHAKRA_INTERVAL ticks, puts the platform just below the player and blends the player's velocity
 * toward the look direction. A failed charge, a missing platform or a release stops flight.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Полёт на Гудодаме.
 *
 * Первое нажатие — одна из орбитальных Гудодам назначается «платформой».
 * Игрок плавно летит в направлении взгляда, как на элитрах.
 * При каждом следующем тике позиция платформы подлипается под игрока.
 *
 * Повторное нажатие или отпускание — остановка полёта (платформа возвращается на орбиту).
 *
 * Расход: 20 чакры каждые 10 тиков.
 */
public class GudodamaFlightJutsu extends AbstractJutsuHandler {

    private static final double SEARCH_RADIUS = 64.0;
    private static final double CHAKRA_PER_TICK = 20.0;
    private static final int CHAKRA_INTERVAL = 10;
    private static final double FLIGHT_SPEED = 0.6;
    private static final String TAG_PLATFORM = "GudodamaFlightPlatform";

    public GudodamaFlightJutsu() {
        super("gudodama_flight");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack shard) {
        if (!super.onStart(level, player, shard)) return false;
        if (level.f_46443_) return false;

        // Если уже летим — остановить
        if (shard.m_41784_().m_128441_(TAG_PLATFORM)) {
            stopFlight(level, player, shard);
            return false;
        }

        List<EntityGudodama> spheres = getOwnedSpheres(level, player);
        if (spheres.isEmpty()) {
            player.m_5661_(Component.m_237113_("§cСначала активируй Гудодамы!"), true);
            return false;
        }
        // Only one interval's worth of chakra is checked here and nothing is charged at start;
        // charging happens on ticks divisible by CHAKRA_INTERVAL.
        if (!hasChakra(player, CHAKRA_PER_TICK)) {
            player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        // Выбираем случайную сферу на орбите
        List<EntityGudodama> orbitSpheres = spheres.stream()
                .filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT).toList();
        if (orbitSpheres.isEmpty()) {
            player.m_5661_(Component.m_237113_("§cНет доступных Гудодам!"), true);
            return false;
        }
        EntityGudodama platform = orbitSpheres.get(new java.util.Random().nextInt(orbitSpheres.size()));
        platform.setPlatformMode(true);

        // The sphere's UUID rather than the object is stored, so it can be looked up again on
        // later ticks.
        shard.m_41784_().m_128362_(TAG_PLATFORM, platform.m_20148_());
        player.m_5661_(Component.m_237113_("§5Полёт на Гудодаме активирован!"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack shard, int tick) {
        if (level.f_46443_) return;

        if (tick % CHAKRA_INTERVAL == 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                stopFlight(level, player, shard);
                player.m_5810_();
                return;
            }
        }

        // Looking the platform up each tick means that once the sphere can no longer be found,
        // flight stops.
        EntityGudodama platform = findPlatform(level, shard);
        if (platform == null) {
            stopFlight(level, player, shard);
            player.m_5810_();
            return;
        }

        // Платформа следует под игроком
        platform.m_6034_(player.m_20185_(), player.m_20186_() - 0.3, player.m_20189_());
        applyElytraMovement(player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack shard) {
        if (!level.f_46443_) stopFlight(level, player, shard);
        super.onRelease(level, player, shard);
    }

    @Override
    public int getDuration() { return 72_000; }

    /** Плавное движение «как в элитре» вдоль взгляда. */
    private void applyElytraMovement(Player player) {
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        net.minecraft.world.phys.Vec3 motion = player.m_20184_();
        float pitch = player.m_146909_();

        // At pitch 0 horizontal is 0.6 and vertical is 0; at pitch 30 horizontal is about 0.52 and
        // vertical is -0.3.
        double horizontal = FLIGHT_SPEED * Math.cos(Math.toRadians(pitch));
        double vertical   = -FLIGHT_SPEED * Math.sin(Math.toRadians(pitch));

        // The look vector's y is dropped and the rest normalised, so the horizontal heading
        // depends only on where the player faces while its size comes from pitch.
        net.minecraft.world.phys.Vec3 dir = new net.minecraft.world.phys.Vec3(
                look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(horizontal);

        // Each axis keeps 80% of the current velocity and adds 20% of the target. From rest with a
        // target x of 0.6, x goes 0.12, 0.216, 0.2928 over the first three ticks.
        double nmx = motion.f_82479_ * 0.8 + dir.f_82479_ * 0.2;
        double nmy = motion.f_82480_ * 0.8 + vertical * 0.2;
        double nmz = motion.f_82481_ * 0.8 + dir.f_82481_ * 0.2;
        player.m_20334_(nmx, nmy, nmz);
        player.f_19789_ = 0;
        player.f_19864_ = true;
    }

    /**
     * Even when no sphere is found, the tag is still removed, so onTick and onRelease can both
     * call this.
     */
    private void stopFlight(Level level, Player player, ItemStack shard) {
        EntityGudodama platform = findPlatform(level, shard);
        if (platform != null) platform.setPlatformMode(false);
        shard.m_41784_().m_128473_(TAG_PLATFORM);
        player.m_5661_(Component.m_237113_("§8Полёт завершён."), true);
    }

    private EntityGudodama findPlatform(Level level, ItemStack shard) {
        // Without a TAG_PLATFORM entry no search is made.
        if (!shard.m_41784_().m_128403_(TAG_PLATFORM)) return null;
        java.util.UUID uuid = shard.m_41784_().m_128342_(TAG_PLATFORM);
        // The box spans ±3e7 on every axis, so the platform is found however far it is from the
        // player, unlike getOwnedSpheres, which is limited to SEARCH_RADIUS.
        List<EntityGudodama> list = level.m_6443_(EntityGudodama.class,
                new net.minecraft.world.phys.AABB(
                        -3e7, -3e7, -3e7, 3e7, 3e7, 3e7),
                e -> e.m_20148_().equals(uuid));
        return list.stream().findFirst().orElse(null);
    }

    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        // Uses the same owner-UUID match as the control ability, limited to SEARCH_RADIUS around
        // the player.
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    var owner = e.getOwner();
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                });
    }
}
