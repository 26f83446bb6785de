/*
 * Defines an item exposing five lightning technique keys, each with a handler and an icon, that
 * grants the "raiton" release to a player holding it. getCarouselKeys maps the SelectedJutsuIndex
 * stored on a stack to the previous, current and next keys for lookups in HANDLERS and ICONS. On
 * the non-f_46443_ side, each m_6883_ call runs the ownership check and the chidori handler's
 * passive tick for any Player. Then, when the ninja data capability is present, it adds the
 * release if absent and calls m_41774_(1) on the stack. Techniques are not marked learned here.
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
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.KirinJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningBeastJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningPantherJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RaitonItem extends Item {

    // All Lightning Release techniques / Все техники Стихии Молнии
    public static final String[] JUTSUS = {
            "chidori",
            "lightning_beast",
            "lightning_panther",
            "lightning_chakra_mode",
            "kirin"
    };

    /**
     * These are static, so the ChidoriJutsu whose passive tick runs below is the same instance for
     * all stacks and players.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "chidori", new ChidoriJutsu(),
            "lightning_beast", new LightningBeastJutsu(),
            "lightning_panther", new LightningPantherJutsu(),
            "lightning_chakra_mode", new LightningChakraModeJutsu(),
            "kirin", new KirinJutsu()
    );

    /**
     * Icons are numbered 1 to 5 in the same order as JUTSUS, but lookups go by key, not by index.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "chidori", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/raiton_jutsu_1.png"),
            "lightning_beast", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/raiton_jutsu_2.png"),
            "lightning_panther", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/raiton_jutsu_3.png"),
            "lightning_chakra_mode", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/raiton_jutsu_4.png"),
            "kirin", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/raiton_jutsu_5.png")
    );

    /**
     * With five keys, a stored index of 4 gives prevIndex 3 and nextIndex 0, which yields
     * lightning_chakra_mode, kirin, chidori. An index of 0 gives kirin, chidori, lightning_beast.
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

    public RaitonItem() {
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
            itemstack.m_41784_().m_128451_("SelectedJutsuIndex");
            // Пассивный тик для чидори
            IJutsuHandler chidoriHandler = HANDLERS.get("chidori");
            // The pattern match skips the tick when the chidori entry is not a ChidoriJutsu,
            // instead of throwing.
            if (chidoriHandler instanceof ChidoriJutsu chidori) {
                chidori.tickPassive(world, player, itemstack);
            }
            // The release and the m_41774_ call run only when the capability is present. Otherwise
            // the stack stays and the attempt repeats on the next call.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                if (!cap.isHasRelease("raiton")) {
                    cap.addRelease("raiton");
                }

                itemstack.m_41774_(1);
            });
        }
    }
}
