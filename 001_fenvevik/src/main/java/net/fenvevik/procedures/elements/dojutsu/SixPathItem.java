/*
 * Teaches all six-path techniques when held. The server-side inventory tick adds each listed name
 * to the player's ninja-data capability and grants the "six_path" release. It then consumes one
 * item. JUTSUS gives the fixed order of the six names. HANDLERS and ICONS give each name its
 * ability object and GUI texture. getCarouselKeys turns the stack's stored index into a previous,
 * current and next triple over that order. Only a newly learned technique triggers the client
 * sync, the action-bar notice and the sound.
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
import net.fenvevik.procedures.dojutsu.ability.six_path.BanshoTeninJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GedoRinneTenseiJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaControlJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaThrowJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.KuchiyoseGedoMazoJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SixPathItem extends Item implements IJutsus {
	
	/**
	 * Hands out the static array directly, so a caller must not modify it.
	 */
	public String[] getJutsuName() {
		return JUTSUS;
	}
	
	/**
	 * Six names in carousel order, three of them gudodama variants; the selection index stored on
	 * the stack is a position in this array.
	 */
	public static final String[] JUTSUS	= { "bansho_tenin", "gedo_rinne_tensei", "kuchiyose_gedo_mazo", "gudodama_control", "gudodama_throw", "gudodama_flight" };

    /**
     * ofEntries is used here and Map.of in ICONS; both give immutable maps with one entry per name
     * in JUTSUS.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("bansho_tenin", new BanshoTeninJutsu()),
        Map.entry("gedo_rinne_tensei", new GedoRinneTenseiJutsu()),
        Map.entry("kuchiyose_gedo_mazo", new KuchiyoseGedoMazoJutsu()),
        Map.entry("gudodama_control", new GudodamaControlJutsu()),
        Map.entry("gudodama_throw", new GudodamaThrowJutsu()),
        Map.entry("gudodama_flight", new GudodamaFlightJutsu())
    );

    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "bansho_tenin", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_1.png"),
        "gedo_rinne_tensei", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_2.png"),
        "kuchiyose_gedo_mazo", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_3.png"),
        "gudodama_control", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_4.png"),
        "gudodama_throw", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_5.png"),
        "gudodama_flight", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/six_path_jutsu_6.png")
    );

    /**
     * With six entries and index 5: prev = (5 - 1 + 6) % 6 = 4, next = (5 + 1) % 6 = 0, giving
     * gudodama_throw, gudodama_flight, bansho_tenin.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int len = JUTSUS.length;
        if (len == 0) return new String[3];
        int sel = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // A negative or too-large stored value, for example 9, is treated as 0 instead of causing
        // an out-of-bounds read.
        if (sel < 0 || sel >= len) sel = 0;
        int prevIdx = (sel - 1 + len) % len;
        int nextIdx = (sel + 1) % len;
        return new String[]{ JUTSUS[prevIdx], JUTSUS[sel], JUTSUS[nextIdx] };
    }
	
	public SixPathItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
	}
	
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// The client-side world is skipped, and entities that are not players are ignored.
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
					
					// Each missing name is added; names already learned are left alone, so
					// repeated ticks do no duplicate learning.
					boolean learnedNew = false;
					for (String tech : JUTSUS) {
						if (!cap.isTechniqueLearned(tech)) {
							cap.learnTechnique(tech);
							learnedNew = true;
						}
					}
					
					// Sound is played with a null player argument, so the holder hears it along
					// with everyone nearby.
					if (learnedNew) {
                        ModEvents.syncCap(serverPlayer, cap);
						serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
					}
                    
                    // The release is added whether or not any technique was new, so an item picked
                    // up after everything was learned still grants it.
                    if (!cap.isHasRelease("six_path")) {
						cap.addRelease("six_path");
					}
				
					// Consumed at the end of the callback on every server tick that finds the
					// capability, even when nothing was learned.
					stack.m_41774_(1); 
				});
			}
		}
	}
}
