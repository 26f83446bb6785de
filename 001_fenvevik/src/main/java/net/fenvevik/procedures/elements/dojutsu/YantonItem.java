/*
 * Adds the yoton release to a player carrying this item and then consumes the item. It also
 * exposes two sealing techniques through key-ordered JUTSUS, HANDLERS and ICONS tables.
 * getCarouselKeys maps the index stored on a stack to the previous, current and next keys. No
 * technique keys are learned here; only the release is added.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.yoton.EightTrigramsSealingStyleJutsu;
import net.fenvevik.procedures.dojutsu.ability.yoton.FourSymbolsSealJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class YantonItem extends Item implements IJutsus {

    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    // ==============================
    // Ordem importa: index inicial = 0
    // ==============================
    public static final String[] JUTSUS = {
            "eight_trigrams_sealing_style",
            "four_symbols_seal"
    };


    /**
     * Keys must match the JUTSUS entries exactly, and Map.of throws at class load on a duplicate
     * or null key.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "eight_trigrams_sealing_style", new EightTrigramsSealingStyleJutsu(),
            "four_symbols_seal", new FourSymbolsSealJutsu()
    );


    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "eight_trigrams_sealing_style", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/yanton_jutsu_6.png"),
            "four_symbols_seal", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/yanton_jutsu_7.png")
    );

    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) {
            return new String[3];
        }
        // A stored index other than 0 or 1 falls back to 0.
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        // With only two entries both neighbours are the same key: index 1 gives prev (1 - 1 + 2) %
        // 2 = 0 and next (1 + 1) % 2 = 0, so four_symbols_seal sits between two copies of
        // eight_trigrams_sealing_style.
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }

    public YantonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs on the server side only, and the ownership check runs for any player before the
        // capability lookup.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    if (!cap.isHasRelease("yoton"))
                        cap.addRelease("yoton");
                    // The item is consumed only when the capability resolved, so a player without
                    // ninja data keeps the stack intact.
                    stack.m_41774_(1);
                });
            }
        }
    }
}
