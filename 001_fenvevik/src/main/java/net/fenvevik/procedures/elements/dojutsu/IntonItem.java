/*
 * Defines a single-use item that grants the inton techniques to a player. On m_6883_ with
 * world.f_46443_ false, it calls tryAccess for any Player. For a ServerPlayer with NINJA_DATA, it
 * then learns each missing key from JUTSUS and ensures the inton release is recorded before
 * calling m_41774_(1) on the stack. Syncing through ModEvents.syncCap, the message and the sound
 * happen only if something was newly learned. HANDLERS links each key to its IJutsuHandler, ICONS
 * holds texture locations, and getCarouselKeys derives the visible neighbours of the selected
 * technique.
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
import net.fenvevik.procedures.dojutsu.ability.inton.DarkBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.SoulSeparationJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class IntonItem extends Item implements IJutsus {
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }
    /**
     * Five keys. Their positions are what SelectedJutsuIndex refers to, and the strings themselves
     * are what learnTechnique stores.
     */
    public static final String[] JUTSUS = new String[]{
        "genjutsu", "kage_mane", "kage_tsukame", "dark_binding", "soul_separation"
    };
    /**
     * Keys here mirror JUTSUS one for one. Map.of gives an immutable map and throws on a duplicate
     * key.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "genjutsu", new GenjutsuJutsu(),
        "kage_mane", new KageManeJutsu(),
        "kage_tsukame", new KageTsukameJutsu(),
        "dark_binding", new DarkBindingJutsu(),
        "soul_separation", new SoulSeparationJutsu()
    );
    
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "genjutsu", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_1.png"), 
        "kage_mane", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_2.png"), 
        "kage_tsukame", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_3.png"), 
        "shadow_stitching", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_4.png"), 
        "dark_binding", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_5.png"), 
        "soul_separation", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/inton_jutsu_6.png")
    );
    
    /**
     * Wraps around the five keys. With SelectedJutsuIndex 0, prev is (0-1+5)%5 = 4
     * (soul_separation) and next is 1 (kage_mane).
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range stored indices reset to 0 instead of causing an array index error.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }
    
    public IntonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }
    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        // The guard requires world.f_46443_ to be false and a Player entity. Any other entity, or
        // the opposite side, returns with no effect.
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(itemstack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                // Everything below, including consuming the stack, depends on the capability being
                // present; without it the stack stays as it was.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Loops over all five keys, learning only the unknown ones. learnedNew is true
                    // if at least one was added.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    // Feedback and ModEvents.syncCap fire only after new learning, so holding the
                    // item once everything is known stays silent.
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
                    // The inton release is added regardless of learnedNew, at most once thanks to
                    // the check.
                    if (!cap.isHasRelease("inton")) {
                        cap.addRelease("inton");
                    }
                    // Called on every pass through the capability block, not only when a technique
                    // was new.
                    itemstack.m_41774_(1);
                });
            }
        }
    }
}
