/*
 * Grants the mokuton technique set: twelve keys with handler objects and icons, a three-key
 * carousel over the stored selection, and a grant step in m_6883_. For a ServerPlayer with
 * world.f_46443_ false, the grant step learns each key the NINJA_DATA capability lacks. Only if
 * one was new does it sync through ModEvents.syncCap, send a message and play a sound. It then
 * adds the mokuton release if missing and calls stack.m_41774_(1), both inside the capability
 * callback. The key strings in JUTSUS tie the carousel, HANDLERS and ICONS together.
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
import net.fenvevik.procedures.dojutsu.ability.mokuton.CuttingTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.DeepForestEmergenceJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.GreatSpearTreeJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.NativityOfTreesJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodArmJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodBurialJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodCloneJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodGolemJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodHouseJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodHumanTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodLockingWallJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MokutonItem extends Item implements IJutsus {

    /**
     * Twelve keys; the blank lines only group the list and do not affect indexing, so wood_house
     * is index 10 and wood_golem is index 11.
     */
    public static final String[] JUTSUS = new String[] {
            "deep_forest_emergence", 
            "wood_locking_wall", 
            "wood_clone", 
            "great_spear_tree",
            "cutting_technique",
            
            "nativity_of_trees", 
            "wood_human_technique", 
            "wood_burial", 
            "wood_prison",
            "wood_arm",

            "wood_house", 
            "wood_golem"
    };

    /**
     * Returns the static array itself, so writes through it reorder the carousel as well.
     */
    @Override
    public String[] getJutsuName() {
        return JUTSUS;

    }



    /**
     * Map.ofEntries is used because Map.of takes at most ten pairs and there are twelve; it still
     * rejects a repeated key at class load and yields an unmodifiable map.
     */
    public static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
            Map.entry("deep_forest_emergence", new DeepForestEmergenceJutsu()),
            Map.entry("wood_locking_wall", new WoodLockingWallJutsu()),
            Map.entry("wood_clone", new WoodCloneJutsu()),
            Map.entry("great_spear_tree", new GreatSpearTreeJutsu()),
            Map.entry("cutting_technique", new CuttingTechniqueJutsu()),
            Map.entry("nativity_of_trees", new NativityOfTreesJutsu()),
            Map.entry("wood_human_technique", new WoodHumanTechniqueJutsu()),
            Map.entry("wood_burial", new WoodBurialJutsu()),
            Map.entry("wood_prison", new WoodPrisonJutsu()),
            Map.entry("wood_arm", new WoodArmJutsu()),
            Map.entry("wood_house", new WoodHouseJutsu()),
            Map.entry("wood_golem", new WoodGolemJutsu())
    );

    /**
     * Icon numbers 1 to 12 follow JUTSUS order; for example, wood_arm at index 9 uses
     * mokuton_jutsu_10.
     */
    public static final Map<String, ResourceLocation> ICONS = Map.ofEntries(
            Map.entry("deep_forest_emergence", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_1.png")),
            Map.entry("wood_locking_wall", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_2.png")),
            Map.entry("wood_clone", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_3.png")),
            Map.entry("great_spear_tree", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_4.png")),
            Map.entry("cutting_technique", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_5.png")),
            Map.entry("nativity_of_trees", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_6.png")),
            Map.entry("wood_human_technique", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_7.png")),
            Map.entry("wood_burial", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_8.png")),
            Map.entry("wood_prison", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_9.png")),
            Map.entry("wood_arm", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_10.png")),
            Map.entry("wood_house", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_11.png")),
            Map.entry("wood_golem", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/mokuton_jutsu_12.png"))
    );

    /**
     * Wraparound over twelve keys: index 0 gives wood_golem, deep_forest_emergence,
     * wood_locking_wall, since (0 - 1 + 12) % 12 = 11.
     */
    public static String[] getCarouselKeys(ItemStack stack) {
        int length = JUTSUS.length;
        if (length == 0){
            return new String[3];
        }
        // The value under SelectedJutsuIndex is read on each call, so the carousel follows
        // whatever index is currently stored on the stack.
        int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // An index of 12 or more, or below 0, falls back to deep_forest_emergence.
        if (currentIndex < 0 || currentIndex >= length) currentIndex = 0;
        int prevIndex = (currentIndex - 1 + length) % length;
        int nextIndex = (currentIndex + 1) % length;
        return new String[]{ JUTSUS[prevIndex], JUTSUS[currentIndex], JUTSUS[nextIndex] };
    }

    public MokutonItem() {
        // Same properties as MedicalItem: RARE rarity plus m_41487_(1) and m_41486_().
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int idx, boolean so) {
        // Both conditions must hold before tryAccess runs; entities that are not a Player are
        // ignored.
        if(!world.f_46443_ && entity instanceof Player player){
            SwordOwnershipHelper.tryAccess(stack,player);
            // Only a ServerPlayer reaches the grant step, since syncCap is given one.
            if(player instanceof ServerPlayer sp){
                sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // A player who already knows all twelve keys leaves learnedNew false, so no
                    // sync, message or sound follows, but the release and m_41774_ steps below
                    // still run.
                    boolean learnedNew = false;
                    for (String key : JUTSUS){
                        if(!cap.isTechniqueLearned(key)){
                            cap.learnTechnique(key);
                            learnedNew = true;
                        }
                    }
                    if(learnedNew){
                        ModEvents.syncCap(sp, cap);
                        // The message and sound follow syncCap, in that order, and happen only
                        // once per call however many keys were new.
                        sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),true);
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                    // Checked after the learning loop; when no key was new, this release is added
                    // without a following syncCap call in this method.
                    if (!cap.isHasRelease("mokuton")){
                        cap.addRelease("mokuton");
                    }
                    // Runs only if the capability is present; without it the stack is left as is.
                    stack.m_41774_(1);
                });
            }
        }
    }
    
}
