package net.fenvevik.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class ModConfiguration {

    // ── 2nd Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE2_CHAKRA_COST;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE2_INSTANT_HEAL;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE2_REGEN_DURATION;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE2_COOLDOWN;

    // ── 3rd Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE3_CHAKRA_START;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE3_SELF_DAMAGE_TICK;

    // ── 4th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_SELF_DAMAGE_TICK;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_KNOCKBACK;

    // ── 5th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE5_SELF_DAMAGE_TICK;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE5_ARC_INTERVAL;

    // ── 6th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_SELF_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE6_COOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_CONE_ANGLE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MIN_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MAX_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MIN_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MAX_DAMAGE;

    // ── 7th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_SELF_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_COOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MAX_FLY_TICKS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_START_AOE_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_START_AOE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_LAND_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_LAND_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_LAND_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_LAND_DAMAGE;

    // ── 8th Gate ───────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_SELF_DMG_START;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_CHAKRA_LEAVE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_SELF_DMG_TICK;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE8_AFTERMATH_DURATION;

    // ── Wind Jutsus ──────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_KNOCKBACK;

    public static final ForgeConfigSpec.ConfigValue<Integer> WIND_BULLET_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> WIND_BULLET_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BULLET_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BULLET_MAX_CHAKRA;

    public static final ForgeConfigSpec.ConfigValue<Double> WIND_FLOW_DRAIN;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_FLOW_BONUS_DAMAGE;

    public static final ForgeConfigSpec.ConfigValue<Integer> DAITOPA_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> DAITOPA_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> DAITOPA_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> DAITOPA_MAX_CHAKRA;

    public static final ForgeConfigSpec.ConfigValue<Integer> RASENSHURIKEN_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> RASENSHURIKEN_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> RASENSHURIKEN_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> RASENSHURIKEN_MAX_CHAKRA;

    public static final ForgeConfigSpec.ConfigValue<Integer> VACUUM_WAVE_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> VACUUM_WAVE_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> VACUUM_WAVE_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> VACUUM_WAVE_MAX_CHAKRA;
    public static final ConfigValue<Double> VACUUM_WAVE_MIN_DAMAGE;
    public static final ConfigValue<Double> VACUUM_WAVE_MAX_DAMAGE;
    public static final ConfigValue<Double> VACUUM_WAVE_MIN_RANGE;
    public static final ConfigValue<Double> VACUUM_WAVE_MAX_RANGE;

    // ── Hyoton: Ice Mirrors ──────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_MIRRORS_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_MIRRORS_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_MIRRORS_CHAKRA_INTERVAL;
    public static final ConfigValue<Double> HYOTON_MIRRORS_SEARCH_RADIUS;

    // ── Hyoton: Blizzard ───────────────────────────────────────────
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_MIN_CHARGE;
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_MAX_CHARGE;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_MIN_RADIUS;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_MAX_RADIUS;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_DAMAGE_PER_SEC;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_CHAKRA_INTERVAL;
    // ── Hyoton: Ice Fist ────────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_FIST_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_FIST_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_FIST_CHAKRA_INTERVAL;
    public static final ConfigValue<Double> HYOTON_FIST_DAMAGE_BONUS;
    public static final ConfigValue<Integer> HYOTON_FIST_SLOW_DURATION;
    public static final ConfigValue<Integer> HYOTON_FIST_SLOW_AMPLIFIER;
    // ── Hyoton: Ice Dome ───────────────────────────────────────────────────
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_CHARGE;
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_CHARGE;
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_RADIUS;
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_RADIUS;
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_LIFE;
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_LIFE;
    public static final ConfigValue<Double> HYOTON_DOME_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_DOME_CHAKRA_PER_TICK;
    // ── Hyoton: Ice Needles ────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_NEEDLES_CHAKRA_COST;
    public static final ConfigValue<Integer> HYOTON_NEEDLES_COUNT;
    public static final ConfigValue<Double> HYOTON_NEEDLES_SPREAD;
    public static final ConfigValue<Double> HYOTON_NEEDLES_SPEED;
    // ── Hyoton: Ice Prison ──────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_PRISON_CHAKRA_COST;
    public static final ConfigValue<Double> HYOTON_PRISON_RAY_DISTANCE;
    public static final ConfigValue<Integer> HYOTON_PRISON_RADIUS;
    public static final ConfigValue<Integer> HYOTON_PRISON_MIN_LIFE;
    public static final ConfigValue<Integer> HYOTON_PRISON_MAX_LIFE;
    // ── Hyoton: Ice Spikes ──────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_SPIKES_CHAKRA_COST;
    public static final ConfigValue<Double> HYOTON_SPIKES_SPEED;
    public static final ConfigValue<Double> HYOTON_SPIKES_INACCURACY;
    // ── Hyoton: Thousand Fragments ──────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_THOUSAND_CHAKRA_COST;
    public static final ConfigValue<Integer> HYOTON_THOUSAND_COUNT;
    public static final ConfigValue<Double> HYOTON_THOUSAND_SPEED;
    // ── Inton: Bind ──
    public static final ConfigValue<Double>  INTON_BIND_CHAKRA;
    public static final ConfigValue<Double>  INTON_BIND_RANGE;
    public static final ConfigValue<Integer> INTON_BIND_TICKS_BASE;
    public static final ConfigValue<Integer> INTON_BIND_TICKS_MAX;
    // ── Inton: Genjutsu ──
    public static final ConfigValue<Double>  INTON_GENJUTSU_CHAKRA;
    public static final ConfigValue<Double>  INTON_GENJUTSU_RANGE;
    public static final ConfigValue<Integer> INTON_GENJUTSU_DUR_BASE;
    public static final ConfigValue<Integer> INTON_GENJUTSU_DUR_STRONG;
    public static final ConfigValue<Double>  INTON_GENJUTSU_REFLECT_CHANCE;
    // ── Inton: Kagemane ──
    public static final ConfigValue<Double>  INTON_KAGEMANE_CHAKRA_START;
    public static final ConfigValue<Double>  INTON_KAGEMANE_CHAKRA_TICK;
    public static final ConfigValue<Double>  INTON_KAGEMANE_MAX_RANGE;
    public static final ConfigValue<Double>  INTON_KAGEMANE_MOVE_LIMIT;
    // ── Inton: Tsukame ──
    public static final ConfigValue<Double>  INTON_TSUKAME_CHAKRA;
    public static final ConfigValue<Double>  INTON_TSUKAME_RANGE;
    public static final ConfigValue<Double>  INTON_TSUKAME_LIFT;
    public static final ConfigValue<Double>  INTON_TSUKAME_SLAM;
    public static final ConfigValue<Double>  INTON_TSUKAME_DAMAGE;
    public static final ConfigValue<Integer> INTON_TSUKAME_HANG;
    // ── Inton: Shadow ──
    public static final ConfigValue<Integer> INTON_SHADOW_CHAKRA_COST;
    public static final ConfigValue<Double>  INTON_SHADOW_CHAKRA_TICK;
    public static final ConfigValue<Integer> INTON_SHADOW_MIN_TICKS;
    public static final ConfigValue<Integer> INTON_SHADOW_MAX_TICKS;
    public static final ConfigValue<Double>  INTON_SHADOW_MIN_RANGE;
    public static final ConfigValue<Double>  INTON_SHADOW_MAX_RANGE;
    public static final ConfigValue<Integer> INTON_SHADOW_PARALAYZE_TICKS;
    // ── Inton: Soul ──
    public static final ForgeConfigSpec.ConfigValue<Integer> INTON_SOUL_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_CHAKRA_START;
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_CHAKRA_TICK;
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_RANGE;

    // ── Jinton: Cone ───────────
    public static final ConfigValue<Double>  JINTON_CONE_CHAKRA_COST;
    public static final ConfigValue<Integer> JINTON_CONE_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_LENGTH;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_RADIUS;
    public static final ConfigValue<Double>  JINTON_CONE_DAMAGE;
    // ── Jinton: Pillar ───────────
    public static final ConfigValue<Double>  JINTON_PILLAR_CHAKRA_COST;
    public static final ConfigValue<Integer> JINTON_PILLAR_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_PILLAR_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_PILLAR_MAX_LENGTH;
    public static final ConfigValue<Integer> JINTON_PILLAR_RADIUS;
    public static final ConfigValue<Double> JINTON_PILLAR_DAMAGE;
    // ── Jinton: Cube ──────────
    public static final ConfigValue<Double>  JINTON_CUBE_CHAKRA_COST;
    public static final ConfigValue<Integer> JINTON_CUBE_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_CUBE_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_CUBE_MIN_SIZE;
    public static final ConfigValue<Integer> JINTON_CUBE_MAX_SIZE;
    public static final ConfigValue<Double> JINTON_CUBE_DAMAGE;
    // ── Jinton: Dust ──────────
    public static final ConfigValue<Double>   JINTON_DUST_COST;
    public static final ConfigValue<Double>   JINTON_DUST_RADIUS;
    public static final ConfigValue<Double>   JINTON_DUST_DAMAGE;
    // ── Jinton: Flight ──────────
    public static final ConfigValue<Double>   JINTON_FLIGHT_COST;
    public static final ConfigValue<Double>   JINTON_FLIGHT_PER_TICK;
    // ── Jiton Gold Dust ──────────
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_CHAKRA_COST;
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_RADIUS;
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_DAMAGE;
    public static final ConfigValue<Integer> JITON_GOLD_DUST_IMPERIAL_SLOW_TICKS;
    // ── Jiton Iron Sand ──────────
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_CHAKRA_COST;
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> JITON_IRON_SAND_DRIZZLE_MAX_TICKS;
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_MIN_RADIUS;
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_MAX_RADIUS;
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_BASE_DAMAGE;
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_DAMAGE_PER_TICK;
    public static final ConfigValue<Double>  JITON_IRON_SAND_WORLD_ORDER_CHAKRA_COST;
    public static final ConfigValue<Integer> JITON_IRON_SAND_WORLD_ORDER_MIN_TICKS;
    public static final ConfigValue<Integer> JITON_IRON_SAND_WORLD_ORDER_MAX_TICKS;
    // ── Jiton Magnetism Binding ────────────
    public static final ConfigValue<Double>   JITON_MAGNETISM_BINDING_CHAKRA_COST;
    public static final ConfigValue<Double>   JITON_MAGNETISM_BINDING_CHAKRA_PER_TICK;
    public static final ConfigValue<Double>   JITON_MAGNETISM_BINDING_RANGE;
    public static final ConfigValue<Integer>  JITON_MAGNETISM_BINDING_DURATION;
}
