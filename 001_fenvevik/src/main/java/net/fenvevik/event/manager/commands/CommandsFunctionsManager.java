/*
 * Implements the learn, forget and add-XP actions of the jutsu command on a target player's ninja
 * capability. Each action reads its jutsu argument the same way. "all" applies the action to every
 * key in ALL_JUTSUS, syncs the capability through ModEvents.syncCap and reports through the
 * command source. "this" picks one entry from the jutsu list for the player's ELEMENT, indexed by
 * the player's JUTSU_NUM persistent value. Any other text is treated as a single jutsu key. If the
 * target has no ninja capability, nothing happens.
 */
package net.fenvevik.event.manager.commands;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.fenvevik.event.ModEvents;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class CommandsFunctionsManager {

    /**
     * Keys used when the argument is "all"; the size of this list is also the count shown in the
     * learn report. The last two entries are the same words the execute methods test as keywords,
     * so the forEach loops pass them to the capability like any other key.
     */
    public static final List<String> ALL_JUTSUS = List.of(
            "landmine", "exploding_palm", "c1_animated_clay", "c2",
            "c3_giant_statue", "c4", "explosive_punch", "genjutsu",
            "kage_mane", "kage_tsukame", "shadow_stitching", "dark_binding",
            "soul_separation", "iron_sand_drizzle", "iron_sand_world_oreder", "gold_dust_imperial_order",
            "magnetism_binding", "sand_lightning_needle", "atomic_dividation_cube", "atomic_difference_conus",
            "atomic_difference_pilar", "dust_cloud_techinque", "dust_flight", "body_replacement",
            "kage_bunshin", "rasengan", "rasenshuriken", "bug_ball",
            "hiding_in_camouflage", "transformation_jutsu", "hiraishin", "amenotejikara",
            "puppet_jutsu", "limbo_clone", "fire_annihilation", "fire_stream",
            "flame_formation", "flame_slice", "great_fireball", "hiding_in_ash",
            "water_cannon", "water_dragon", "water_prison", "water_shark",
            "water_shockwave", "water_stream", "hiding_in_mist", "water_sphere",
            "lightning_beast", "lightning_chakra_mode", "lightning_panther", "chidori",
            "kirin", "earth_wall", "earth_golem", "earth_sandwich",
            "earth_spears", "earth_vacuum", "swamp_pit", "hiding_in_rock",
            "wind_blade", "vacuum_wave", "futon_chakra_flow", "wind_bullet",
            "futon_daitopa", "false_darkness", "laser_circus", "thunder_cloud_inner_wave",
            "storm_night", "black_hunting", "deep_forest_emergence", "wood_dragon_technique",
            "wood_locking_wall", "wood_clone", "great_spear_tree", "cutting_technique",
            "nativity_of_trees", "wood_human_technique", "wood_burial", "wood_prison",
            "wood_arm", "wood_house", "wood_golem", "shosen_jutsu",
            "chakra_scalpel", "byakugo_no_in", "sozo_saisei", "katsuyu_moshishuka",
            "ranshinsho", "inyu_shoetsu", "saisei_noryoku", "chikatsu_saisei",
            "dokugiri", "shisui_reindan", "kawazu_kumite", "senpo_goemon",
            "senpo_kebari_senbon", "senpo_myojinmon", "muji_tensei", "senpo_hakugeki_no_jutsu",
            "senpo_ryujinki", "senjutsu_rasenshuriken", "senpo_moku_shinshusenju", "senpo_yin_release_lightning_dispatch",
            "bone_spike", "bone_armor_attack", "sand_shield", "sand_burial",
            "sand_storm", "sand_tsunami", "desert_suspension", "sand_armor",
            "quicksand_waterfall", "extremele_steaming_murder", "flare_up", "incinerating_flare_technique",
            "scorch_sphere", "kinrin_tensei_baku", "ginrin_tensei_baku", "tenseigan_gudodama",
            "chakra_disruption_orb", "tenseigan_chakra_mode", "tenseigan_wave", "gudodama_bomb",
            "tailed_beast_bomb", "gudodams_created", "reaper_death_seal", "dead_demon_consuming_seal",
            "ten_tails_coffin_seal", "nine_phantom_dragons_seal", "six_paths_sage_seal", "eight_trigrams_sealing_style",
            "four_symbols_seal", "tomogoroshi_no_haikotsu", "yashogami_kugeki", "yomotsu_hirasaka",
            "expansive_gudodama", "boshobu", "shin_jukai_kotan", 
            "gateofdiscovery", "gateofhealing", "gateoflives", "gateofpain",
            "gateoflimit", "gateofepiphanies", "gateofmiracle", "gateofdeath",
            "bansho_tenin", "gedo_rinne_tensei", "kuchiyose_gedo_mazo", "gudodama_control",
            "demonic_ice_mirrors", "ice_needles", "ice_dome", "freezing_blizzard",
            "ice_prison", "glacier_fist", "ice_spikes", "thousand_ice_needles",
            "white_dragon_blizzard",
            "all", "this"
    );

    /**
     * Returns 1 in every case, including when the target has no ninja capability and ifPresent
     * skips the whole body.
     */
    public static int executeLearn(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, ServerPlayer target, String jutsuArg) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            
            // --- ОБРАБОТКА АРГУМЕНТА ALL ---
            if (jutsuArg.equalsIgnoreCase("all")) {
                // Проходимся по списку и вызываем learnTechnique
                ALL_JUTSUS.forEach(data::learnTechnique); 
                // syncCap runs once, after the whole loop, rather than once for each key.
                ModEvents.syncCap(target, data);
                context.getSource().m_288197_(() -> Component.m_237110_("tooltip.fenvevik.events.jutsu_learnd", target.m_5446_(), ALL_JUTSUS.size()), true);
            } 
            else if (jutsuArg.equalsIgnoreCase("this")) {
                // The "this" branch takes one jutsu from the array that ElementUtils returns for
                // the player's ELEMENT value. A null or empty array makes the branch do nothing
                // and send no message.
                String element = target.getPersistentData().m_128461_("ELEMENT");
                String[] elementFile = ElementUtils.getJutsusByElement(element);
                if (elementFile != null && elementFile.length > 0) {
                    int currentIndex = target.getPersistentData().m_128451_("JUTSU_NUM");
                    // Math.abs and the modulo wrap any stored JUTSU_NUM onto the array. With 5
                    // entries, -7 becomes 7 and then index 2, and 12 also becomes index 2.
                    int index = Math.abs(currentIndex) % elementFile.length;
                    String jutsu = elementFile[index];
                    data.learnTechnique(jutsu);
                    // The nested component uses the jutsu key itself as its translation key.
                    context.getSource().m_288197_(() -> Component.m_237110_("message.fenvevik.events.jutsu_learned_command",  target.m_7755_().getString(),  Component.m_237110_(jutsu, true)), true);
                }
            }
            
            // --- ОБРАБОТКА ОДИНОЧНОГО ДЖЮТСУ ---
            else {
                // Any other argument is taken as one key. It is learned only when
                // isTechniqueLearned reports it absent, and this branch sends no message.
                target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
                    if (!given0.isTechniqueLearned(jutsuArg)) {
                        given0.learnTechnique(jutsuArg);
                    }
                });
            }
        });
        return 1;
    }
	
	
	/**
	 * Follows executeLearn but calls forgetTechnique. "all" forgets every listed key and then
	 * syncs, and "this" forgets the jutsu chosen by element. A single key is forgotten only if it
	 * is currently learned. Always returns 1.
	 */
	public static int executeForget(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, ServerPlayer target, String jutsuArg) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            
            if (jutsuArg.equalsIgnoreCase("all")) {
                ALL_JUTSUS.forEach(data::forgetTechnique); 
                ModEvents.syncCap(target, data);
                context.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.jutsu.forgot_all", target.m_5446_()), true);
            } 
            else if (jutsuArg.equalsIgnoreCase("this")) {
                String element = target.getPersistentData().m_128461_("ELEMENT");
                String[] elementFile = ElementUtils.getJutsusByElement(element);
                if (elementFile != null && elementFile.length > 0) {
                    int currentIndex = target.getPersistentData().m_128451_("JUTSU_NUM");
                    // This is the same wrap as in executeLearn. While ELEMENT and JUTSU_NUM stay
                    // unchanged, learn and forget with "this" hit the same entry.
                    int index = Math.abs(currentIndex) % elementFile.length;
                    String jutsu = elementFile[index];
                    data.forgetTechnique(jutsu);
                    context.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.jutsu.forgot_one", target.m_5446_(), Component.m_237110_(jutsu, true)), true);
                }
            }
            else {
                target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
                    if (given0.isTechniqueLearned(jutsuArg)) {
                        given0.forgetTechnique(jutsuArg);
                    }
                });
            }
        });
        return 1;
    }
	
	/**
	 * Adds amount XP using the same three argument forms. The "all" and "this" branches call
	 * addJutsuXp without checking whether the key is learned. Only the single-key branch requires
	 * isTechniqueLearned first, so XP for an unlearned named jutsu is dropped without a message.
	 */
	public static int executeAddXp2Jutsu(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, ServerPlayer target, String jutsuArg, double amount) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            
            if (jutsuArg.equalsIgnoreCase("all")) {
                ALL_JUTSUS.forEach(key -> data.addJutsuXp(key, amount)); 
                ModEvents.syncCap(target, data);
                // amount is passed as a message argument, so the report shows the requested value
                // rather than each jutsu's resulting XP.
                context.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.jutsu.xp_all", target.m_5446_(), amount), true);
            } 
            else if (jutsuArg.equalsIgnoreCase("this")) {
                String element = target.getPersistentData().m_128461_("ELEMENT");
                String[] elementFile = ElementUtils.getJutsusByElement(element);
                if (elementFile != null && elementFile.length > 0) {
                    int currentIndex = target.getPersistentData().m_128451_("JUTSU_NUM");
                    int index = Math.abs(currentIndex) % elementFile.length;
                    String jutsu = elementFile[index];
                    data.addJutsuXp(jutsu, amount);
                    context.getSource().m_288197_(() -> Component.m_237110_("command.fenvevik.jutsu.xp_one", target.m_5446_(), amount, Component.m_237110_(jutsu, true)), true);
                }
            }
            else {
                target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
                    if (given0.isTechniqueLearned(jutsuArg)) {
                        given0.addJutsuXp(jutsuArg, amount);
                    }
                });
            }
        });
        return 1;
    }
	
}
