/*
 * Holds the fixed set of four enton techniques for Hinokagutsuchi. JUTSUS gives their order,
 * HANDLERS the IJutsuHandler that runs each one, and ICONS the texture for each. getCarouselKeys
 * reads the selection stored on an ItemStack and returns the three keys a carousel shows around
 * it.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.GoenzanAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.HononamiAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.KagenamiAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.KuroogiAbility;

public class Hinokagutsuchi {
    public static final String[] JUTSUS = new String[]{
        "enton_hononami", "enton_kuroogi", 
        "enton_goenzan", "enton_kagenami"
    };
    /**
     * Map.of builds an immutable map, throws at class initialisation on a duplicate key, and
     * accepts at most ten pairs.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "enton_hononami", new HononamiAbility(),
        "enton_kuroogi", new KuroogiAbility(),
        "enton_goenzan", new GoenzanAbility(),
        "enton_kagenami", new KagenamiAbility()
    );
    /**
     * All four keys point at the same texture.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "enton_hononami", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/hinokagutsuchi.png"),
        "enton_kuroogi", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/hinokagutsuchi.png"),
        "enton_goenzan", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/hinokagutsuchi.png"),
        "enton_kagenami", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/hinokagutsuchi.png")
    );

    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        // An empty JUTSUS would yield three null entries rather than throw.
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        // Adding length before the remainder keeps it non-negative: with index 0 of four, prev is
        // (0-1+4)%4 = 3 (enton_kagenami) and next is 1 (enton_kuroogi).
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }
}
