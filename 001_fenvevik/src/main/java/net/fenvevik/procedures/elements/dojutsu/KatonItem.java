/*
 * Holds six katon technique keys with their handler objects and icon textures, and builds a
 * three-key carousel around the index stored under SelectedJutsuIndex. JUTSUS fixes the order, and
 * HANDLERS and ICONS are keyed by the same strings. When m_6883_ runs for a Player with
 * world.f_46443_ false, it calls SwordOwnershipHelper.tryAccess. It then goes through the
 * NINJA_DATA capability to add the katon release if missing and calls stack.m_41774_(1).
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.katon.FireAnnihilationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FireStreamJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameFormationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.GreatFireballJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.HidingInAshJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KatonItem extends Item {
    public static final String[] JUTSUS = {
            "fire_annihilation","fire_stream","flame_formation","flame_slice","great_fireball","hiding_in_ash"
    };
    /**
     * Map.of gives an unmodifiable map and throws at class load on a repeated key; its keys match
     * JUTSUS one for one.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "fire_annihilation", new FireAnnihilationJutsu(),
            "fire_stream", new FireStreamJutsu(),
            "flame_formation", new FlameFormationJutsu(),
            "flame_slice", new FlameSliceJutsu(),
            "great_fireball", new GreatFireballJutsu(),
            "hiding_in_ash", new HidingInAshJutsu()
    );
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "fire_annihilation", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_1.png"),
            "fire_stream", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_2.png"),
            "flame_formation", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_3.png"),
            "flame_slice", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_4.png"),
            "great_fireball", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_5.png"),
            "hiding_in_ash", ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/jutsus/katon_jutsu_6.png")
    );
    /**
     * Returns the previous, selected and next keys with wraparound: index 0 over six keys gives
     * hiding_in_ash, fire_annihilation, fire_stream.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0){
            return new String[3];
        }
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An out-of-range stored index, such as 9 or -2, falls back to 0 instead of throwing.
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;
        // Adding length keeps the modulo non-negative: (0 - 1 + 6) % 6 = 5.
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{ JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex] };
    }
    public KatonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int idx, boolean so) {
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack,player);
            // No techniques are learned here and nothing is synced or announced, unlike the other
            // items in this package; the release is added only when absent.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (!cap.isHasRelease("katon")){
                    cap.addRelease("katon");
                }
                // Runs only inside ifPresent, so without the capability the stack is untouched; it
                // runs whether or not the release was new.
                stack.m_41774_(1);
            });
        }
    }
}
