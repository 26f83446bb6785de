/*
 * Teaches the Shakuton techniques when carried, on the server side. On an inventory tick while a
 * player holds it, every name in JUTSUS is added to the player's ninja-data capability. The
 * "senjutsu" release is added, and the stack is used up. JUTSUS fixes the display order, and
 * HANDLERS and ICONS map each of those same names to its ability object and GUI texture.
 * getCarouselKeys uses the stack's stored selection index to pick the neighbouring names from
 * JUTSUS.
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
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SageModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenjutsuRasenshurikenJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMokuShinshusenjuJutsu;
import net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoMyojinmonJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SenjutsuItem extends Item implements IJutsus {
	
	/**
	 * Returns the shared static array itself, not a copy, so writing into the result changes
	 * JUTSUS for every caller.
	 */
	public String[] getJutsuName() {
		return JUTSUS;
	}
	
	/**
	 * This array is the only ordered list of the techniques, because the maps below have no
	 * defined iteration order; an index stored on the stack is a position here.
	 */
	public static final String[] JUTSUS	= { "sage_mode", "senpo_myojinmon", "senjutsu_rasenshuriken", "senpo_moku_shinshusenju" };

    public static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("sage_mode", new SageModeJutsu()),
        Map.entry("senpo_myojinmon", new SenpoMyojinmonJutsu()),
        Map.entry("senjutsu_rasenshuriken", new SenjutsuRasenshurikenJutsu()),
        Map.entry("senpo_moku_shinshusenju", new SenpoMokuShinshusenjuJutsu())
    );
    public static final Map<String, ResourceLocation> ICONS = Map.ofEntries(
        Map.entry("sage_mode", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_1.png")),
        Map.entry("senpo_myojinmon", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_5.png")),
        Map.entry("senjutsu_rasenshuriken", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_9.png")),
        Map.entry("senpo_moku_shinshusenju", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/senjutsu_jutsu_10.png"))
    );

    /**
     * Returns the previous, selected and next names, wrapping at both ends. With index 0 and four
     * names: prev = (0 - 1 + 4) % 4 = 3, next = 1, giving senpo_moku_shinshusenju, sage_mode,
     * senpo_myojinmon.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        if (len == 0) return new String[3];
        int sel = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An index outside 0..3, such as one saved by a longer list, falls back to the first
        // technique instead of throwing.
        if (sel < 0 || sel >= len) sel = 0;
        int prevIdx = (sel - 1 + len) % len;
        int nextIdx = (sel + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[sel], JUTSUS[nextIdx] };
    }
	
	public SenjutsuItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
	}
	
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

					// Set only when a name was missing, so the sync, message and sound below
					// happen once, not on every tick.
					boolean learnedNew = false;
					for (String tech : JUTSUS) {
						if (!cap.isTechniqueLearned(tech)) {
							cap.learnTechnique(tech);
							learnedNew = true;
						}
					}
					if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
						serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
					}
                    
					if (!cap.isHasRelease("senjutsu")) {
						cap.addRelease("senjutsu"); 
					}
                    
                    // Reached only when the player is a ServerPlayer and has the capability;
                    // otherwise the item stays in the inventory.
                    stack.m_41774_(1);
                });
			}
		}
	}
}
