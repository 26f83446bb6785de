/*
 * Manages the EntityGudodama spheres owned by the player, which are found by matching owner UUID
 * within SEARCH_RADIUS. onStart toggles. With no owned spheres it charges CHAKRA_ON_SUMMON and
 * spawns them: 9 when the head slot holds RINNE_SHARINGAN, otherwise the NinjaData gudodam count.
 * With spheres present it calls m_146870_ on each and returns false. While the ability is held,
 * onTick calls m_5810_ once no spheres remain, charges CHAKRA_PER_TICK every CHAKRA_INTERVAL
 * ticks, sets shield mode from m_6144_ each tick and throws one orbiting sphere at tick
 * THROW_CHARGE_TICKS. onRelease clears shield mode.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Контроль Гудодам.
 *
 * Первое нажатие — спавн всех доступных сфер (9 с Риннэ Шаринганом на голове,
 * иначе по числу гудодам игрока). Повторное нажатие — отзыв сфер.
 * Пока техника удерживается, каждую секунду тратится 50 чакры,
 * иначе сферы рассеиваются.
 *
 * Шифт (проверяется в {@link #onTick}): все сферы переходят в режим щита.
 *
 * Без шифта на 10-м тике одна случайная сфера с орбиты запускается
 * в направлении взгляда.
 *
 * Расход: 5500 чакры при активации + 50 в секунду поддержки.
 */
public class GudodamaControlJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_ON_SUMMON = 5500.0;
    private static final double CHAKRA_PER_TICK = 50.0;
    private static final int CHAKRA_INTERVAL = 20;
    private static final int THROW_CHARGE_TICKS = 10;
    private static final double SEARCH_RADIUS = 64.0;

    public GudodamaControlJutsu() {
        super("gudodama_control");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack shard) {
        if (!super.onStart(level, player, shard)) return false;
        // When f_46443_ is set it returns false before touching spheres or chakra, so spawning and
        // recall happen only where it is unset.
        if (level.f_46443_) return false;

        ItemStack shardHelm = player.m_6844_(EquipmentSlot.HEAD);
        List<EntityGudodama> owned = getOwnedSpheres(level, player);

        // A one-element array lets the lambda report its outcome; without the NinjaData capability
        // the lambda never runs and the result stays false.
        final boolean[] activated = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(red -> {
                    if (owned.isEmpty()) {
                        // Спавн сфер
                        boolean hasRinne = !shardHelm.m_41619_() &&
                                shardHelm.m_150930_(ItemInit.RINNE_SHARINGAN.get());
                        boolean hasGudodams = red.getGudodams() > 0;
                        // Either the helmet or a positive gudodam count qualifies, and chakra is
                        // checked before it is consumed, so a failed check costs nothing.
                        if (hasChakra(player, CHAKRA_ON_SUMMON) && (hasRinne || hasGudodams)) {
                            consumeChakra(player, CHAKRA_ON_SUMMON);
                            spawnSpheres(level, player);
                            player.m_5661_(Component.m_237113_("§5Гудодамы активированы!"), true);
                            activated[0] = true;
                        } else {
                            player.m_5661_(Component.m_237113_("§cНедостаточно чакры или все гудодамы использованы!"), true);
                            activated[0] = false;
                        }
                    } else {
                        // Повторное нажатие — отозвать все сферы
                        owned.forEach(Entity::m_146870_);
                        player.m_5661_(Component.m_237113_("§8Гудодамы отозваны."), true);
                        // Recall returns false, so the press that removes the spheres does not
                        // start a ticking phase.
                        activated[0] = false;
                    }
                });
        return activated[0];
    }

    @Override
    public void onTick(Level level, Player player, ItemStack shard, int tick) {
        if (level.f_46443_) return;
        List<EntityGudodama> spheres = getOwnedSpheres(level, player);
        // If no owned spheres are found within SEARCH_RADIUS any more, m_5810_ is called and
        // nothing else runs.
        if (spheres.isEmpty()) {
            player.m_5810_();
            return;
        }

        // Учёт чакры каждую секунду
        if (tick % CHAKRA_INTERVAL == 0) {
            // A failed charge removes every sphere at once, before m_5810_ is called.
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                spheres.forEach(Entity::m_146870_);
                player.m_5661_(Component.m_237113_("§cГудодамы рассеяны — нет чакры."), true);
                player.m_5810_();
                return;
            }
        }

        // isShift is read anew each tick, so shield mode follows the key while held, and every
        // sphere is reset to false on ticks without it.
        boolean isShift = player.m_6144_();
        if (isShift) {
            spheres.forEach(s -> s.setShieldMode(true));
        } else {
            spheres.forEach(s -> s.setShieldMode(false));

            // The equality test fires once per hold rather than every 10 ticks, and only if
            // isShift is false on that exact tick.
            if (tick == THROW_CHARGE_TICKS) {
                // Случайная сфера выпускается в направлении взгляда
                List<EntityGudodama> orbitSpheres = spheres.stream()
                        .filter(s -> s.getMode() == EntityGudodama.Mode.ORBIT).toList();
                // Only spheres in ORBIT mode are candidates; if there are none, nothing is thrown
                // and no later tick retries.
                if (!orbitSpheres.isEmpty()) {
                    EntityGudodama toThrow = orbitSpheres.get(
                            new java.util.Random().nextInt(orbitSpheres.size()));
                    toThrow.throwAtDirection(player.m_20154_());
                }
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack shard) {
        if (!level.f_46443_) {
            List<EntityGudodama> spheres = getOwnedSpheres(level, player);
            // Only shield mode is cleared here; the spheres stay in the world until a later press
            // recalls them or a tick removes them.
            spheres.forEach(s -> s.setShieldMode(false));
        }
        super.onRelease(level, player, shard);
    }

    @Override
    public int getDuration() {
        return 72_000; // 1 час максимум
    }

    // --- внутреннее ---

    private void spawnSpheres(Level level, Player player) {
        // Without the capability the count stays 0 and nothing spawns.
        int[] gudodamCount = {0};
        ItemStack shardHelm = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(red -> {
            if (!shardHelm.m_41619_() && shardHelm.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                gudodamCount[0] = 9; // Риннеган даёт все 9 гудодам
            } else {
                gudodamCount[0] = (int) red.getGudodams();
            }
        });

        // All spheres start at the same point, one block up and one block out along π plus
        // m_146908_ in radians. Only the index passed to init tells them apart. For 90 the angle
        // is 3π/2, giving an x offset of -1 and a z offset of 0.
        double alphaMetadata = Math.PI + Math.toRadians(player.m_146908_());
        for (int i = 0; i < gudodamCount[0]; i++) {
            EntityGudodama sphere = net.fenvevik.init.EntityInit.GUDODAMA.get()
                    .m_20615_(level);
            // A null from the factory is skipped, so fewer than gudodamCount spheres may appear.
            if (sphere != null) {
                sphere.init(player, i);
                sphere.m_6034_(
                        player.m_20185_() + Math.sin(alphaMetadata) * 1.0,
                        player.m_20186_() + 1.0,
                        player.m_20189_() + Math.cos(alphaMetadata) * 1.0);
                level.m_7967_(sphere);
            }
        }
    }

    /**
     * Ownership is matched by UUID, not by object identity; spheres without an owner or outside
     * SEARCH_RADIUS of the player are ignored.
     */
    private List<EntityGudodama> getOwnedSpheres(Level level, Player player) {
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    var owner = e.getOwner();
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                });
    }
}
