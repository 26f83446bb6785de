/*
 * Defines an item carrying five storm technique keys, each with a handler and an icon, that
 * teaches all of them plus the "ranton" release to a server-side player holding it.
 * getCarouselKeys turns the stack's SelectedJutsuIndex into the previous, current and next keys
 * used to look up HANDLERS and ICONS. Each m_6883_ call on the non-f_46443_ side runs the
 * ownership check for any Player, then stops unless the player is a ServerPlayer with the ninja
 * data capability. In that case it learns every missing key, and syncs the capability and sends a
 * message and sound once if anything was new. It then adds the release when absent and calls
 * m_41774_(1) on the stack.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.FalseDarknessJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.LaserCircusJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.StormNightJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.ThunderCloudInnerWaveJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RantonItem extends Item implements IJutsus {
    @Override
    public String[] getJutsuName() {
        // Hands back the static array itself, so getJutsuName and the carousel see the same five
        // keys in the same order.
        return JUTSUS;
    }

    // All Storm Release techniques / Все техники Стихии Бури
    public static final String[] JUTSUS = {
        "false_darkness",
        "laser_circus",
        "thunder_cloud_inner_wave",
        "storm_night",
        "black_hunting"
    };

    /**
     * Map.of throws at class initialisation on a duplicate key or a null. A key that is missing
     * from this map simply yields null on lookup.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "false_darkness", new FalseDarknessJutsu(),
        "laser_circus", new LaserCircusJutsu(),
        "thunder_cloud_inner_wave", new ThunderCloudInnerWaveJutsu(),
        "storm_night", new StormNightJutsu(),
        "black_hunting", new BlackHuntingJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "false_darkness", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/ranton_jutsu_1.png"),
        "laser_circus", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/ranton_jutsu_2.png"),
        "thunder_cloud_inner_wave", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/ranton_jutsu_3.png"),
        "storm_night", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/ranton_jutsu_4.png"),
        "black_hunting", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/ranton_jutsu_5.png")
    );

    /**
     * For index 2 over five keys, prevIndex is 1 and nextIndex is 3, which yields laser_circus,
     * thunder_cloud_inner_wave, storm_night. Index 4 wraps next to 0, false_darkness.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3]; // Массив из null, если JUTSUS пустой

        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0; // Защита от некорректного индекса

        int prevIndex = (currentIndex - 1 + length) % length; // Предыдущий индекс с учетом зацикленности
        int nextIndex = (currentIndex + 1) % length; // Следующий индекс с учетом зацикленности

        return new String[]{
                JUTSUS[prevIndex], // Предыдущий
                JUTSUS[currentIndex], // Текущий
                JUTSUS[nextIndex] // Следующий
        };
    }

    public RantonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        if (world.f_46443_) return;
        if (entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(itemstack, player);

            // The ownership check above still runs for a Player that is not a ServerPlayer; only
            // the learning steps are skipped.
            if (!(player instanceof ServerPlayer)) return;

            ServerPlayer serverPlayer = (ServerPlayer) player;

            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                // Set when any key was newly learned, so the follow-up below fires once per call
                // regardless of how many keys changed.
                boolean learnedNew = false;

                for (String jutsuKey : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsuKey)) {
                        cap.learnTechnique(jutsuKey);
                        learnedNew = true;
                    }
                }

                // syncCap here runs before the release is added below, and no second sync follows
                // in this method.
                if (learnedNew) {
                    ModEvents.syncCap(serverPlayer, cap);
                    serverPlayer.m_5661_(
                            Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{itemstack.m_41786_()}),
                            true
                    );

                    world.m_6263_(null,
                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12275_,
                            SoundSource.PLAYERS, 0.5F, 1.0F
                    );
                }

                if (!cap.isHasRelease("ranton")) {
                    cap.addRelease("ranton");
                }

                // Called whether or not anything new was learned, so a holder who already knows
                // every key still has m_41774_(1) applied.
                itemstack.m_41774_(1);
            });
        }
    }
}
