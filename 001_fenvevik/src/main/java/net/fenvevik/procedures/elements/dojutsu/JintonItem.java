/*
 * Defines a single-use item that grants the jinton techniques to a player. When m_6883_ runs with
 * world.f_46443_ false for a Player, it calls tryAccess. For a ServerPlayer holding NINJA_DATA, it
 * learns every key from JUTSUS the player is missing, adds the jinton release if absent, and calls
 * m_41774_(1) on the stack. The player is synced and given a message and a sound only when at
 * least one key was new. JUTSUS also orders the carousel that getCarouselKeys builds, while
 * HANDLERS and ICONS map the same five keys to technique code and textures.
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
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferenceConeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferencePillarJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDividationCubeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustCloudTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JintonItem extends Item implements IJutsus {
    @Override
    public String[] getJutsuName() {
        // Hands back the JUTSUS array itself, so the order callers see matches the carousel order.
        return JUTSUS;
    }
    /**
     * The order defines the index positions read by getCarouselKeys, and each string is the exact
     * key passed to learnTechnique and used in HANDLERS and ICONS.
     */
    public static final String[] JUTSUS = new String[]{
        "atomic_dividation_cube", "atomic_difference_conus", "atomic_difference_pilar",
        "dust_cloud_techinque", "dust_flight"
    };
    /**
     * Each entry must use the same spelling as JUTSUS, since the keys are matched exactly. Map.of
     * rejects duplicate keys by throwing at class initialisation.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "atomic_dividation_cube", new AtomicDividationCubeJutsu(),
        "atomic_difference_conus", new AtomicDifferenceConeJutsu(),
        "atomic_difference_pilar", new AtomicDifferencePillarJutsu(),
        "dust_cloud_techinque", new DustCloudTechniqueJutsu(),
        "dust_flight", new DustFlightJutsu()
    );
    
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "atomic_dividation_cube", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jinton_jutsu_1.png"),
        "atomic_difference_conus", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jinton_jutsu_2.png"),
        "atomic_difference_pilar", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jinton_jutsu_3.png"),
        "dust_cloud_techinque", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jinton_jutsu_4.png"),
        "dust_flight", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jinton_jutsu_5.png")
    );
    
    /**
     * Yields previous, current and next keys with wrap-around. With index 4, prev is 3
     * (dust_cloud_techinque) and next is (4+1)%5 = 0 (atomic_dividation_cube).
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0) return new String[3];
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // A stored index outside 0..4 is treated as 0, so the array access below always stays in
        // bounds.
        if (currentIndex < 0 || currentIndex >= length) {
            currentIndex = 0;
        }
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex]};
    }

    public JintonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }
    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        // Returns immediately unless world.f_46443_ is false and the entity is a Player.
        if (!world.f_46443_ && entity instanceof Player player) {
            // Runs for any such Player, before and independent of the ServerPlayer check and the
            // capability.
            SwordOwnershipHelper.tryAccess(itemstack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                // With no NINJA_DATA capability the lambda never runs, so nothing is learned and
                // the stack is not reduced.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Learns each missing key in JUTSUS order; learnedNew becomes true once any
                    // key is new.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    // Sync, message and sound are tied to learnedNew, so a player who already
                    // knows all five keys gets none of them.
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
                    // Recorded even when no technique was new, and only when not already present.
                    if (!cap.isHasRelease("jinton")) {
                        cap.addRelease("jinton");
                    }
                    // Executes whenever the capability is present, independent of learnedNew.
                    itemstack.m_41774_(1);
                });
            }
        }
    }
}
