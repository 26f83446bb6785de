package net.fenvevik.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Effect registry under the "fenvevik" namespace; the colours given are packed RGB ints.
 */
public class EffectInit {

	public static final DeferredRegister<MobEffect> EFFECTS = 
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "fenvevik");

    // Nome interno effetti
    public static final RegistryObject<MobEffect> CHAKRA_BOOST = 
        EFFECTS.register("chakra_boost", () -> new CustomChakraEffect(MobEffectCategory.BENEFICIAL, 0x3498DB)); // Blu

    /**
     * Shares the same effect class as CHAKRA_BOOST and differs only by registry name and colour,
     * so any behaviour must come from code that checks for this entry.
     */
    public static final RegistryObject<MobEffect> GOLDEN_CHAKRA_BOOST = 
        EFFECTS.register("golden_chakra_boost", () -> new CustomChakraEffect(MobEffectCategory.BENEFICIAL, 0xF1C40F)); // Oro

    // Classe semplice per gli effetti
    private static class CustomChakraEffect extends MobEffect {
        /**
         * No overrides, so the effect does nothing by itself each tick; callers react to its
         * presence.
         */
        protected CustomChakraEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }

}
