/*
 * Grants the kekkei_mora technique set: six keys with their handlers and icons, a carousel view
 * over the selected index, and a grant step in m_6883_. For a ServerPlayer with world.f_46443_
 * false, m_6883_ walks JUTSUS and learns every technique the NINJA_DATA capability lacks. Only if
 * at least one was new does it sync the capability through ModEvents.syncCap, send a message and
 * play a sound. It then adds the kekkei_mora release if missing and calls stack.m_41774_(1).
 * getJutsuName exposes the same JUTSUS array through IJutsus.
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
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.BoshobuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ExpansiveGudodamaJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ShinJukaiKotanJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.TomogoroshiNoHaikotsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YashogamiKugekiJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YomotsuHirasakaJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KekkeiMoraItem extends Item implements IJutsus {

    /**
     * Returns the shared static array, not a copy, so a write through it also changes the carousel
     * order.
     */
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    public static final String[] JUTSUS = new String[]{"tomogoroshi_no_haikotsu",
            "yashogami_kugeki","yomotsu_hirasaka","expansive_gudodama","boshobu","shin_jukai_kotan"};

    /**
     * Keys match JUTSUS one for one; Map.of rejects a repeated key at class load, and the map
     * cannot be changed later.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "tomogoroshi_no_haikotsu", new TomogoroshiNoHaikotsuJutsu(),
            "yashogami_kugeki", new YashogamiKugekiJutsu(),
            "yomotsu_hirasaka", new YomotsuHirasakaJutsu(),
            "expansive_gudodama", new ExpansiveGudodamaJutsu(),
            "boshobu", new BoshobuJutsu(),
            "shin_jukai_kotan", new ShinJukaiKotanJutsu()
    );

    /**
     * Icon numbers 1 to 6 follow the JUTSUS order.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "tomogoroshi_no_haikotsu", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_1.png"),
            "yashogami_kugeki", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_2.png"),
            "yomotsu_hirasaka", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_3.png"),
            "expansive_gudodama", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_4.png"),
            "boshobu", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_5.png"),
            "shin_jukai_kotan", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/kekkei_jutsu_6.png")
    );

    /**
     * Same wraparound as in KatonItem: index 5 over six keys gives boshobu, shin_jukai_kotan,
     * tomogoroshi_no_haikotsu, since (5 + 1) % 6 = 0.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0){
            return new String[3];
        }
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Out-of-range stored values reset to the first key.
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{ JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex] };
    }

    public KekkeiMoraItem() {
        // Rarity is EPIC here, where the other items in this package use RARE.
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int idx, boolean so) {
        if(!world.f_46443_ && entity instanceof Player player){
            SwordOwnershipHelper.tryAccess(stack,player);

            // The grant path needs a ServerPlayer for syncing and messaging; any other Player only
            // reaches tryAccess.
            if(player instanceof ServerPlayer serverPlayer){
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Tracks whether this call learned anything, so a player who already knows all
                    // six keys gets no sync, message or sound.
                    boolean learnedNew = false;
                    for (String jutsu: JUTSUS){
                        if(!cap.isTechniqueLearned(jutsu)){
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }
                    if(learnedNew){
                        ModEvents.syncCap(serverPlayer,cap);
                        // The message takes stack.m_41786_() as its argument, read before
                        // m_41774_(1) runs below.
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),true);
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }

                    // The release check runs after syncCap and runs even when nothing new was
                    // learned, in which case syncCap is not called at all.
                    if (!cap.isHasRelease("kekkei_mora")){
                        cap.addRelease("kekkei_mora");
                    }
                    // Called once per capability callback, whether or not anything was learned.
                    stack.m_41774_(1);
                });
            }
        }
    }
}
