/*
 * Grants the Suiton release and consumes itself on the server. Unlike the other element items, it
 * does not teach its listed techniques. It only adds water_sphere for a player who already knows
 * water_prison but not water_sphere. It does not implement IJutsus. It does not sync the
 * capability, show a message or play a sound. JUTSUS, HANDLERS and ICONS still list eight water
 * techniques for the carousel, with one handler and one icon per name.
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
import net.fenvevik.procedures.dojutsu.ability.suiton.HidingInMistJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterCannonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterDragonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSharkJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterShockwaveJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSphereJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterStreamJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SuitonItem extends Item {

    /**
     * Eight names in carousel order; getCarouselKeys and any stored SelectedJutsuIndex refer to
     * positions in this array.
     */
    public static final String[] JUTSUS = {
        "water_cannon",
        "water_dragon",
        "water_prison",
        "water_sphere",
        "water_shark",
        "water_shockwave",
        "water_stream",
        "hiding_in_mist"
    };

    /**
     * Eight pairs is within the ten-pair limit of Map.of; a duplicate key would make class loading
     * fail.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "water_cannon", new WaterCannonJutsu(),
        "water_dragon", new WaterDragonJutsu(),
        "water_prison", new WaterPrisonJutsu(),
        "water_sphere", new WaterSphereJutsu(),
        "water_shark", new WaterSharkJutsu(),
        "water_shockwave", new WaterShockwaveJutsu(),
        "water_stream", new WaterStreamJutsu(),
        "hiding_in_mist", new HidingInMistJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "water_cannon", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_1.png"),
        "water_dragon", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_2.png"),
        "water_prison", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_3.png"),
        "water_sphere", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_4.png"),
        "water_shark", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_5.png"),
        "water_shockwave", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_6.png"),
        "water_stream", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_7.png"),
        "hiding_in_mist", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/suiton_jutsu_8.png")
    );

    /**
     * With eight entries and index 3: prev = (3 - 1 + 8) % 8 = 2, next = 4, giving water_prison,
     * water_sphere, water_shark.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        if (len == 0) return new String[3];
        int sel = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range values such as -1 or 8 reset to 0, so the three lookups below never leave
        // the array.
        if (sel < 0 || sel >= len) sel = 0;
        int prevIdx = (sel - 1 + len) % len;
        int nextIdx = (sel + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[sel], JUTSUS[nextIdx] };
    }

    public SuitonItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // Player is used directly, not narrowed to ServerPlayer, so any server-side player takes
        // this path.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            // 1. Если уже изучена prison, но не изучена sphere — добавляем sphere
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Only this one pair is checked. A player who knows neither technique, or already
                // knows both, gets no change here.
                if (cap.isTechniqueLearned("water_prison") && !cap.isTechniqueLearned("water_sphere")) {
                    cap.learnTechnique("water_sphere");
                }
            });

            // 2. Добавление главного релиза "Suiton" и удаление предмета
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (!cap.isHasRelease("suiton")) {
                    cap.addRelease("suiton");
                }
                stack.m_41774_(1);
            });
        }
    }
}
