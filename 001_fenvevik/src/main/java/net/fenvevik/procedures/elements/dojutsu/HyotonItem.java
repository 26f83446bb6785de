/*
 * Defines a single-use item that teaches the hyoton techniques. When m_6883_ runs with
 * world.f_46443_ false and a ServerPlayer that has the NINJA_DATA capability, it records every key
 * in JUTSUS the player lacks and marks the hyoton release. It then calls m_41774_(1) on the stack.
 * A sync, an action-bar message and a sound follow only when at least one key was new. HANDLERS
 * and ICONS map the same eight keys to the code that performs each technique and to its GUI
 * texture. The static getCarouselKeys needs only a stack, not an item instance.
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
import net.fenvevik.procedures.dojutsu.ability.hyoton.DemonicIceMirrorsJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.FreezingBlizzardJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.GlacierFistJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceDomeJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceNeedlesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IcePrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceSpikesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.ThousandIceNeedlesJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HyotonItem extends Item implements IJutsus {
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }
    /**
     * Order matters because getCarouselKeys maps SelectedJutsuIndex onto positions here, so
     * reordering changes which technique a stored index selects. Each string is also the exact
     * value passed to learnTechnique.
     */
    public static final String[] JUTSUS = new String[]{
        "demonic_ice_mirrors", "ice_needles", "ice_dome", "freezing_blizzard",
        "ice_prison", "glacier_fist", "ice_spikes", "thousand_ice_needles"
    };
    /**
     * Eight pairs, inside the ten that Map.of allows; growing past ten would need Map.ofEntries. A
     * repeated key would throw when the class is initialised.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "demonic_ice_mirrors", new DemonicIceMirrorsJutsu(),
        "ice_needles", new IceNeedlesJutsu(),
        "ice_dome", new IceDomeJutsu(),
        "freezing_blizzard", new FreezingBlizzardJutsu(),
        "ice_prison", new IcePrisonJutsu(),
        "glacier_fist", new GlacierFistJutsu(),
        "ice_spikes", new IceSpikesJutsu(),
        "thousand_ice_needles", new ThousandIceNeedlesJutsu()
    );
    
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "demonic_ice_mirrors", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_1.png"),
        "ice_needles", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_2.png"),
        "ice_dome", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_3.png"),
        "freezing_blizzard", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_4.png"),
        "ice_prison", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_5.png"),
        "glacier_fist", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_6.png"),
        "ice_spikes", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_7.png"),
        "thousand_ice_needles", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/hyoton_jutsu_8.png")
    );
    
    /**
     * Returns previous, selected and next keys, wrapping at both ends. With SelectedJutsuIndex 7,
     * prev is 6 (ice_spikes) and next is (7+1)%8 = 0 (demonic_ice_mirrors).
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // A stored value out of range, such as 12 or -3, falls back to index 0, so indexing never
        // throws.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }
    
    public HyotonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }
    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        // Nothing runs unless world.f_46443_ is false and the entity is a Player. tryAccess runs
        // before the ServerPlayer check and before the capability lookup.
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(itemstack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                // If the capability is absent the whole block is skipped, including m_41774_, so
                // the stack is left untouched.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Only unknown keys are learned, and learnedNew becomes true if at least one
                    // was added. A repeat call after everything is known therefore sends no sync,
                    // message or sound.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
                        serverPlayer.m_5661_(
                            Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{itemstack.m_41786_()}),
                            true
                        );
                        world.m_6263_(
                            null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F
                        );
                    }
                    // The release is added whether or not any technique was new, and the check
                    // keeps it from being added twice.
                    if (!cap.isHasRelease("hyoton")) {
                        cap.addRelease("hyoton");
                    }
                    // This runs whenever the capability is present, even when nothing new was
                    // learned.
                    itemstack.m_41774_(1);
                });
            }
        }
    }
}
