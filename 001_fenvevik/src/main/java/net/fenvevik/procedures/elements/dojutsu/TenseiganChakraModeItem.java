/*
 * Grants five Tenseigan chakra mode techniques and the matching release to a player carrying this
 * item, then consumes the item. JUTSUS fixes the order of the techniques. HANDLERS and ICONS map
 * the same string keys to behaviour objects and textures. getCarouselKeys turns the index stored
 * on a stack into the previous, current and next keys. The grant runs from the inventory tick on
 * the server, and only once the player's ninja capability is present.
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
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamaBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamsCreatedJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TailedBeastBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganWaveJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TenseiganChakraModeItem extends Item implements IJutsus {

    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    // ==============================
    // Ordem importa: index inicial = 0
    // ==============================
    public static final String[] JUTSUS = {
            "tenseigan_chakra_mode",
            "tenseigan_wave",
            "gudodama_bomb",
            "tailed_beast_bomb",
            "gudodams_created"
    };


    /**
     * Map.of builds an immutable map and throws at class load on a duplicate or null key, so each
     * key may appear only once. The keys mirror the JUTSUS entries, so a selected key can be
     * looked up both here and in ICONS.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "tenseigan_chakra_mode", new TenseiganChakraModeJutsu(),
            "tenseigan_wave", new TenseiganWaveJutsu(),
            "gudodama_bomb", new GudodamaBombJutsu(),
            "tailed_beast_bomb", new TailedBeastBombJutsu(),
            "gudodams_created", new GudodamsCreatedJutsu()
    );


    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "tenseigan_chakra_mode", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_1.png"),
            "tenseigan_wave", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_2.png"),
            "gudodama_bomb", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_3.png"),
            "tailed_beast_bomb", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_4.png"),
            "gudodams_created", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/tenseigan_chakra_jutsu_5.png")
    );

    /**
     * Returns the three keys around the selected one, wrapping at both ends so the carousel is
     * circular.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        // An empty list yields three null entries instead of indexing into the array.
        if (length == 0) {
            return new String[3];
        }
        // The index is read from the stack's tag as an integer, and a value out of range, such as
        // 7 with five entries, falls back to 0.
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        // Adding length before the modulo keeps the result non-negative: index 0 with length 5
        // gives prev (0 - 1 + 5) % 5 = 4, so the result is gudodams_created,
        // tenseigan_chakra_mode, tenseigan_wave.
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }

    public TenseiganChakraModeItem() {
        // Limits stacks to one item, marks the item epic and makes it fire resistant.
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only on the server side for players, and tryAccess is called before the capability
        // lookup, so it runs even when no ninja data is attached.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Learns every key that is not yet known, and learnedNew records whether at
                    // least one was added. This way the sync, message and sound happen only when
                    // something changed, not on every tick.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
                        // Shows the success message as an overlay, passing the stack's display
                        // name as its argument.
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                    // The release is added only when it is absent, so repeated ticks cannot add it
                    // twice.
                    if (!cap.isHasRelease("tenseigan_chakra_mode"))
                        cap.addRelease("tenseigan_chakra_mode");
                    // The stack shrinks by one inside the capability callback, so the item is used
                    // up only when the player's ninja data resolved.
                    stack.m_41774_(1);
                });
            }
        }
    }
}
