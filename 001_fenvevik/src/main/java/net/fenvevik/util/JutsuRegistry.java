/*
 * Keeps a fixed table that maps technique key strings to the XP each one requires. The table is
 * filled once, when the class is initialised, and lookups go through one static method. Callers
 * pass a key and get back its requirement, or 0 for any key not in the table. Only the static
 * block below writes to the private map, so every lookup after initialisation sees the same
 * values.
 */
package net.fenvevik.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so callers use it without creating an instance, and an instance would
 * hold no state of its own.
 */
public class JutsuRegistry {

    /**
     * The key is the exact technique string and the value is its XP threshold. Lookups are exact
     * and case-sensitive, so a caller must pass each key spelled exactly as it is put below. A
     * HashMap keeps no order, so the grouping in the static block orders the source only, not
     * iteration.
     */
    private static final Map<String, Integer> XP_REQUIREMENTS = new HashMap<>();

    static {
        // Elementarne techniki (Ninjutsu)
        XP_REQUIREMENTS.put("wind_blade", 1000);
        // Every key in this block is distinct. A second put with a key already present would
        // replace the earlier value without any error, so a new entry needs a key that is not yet
        // used.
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
        // A requirement of 0 gives the same result from getRequiredXp as an absent key. This holds
        // for hiding_in_rock, hiding_in_mist, hiding_in_camouflage and transformation_jutsu, so
        // callers cannot tell these entries from an unknown key by the number alone.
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
        XP_REQUIREMENTS.put("hiding_in_camouflage", 0);
        XP_REQUIREMENTS.put("transformation_jutsu", 0);
        XP_REQUIREMENTS.put("hiraishin", 4800);
        XP_REQUIREMENTS.put("deep_forest_emergence", 5000);

        // Drzewo ninjutsu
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
        // At 50, this is the lowest non-zero requirement in the table.
        XP_REQUIREMENTS.put("wood_house", 50);
        XP_REQUIREMENTS.put("wood_golem", 1200);

        // Techniki Cienia
        XP_REQUIREMENTS.put("genjutsu", 2500);
        XP_REQUIREMENTS.put("kage_mane", 600);
        XP_REQUIREMENTS.put("kage_tsukame", 900);
        XP_REQUIREMENTS.put("dark_binding", 1300);
        XP_REQUIREMENTS.put("shadow_stitching", 2800);
        XP_REQUIREMENTS.put("soul_separation", 7500);

        // Pieczęcie
        XP_REQUIREMENTS.put("reaper_death_seal", 128950);
        XP_REQUIREMENTS.put("dead_demon_consuming_seal", 100000);
        XP_REQUIREMENTS.put("ten_tails_coffin_seal", 75500);
        XP_REQUIREMENTS.put("nine_phantom_dragons_seal", 50000);
        XP_REQUIREMENTS.put("six_paths_sage_seal", 40000);
        XP_REQUIREMENTS.put("eight_trigrams_sealing_style", 25000);
        XP_REQUIREMENTS.put("four_symbols_seal", 15500);

        // Formy uwolnienia atomu
        XP_REQUIREMENTS.put("atomic_dividation_cube", 4000);
        XP_REQUIREMENTS.put("atomic_difference_conus", 4000);
        XP_REQUIREMENTS.put("atomic_difference_pilar", 4000);

        // Techniki Proszku
        XP_REQUIREMENTS.put("dust_cloud_techinque", 1000);
        XP_REQUIREMENTS.put("dust_flight", 2500);

        // Techniki magnetyzmu (iron sand release)
        XP_REQUIREMENTS.put("iron_sand_drizzle", 1200);
        XP_REQUIREMENTS.put("iron_sand_world_oreder", 2200);
        XP_REQUIREMENTS.put("gold_dust_imperial_order", 2000);
        XP_REQUIREMENTS.put("magnetism_binding", 1800);
        XP_REQUIREMENTS.put("sand_lightning_needle", 3000);

        // These entries have no group heading above them. Their place in the block has no effect
        // on lookups.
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

        // Techniki Gudodamy
        XP_REQUIREMENTS.put("kinrin_tensei_baku", 8200);
        XP_REQUIREMENTS.put("ginrin_tensei_baku", 8150);
        XP_REQUIREMENTS.put("tenseigan_gudodama", 7900);
        XP_REQUIREMENTS.put("chakra_disruption_orb", 8000);
        XP_REQUIREMENTS.put("tenseigan_chakra_mode", 4000);
        XP_REQUIREMENTS.put("tenseigan_wave", 3500);
        XP_REQUIREMENTS.put("gudodama_bomb", 6000);
        XP_REQUIREMENTS.put("tailed_beast_bomb", 12000);
        XP_REQUIREMENTS.put("gudodams_created", 16500);

        // These two entries also have no group heading. Lookups treat them like every other key.
        XP_REQUIREMENTS.put("bone_spike", 1200);
        XP_REQUIREMENTS.put("bone_armor_attack", 400);

        // Uwolnienie Piasku
        XP_REQUIREMENTS.put("sand_shield", 700);
        XP_REQUIREMENTS.put("sand_burial", 1350);
        XP_REQUIREMENTS.put("sand_storm", 4650);
        XP_REQUIREMENTS.put("sand_tsunami", 4400);
        XP_REQUIREMENTS.put("desert_suspension", 4500);
        XP_REQUIREMENTS.put("sand_armor", 1550);
        XP_REQUIREMENTS.put("quicksand_waterfall", 2000);

        // In listed order these four requirements rise from 18000 to 30000.
        XP_REQUIREMENTS.put("tomogoroshi_no_haikotsu", 18000);
        XP_REQUIREMENTS.put("yashogami_kugeki", 20000);
        XP_REQUIREMENTS.put("yomotsu_hirasaka", 25000);
        XP_REQUIREMENTS.put("expansive_gudodama", 30000);

        // Senpo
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

        // Gates
        XP_REQUIREMENTS.put("gateofdiscovery", 5000);
        XP_REQUIREMENTS.put("gateofhealing", 5450);
        XP_REQUIREMENTS.put("gateoflives", 5600);
        XP_REQUIREMENTS.put("gateofpain", 6200);
        XP_REQUIREMENTS.put("gateoflimit", 6600);
        XP_REQUIREMENTS.put("gateofepiphanies", 6800);
        XP_REQUIREMENTS.put("gateofmiracle", 7000);
        XP_REQUIREMENTS.put("gateofdeath", 7600);

        // Medycyna/Diagnostyka
        XP_REQUIREMENTS.put("shosen_jutsu", 750);
        XP_REQUIREMENTS.put("chakra_scalpel", 1000);
        XP_REQUIREMENTS.put("byakugo_no_in", 1200);
        XP_REQUIREMENTS.put("sozo_saisei", 750);
        XP_REQUIREMENTS.put("ranshinsho", 750);
        XP_REQUIREMENTS.put("inyu_shoetsu", 750);
        XP_REQUIREMENTS.put("saisei_noryoku", 1000);
        XP_REQUIREMENTS.put("shisui_reindan", 750);

        // Unikalne / Inne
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
     * Returns the stored requirement when the key matches exactly, and 0 otherwise. A null key
     * also gives 0, because no null key is ever put. Example: "chidori" gives 4200, but "Chidori"
     * gives 0 because matching is case-sensitive.
     */
    public static int getRequiredXp(String jutsuKey) {
        // getOrDefault supplies 0 for a missing key before the value is unboxed to int, so an
        // unknown key never causes a null unboxing.
        return XP_REQUIREMENTS.getOrDefault(jutsuKey, 0);
    }

}
