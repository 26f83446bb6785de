/*
 * Defines a single-use item that teaches the jiton techniques. On m_6883_ with world.f_46443_
 * false, any Player triggers tryAccess. For a ServerPlayer with the NINJA_DATA capability, it
 * learns each missing key from JUTSUS, ensures the jiton release is recorded, and calls
 * m_41774_(1) on the stack. ModEvents.syncCap, the message naming the stack and the sound run only
 * if something new was learned. HANDLERS and ICONS pair each key with its IJutsuHandler and
 * texture, and getCarouselKeys turns the stored selection into the three keys shown around it.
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
import net.fenvevik.procedures.dojutsu.ability.jiton.GoldDustImperialOrderJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.IronSandDrizzleJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.IronSandWorldOrderJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.MagnetismBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.SandLightningNeedleJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JitonItem extends Item implements IJutsus {
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }
    /**
     * Five keys whose positions back SelectedJutsuIndex. The exact strings are what learnTechnique
     * records and what HANDLERS and ICONS are keyed by.
     */
    public static final String[] JUTSUS = new String[]{
        "iron_sand_drizzle", "iron_sand_world_oreder", "gold_dust_imperial_order",
        "magnetism_binding", "sand_lightning_needle"
    };
    /**
     * An immutable Map.of with five pairs; a repeated key would throw when the class is
     * initialised.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "iron_sand_drizzle", new IronSandDrizzleJutsu(),
        "iron_sand_world_oreder", new IronSandWorldOrderJutsu(),
        "gold_dust_imperial_order", new GoldDustImperialOrderJutsu(),
        "magnetism_binding", new MagnetismBindingJutsu(),
        "sand_lightning_needle", new SandLightningNeedleJutsu()
    );
    
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "iron_sand_drizzle", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jiton_jutsu_1.png"), 
        "iron_sand_world_oreder", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jiton_jutsu_2.png"), 
        "gold_dust_imperial_order", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jiton_jutsu_3.png"), 
        "magnetism_binding", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jiton_jutsu_4.png"), 
        "sand_lightning_needle", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jiton_jutsu_5.png")
    );
    
    /**
     * Produces previous, selected and next keys, wrapping at the ends. With index 2, prev is 1
     * (iron_sand_world_oreder) and next is 3 (magnetism_binding).
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An invalid stored index, for example -1 or 5, resets to 0 before indexing.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }
    
    public JitonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }
    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        // Only proceeds when world.f_46443_ is false and the entity is a Player.
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(itemstack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Each missing key is learned once; keys already known are skipped, and
                    // learnedNew notes whether any was added.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    // Without a newly learned key, no sync, message or sound is produced, so
                    // repeat calls are quiet.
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
                    // Added even when every technique was already known, and guarded so it is
                    // added only once.
                    if (!cap.isHasRelease("jiton")) {
                        cap.addRelease("jiton");
                    }
                    // Runs whenever the capability is found, whether or not anything new was
                    // learned.
                    itemstack.m_41774_(1);
                });
            }
        }
    }
}
