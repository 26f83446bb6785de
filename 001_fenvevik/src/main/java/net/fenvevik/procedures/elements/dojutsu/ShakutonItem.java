/*
 * Grants the four Shakuton techniques and the "shakuton" release to a player on the server, then
 * consumes itself, the same way as the other element items in this package. Each entry of JUTSUS
 * has a matching key in HANDLERS and ICONS, so any name picked from the array by getCarouselKeys
 * resolves to an ability and an icon. The client is synced only when the learning loop added a new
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
import net.fenvevik.procedures.dojutsu.ability.shakuton.ExtremeleSteamingMurderJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.FlareUpJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.IncineratingFlareTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.shakuton.ScorchSphereJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ShakutonItem extends Item implements IJutsus {
	
	public String[] getJutsuName() {
		return JUTSUS;
	}
	
	/**
	 * Carousel order comes from this array; reordering it changes what a stored SelectedJutsuIndex
	 * points at.
	 */
	public static final String[] JUTSUS	= { "extremele_steaming_murder", "flare_up", "incinerating_flare_technique", "scorch_sphere" };

    /**
     * Map.of throws at class load on a duplicate key, so each technique name can appear only once
     * here and in ICONS.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "extremele_steaming_murder", new ExtremeleSteamingMurderJutsu(),
        "flare_up", new FlareUpJutsu(),
        "incinerating_flare_technique", new IncineratingFlareTechniqueJutsu(),
        "scorch_sphere", new ScorchSphereJutsu()
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "extremele_steaming_murder", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/shakuton_jutsu_1.png"),
        "flare_up", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/shakuton_jutsu_2.png"),
        "incinerating_flare_technique", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/shakuton_jutsu_3.png"),
        "scorch_sphere", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/shakuton_jutsu_4.png")
    );

    /**
     * Wraps around the four entries. With index 3: prev = (3 - 1 + 4) % 4 = 2, next = (3 + 1) % 4
     * = 0, giving incinerating_flare_technique, scorch_sphere, extremele_steaming_murder.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        // For an empty list the result is three nulls, not an empty array, so callers always get
        // length 3.
        if (len == 0) return new String[3];
        int sel = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (sel < 0 || sel >= len) sel = 0;
        int prevIdx = (sel - 1 + len) % len;
        int nextIdx = (sel + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[sel], JUTSUS[nextIdx] };
    }
	
	public ShakutonItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
	}
	
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// Runs only on the logical server and only for players, so the capability changes are made
		// on the authoritative copy.
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
					
					boolean learnedNew = false;
					for (String tech : JUTSUS) {
						if (!cap.isTechniqueLearned(tech)) {
							cap.learnTechnique(tech);
							learnedNew = true;
						}
					}
					
					// The sync sends the updated capability to the client before the message, so
					// the newly learned names are available on that side.
					if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
						serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
					}
                    
					if (!cap.isHasRelease("shakuton")) {
						cap.addRelease("shakuton"); 
					}
                    
                    // Removal happens inside the capability callback, so a player whose capability
                    // is absent keeps the item.
                    stack.m_41774_(1);
                });
			}
		}
	}
}
