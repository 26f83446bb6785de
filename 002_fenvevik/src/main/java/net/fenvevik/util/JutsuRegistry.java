/*
 * Holds a fixed table of the XP needed for each jutsu key. The table is filled once by the static
 * initializer when the class loads. Lookups go through getRequiredXp, which treats any key not in
 * the table as needing 0 XP. Keys are lowercase strings matched exactly, so callers must pass the
 * same spelling used here.
 */
package net.fenvevik.util;

import java.util.HashMap;
import java.util.Map;

public class JutsuRegistry {
    /**
     * Keys are compared case-sensitively by HashMap. The map is written only during class
     * initialisation and only read afterwards, and a second put for an existing key would replace
     * the earlier value.
     */
    private static final Map<String, Integer> XP_REQUIREMENTS = new HashMap<>();

    static {
        // Futon (Wind)
        XP_REQUIREMENTS.put("wind_blade", 150);
        XP_REQUIREMENTS.put("vacuum_wave", 400);
        XP_REQUIREMENTS.put("futon_chakra_flow", 700);
        // At 2500, rasenshuriken is the highest requirement in this first group.
        XP_REQUIREMENTS.put("rasenshuriken", 2500);
        XP_REQUIREMENTS.put("fire_annihilation", 1800);

        // Katon (Fire)
        XP_REQUIREMENTS.put("fire_stream", 300);
        XP_REQUIREMENTS.put("flame_formation", 800);
        XP_REQUIREMENTS.put("flame_slice", 500);
        XP_REQUIREMENTS.put("great_fireball", 400);
        XP_REQUIREMENTS.put("hiding_in_ash", 600);

        // Doton (Earth)
        XP_REQUIREMENTS.put("earth_wall", 250);
        // Earth requirements run from 250 for earth_wall up to 1200 for earth_golem.
        XP_REQUIREMENTS.put("earth_golem", 1200);
        XP_REQUIREMENTS.put("earth_sandwich", 1000);
        XP_REQUIREMENTS.put("earth_spears", 500);
        XP_REQUIREMENTS.put("earth_vacuum", 450);
        XP_REQUIREMENTS.put("swamp_pit", 600);
        XP_REQUIREMENTS.put("hiding_in_rock", 300);

        // Raiton (Lightning)
        XP_REQUIREMENTS.put("lightning_beast", 600);
        // Lightning values span 600 for lightning_beast to 2200 for kirin, with chidori at 900 in
        // between.
        XP_REQUIREMENTS.put("lightning_chakra_mode", 2000);
        XP_REQUIREMENTS.put("lightning_panther", 1100);
        XP_REQUIREMENTS.put("chidori", 900);
        XP_REQUIREMENTS.put("kirin", 2200);
        XP_REQUIREMENTS.put("false_darkness", 1000);
        XP_REQUIREMENTS.put("laser_circus", 1100);
        XP_REQUIREMENTS.put("thunder_cloud_inner_wave", 1300);
        XP_REQUIREMENTS.put("storm_night", 1800);
        XP_REQUIREMENTS.put("black_hunting", 1400);

        // Suiton (Water)
        XP_REQUIREMENTS.put("water_cannon", 400);
        // Water keys range from 300 for hiding_in_mist to 1200 for water_shockwave.
        XP_REQUIREMENTS.put("water_dragon", 900);
        XP_REQUIREMENTS.put("water_prison", 500);
        XP_REQUIREMENTS.put("water_sphere", 600);
        XP_REQUIREMENTS.put("water_shark", 800);
        XP_REQUIREMENTS.put("water_shockwave", 1200);
        XP_REQUIREMENTS.put("water_stream", 350);
        XP_REQUIREMENTS.put("hiding_in_mist", 300);

        // Ninjutsu
        XP_REQUIREMENTS.put("body_replacement", 100);
        XP_REQUIREMENTS.put("kage_bunshin", 800);
        XP_REQUIREMENTS.put("rasengan", 1200);
        XP_REQUIREMENTS.put("limbo_clone", 3000);
        XP_REQUIREMENTS.put("amenotejikara", 2500);
        XP_REQUIREMENTS.put("puppet_jutsu", 500);
        XP_REQUIREMENTS.put("bug_ball", 400);
        XP_REQUIREMENTS.put("hiding_in_camouflage", 600);
        // At 50, transformation_jutsu is the smallest non-zero requirement in the table; an
        // unknown key still returns the lower value of 0.
        XP_REQUIREMENTS.put("transformation_jutsu", 50);
        XP_REQUIREMENTS.put("hiraishin", 2800);

        // The entries from here through wood_golem sit under no group heading and range from 500
        // to 2000.
        XP_REQUIREMENTS.put("deep_forest_emergence", 2000);
        XP_REQUIREMENTS.put("wood_dragon_technique", 1800);
        XP_REQUIREMENTS.put("wood_locking_wall", 700);
        XP_REQUIREMENTS.put("wood_clone", 900);
        XP_REQUIREMENTS.put("great_spear_tree", 1100);
        XP_REQUIREMENTS.put("cutting_technique", 600);
        XP_REQUIREMENTS.put("nativity_of_trees", 1350);
        XP_REQUIREMENTS.put("wood_human_technique", 600);
        XP_REQUIREMENTS.put("wood_burial", 1000);
        XP_REQUIREMENTS.put("wood_prison", 1290);
        XP_REQUIREMENTS.put("wood_arm", 1900);
        XP_REQUIREMENTS.put("wood_house", 500);
        XP_REQUIREMENTS.put("wood_golem", 1200);
        XP_REQUIREMENTS.put("genjutsu", 500);
        XP_REQUIREMENTS.put("kage_mane", 400);
        XP_REQUIREMENTS.put("kage_tsukame", 700);
        XP_REQUIREMENTS.put("dark_binding", 1000);
        XP_REQUIREMENTS.put("shadow_stitching", 2800);
        XP_REQUIREMENTS.put("soul_separation", 7500);
        // At 128950, reaper_death_seal is the largest value in the table and still fits easily in
        // an int. The seal entries from it down to four_symbols_seal are listed in descending
        // order of requirement.
        XP_REQUIREMENTS.put("reaper_death_seal", 128950);
        XP_REQUIREMENTS.put("dead_demon_consuming_seal", 100000);
        XP_REQUIREMENTS.put("ten_tails_coffin_seal", 75500);
        XP_REQUIREMENTS.put("nine_phantom_dragons_seal", 50000);
        XP_REQUIREMENTS.put("six_paths_sage_seal", 40000);
        XP_REQUIREMENTS.put("eight_trigrams_sealing_style", 25000);
        XP_REQUIREMENTS.put("four_symbols_seal", 15500);

        // Kekkei Genkai
        XP_REQUIREMENTS.put("atomic_dividation_cube", 2500);
        // The three atomic keys all share 2500, the same value as dust_flight.
        XP_REQUIREMENTS.put("atomic_difference_conus", 2500);
        XP_REQUIREMENTS.put("atomic_difference_pilar", 2500);
        XP_REQUIREMENTS.put("dust_cloud_techinque", 1000);
        XP_REQUIREMENTS.put("dust_flight", 2500);
        XP_REQUIREMENTS.put("iron_sand_drizzle", 1200);
        XP_REQUIREMENTS.put("iron_sand_world_oreder", 2200);
        XP_REQUIREMENTS.put("gold_dust_imperial_order", 2000);
        XP_REQUIREMENTS.put("magnetism_binding", 800);
        XP_REQUIREMENTS.put("sand_lightning_needle", 1000);

        XP_REQUIREMENTS.put("landmine", 600);
        XP_REQUIREMENTS.put("exploding_palm", 500);
        XP_REQUIREMENTS.put("c1_animated_clay", 400);
        XP_REQUIREMENTS.put("c2", 900);
        XP_REQUIREMENTS.put("c3_giant_statue", 1500);
        // The clay entries climb from 400 for c1_animated_clay to 2000 for c4, and
        // extremele_steaming_murder sits above them in this block at 4000.
        XP_REQUIREMENTS.put("c4", 2000);
        XP_REQUIREMENTS.put("explosive_punch", 900);
        XP_REQUIREMENTS.put("extremele_steaming_murder", 4000);
        
        XP_REQUIREMENTS.put("flare_up", 600);
        XP_REQUIREMENTS.put("incinerating_flare_technique", 2200);
        XP_REQUIREMENTS.put("scorch_sphere", 1200);

        XP_REQUIREMENTS.put("bansho_tenin", 7950);

        // Gedo Mazo Abilities
        XP_REQUIREMENTS.put("gedo_rinne_tensei", 7500);
        XP_REQUIREMENTS.put("kuchiyose_gedo_mazo", 8800);
        XP_REQUIREMENTS.put("chakra_disruption_orb", 8000);
        // chakra_disruption_orb and gudodama_control both need 8000, matching gudodama_bomb
        // further down.
        XP_REQUIREMENTS.put("gudodama_control", 8000);

        XP_REQUIREMENTS.put("kinrin_tensei_baku", 8200);
        XP_REQUIREMENTS.put("ginrin_tensei_baku", 8150);
        XP_REQUIREMENTS.put("tenseigan_gudodama", 7900);
        XP_REQUIREMENTS.put("tenseigan_chakra_mode", 2000);
        XP_REQUIREMENTS.put("tenseigan_wave", 3500);
        XP_REQUIREMENTS.put("gudodama_bomb", 8000);
        XP_REQUIREMENTS.put("tailed_beast_bomb", 12000);
        // At 16500, gudodams_created is the top value in this block, above tailed_beast_bomb at
        // 12000.
        XP_REQUIREMENTS.put("gudodams_created", 16500);

        XP_REQUIREMENTS.put("bone_spike", 1200);
        XP_REQUIREMENTS.put("bone_armor_attack", 400);
        XP_REQUIREMENTS.put("sand_shield", 700);
        XP_REQUIREMENTS.put("sand_burial", 1350);
        XP_REQUIREMENTS.put("sand_storm", 650);
        XP_REQUIREMENTS.put("sand_tsunami", 1400);
        XP_REQUIREMENTS.put("desert_suspension", 1500);
        XP_REQUIREMENTS.put("sand_armor", 1550);
        // Bone and sand requirements lie between 400 and 2000, topped by quicksand_waterfall.
        XP_REQUIREMENTS.put("quicksand_waterfall", 2000);

        XP_REQUIREMENTS.put("boshobu", 9000);
        XP_REQUIREMENTS.put("shin_jukai_kotan", 10000);

        XP_REQUIREMENTS.put("kawazu_kumite", 5000);
        XP_REQUIREMENTS.put("senpo_goemon", 6000);
        XP_REQUIREMENTS.put("senpo_kebari_senbon", 5000);
        XP_REQUIREMENTS.put("senpo_myojinmon", 5000);
        XP_REQUIREMENTS.put("muji_tensei", 6000);
        XP_REQUIREMENTS.put("senpo_hakugeki_no_jutsu", 6600);
        XP_REQUIREMENTS.put("senpo_ryujinki", 5750);
        // At 8250, senjutsu_rasenshuriken is the highest in the senpo block, while three keys
        // share the block's lowest value of 5000.
        XP_REQUIREMENTS.put("senjutsu_rasenshuriken", 8250);
        XP_REQUIREMENTS.put("senpo_moku_shinshusenju", 6830);
        XP_REQUIREMENTS.put("senpo_yin_release_lightning_dispatch", 6700);

        XP_REQUIREMENTS.put("tomogoroshi_no_haikotsu", 18000);
        XP_REQUIREMENTS.put("yashogami_kugeki", 20000);
        XP_REQUIREMENTS.put("yomotsu_hirasaka", 25000);
        // These four entries rise from 18000 to 30000 in listing order.
        XP_REQUIREMENTS.put("expansive_gudodama", 30000);

        // The eight gate keys are written without underscores and rise steadily from 5000 for
        // gateofdiscovery to 6700 for gateofdeath.
        XP_REQUIREMENTS.put("gateofdiscovery", 5000);
        XP_REQUIREMENTS.put("gateofhealing", 5150);
        XP_REQUIREMENTS.put("gateoflives", 5300);
        XP_REQUIREMENTS.put("gateofpain", 5600);
        XP_REQUIREMENTS.put("gateoflimit", 5800);
        XP_REQUIREMENTS.put("gateofepiphanies", 6200);
        XP_REQUIREMENTS.put("gateofmiracle", 6500);
        XP_REQUIREMENTS.put("gateofdeath", 6700);

        // Iryo Ninjutsu
        XP_REQUIREMENTS.put("shosen_jutsu", 750);
        // The medical entries cluster at 750, with chakra_scalpel and saisei_noryoku at 1000 and
        // byakugo_no_in at 1200.
        XP_REQUIREMENTS.put("chakra_scalpel", 1000);
        XP_REQUIREMENTS.put("byakugo_no_in", 1200);
        XP_REQUIREMENTS.put("sozo_saisei", 750);
        XP_REQUIREMENTS.put("ranshinsho", 750);
        XP_REQUIREMENTS.put("inyu_shoetsu", 750);
        XP_REQUIREMENTS.put("saisei_noryoku", 1000);
        XP_REQUIREMENTS.put("shisui_reindan", 750);

        XP_REQUIREMENTS.put("ice_needles", 400);
        XP_REQUIREMENTS.put("ice_dome", 900);
        XP_REQUIREMENTS.put("freezing_blizzard", 1200);
        XP_REQUIREMENTS.put("ice_prison", 700);
        XP_REQUIREMENTS.put("glacier_fist", 600);
        XP_REQUIREMENTS.put("ice_spikes", 500);
        XP_REQUIREMENTS.put("thousand_ice_needles", 1100);
        XP_REQUIREMENTS.put("white_dragon_blizzard", 1500);
        // At 1800, demonic_ice_mirrors is the highest requirement in the ice group.
        XP_REQUIREMENTS.put("demonic_ice_mirrors", 1800);
    }

    /**
     * Returns the stored requirement only on an exact key match and 0 otherwise, so an
     * unregistered jutsu needs no XP. For example, "chidori" gives 900 but "Chidori" gives 0. A
     * null key also yields 0, because HashMap accepts null lookups and holds no null key here.
     */
    public static int getRequiredXp(String jutsuKey) {
        return XP_REQUIREMENTS.getOrDefault(jutsuKey, 0);
    }
}
