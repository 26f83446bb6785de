/*
 * Grants the medical technique set: five keys with handler objects and icons, a three-key
 * carousel, and a grant step in m_6883_ that teaches the keys to a ServerPlayer. The grant step
 * learns each key the NINJA_DATA capability lacks. When at least one was new, it syncs through
 * ModEvents.syncCap, sends a message and plays a sound. It then adds the medical release if
 * missing and calls stack.m_41774_(1). Unlike the other maps here, HANDLERS is a mutable HashMap
 * typed to AbstractJutsuHandler.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.HashMap;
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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.medical.ChakraScalpel;
import net.fenvevik.procedures.dojutsu.ability.medical.Ranshinsho;
import net.fenvevik.procedures.dojutsu.ability.medical.ShosenJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.SozoSaisei;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MedicalItem extends Item implements IJutsus {

    /**
     * Hands back the static array itself, so callers share it with getCarouselKeys.
     */
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    /**
     * Five keys, so the carousel wraps at 5, and icon numbers 1 to 5 follow this order.
     */
    public static final String[] JUTSUS = new String[]{
            "shosen_jutsu", "chakra_scalpel", "byakugo_no_in", "sozo_saisei", "ranshinsho"
    };

    /**
     * Filled in the static block below and still mutable, so entries can be added or replaced at
     * runtime; a later put with the same key overwrites rather than throwing.
     */
    public static final Map<String, AbstractJutsuHandler> HANDLERS = new HashMap<>();
    static {
        HANDLERS.put("shosen_jutsu", new ShosenJutsu());
        HANDLERS.put("chakra_scalpel", new ChakraScalpel());
        HANDLERS.put("byakugo_no_in", new ByakugoNoIn());
        HANDLERS.put("sozo_saisei", new SozoSaisei());
        HANDLERS.put("ranshinsho", new Ranshinsho());
    }

    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "shosen_jutsu", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/medical_jutsu_1.png"),
            "chakra_scalpel", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/medical_jutsu_2.png"),
            "byakugo_no_in", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/medical_jutsu_3.png"),
            "sozo_saisei", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/medical_jutsu_4.png"),
            "ranshinsho", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/medical_jutsu_5.png")
    );

    /**
     * With five keys and index 4, prev is 3 and next is (4 + 1) % 5 = 0, giving sozo_saisei,
     * ranshinsho, shosen_jutsu.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0){
            return new String[3];
        }
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Any index outside 0 to 4 is replaced with 0.
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{ JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex] };
    }

    public MedicalItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int idx, boolean so) {
        if(!world.f_46443_ && entity instanceof Player player){
            SwordOwnershipHelper.tryAccess(stack,player);
            // Players that are not ServerPlayer stop after tryAccess.
            if(player instanceof ServerPlayer serverPlayer){
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Set when any key was newly learned; it gates the sync, the message and the
                    // sound.
                    boolean learnedNew = false;
                    for (String jutsu: JUTSUS){
                        if(!cap.isTechniqueLearned(jutsu)){
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }
                    if(learnedNew){
                        ModEvents.syncCap(serverPlayer,cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),true);
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                    // Added after the learning loop and independent of learnedNew.
                    if (!cap.isHasRelease("medical")){
                        cap.addRelease("medical");
                    }
                    // Runs only when the capability is present.
                    stack.m_41774_(1);
                });
            }
        }
    }
}
