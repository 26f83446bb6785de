/*
 * Maps fixed string keys to two values each: an integer XP threshold and a one-letter class
 * string. Both live in static maps that the static block fills once, when the class is
 * initialized. Callers look up both values with the same key through the two static getters. The
 * maps are private and only the static block writes them, so the tables stay fixed after
 * initialization. Unknown keys never throw: the XP getter falls back to 0 and the class getter
 * falls back to an empty string.
 */
package net.fenvevik.util.jutsu;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers use this class by its name and never need an instance. The
 * JVM runs the static block fully before the first getter call returns, so every lookup sees the
 * completed tables.
 */
public class JutsuRegistry {
    /**
     * XP threshold per key. Stored values run from 0 up to 128950, well inside int range. At
     * lookup, a key stored with 0 gives the same result as a key that is not listed.
     */
    private static final Map<String, Integer> XP_REQUIREMENTS = new HashMap<>();
    /**
     * One-letter class per key, using only D, C, B, A and S. The letter is stored separately from
     * the XP value and cannot be worked out from it. For example, hiding_in_camouflage is class A
     * with a threshold of 0, while wood_house is class C with 50.
     */
    private static final Map<String, String> JUTSU_CLASS = new HashMap<>();
    
    static {
        // The class entries come first, and the XP block below repeats the same keys in the same
        // order. A key added to only one block makes the getters disagree, because the other
        // getter falls back to its default without any error. A second put for the same key
        // overwrites the first, so only the last value written for a key takes effect.
        JUTSU_CLASS.put("wind_blade", "A");
        JUTSU_CLASS.put("vacuum_wave", "B");
        JUTSU_CLASS.put("futon_chakra_flow", "B");
        JUTSU_CLASS.put("rasenshuriken", "S");
        JUTSU_CLASS.put("wind_bullet", "C");
        JUTSU_CLASS.put("futon_daitopa", "C");
        JUTSU_CLASS.put("fire_annihilation", "A");
        JUTSU_CLASS.put("fire_stream", "C");
        JUTSU_CLASS.put("flame_formation", "B");
        JUTSU_CLASS.put("flame_slice", "C");
        JUTSU_CLASS.put("great_fireball", "C");
        JUTSU_CLASS.put("hiding_in_ash", "B");
        JUTSU_CLASS.put("earth_wall", "B");
        JUTSU_CLASS.put("earth_golem", "B");
        JUTSU_CLASS.put("earth_sandwich", "A");
        JUTSU_CLASS.put("earth_spears", "B");
        JUTSU_CLASS.put("earth_vacuum", "B");
        JUTSU_CLASS.put("swamp_pit", "A");
        JUTSU_CLASS.put("hiding_in_rock", "C");
        JUTSU_CLASS.put("lightning_beast", "C");
        JUTSU_CLASS.put("lightning_chakra_mode", "B");
        JUTSU_CLASS.put("lightning_panther", "B");
        JUTSU_CLASS.put("chidori", "A");
        JUTSU_CLASS.put("kirin", "S");
        JUTSU_CLASS.put("false_darkness", "B");
        JUTSU_CLASS.put("laser_circus", "B");
        JUTSU_CLASS.put("thunder_cloud_inner_wave", "B");
        JUTSU_CLASS.put("storm_night", "A");
        JUTSU_CLASS.put("black_hunting", "B");
        JUTSU_CLASS.put("water_cannon", "B");
        JUTSU_CLASS.put("water_dragon", "B");
        JUTSU_CLASS.put("water_prison", "C");
        JUTSU_CLASS.put("water_sphere", "C");
        JUTSU_CLASS.put("water_shark", "B");
        JUTSU_CLASS.put("water_shockwave", "B");
        JUTSU_CLASS.put("water_stream", "C");
        // Class D is used by only three keys: this one, body_replacement and transformation_jutsu.
        // Their thresholds are 0, 400 and 0, so even within one class the XP values differ.
        JUTSU_CLASS.put("hiding_in_mist", "D");
        JUTSU_CLASS.put("body_replacement", "D");
        JUTSU_CLASS.put("kage_bunshin", "B");
        JUTSU_CLASS.put("rasengan", "A");
        JUTSU_CLASS.put("limbo_clone", "S");
        JUTSU_CLASS.put("amenotejikara", "S");
        JUTSU_CLASS.put("puppet_jutsu", "C");
        JUTSU_CLASS.put("bug_ball", "B");
        JUTSU_CLASS.put("hiding_in_camouflage", "A");
        JUTSU_CLASS.put("transformation_jutsu", "D");
        JUTSU_CLASS.put("hiraishin", "S");
        JUTSU_CLASS.put("deep_forest_emergence", "S");
        JUTSU_CLASS.put("wood_dragon_technique", "S");
        JUTSU_CLASS.put("wood_locking_wall", "B");
        JUTSU_CLASS.put("wood_clone", "B");
        JUTSU_CLASS.put("great_spear_tree", "B");
        JUTSU_CLASS.put("cutting_technique", "B");
        JUTSU_CLASS.put("nativity_of_trees", "A");
        JUTSU_CLASS.put("wood_human_technique", "S");
        JUTSU_CLASS.put("wood_burial", "B");
        JUTSU_CLASS.put("wood_prison", "B");
        JUTSU_CLASS.put("wood_arm", "A");
        JUTSU_CLASS.put("wood_house", "C");
        JUTSU_CLASS.put("wood_golem", "A");
        JUTSU_CLASS.put("genjutsu", "C");
        JUTSU_CLASS.put("kage_mane", "C");
        JUTSU_CLASS.put("kage_tsukame", "B");
        JUTSU_CLASS.put("dark_binding", "B");
        JUTSU_CLASS.put("shadow_stitching", "B");
        JUTSU_CLASS.put("soul_separation", "S");
        JUTSU_CLASS.put("reaper_death_seal", "S");
        JUTSU_CLASS.put("dead_demon_consuming_seal", "S");
        JUTSU_CLASS.put("ten_tails_coffin_seal", "S");
        JUTSU_CLASS.put("nine_phantom_dragons_seal", "S");
        JUTSU_CLASS.put("six_paths_sage_seal", "S");
        JUTSU_CLASS.put("eight_trigrams_sealing_style", "S");
        JUTSU_CLASS.put("four_symbols_seal", "A");
        JUTSU_CLASS.put("atomic_dividation_cube", "S");
        JUTSU_CLASS.put("atomic_difference_conus", "S");
        JUTSU_CLASS.put("atomic_difference_pilar", "S");
        JUTSU_CLASS.put("dust_cloud_techinque", "B");
        JUTSU_CLASS.put("dust_flight", "B");
        JUTSU_CLASS.put("iron_sand_drizzle", "B");
        JUTSU_CLASS.put("iron_sand_world_oreder", "S");
        JUTSU_CLASS.put("gold_dust_imperial_order", "A");
        JUTSU_CLASS.put("magnetism_binding", "B");
        JUTSU_CLASS.put("sand_lightning_needle", "A");
        JUTSU_CLASS.put("landmine", "B");
        JUTSU_CLASS.put("exploding_palm", "C");
        JUTSU_CLASS.put("c1_animated_clay", "C");
        JUTSU_CLASS.put("c2", "B");
        JUTSU_CLASS.put("c3_giant_statue", "A");
        JUTSU_CLASS.put("c4", "S");
        JUTSU_CLASS.put("explosive_punch", "B");
        JUTSU_CLASS.put("extremele_steaming_murder", "A");
        JUTSU_CLASS.put("flare_up", "B");
        JUTSU_CLASS.put("incinerating_flare_technique", "B");
        JUTSU_CLASS.put("scorch_sphere", "A");
        JUTSU_CLASS.put("kinrin_tensei_baku", "S");
        JUTSU_CLASS.put("ginrin_tensei_baku", "S");
        JUTSU_CLASS.put("tenseigan_gudodama", "S");
        JUTSU_CLASS.put("chakra_disruption_orb", "S");
        JUTSU_CLASS.put("tenseigan_chakra_mode", "S");
        JUTSU_CLASS.put("tenseigan_wave", "S");
        JUTSU_CLASS.put("gudodama_bomb", "S");
        JUTSU_CLASS.put("tailed_beast_bomb", "S");
        JUTSU_CLASS.put("gudodams_created", "S");
        JUTSU_CLASS.put("bone_spike", "B");
        JUTSU_CLASS.put("bone_armor_attack", "B");
        JUTSU_CLASS.put("sand_shield", "B");
        JUTSU_CLASS.put("sand_burial", "B");
        JUTSU_CLASS.put("sand_storm", "A");
        JUTSU_CLASS.put("sand_tsunami", "A");
        JUTSU_CLASS.put("desert_suspension", "C");
        JUTSU_CLASS.put("sand_armor", "B");
        JUTSU_CLASS.put("quicksand_waterfall", "A");
        JUTSU_CLASS.put("tomogoroshi_no_haikotsu", "S");
        JUTSU_CLASS.put("yashogami_kugeki", "S");
        JUTSU_CLASS.put("yomotsu_hirasaka", "S");
        JUTSU_CLASS.put("expansive_gudodama", "S");
        JUTSU_CLASS.put("boshobu", "S");
        JUTSU_CLASS.put("shin_jukai_kotan", "S");
        JUTSU_CLASS.put("kawazu_kumite", "A");
        JUTSU_CLASS.put("senpo_goemon", "S");
        JUTSU_CLASS.put("senpo_kebari_senbon", "B");
        JUTSU_CLASS.put("senpo_myojinmon", "S");
        JUTSU_CLASS.put("muji_tensei", "S");
        JUTSU_CLASS.put("senpo_hakugeki_no_jutsu", "S");
        JUTSU_CLASS.put("senpo_ryujinki", "S");
        JUTSU_CLASS.put("senjutsu_rasenshuriken", "S");
        JUTSU_CLASS.put("senpo_moku_shinshusenju", "S");
        JUTSU_CLASS.put("senpo_yin_release_lightning_dispatch", "S");
        JUTSU_CLASS.put("gateofdiscovery", "A");
        JUTSU_CLASS.put("gateofhealing", "B");
        JUTSU_CLASS.put("gateoflives", "A");
        JUTSU_CLASS.put("gateofpain", "A");
        JUTSU_CLASS.put("gateoflimit", "S");
        JUTSU_CLASS.put("gateofepiphanies", "S");
        JUTSU_CLASS.put("gateofmiracle", "B");
        JUTSU_CLASS.put("gateofdeath", "S");
        JUTSU_CLASS.put("shosen_jutsu", "A");
        JUTSU_CLASS.put("chakra_scalpel", "B");
        JUTSU_CLASS.put("byakugo_no_in", "S");
        JUTSU_CLASS.put("sozo_saisei", "S");
        JUTSU_CLASS.put("ranshinsho", "A");
        JUTSU_CLASS.put("inyu_shoetsu", "A");
        JUTSU_CLASS.put("saisei_noryoku", "S");
        JUTSU_CLASS.put("shisui_reindan", "B");
        JUTSU_CLASS.put("bansho_tenin", "S");
        JUTSU_CLASS.put("gedo_rinne_tensei", "S");
        JUTSU_CLASS.put("kuchiyose_gedo_mazo", "S");
        JUTSU_CLASS.put("gudodama_control", "S");
        JUTSU_CLASS.put("demonic_ice_mirrors", "A");
        JUTSU_CLASS.put("ice_needles", "C");
        JUTSU_CLASS.put("ice_dome", "B");
        JUTSU_CLASS.put("freezing_blizzard", "B");
        JUTSU_CLASS.put("ice_prison", "B");
        JUTSU_CLASS.put("glacier_fist", "C");
        JUTSU_CLASS.put("ice_spikes", "C");
        JUTSU_CLASS.put("thousand_ice_needles", "B");
        JUTSU_CLASS.put("white_dragon_blizzard", "B");
        // XP thresholds start here, in the same key order as the class block above. Keep the two
        // blocks aligned when adding or renaming a key, since each getter looks only at its own
        // map.
        XP_REQUIREMENTS.put("wind_blade", 1000);
        XP_REQUIREMENTS.put("vacuum_wave", 950);
        XP_REQUIREMENTS.put("futon_chakra_flow", 2100);
        XP_REQUIREMENTS.put("rasenshuriken", 3400);
        XP_REQUIREMENTS.put("wind_bullet", 1300);
        XP_REQUIREMENTS.put("futon_daitopa", 4100);
        XP_REQUIREMENTS.put("fire_annihilation", 5300);
        XP_REQUIREMENTS.put("fire_stream", 1300);
        XP_REQUIREMENTS.put("flame_formation", 400);
        XP_REQUIREMENTS.put("flame_slice", 750);
        XP_REQUIREMENTS.put("great_fireball", 3800);
        XP_REQUIREMENTS.put("hiding_in_ash", 250);
        XP_REQUIREMENTS.put("earth_wall", 350);
        XP_REQUIREMENTS.put("earth_golem", 1200);
        XP_REQUIREMENTS.put("earth_sandwich", 4000);
        XP_REQUIREMENTS.put("earth_spears", 1200);
        XP_REQUIREMENTS.put("earth_vacuum", 800);
        XP_REQUIREMENTS.put("swamp_pit", 1300);
        // This key and three others (hiding_in_mist, hiding_in_camouflage, transformation_jutsu)
        // are stored with an explicit 0. getRequiredXp returns that same 0 for an unlisted key, so
        // its result alone cannot show whether a key exists. Test getJutsuClass for a non-empty
        // result instead.
        XP_REQUIREMENTS.put("hiding_in_rock", 0);
        XP_REQUIREMENTS.put("lightning_beast", 800);
        XP_REQUIREMENTS.put("lightning_chakra_mode", 2400);
        XP_REQUIREMENTS.put("lightning_panther", 1400);
        XP_REQUIREMENTS.put("chidori", 4200);
        XP_REQUIREMENTS.put("kirin", 5700);
        XP_REQUIREMENTS.put("false_darkness", 1000);
        XP_REQUIREMENTS.put("laser_circus", 1100);
        XP_REQUIREMENTS.put("thunder_cloud_inner_wave", 1300);
        XP_REQUIREMENTS.put("storm_night", 4100);
        XP_REQUIREMENTS.put("black_hunting", 1800);
        XP_REQUIREMENTS.put("water_cannon", 2100);
        XP_REQUIREMENTS.put("water_dragon", 2900);
        XP_REQUIREMENTS.put("water_prison", 1000);
        XP_REQUIREMENTS.put("water_sphere", 1300);
        XP_REQUIREMENTS.put("water_shark", 3600);
        XP_REQUIREMENTS.put("water_shockwave", 3000);
        XP_REQUIREMENTS.put("water_stream", 1500);
        XP_REQUIREMENTS.put("hiding_in_mist", 0);
        XP_REQUIREMENTS.put("body_replacement", 400);
        XP_REQUIREMENTS.put("kage_bunshin", 400);
        XP_REQUIREMENTS.put("rasengan", 2400);
        XP_REQUIREMENTS.put("limbo_clone", 3000);
        XP_REQUIREMENTS.put("amenotejikara", 9000);
        XP_REQUIREMENTS.put("puppet_jutsu", 4000);
        XP_REQUIREMENTS.put("bug_ball", 200);
        // A class A key with a threshold of 0 shows that a higher class does not imply a higher XP
        // value.
        XP_REQUIREMENTS.put("hiding_in_camouflage", 0);
        XP_REQUIREMENTS.put("transformation_jutsu", 0);
        XP_REQUIREMENTS.put("hiraishin", 4800);
        XP_REQUIREMENTS.put("deep_forest_emergence", 5000);
        XP_REQUIREMENTS.put("wood_dragon_technique", 1800);
        XP_REQUIREMENTS.put("wood_locking_wall", 900);
        XP_REQUIREMENTS.put("wood_clone", 900);
        XP_REQUIREMENTS.put("great_spear_tree", 1100);
        XP_REQUIREMENTS.put("cutting_technique", 1600);
        XP_REQUIREMENTS.put("nativity_of_trees", 1350);
        XP_REQUIREMENTS.put("wood_human_technique", 700);
        XP_REQUIREMENTS.put("wood_burial", 1000);
        XP_REQUIREMENTS.put("wood_prison", 790);
        XP_REQUIREMENTS.put("wood_arm", 4900);
        // At 50, this is the smallest non-zero threshold in the table; the next smallest is
        // bug_ball at 200.
        XP_REQUIREMENTS.put("wood_house", 50);
        XP_REQUIREMENTS.put("wood_golem", 1200);
        XP_REQUIREMENTS.put("genjutsu", 2500);
        XP_REQUIREMENTS.put("kage_mane", 600);
        XP_REQUIREMENTS.put("kage_tsukame", 900);
        XP_REQUIREMENTS.put("dark_binding", 1300);
        XP_REQUIREMENTS.put("shadow_stitching", 2800);
        XP_REQUIREMENTS.put("soul_separation", 7500);
        // This is the largest threshold in the table. Values are not sorted by class: other S
        // entries use far smaller numbers, such as wood_human_technique at 700 and
        // wood_dragon_technique at 1800.
        XP_REQUIREMENTS.put("reaper_death_seal", 128950);
        XP_REQUIREMENTS.put("dead_demon_consuming_seal", 100000);
        XP_REQUIREMENTS.put("ten_tails_coffin_seal", 75500);
        XP_REQUIREMENTS.put("nine_phantom_dragons_seal", 50000);
        XP_REQUIREMENTS.put("six_paths_sage_seal", 40000);
        XP_REQUIREMENTS.put("eight_trigrams_sealing_style", 25000);
        XP_REQUIREMENTS.put("four_symbols_seal", 15500);
        // This key and the next two share the same threshold. Equal values are allowed and say
        // nothing about how the keys relate to each other.
        XP_REQUIREMENTS.put("atomic_dividation_cube", 4000);
        XP_REQUIREMENTS.put("atomic_difference_conus", 4000);
        XP_REQUIREMENTS.put("atomic_difference_pilar", 4000);
        XP_REQUIREMENTS.put("dust_cloud_techinque", 1000);
        XP_REQUIREMENTS.put("dust_flight", 2500);
        XP_REQUIREMENTS.put("iron_sand_drizzle", 1200);
        XP_REQUIREMENTS.put("iron_sand_world_oreder", 2200);
        XP_REQUIREMENTS.put("gold_dust_imperial_order", 2000);
        XP_REQUIREMENTS.put("magnetism_binding", 1800);
        XP_REQUIREMENTS.put("sand_lightning_needle", 3000);
        XP_REQUIREMENTS.put("landmine", 600);
        XP_REQUIREMENTS.put("exploding_palm", 1500);
        XP_REQUIREMENTS.put("c1_animated_clay", 1400);
        XP_REQUIREMENTS.put("c2", 400);
        XP_REQUIREMENTS.put("c3_giant_statue", 3000);
        XP_REQUIREMENTS.put("c4", 6000);
        XP_REQUIREMENTS.put("explosive_punch", 1900);
        XP_REQUIREMENTS.put("extremele_steaming_murder", 4000);
        XP_REQUIREMENTS.put("flare_up", 1600);
        XP_REQUIREMENTS.put("incinerating_flare_technique", 2200);
        XP_REQUIREMENTS.put("scorch_sphere", 4200);
        XP_REQUIREMENTS.put("kinrin_tensei_baku", 8200);
        XP_REQUIREMENTS.put("ginrin_tensei_baku", 8150);
        XP_REQUIREMENTS.put("tenseigan_gudodama", 7900);
        XP_REQUIREMENTS.put("chakra_disruption_orb", 8000);
        XP_REQUIREMENTS.put("tenseigan_chakra_mode", 4000);
        XP_REQUIREMENTS.put("tenseigan_wave", 3500);
        XP_REQUIREMENTS.put("gudodama_bomb", 6000);
        XP_REQUIREMENTS.put("tailed_beast_bomb", 12000);
        XP_REQUIREMENTS.put("gudodams_created", 16500);
        XP_REQUIREMENTS.put("bone_spike", 1200);
        XP_REQUIREMENTS.put("bone_armor_attack", 400);
        XP_REQUIREMENTS.put("sand_shield", 700);
        XP_REQUIREMENTS.put("sand_burial", 1350);
        XP_REQUIREMENTS.put("sand_storm", 4650);
        XP_REQUIREMENTS.put("sand_tsunami", 4400);
        XP_REQUIREMENTS.put("desert_suspension", 4500);
        XP_REQUIREMENTS.put("sand_armor", 1550);
        XP_REQUIREMENTS.put("quicksand_waterfall", 2000);
        XP_REQUIREMENTS.put("tomogoroshi_no_haikotsu", 18000);
        XP_REQUIREMENTS.put("yashogami_kugeki", 20000);
        XP_REQUIREMENTS.put("yomotsu_hirasaka", 25000);
        XP_REQUIREMENTS.put("expansive_gudodama", 30000);
        XP_REQUIREMENTS.put("boshobu", 9000);
        XP_REQUIREMENTS.put("shin_jukai_kotan", 10000);
        XP_REQUIREMENTS.put("kawazu_kumite", 5000);
        XP_REQUIREMENTS.put("senpo_goemon", 6000);
        XP_REQUIREMENTS.put("senpo_kebari_senbon", 5000);
        XP_REQUIREMENTS.put("senpo_myojinmon", 5000);
        XP_REQUIREMENTS.put("muji_tensei", 6000);
        XP_REQUIREMENTS.put("senpo_hakugeki_no_jutsu", 6600);
        XP_REQUIREMENTS.put("senpo_ryujinki", 5750);
        XP_REQUIREMENTS.put("senjutsu_rasenshuriken", 8250);
        XP_REQUIREMENTS.put("senpo_moku_shinshusenju", 6830);
        XP_REQUIREMENTS.put("senpo_yin_release_lightning_dispatch", 6700);
        // The eight gate keys have thresholds that rise in listing order, from 5000 to 7600. Their
        // classes still go A, B, A, A, S, S, B, S, which again shows that class and XP are set
        // independently.
        XP_REQUIREMENTS.put("gateofdiscovery", 5000);
        XP_REQUIREMENTS.put("gateofhealing", 5450);
        XP_REQUIREMENTS.put("gateoflives", 5600);
        XP_REQUIREMENTS.put("gateofpain", 6200);
        XP_REQUIREMENTS.put("gateoflimit", 6600);
        XP_REQUIREMENTS.put("gateofepiphanies", 6800);
        XP_REQUIREMENTS.put("gateofmiracle", 7000);
        XP_REQUIREMENTS.put("gateofdeath", 7600);
        XP_REQUIREMENTS.put("shosen_jutsu", 750);
        XP_REQUIREMENTS.put("chakra_scalpel", 1000);
        XP_REQUIREMENTS.put("byakugo_no_in", 1200);
        XP_REQUIREMENTS.put("sozo_saisei", 750);
        XP_REQUIREMENTS.put("ranshinsho", 750);
        XP_REQUIREMENTS.put("inyu_shoetsu", 750);
        XP_REQUIREMENTS.put("saisei_noryoku", 1000);
        XP_REQUIREMENTS.put("shisui_reindan", 750);
        XP_REQUIREMENTS.put("bansho_tenin", 7950);
        XP_REQUIREMENTS.put("gedo_rinne_tensei", 7500);
        XP_REQUIREMENTS.put("kuchiyose_gedo_mazo", 8800);
        XP_REQUIREMENTS.put("gudodama_control", 8000);
        XP_REQUIREMENTS.put("demonic_ice_mirrors", 3800);
        XP_REQUIREMENTS.put("ice_needles", 700);
        XP_REQUIREMENTS.put("ice_dome", 900);
        XP_REQUIREMENTS.put("freezing_blizzard", 1200);
        XP_REQUIREMENTS.put("ice_prison", 700);
        XP_REQUIREMENTS.put("glacier_fist", 600);
        XP_REQUIREMENTS.put("ice_spikes", 500);
        XP_REQUIREMENTS.put("thousand_ice_needles", 1100);
        XP_REQUIREMENTS.put("white_dragon_blizzard", 1500);
    }

    /**
     * Returns the XP threshold for a key, found by exact, case-sensitive match. For example,
     * "chidori" finds 4200, while "Chidori" or any unlisted key falls back to 0. A null key also
     * gives 0, because HashMap accepts null in lookups and no null key is ever stored.
     */
    public static int getRequiredXp(String jutsuKey) {
        // getOrDefault returns an Integer that is unboxed to int on return. No entry or default
        // here is null, so the unboxing cannot throw.
        return XP_REQUIREMENTS.getOrDefault(jutsuKey, 0);
    }

    /**
     * Returns the class letter for a key, or an empty string when the key is not listed. For
     * example, "rasengan" gives "A" and "foo" gives "". Every listed key maps to a non-empty
     * letter, so an empty result reliably means the key is absent.
     */
    public static String getJutsuClass(String jutsuKey) {
        // The empty-string default lets callers compare or print the result without a null check.
        // A null key also falls through to this default.
        return JUTSU_CLASS.getOrDefault(jutsuKey, "");
    }
}
