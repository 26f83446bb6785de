/*
 * Declares every tunable setting of the mod as a public static Forge config handle, and registers
 * each one on a single shared ForgeConfigSpec.Builder inside one static initializer. The push and
 * pop calls around the defines nest the keys into sections, so whichever sections are open when a
 * value is defined decide its path in the file. Clan settings come first, then the technique
 * groups under "Relises Settings", then the eye abilities and general chakra values under "Chakra
 * Settings". Handles built with defineInRange carry a range that Forge validates the stored value
 * against, while those built with plain define only check the value's type. SPEC is built from the
 * same builder after the last define, and each handle's get() returns the value Forge loaded for
 * it.
 */
package net.fenvevik.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/**
 * Holds static state only. The class is initialised the first time any of its fields is accessed,
 * and at that moment every handle below is created and SPEC is built, all in one pass of the
 * static initializer.
 */
public class ModConfiguration {

    // ── 2nd Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE2_CHAKRA_COST;
    /**
     * The Gate handles are generic ConfigValue objects because their define calls give only a
     * default. Forge checks that the stored value has the same type as that default but applies no
     * bounds, so zero or negative amounts pass.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE2_INSTANT_HEAL;
    /**
     * Integer handle whose default was given as an int, so the stored value must be a whole number
     * to match its type.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE2_REGEN_DURATION;
    /**
     * Cooldown held as an unranged Integer tick count. GATE7_COOLDOWN also defaults to 200, but
     * the two are separate keys in separate sections.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE2_COOLDOWN;

    // ── 3rd Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE3_CHAKRA_START;
    /**
     * Per-tick self damage. The default of 0.025 per tick comes to 0.5 per second at 20 ticks per
     * second.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE3_SELF_DAMAGE_TICK;

    // ── 4th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_SELF_DAMAGE_TICK;
    /**
     * Radius, damage and knockback of the Gate 4 area effect are three independent unranged
     * Doubles; nothing in the spec ties one to another.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE4_AOE_KNOCKBACK;

    // ── 5th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE5_SELF_DAMAGE_TICK;
    /**
     * Interval held in ticks. The handle has no range, so a value of 0 or below is accepted by the
     * spec.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE5_ARC_INTERVAL;

    // ── 6th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_SELF_DAMAGE;
    /**
     * Gate 6 mixes one Integer cooldown with Double angle, range and damage values, and all of
     * them come from define.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE6_COOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_CONE_ANGLE;
    /**
     * The MIN/MAX range and damage pairs are plain define values, so the spec does not keep each
     * minimum below its maximum. The defaults span 6 to 10 for range and 25 to 65 for damage.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MIN_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MAX_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MIN_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE6_MAX_DAMAGE;

    // ── 7th Gate ────────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_SELF_DAMAGE;
    /**
     * Gate 7 stores both ends of several charge-driven scales: charge ticks, flight speed, landing
     * radius and landing damage each have a MIN and a MAX handle, all unranged.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_COOLDOWN;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE7_MAX_FLY_TICKS;
    /**
     * These are the launch-time area values, kept apart from the landing radius and damage pairs
     * that follow.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_START_AOE_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_START_AOE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_LAND_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_LAND_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MIN_LAND_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE7_MAX_LAND_DAMAGE;

    // ── 8th Gate ───────────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_SELF_DMG_START;
    /**
     * The start damage, the remaining-chakra value and the per-tick damage are Doubles; only the
     * aftermath duration is an Integer tick count.
     */
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_CHAKRA_LEAVE;
    public static final ForgeConfigSpec.ConfigValue<Double>  GATE8_SELF_DMG_TICK;
    public static final ForgeConfigSpec.ConfigValue<Integer> GATE8_AFTERMATH_DURATION;

    // ── Wind Jutsus ──────────────────────────────────────────────────────
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_CHAKRA;
    /**
     * Wind Blade values use define, so cost, range, damage and knockback each accept any Double.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_RANGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_DAMAGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BLADE_KNOCKBACK;

    /**
     * Declared with the generic ConfigValue<Integer> type but assigned the IntValue that
     * defineInRange returns. IntValue extends ConfigValue<Integer>, so the assignment compiles and
     * the range still applies through the spec; only the declared type is wider.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> WIND_BULLET_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> WIND_BULLET_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BULLET_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_BULLET_MAX_CHAKRA;

    /**
     * Flow drain and bonus damage are plain define handles with no bounds.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_FLOW_DRAIN;
    public static final ForgeConfigSpec.ConfigValue<Double> WIND_FLOW_BONUS_DAMAGE;

    /**
     * Same pattern as Wind Bullet: a generic declared type, with ranged IntValue and DoubleValue
     * handles assigned in the static block.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> DAITOPA_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> DAITOPA_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> DAITOPA_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> DAITOPA_MAX_CHAKRA;

    public static final ForgeConfigSpec.ConfigValue<Integer> RASENSHURIKEN_MIN_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Integer> RASENSHURIKEN_MAX_CHARGE;
    public static final ForgeConfigSpec.ConfigValue<Double> RASENSHURIKEN_MIN_CHAKRA;
    public static final ForgeConfigSpec.ConfigValue<Double> RASENSHURIKEN_MAX_CHAKRA;

    /**
     * Vacuum Wave has eight ranged values. The four at the end use the imported short name
     * ConfigValue, which is the same type as ForgeConfigSpec.ConfigValue.
     */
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
    /**
     * Upkeep is split into an amount and an interval. The PER_TICK handle is stored under the key
     * dimDrainPerInterval and holds the amount charged each interval.
     */
    public static final ConfigValue<Double> HYOTON_MIRRORS_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_MIRRORS_CHAKRA_INTERVAL;
    public static final ConfigValue<Double> HYOTON_MIRRORS_SEARCH_RADIUS;

    // ── Hyoton: Blizzard ───────────────────────────────────────────
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_MIN_CHARGE;
    /**
     * Blizzard mixes ranged charge and radius handles with unranged damage and upkeep handles.
     */
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_MAX_CHARGE;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_MIN_RADIUS;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_MAX_RADIUS;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_DAMAGE_PER_SEC;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_BLIZZARD_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_BLIZZARD_CHAKRA_INTERVAL;
    // ── Hyoton: Ice Fist ────────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_FIST_CHAKRA_START;
    /**
     * Glacier Fist amounts and intervals are unranged. SLOW_DURATION counts ticks and
     * SLOW_AMPLIFIER is an Integer level.
     */
    public static final ConfigValue<Double> HYOTON_FIST_CHAKRA_PER_TICK;
    public static final ConfigValue<Integer> HYOTON_FIST_CHAKRA_INTERVAL;
    public static final ConfigValue<Double> HYOTON_FIST_DAMAGE_BONUS;
    public static final ConfigValue<Integer> HYOTON_FIST_SLOW_DURATION;
    public static final ConfigValue<Integer> HYOTON_FIST_SLOW_AMPLIFIER;
    // ── Hyoton: Ice Dome ───────────────────────────────────────────────────
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_CHARGE;
    /**
     * Ice Dome radii, charges and lifetimes are Integers, and all three of those pairs come from
     * defineInRange; the chakra pair is unranged.
     */
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_CHARGE;
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_RADIUS;
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_RADIUS;
    public static final ConfigValue<Integer> HYOTON_DOME_MIN_LIFE;
    public static final ConfigValue<Integer> HYOTON_DOME_MAX_LIFE;
    public static final ConfigValue<Double> HYOTON_DOME_CHAKRA_START;
    public static final ConfigValue<Double> HYOTON_DOME_CHAKRA_PER_TICK;
    // ── Hyoton: Ice Needles ────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_NEEDLES_CHAKRA_COST;
    /**
     * The needle count is an Integer, while spread and speed are Doubles; none of the three is
     * ranged.
     */
    public static final ConfigValue<Integer> HYOTON_NEEDLES_COUNT;
    public static final ConfigValue<Double> HYOTON_NEEDLES_SPREAD;
    public static final ConfigValue<Double> HYOTON_NEEDLES_SPEED;
    // ── Hyoton: Ice Prison ──────────────────────────────────────────────────
    public static final ConfigValue<Double> HYOTON_PRISON_CHAKRA_COST;
    /**
     * The prison ray distance is a Double, while its radius and lifetimes are Integers.
     */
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
    /**
     * Thousand Needles count and speed, both unranged.
     */
    public static final ConfigValue<Integer> HYOTON_THOUSAND_COUNT;
    public static final ConfigValue<Double> HYOTON_THOUSAND_SPEED;
    // ── Inton: Bind ──
    public static final ConfigValue<Double>  INTON_BIND_CHAKRA;
    /**
     * Dark Binding keeps its base and maximum tick values as two separate unranged Integers.
     */
    public static final ConfigValue<Double>  INTON_BIND_RANGE;
    public static final ConfigValue<Integer> INTON_BIND_TICKS_BASE;
    public static final ConfigValue<Integer> INTON_BIND_TICKS_MAX;
    // ── Inton: Genjutsu ──
    public static final ConfigValue<Double>  INTON_GENJUTSU_CHAKRA;
    /**
     * DUR_BASE and DUR_STRONG are tick counts. REFLECT_CHANCE is a Double whose default of 0.75
     * lies between 0 and 1, but the spec does not bound it.
     */
    public static final ConfigValue<Double>  INTON_GENJUTSU_RANGE;
    public static final ConfigValue<Integer> INTON_GENJUTSU_DUR_BASE;
    public static final ConfigValue<Integer> INTON_GENJUTSU_DUR_STRONG;
    public static final ConfigValue<Double>  INTON_GENJUTSU_REFLECT_CHANCE;
    // ── Inton: Kagemane ──
    public static final ConfigValue<Double>  INTON_KAGEMANE_CHAKRA_START;
    /**
     * Kage Mane values are all Doubles from define, including the movement limit.
     */
    public static final ConfigValue<Double>  INTON_KAGEMANE_CHAKRA_TICK;
    public static final ConfigValue<Double>  INTON_KAGEMANE_MAX_RANGE;
    public static final ConfigValue<Double>  INTON_KAGEMANE_MOVE_LIMIT;
    // ── Inton: Tsukame ──
    public static final ConfigValue<Double>  INTON_TSUKAME_CHAKRA;
    /**
     * Shadow Clutch keeps lift, slam force and damage as Doubles and only the hang time as an
     * Integer.
     */
    public static final ConfigValue<Double>  INTON_TSUKAME_RANGE;
    public static final ConfigValue<Double>  INTON_TSUKAME_LIFT;
    public static final ConfigValue<Double>  INTON_TSUKAME_SLAM;
    public static final ConfigValue<Double>  INTON_TSUKAME_DAMAGE;
    public static final ConfigValue<Integer> INTON_TSUKAME_HANG;
    // ── Inton: Shadow ──
    public static final ConfigValue<Integer> INTON_SHADOW_CHAKRA_COST;
    /**
     * INTON_SHADOW_CHAKRA_COST above is an Integer handle, unlike the Double costs around it,
     * because its define call passes the int 950. A fractional value in the file does not match
     * that type.
     */
    public static final ConfigValue<Double>  INTON_SHADOW_CHAKRA_TICK;
    public static final ConfigValue<Integer> INTON_SHADOW_MIN_TICKS;
    public static final ConfigValue<Integer> INTON_SHADOW_MAX_TICKS;
    public static final ConfigValue<Double>  INTON_SHADOW_MIN_RANGE;
    public static final ConfigValue<Double>  INTON_SHADOW_MAX_RANGE;
    /**
     * Tick count made with define, so unlike the MIN/MAX ticks beside it, it has no range.
     */
    public static final ConfigValue<Integer> INTON_SHADOW_PARALAYZE_TICKS;
    // ── Inton: Soul ──
    public static final ForgeConfigSpec.ConfigValue<Integer> INTON_SOUL_MAX_CHARGE;
    /**
     * Soul Separation's charge handle is ranged; its chakra and range handles are not.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_CHAKRA_START;
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_CHAKRA_TICK;
    public static final ForgeConfigSpec.ConfigValue<Double> INTON_SOUL_RANGE;

    // ── Jinton: Cone ───────────
    public static final ConfigValue<Double>  JINTON_CONE_CHAKRA_COST;
    /**
     * The cone length and radius are Integers. Only the charge tick pair here is ranged.
     */
    public static final ConfigValue<Integer> JINTON_CONE_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_LENGTH;
    public static final ConfigValue<Integer> JINTON_CONE_MAX_RADIUS;
    public static final ConfigValue<Double>  JINTON_CONE_DAMAGE;
    // ── Jinton: Pillar ───────────
    public static final ConfigValue<Double>  JINTON_PILLAR_CHAKRA_COST;
    /**
     * Pillar values follow the cone's layout, with a single fixed Integer radius in place of a
     * maximum radius.
     */
    public static final ConfigValue<Integer> JINTON_PILLAR_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_PILLAR_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_PILLAR_MAX_LENGTH;
    public static final ConfigValue<Integer> JINTON_PILLAR_RADIUS;
    public static final ConfigValue<Double> JINTON_PILLAR_DAMAGE;
    // ── Jinton: Cube ──────────
    public static final ConfigValue<Double>  JINTON_CUBE_CHAKRA_COST;
    /**
     * The cube has ranged charge ticks and ranged sizes, plus an unranged damage value.
     */
    public static final ConfigValue<Integer> JINTON_CUBE_MIN_TICKS;
    public static final ConfigValue<Integer> JINTON_CUBE_MAX_TICKS;
    public static final ConfigValue<Integer> JINTON_CUBE_MIN_SIZE;
    public static final ConfigValue<Integer> JINTON_CUBE_MAX_SIZE;
    public static final ConfigValue<Double> JINTON_CUBE_DAMAGE;
    // ── Jinton: Dust ──────────
    public static final ConfigValue<Double>   JINTON_DUST_COST;
    /**
     * The dust cloud's cost, radius and damage are all unranged Doubles.
     */
    public static final ConfigValue<Double>   JINTON_DUST_RADIUS;
    public static final ConfigValue<Double>   JINTON_DUST_DAMAGE;
    // ── Jinton: Flight ──────────
    public static final ConfigValue<Double>   JINTON_FLIGHT_COST;
    /**
     * Flight holds one activation cost and one per-tick drain.
     */
    public static final ConfigValue<Double>   JINTON_FLIGHT_PER_TICK;
    // ── Jiton Gold Dust ──────────
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_CHAKRA_COST;
    /**
     * In the JITON groups, only the Integer slow, tick and duration values are ranged; the chakra,
     * radius and damage Doubles are not.
     */
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_RADIUS;
    public static final ConfigValue<Double>  JITON_GOLD_DUST_IMPERIAL_DAMAGE;
    public static final ConfigValue<Integer> JITON_GOLD_DUST_IMPERIAL_SLOW_TICKS;
    // ── Jiton Iron Sand ──────────
    public static final ConfigValue<Double>  JITON_IRON_SAND_DRIZZLE_CHAKRA_COST;
    /**
     * Iron Sand Drizzle holds both a flat cost and a per-tick drain, plus radius and damage
     * endpoints.
     */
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
    /**
     * Magnetism Binding pairs a flat cost with a per-tick drain and a ranged Integer duration.
     */
    public static final ConfigValue<Double>   JITON_MAGNETISM_BINDING_CHAKRA_PER_TICK;
    public static final ConfigValue<Double>   JITON_MAGNETISM_BINDING_RANGE;
    public static final ConfigValue<Integer>  JITON_MAGNETISM_BINDING_DURATION;


   /**
    * The shared builder. Its initializer appears before the static block, so it exists before the
    * first define runs, and every define plus the final build() go through this one instance.
    * Anything defined on it after build() is not part of SPEC.
    */
   public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
   /**
    * Assigned only at the end of the static block, after every define, so it holds every handle
    * defined above it.
    */
   public static final ForgeConfigSpec SPEC;
   /**
    * From here on, fields use the concrete DoubleValue, IntValue and BooleanValue types that
    * defineInRange and a boolean define return.
    */
   public static final ForgeConfigSpec.DoubleValue REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue MAX_CHAKRA_DEFAULT;
   public static final ForgeConfigSpec.DoubleValue MEDITATION_MULTIPLIER;
   /**
    * BooleanValue created by define with a boolean default; it accepts only true or false.
    */
   public static final ForgeConfigSpec.BooleanValue ENABLE_CLAN_BUFFS;
   /**
    * Divider whose range starts at 0.1, so it can never be configured to zero.
    */
   public static final ForgeConfigSpec.DoubleValue CHAKRA_XP_GAIN_DIVIDER;
   /**
    * Also a divider with a positive floor of 0.1.
    */
   public static final ForgeConfigSpec.DoubleValue CHAKRA_FROM_XP_DIVIDER;
   /**
    * Upper bound for trainable chakra. Many cost ranges in this class stop at 50,000, the same as
    * this value's default.
    */
   public static final ForgeConfigSpec.DoubleValue MAX_CHAKRA_LIMIT;
   /**
    * Divider with a floor of 4.0, so it is always positive.
    */
   public static final ForgeConfigSpec.DoubleValue CXP_DELITOR;
   /**
    * Value kept between 0.0 and 1.0 by its range.
    */
   public static final ForgeConfigSpec.DoubleValue DEATH_FINE;
   /**
    * The four jinchuriki XP thresholds and their STATE counterparts are declared alternately;
    * their ranges chain from one tier to the next in the static block.
    */
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_XP_1;
   public static final ForgeConfigSpec.IntValue JINCHURIKI_STATE_XP_1;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_XP_2;
   public static final ForgeConfigSpec.IntValue JINCHURIKI_STATE_XP_2;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_XP_3;
   public static final ForgeConfigSpec.IntValue JINCHURIKI_STATE_XP_3;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_XP_4;
   public static final ForgeConfigSpec.IntValue JINCHURIKI_STATE_XP_4;
   /**
    * Three tiered buffs, each with a ceiling of twice its default.
    */
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_BUFF_1;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_BUFF_2;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_BUFF_3;
   /**
    * Shukaku and Kurama have their own buff pairs with separate ranges.
    */
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_SHUKAKU_BUFF_1;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_SHUKAKU_BUFF_2;
   /**
    * Kurama buffs default to 100 and 120, the largest buff defaults in the class.
    */
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_KURAMA_BUFF_1;
   public static final ForgeConfigSpec.DoubleValue JINCHURIKI_KURAMA_BUFF_2;
   /**
    * All thirteen Uchiha values are declared together here, unlike Uzumaki, whose fields are split
    * across two places.
    */
   public static final ForgeConfigSpec.DoubleValue UCHIHA_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue UCHIHA_EARTH_RESIST;
   /**
    * Eleven Uzumaki fields are declared here; the lightning and earth resists are declared further
    * down under the comment about the static block.
    */
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_WIND_RESIST;

	/**
	 * The wave's minimum charge counterpart, TENSEIGAN_WAVE_MIN_CHARGE, is declared at the end of
	 * the field list; both are set in the Tenseigan wave section.
	 */
	public static final ForgeConfigSpec.ConfigValue<Integer> TENSEIGAN_WAVE_MAX_CHARGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_MIN_DAMAGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_MAX_DAMAGE;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_CHAKRA_START;
	public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_WAVE_CHAKRA_PER_TICK;

	// Heavenly Spin
	public static final DoubleValue HeavenlySpinStart;
	/**
	 * The eye-ability fields use mixed-case names and the short imported DoubleValue and IntValue
	 * types, and each one is created with defineInRange.
	 */
	public static final DoubleValue HeavenlySpinPerTick;
	public static final DoubleValue HeavenlySpinRadius;
	public static final DoubleValue HeavenlySpinKnockback;

	// 64 Palms
	public static final DoubleValue SIXTY_FOUR_PALMS_COST;
	/**
	 * Range, cost and drain are DoubleValue, while damage and hit count are IntValue, so damage
	 * here is always a whole number.
	 */
	public static final DoubleValue SIXTY_FOUR_PALMS_RANGE;
	public static final IntValue SIXTY_FOUR_PALMS_DAMAGE;
	public static final IntValue SIXTY_FOUR_PALMS_HIT_COUNT;
	public static final DoubleValue SIXTY_FOUR_PALMS_CHAKRA_DRAIN;

	// Vacuum Palm
	public static final DoubleValue VacuumPalmStart;
	public static final DoubleValue VacuumPalmPerTick;
	/**
	 * Interval as an IntValue whose range starts at 0, so a zero interval is accepted.
	 */
	public static final IntValue VacuumPalmInterval;
	public static final IntValue VacuumPalmMinDMG;
	public static final IntValue VacuumPalmMaxDMG;
	public static final DoubleValue VacuumPalmMinRange;
	public static final DoubleValue VacuumPalmMaxRange;
	/**
	 * Knockback endpoints are whole numbers on IntValue handles.
	 */
	public static final IntValue VacuumPalmMinKnockback;
	public static final IntValue VacuumPalmMaxKnockback;

	// X-ray Vision
	public static final DoubleValue XRayvisionStart;
	/**
	 * X-ray vision uses a start cost, a per-tick cost, an interval and a radius.
	 */
	public static final DoubleValue XRayvisionPerTick;
	public static final IntValue XRayvisionInterval;
	public static final DoubleValue XRayvisionRadius;

	// Eye of Truth
	public static final DoubleValue EyeOfTruthStart;
	/**
	 * Eye of Truth keeps two radii, one for detection and one for slowing.
	 */
	public static final DoubleValue EyeOfTruthPerTick;
	public static final IntValue EyeOfTruthInterval;
	public static final DoubleValue EyeOfTruthRadiusDetect;
	public static final DoubleValue EyeOfTruthRadiusSlow;

	// Golden Pulse
	public static final DoubleValue GoldenPulseStart;
	/**
	 * Golden Pulse stores min/max pairs for radius, damage and knockback; radius is Double, the
	 * other two are Integer.
	 */
	public static final DoubleValue GoldenPulsePerTick;
	public static final IntValue GoldenPulseInterval;
	public static final DoubleValue GoldenPulseMinRadius;
	public static final DoubleValue GoldenPulseMaxRadius;
	public static final IntValue GoldenPulseMinDMG;
	public static final IntValue GoldenPulseMaxDMG;
	public static final IntValue GoldenPulseMinKnockback;
	public static final IntValue GoldenPulseMaxKnockback;

	// Tenketsu Needle
	public static final DoubleValue TenketsuNeedleCost;
	/**
	 * Tenketsu Needle damage and duration are IntValue; cost and range are DoubleValue.
	 */
	public static final DoubleValue TenketsuNeedleRange;
	public static final IntValue TenketsuNeedleDMG;
	public static final IntValue TenketsuNeedleDuration;

	// Absolute Tsukuyomi
	public static final DoubleValue AbsoluteTsukuyomiChakraCost;
	/**
	 * Range stored as an IntValue here, whereas most other eye ranges are DoubleValue.
	 */
	public static final IntValue AbsoluteTsukuyomiRange;
	public static final IntValue AbsoluteTsukuyomiDuration;

	// Amaterasu
	public static final DoubleValue AmaterasuChakraStart;
	/**
	 * Amaterasu pairs a start cost with a per-tick cost.
	 */
	public static final DoubleValue AmaterasuChakraPerTick;
	public static final DoubleValue AmaterasuRange;
	/**
	 * Fire duration is named in seconds rather than ticks.
	 */
	public static final IntValue AmaterasuFireSeconds;
	public static final IntValue AmaterasuEntityDamage;
	public static final IntValue AmaterasuClearRadius;

	// Clear Amaterasu
	public static final DoubleValue ClearAmaterasuChakraCost;
	/**
	 * The clear radius is an IntValue; Amaterasu's own clear radius shares its default of 8.
	 */
	public static final IntValue ClearAmaterasuRadius;

	// Susanoo
	public static final DoubleValue SusanooChakraStart;
	/**
	 * The cancel delay and the four form HP values are all IntValue.
	 */
	public static final IntValue SusanooCancelTicks;
	/**
	 * Form HP values are whole numbers here, while the Chronos variant declares its forms as
	 * DoubleValue.
	 */
	public static final IntValue SusanooForm1HP;
	public static final IntValue SusanooForm2HP;
	public static final IntValue SusanooForm3HP;
	public static final IntValue SusanooForm4HP;

	// Tsukuyomi
	public static final DoubleValue TsukuyomiChakraCost;
	/**
	 * Tsukuyomi mirrors Absolute Tsukuyomi's cost, range and duration layout.
	 */
	public static final IntValue TsukuyomiRange;
	public static final IntValue TsukuyomiDuration;

	// Chakra Dictator
	public static final DoubleValue ChakraDictatorCost;
	/**
	 * Chakra Dictator has a radius plus two separate durations, one for the debuff and one for the
	 * block.
	 */
	public static final DoubleValue ChakraDictatorRadius;
	public static final IntValue ChakraDictatorDebuffDuration;
	public static final IntValue ChakraDictatorBlockDuration;

	// Hidden Reality
	public static final DoubleValue HiddenRealityCost;
	/**
	 * The phantom count and cooldown are IntValue.
	 */
	public static final IntValue HiddenRealityPhantomCount;
	public static final IntValue HiddenRealityCooldown;

	// Kagutsuchi Mirror
	public static final DoubleValue KagutsuchiMirrorCost;
	/**
	 * The reflect ratio is a DoubleValue bounded to 0.0–1.0 in the static block.
	 */
	public static final IntValue KagutsuchiMirrorDuration;
	public static final IntValue KagutsuchiMirrorCooldown;
	public static final DoubleValue KagutsuchiMirrorReflectRatio;

	// Amenotokotachi
	public static final DoubleValue AmenotokotachiCost;
	/**
	 * Amenotokotachi holds cost, radius, duration and cooldown.
	 */
	public static final DoubleValue AmenotokotachiRadius;
	public static final IntValue AmenotokotachiDuration;
	public static final IntValue AmenotokotachiCooldown;

	// Eiennoteishi (Fix + Return)
	public static final DoubleValue EiennoTeisiFixCost;
	/**
	 * There are two costs, one for each stage, sharing a single cooldown.
	 */
	public static final DoubleValue EiennoTeisiReturnCost;
	public static final IntValue EiennoTeisiCooldown;

	// Kaiten Rewind
	public static final DoubleValue KaitenRewindCost;
	/**
	 * With the defaults, 30 snapshots taken every 20 ticks would span 600 ticks, which is 30
	 * seconds.
	 */
	public static final IntValue KaitenRewindSnapshotInterval;
	public static final IntValue KaitenRewindMaxSnapshots;
	public static final IntValue KaitenRewindCooldown;

	// Saki Yomi
	public static final DoubleValue SakiYomiStartCost;
	/**
	 * Saki Yomi has a projectile radius and a separate slow radius.
	 */
	public static final DoubleValue SakiYomiPerTick;
	public static final IntValue SakiYomiInterval;
	public static final DoubleValue SakiYomiProjectileRadius;
	public static final DoubleValue SakiYomiSlowRadius;

	// Susanoo: Chronos
	public static final DoubleValue SusanooChronosCost;
	/**
	 * The Chronos form HP values are DoubleValue, unlike Susanoo's IntValue forms, although both
	 * sets default to 50, 120, 180 and 350.
	 */
	public static final IntValue SusanooChronosCancelTicks;
	/**
	 * Form 1 HP as a Double, so fractional HP is accepted here.
	 */
	public static final DoubleValue SusanooChronosForm1HP;
	public static final DoubleValue SusanooChronosForm2HP;
	public static final DoubleValue SusanooChronosForm3HP;
	public static final DoubleValue SusanooChronosForm4HP;

	// Toki Gire
	public static final DoubleValue TokiGireCost;
	/**
	 * Toki Gire duration and cooldown are tick counts.
	 */
	public static final IntValue TokiGireDuration;
	public static final IntValue TokiGireCooldown;

	// Chakra Sync
	public static final DoubleValue ChakraSyncStartCost;
	/**
	 * Chakra Sync has a per-tick drain plus a cap on total drain.
	 */
	public static final DoubleValue ChakraSyncDrainPerTick;
	public static final DoubleValue ChakraSyncMaxDrain;
	public static final IntValue ChakraSyncCooldown;
	public static final DoubleValue ChakraSyncRange;

	// Dawn Dance
	public static final DoubleValue DawnDanceCost;
	/**
	 * The absorb ratio is bounded to 0.0–1.0.
	 */
	public static final IntValue DawnDanceDuration;
	public static final DoubleValue DawnDanceAbsorbRatio;

	// Ghost Shift
	public static final DoubleValue GhostShiftStartCost;
	/**
	 * Ghost Shift follows the start/per-tick/interval layout.
	 */
	public static final DoubleValue GhostShiftPerTick;
	public static final IntValue GhostShiftInterval;

	// Intangibility
	public static final DoubleValue IntangibilityStartCost;
	/**
	 * Intangibility uses the same start/per-tick/interval layout as Ghost Shift.
	 */
	public static final DoubleValue IntangibilityPerTick;
	public static final IntValue IntangibilityInterval;

	// Kamui M-S
	public static final DoubleValue KamuiMSCost;
	/**
	 * Separate tick counts are kept for teleporting the user and for teleporting a target.
	 */
	public static final IntValue KamuiMSSelfTeleTicks;
	public static final IntValue KamuiMSTargetTeleTicks;
	public static final DoubleValue KamuiMSRange;
	// Kamui Border
	public static final DoubleValue KamuiBorderStartCost;
	/**
	 * Kamui Border has two intervals, one paired with the per-tick cost and one named as a check
	 * interval.
	 */
	public static final DoubleValue KamuiBorderPerTick;
	public static final IntValue KamuiBorderInterval;
	public static final DoubleValue KamuiBorderRadius;
	public static final IntValue KamuiBorderCheckInterval;
	// Kamui Danzentsu
	public static final DoubleValue KamuiDanzentsuCost;
	/**
	 * Danzentsu damage is a DoubleValue, and its debuff and cooldown are tick counts.
	 */
	public static final DoubleValue KamuiDanzentsuDamage;
	public static final DoubleValue KamuiDanzentsuRange;
	public static final IntValue KamuiDanzentsuDebuffDuration;
	public static final IntValue KamuiDanzentsuCooldown;
	// Kamui Distortion
	public static final DoubleValue KamuiDistortionPress1Cost;
	/**
	 * Distortion keeps two press costs and three distances.
	 */
	public static final DoubleValue KamuiDistortionPress2Cost;
	public static final DoubleValue KamuiDistortionTargetRange;
	public static final DoubleValue KamuiDistortionPointRange;
	public static final DoubleValue KamuiDistortionMaxTeleDist;
	// Kamui EMS
	public static final DoubleValue KamuiEMSSelfCost;
	/**
	 * The EMS Kamui has three costs and three matching tick counts, for self, capture and release.
	 */
	public static final DoubleValue KamuiEMSCaptureCost;
	public static final DoubleValue KamuiEMSReleaseCost;
	public static final IntValue KamuiEMSSelfTeleTicks;
	public static final IntValue KamuiEMSCaptureTicks;
	public static final IntValue KamuiEMSReleaseTicks;
	public static final DoubleValue KamuiEMSRange;
	// Susanoo: Kamui
	public static final DoubleValue SusanooKamuiCost;
	/**
	 * Susanoo Kamui adds a shuriken count to the usual cost and cancel ticks.
	 */
	public static final IntValue SusanooKamuiCancelTicks;
	public static final IntValue SusanooKamuiShurikenCount;
	// Chibaku Tensei
	public static final DoubleValue ChibakuTenseiCost;
	/**
	 * Chibaku Tensei cost and cooldown.
	 */
	public static final IntValue ChibakuTenseiCooldown;

	// Gravity Control
	public static final DoubleValue GravityControlCost;
	/**
	 * Width, depth and height give an Integer box size; lift is a separate Integer.
	 */
	public static final DoubleValue GravityControlRange;
	public static final IntValue GravityControlWidth;
	public static final IntValue GravityControlDepth;
	public static final IntValue GravityControlHeight;
	public static final IntValue GravityControlLift;

	// Rinnegan: Paths
	public static final DoubleValue RinneganPathsCost;

	// God Tree
	public static final DoubleValue GodTreeCost;
	/**
	 * God Tree combines a one-off cost, a per-tick drain, a duration and a per-second damage.
	 */
	public static final DoubleValue GodTreeRadius;
	public static final DoubleValue GodTreeDrainPerTick;
	public static final IntValue GodTreeDuration;
	public static final DoubleValue GodTreeDamagePerSec;

	// Infinite Tsukuyomi
	public static final DoubleValue InfiniteTsukuyomiCost;
	/**
	 * Infinite Tsukuyomi has a duration and a separate block duration.
	 */
	public static final DoubleValue InfiniteTsukuyomiRadius;
	public static final IntValue InfiniteTsukuyomiDuration;
	public static final IntValue InfiniteTsukuyomiBlockDuration;

	// Amenotominakana
	public static final DoubleValue AmenotominakanaCost;
	/**
	 * Amenotominakana holds a max range, a near distance and a portal lifetime.
	 */
	public static final DoubleValue AmenotominakanaMaxRange;
	public static final DoubleValue AmenotominakanaNearDist;
	public static final IntValue AmenotominakanaPortalLifetime;

	// Yomotsu Hirasaka
	public static final DoubleValue YomotsuHirasakaCost;
	/**
	 * Yomotsu Hirasaka holds a cost and a pull radius.
	 */
	public static final DoubleValue YomotsuHirasakaPullRadius;

	// Absolute Sharingan Genjutsu
	public static final DoubleValue AbsoluteSharinganGenjutsuCost;
	/**
	 * Absolute Sharingan Genjutsu has a duration and a block duration.
	 */
	public static final DoubleValue AbsoluteSharinganGenjutsuRange;
	public static final IntValue AbsoluteSharinganGenjutsuDuration;
	public static final IntValue AbsoluteSharinganGenjutsuBlockDuration;

	// Enton: Kagutsuchi
	public static final DoubleValue EntonKagutsuchiCost;
	/**
	 * Two parallel sets of four values each: the base Kagutsuchi and its EMS variant.
	 */
	public static final DoubleValue EntonKagutsuchiRadius;
	public static final DoubleValue EntonKagutsuchiDamage;
	public static final IntValue EntonKagutsuchiFireSeconds;
	public static final DoubleValue EntonKagutsuchiEMSCost;
	public static final DoubleValue EntonKagutsuchiEMSRadius;
	public static final DoubleValue EntonKagutsuchiEMSDamage;
	public static final IntValue EntonKagutsuchiEMSFireSeconds;

	// Saske Amaterasu
	public static final DoubleValue SaskeAmaterasuStartCost;
	/**
	 * Two parallel sets of five values each: the base Amaterasu and its EMS variant.
	 */
	public static final DoubleValue SaskeAmaterasuPerTick;
	public static final DoubleValue SaskeAmaterasuRange;
	public static final IntValue SaskeAmaterasuFireSeconds;
	public static final DoubleValue SaskeAmaterasuDamage;
	public static final DoubleValue SaskeAmaterasuEMSStartCost;
	public static final DoubleValue SaskeAmaterasuEMSPerTick;
	public static final DoubleValue SaskeAmaterasuEMSRange;
	public static final IntValue SaskeAmaterasuEMSFireSeconds;
	public static final DoubleValue SaskeAmaterasuEMSDamage;

	// Sharingan: Genjutsu
	public static final DoubleValue SharinganGenjutsuCost;
	/**
	 * The chakra threshold is a DoubleValue with a range reaching 100,000.
	 */
	public static final DoubleValue SharinganGenjutsuRange;
	public static final IntValue SharinganGenjutsuDuration;
	public static final IntValue SharinganGenjutsuBlockDuration;
	public static final DoubleValue SharinganGenjutsuChakraThreshold;

	// Kotoamatsukami - Isai
	public static final DoubleValue KotoamatsukamiIsaiCost;
	/**
	 * Isai holds cost, range, duration and cooldown.
	 */
	public static final DoubleValue KotoamatsukamiIsaiRange;
	public static final IntValue KotoamatsukamiIsaiDuration;
	public static final IntValue KotoamatsukamiIsaiCooldown;
	// Kotoamatsukami - Mugen
	public static final DoubleValue KotoamatsukamiMugenStartCost;
	/**
	 * Mugen has both an interval and a check interval.
	 */
	public static final DoubleValue KotoamatsukamiMugenPerTick;
	public static final IntValue KotoamatsukamiMugenInterval;
	public static final DoubleValue KotoamatsukamiMugenAuraRadius;
	public static final IntValue KotoamatsukamiMugenCheckInterval;

	// Shunshin: Zanzo
	public static final DoubleValue ShunshinZanzoCost;
	/**
	 * The phantom count is an IntValue, the costs DoubleValue.
	 */
	public static final DoubleValue ShunshinZanzoPerTick;
	public static final IntValue ShunshinZanzoInterval;
	public static final IntValue ShunshinZanzoPhantomCount;

	// Susanoo: Tsukumo
	public static final DoubleValue SusanooTsukumoCost;
	/**
	 * Tsukumo has a needle count, two spread angles, a speed, a block duration and cancel ticks.
	 */
	public static final IntValue SusanooTsukumoNeedleCount;
	public static final DoubleValue SusanooTsukumoSpreadH;
	public static final DoubleValue SusanooTsukumoSpreadV;
	public static final DoubleValue SusanooTsukumoNeedleSpeed;
	public static final IntValue SusanooTsukumoBlockDuration;
	public static final IntValue SusanooTsukumoCancelTicks;

	// Tenseigan: Gravity
	public static final DoubleValue TenseiganGravityCost;
	/**
	 * Tenseigan Gravity uses the same box layout as Gravity Control.
	 */
	public static final DoubleValue TenseiganGravityRange;
	public static final IntValue TenseiganGravityWidth;
	public static final IntValue TenseiganGravityDepth;
	public static final IntValue TenseiganGravityHeight;
	public static final IntValue TenseiganGravityLift;
	// Tenseigan Sphere
	public static final DoubleValue TenseiganSphereCost;
	/**
	 * The sphere cooldown is an IntValue tick count.
	 */
	public static final IntValue TenseiganSphereCooldown;
	// Tenseigan Chakra Mode
	public static final DoubleValue TenseiganChakraModeCost;

	// Clan chances
	public static final IntValue OotsutsukiChanse;
	/**
	 * Clan chances are IntValue percentages, one per clan, each set inside its clan's section.
	 */
	public static final IntValue UchihaChanse;
	public static final IntValue HyugaChanse;
	public static final IntValue SenjuChanse;
	public static final IntValue UzumakiChanse;
	public static final IntValue HozukiChanse;
	/**
	 * Unlike the other six chances, this one's range stops at 99.
	 */
	public static final IntValue NamikazeChanse;

   // Values that the static block below defines
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_LIGHTNING_RESIST;
   /**
    * The last two Uzumaki resists, declared apart from the other Uzumaki fields.
    */
   public static final ForgeConfigSpec.DoubleValue UZUMAKI_EARTH_RESIST;
   /**
    * Senju uses the full thirteen-value clan layout of XP, damage, max chakra, the two resists,
    * jinchuriki, regen and the six element and taijutsu resists.
    */
   public static final ForgeConfigSpec.DoubleValue SENJU_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue SENJU_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue SENJU_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue SENJU_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue SENJU_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue SENJU_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue SENJU_EARTH_RESIST;
   /**
    * Hyuga uses the same thirteen-value layout.
    */
   public static final ForgeConfigSpec.DoubleValue HYUGA_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue HYUGA_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue HYUGA_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue HYUGA_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue HYUGA_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue HYUGA_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue HYUGA_EARTH_RESIST;
   /**
    * Namikaze uses the same thirteen-value layout.
    */
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue NAMIKAZE_EARTH_RESIST;
   /**
    * Ootsutsuki uses the same thirteen-value layout.
    */
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_EARTH_RESIST;
   /**
    * Hozuki uses the same thirteen-value layout.
    */
   public static final ForgeConfigSpec.DoubleValue HOZUKI_XP_MOD;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_DAMAGE_SCALE;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_MAX_CHAKRA_MOD;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_PHYSICAL_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_GENJITSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_JINCHURIKI_ADDOPTED;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_CHAKRA_REGEN_SPEED;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_TAIJUTSU_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_FIRE_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_WATER_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_WIND_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_LIGHTNING_RESIST;
   public static final ForgeConfigSpec.DoubleValue HOZUKI_EARTH_RESIST;
   /**
    * Bakuton values are all DoubleValue, created with defineInRange.
    */
   public static final ForgeConfigSpec.DoubleValue C1_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue C1_RANGE;
   public static final ForgeConfigSpec.DoubleValue C2_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue C3_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue C3_DISTANCE;
   public static final ForgeConfigSpec.DoubleValue C4_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue EPL_PALM_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue EPL_PALM_POWER;
   public static final ForgeConfigSpec.DoubleValue LANDMINE_CHAKRA_COST;
   public static final ForgeConfigSpec.DoubleValue LANDMINE_RANGE;
   public static final ForgeConfigSpec.DoubleValue LANDMINE_STEP_RADIUS;
   public static final ForgeConfigSpec.DoubleValue LANDMINE_POWER;
   /**
    * The Bone Spike charge and radius values are IntValue, and damage is DoubleValue.
    */
   public static final ForgeConfigSpec.IntValue BONE_SPIKE_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue BONE_SPIKE_MAX_CHARGE;
   public static final ForgeConfigSpec.DoubleValue BONE_SPIKE_MIN_DAMAGE;
   public static final ForgeConfigSpec.DoubleValue BONE_SPIKE_MAX_DAMAGE;
   public static final ForgeConfigSpec.IntValue BONE_SPIKE_MIN_RADIUS;
   public static final ForgeConfigSpec.IntValue BONE_SPIKE_MAX_RADIUS;
   /**
    * Declared as a generic ConfigValue<Double> because its define call has no range.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> BONE_SPIKE_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> BONE_SPIKE_CHAKRA_PER_TICK;
   /**
    * The Bone Armor chakra values come from define; contact damage and radius come from
    * defineInRange.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> BONE_ARMOR_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> BONE_ARMOR_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.DoubleValue BONE_ARMOR_CONTACT_DAMAGE;
   public static final ForgeConfigSpec.DoubleValue BONE_ARMOR_CONTACT_RADIUS;
   /**
    * Earth Golem stores a chakra pair and a charge tick pair.
    */
   public static final ForgeConfigSpec.DoubleValue EARTH_GOLEM_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue EARTH_GOLEM_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue EARTH_GOLEM_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue EARTH_GOLEM_MAX_CHARGE;
   /**
    * Earth Sandwich adds a power pair and an unranged range to its chakra and charge pairs.
    */
   public static final ForgeConfigSpec.DoubleValue EARTH_SANDWICH_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue EARTH_SANDWICH_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue EARTH_SANDWICH_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue EARTH_SANDWICH_MAX_CHARGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_SANDWICH_MIN_POWER;
   public static final ForgeConfigSpec.DoubleValue EARTH_SANDWICH_MAX_POWER;
   /**
    * A plain define value, hence the generic ConfigValue type.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> EARTH_SANDWICH_RANGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue EARTH_SPEARS_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue EARTH_SPEARS_MAX_CHARGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MIN_DAMAGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MAX_DAMAGE;
   /**
    * The spear counts are DoubleValue even though they count spears.
    */
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MIN_SPEARS;
   public static final ForgeConfigSpec.DoubleValue EARTH_SPEARS_MAX_SPEARS;
   public static final ForgeConfigSpec.DoubleValue EARTH_VACUUM_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue EARTH_VACUUM_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue EARTH_VACUUM_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue EARTH_VACUUM_MAX_CHARGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_VACUUM_MIN_DAMAGE;
   public static final ForgeConfigSpec.DoubleValue EARTH_VACUUM_MAX_DAMAGE;
   /**
    * A per-tick damage value created with define, so it has no range.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> EARTH_VACUUM_DAMAGE_PER_TICK;
   public static final ForgeConfigSpec.DoubleValue EARTH_WALL_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue EARTH_WALL_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MAX_CHARGE;
   /**
    * Thickness is a generic ConfigValue<Integer> from define, unlike the ranged width and height.
    */
   public static final ForgeConfigSpec.ConfigValue<Integer> EARTH_WALL_WALL_THICKNESS;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MIN_WIDTH;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MAX_WIDTH;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MIN_HEIGHT;
   public static final ForgeConfigSpec.IntValue EARTH_WALL_MAX_HEIGHT;
   /**
    * The activation cost is an Integer, unlike most chakra costs, and the range is an Integer too.
    */
   public static final ForgeConfigSpec.ConfigValue<Integer> HIDING_IN_ROCK_COST_ACTIVATE;
   public static final ForgeConfigSpec.ConfigValue<Double> HIDING_IN_ROCK_DRAIN_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Integer> HIDING_IN_ROCK_MAX_RANGE;
   /**
    * Swamp Pit stores four min/max pairs, for chakra, charge, radius and damage.
    */
   public static final ForgeConfigSpec.DoubleValue SWAMP_PIT_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue SWAMP_PIT_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue SWAMP_PIT_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SWAMP_PIT_MAX_CHARGE;
   public static final ForgeConfigSpec.IntValue SWAMP_PIT_MIN_RADIUS;
   public static final ForgeConfigSpec.IntValue SWAMP_PIT_MAX_RADIUS;
   public static final ForgeConfigSpec.DoubleValue SWAMP_PIT_MIN_DAMAGE;
   public static final ForgeConfigSpec.DoubleValue SWAMP_PIT_MAX_DAMAGE;
   /**
    * Gate 1 is declared here rather than with Gates 2 to 8 at the top of the class; it is still
    * defined in the Eight Gates section.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> GATE1_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> GATE1_CHAKRA_PER_TICK;
   /**
    * Sand lightning needle settings are defined inside the Jiton section.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> JITON_SAND_LIGHTNING_NEEDLE_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue JITON_SAND_LIGHTNING_NEEDLE_MIN_TICKS;
   public static final ForgeConfigSpec.IntValue JITON_SAND_LIGHTNING_NEEDLE_MAX_TICKS;
   public static final ForgeConfigSpec.IntValue JITON_SAND_LIGHTNING_NEEDLE_MIN_NEEDLES;
   public static final ForgeConfigSpec.IntValue JITON_SAND_LIGHTNING_NEEDLE_MAX_NEEDLES;
   public static final ForgeConfigSpec.ConfigValue<Double> JITON_SAND_LIGHTNING_NEEDLE_BASE_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> JITON_SAND_LIGHTNING_NEEDLE_DAMAGE_PER_TICK;
   /**
    * Katon values mix ranged IntValue tick counts with unranged Double amounts.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FIRE_ANNIHILATION_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue KATON_FIRE_ANNIHILATION_WAVE_INTERVAL;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FIRE_STREAM_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FIRE_STREAM_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FIRE_STREAM_DAMAGE_PER_TICK;
   public static final ForgeConfigSpec.IntValue KATON_FLAME_FORMATION_MIN_CHARGE_TICKS;
   public static final ForgeConfigSpec.IntValue KATON_FLAME_FORMATION_MAX_CHARGE_TICKS;
   public static final ForgeConfigSpec.IntValue KATON_FLAME_FORMATION_MIN_RADIUS;
   public static final ForgeConfigSpec.IntValue KATON_FLAME_FORMATION_MAX_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FLAME_FORMATION_MIN_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FLAME_FORMATION_MAX_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FLAME_SLICE_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_FLAME_SLICE_BONUS_DAMAGE;
   public static final ForgeConfigSpec.IntValue KATON_GREAT_FIREBALL_MIN_CHARGE_TICKS;
   public static final ForgeConfigSpec.IntValue KATON_GREAT_FIREBALL_MAX_CHARGE_TICKS;
   public static final ForgeConfigSpec.DoubleValue KATON_GREAT_FIREBALL_MIN_CHAKRA;
   public static final ForgeConfigSpec.DoubleValue KATON_GREAT_FIREBALL_MAX_CHAKRA;
   public static final ForgeConfigSpec.IntValue KATON_HIDING_IN_ASH_MIN_CHARGE_TICKS;
   public static final ForgeConfigSpec.IntValue KATON_HIDING_IN_ASH_MAX_CHARGE_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_HIDING_IN_ASH_MIN_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_HIDING_IN_ASH_MAX_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_HIDING_IN_ASH_MIN_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> KATON_HIDING_IN_ASH_MAX_CHAKRA;
   /**
    * Kekkei Mora values, including one flat cost for the expansive technique.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> MORA_BOSHOBU_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> MORA_BOSHOBU_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue MORA_BOSHOBU_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue MORA_BOSHOBU_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MORA_BOSHOBU_MIN_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> MORA_BOSHOBU_MAX_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> MORA_EXPANSIVE_GUDODAMA_CHAKRA_COST;
   /**
    * Mokuton values; counts, sizes and durations are ranged IntValue handles.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_CUTTING_TECHNIQUE_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_CUTTING_TECHNIQUE_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_CUTTING_TECHNIQUE_DAMAGE;
   public static final ForgeConfigSpec.IntValue MOKUTON_CUTTING_TECHNIQUE_NEEDLE_COUNT;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_DEEP_FOREST_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_DEEP_FOREST_MAX_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_GREAT_SPEAR_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_GREAT_SPEAR_MAX_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_NATIVITY_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_NATIVITY_COUNT;
   public static final ForgeConfigSpec.IntValue MOKUTON_NATIVITY_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_BURIAL_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_BURIAL_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_BURIAL_RANGE;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_BURIAL_DURATION;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_CLONE_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_DRAGON_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_DRAGON_MAX_TICKS;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_DRAGON_LENGTH;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_DRAGON_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_DRAGON_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_GOLEM_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_GOLEM_MAX_COUNT;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_HOUSE_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_HUMAN_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_HUMAN_COUNT;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_LOCKING_WALL_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_LOCKING_WALL_WIDTH;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_LOCKING_WALL_HEIGHT;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_LOCKING_WALL_DISTANCE;
   public static final ForgeConfigSpec.ConfigValue<Double> MOKUTON_WOOD_PRISON_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_PRISON_MAX_TICKS;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_PRISON_HEIGHT;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_PRISON_LIFETIME_MIN;
   public static final ForgeConfigSpec.IntValue MOKUTON_WOOD_PRISON_LIFETIME_MAX;
   /**
    * The medical values are all unranged Doubles.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_BYAKUGO_MAX_STORED;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_BYAKUGO_MIN_BURST_THRESHOLD;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_BYAKUGO_HEAL_RATIO;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_CHAKRA_SCALPEL_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_CHAKRA_SCALPEL_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_CHAKRA_SCALPEL_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_RANSHINSHO_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_RANSHINSHO_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_SHOSEN_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_SHOSEN_HEAL_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_SOZO_SAISEI_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> MEDICAL_SOZO_SAISEI_HEAL_PER_TICK;
   /**
    * Ninjutsu values; clone counts, tick counts and radii are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_AMENOTEJIKARA_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_AMENOTEJIKARA_MAX_RANGE;
   public static final ForgeConfigSpec.IntValue NINJUTSU_AMENOTEJIKARA_PORTAL_LIFETIME;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_BODY_REPLACEMENT_CHAKRA_PER_SECOND;
   public static final ForgeConfigSpec.IntValue NINJUTSU_BODY_REPLACEMENT_TELEPORT_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_BUG_BALL_CHAKRA_ACTIVATE;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_BUG_BALL_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_ACTIVATE;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_KAGE_BUNSHIN_CHAKRA_PER_CLONE;
   public static final ForgeConfigSpec.IntValue NINJUTSU_KAGE_BUNSHIN_TICKS_PER_CLONE;
   public static final ForgeConfigSpec.IntValue NINJUTSU_KAGE_BUNSHIN_MAX_CLONES;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_LIMBO_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_LIMBO_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue NINJUTSU_LIMBO_CLONES_DEFAULT;
   public static final ForgeConfigSpec.IntValue NINJUTSU_LIMBO_CLONES_RINNEGAN;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_PUPPET_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_PUPPET_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue NINJUTSU_PUPPET_MAX_PUPPETS;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_PUPPET_CAPTURE_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_RASENGAN_CHAKRA_PER_SCALE;
   public static final ForgeConfigSpec.IntValue NINJUTSU_RASENGAN_TICKS_PER_SCALE;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_TRANSFORMATION_CHAKRA_ACTIVATE;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_TRANSFORMATION_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> NINJUTSU_TRANSFORMATION_MAX_RANGE;
   /**
    * Paper values; the tick counts and needle count are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_DISPERSE_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_DISPERSE_CHAKRA_DRAIN;
   public static final ForgeConfigSpec.IntValue PAPER_DISPERSE_DISPERSE_TICKS;
   public static final ForgeConfigSpec.IntValue PAPER_DISPERSE_DISPERSED_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_SENBON_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue PAPER_SENBON_NEEDLE_COUNT;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_SENBON_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WINGS_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue PAPER_WRAP_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue PAPER_WRAP_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MIN_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MAX_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MIN_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MAX_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MIN_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> PAPER_WRAP_MAX_SPEED;
   /**
    * The five Pain path costs, each in its own subsection.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> PATH_ANIMAL_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> PATH_ASURA_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> PATH_HUMAN_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> PATH_NARAKI_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> PATH_PRETA_CHAKRA_COST;
   /**
    * Raiton values; the charge and duration ticks are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_CHIDORI_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue RAITON_CHIDORI_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue RAITON_CHIDORI_ACTIVE_DURATION;
   public static final ForgeConfigSpec.IntValue RAITON_KIRIN_MIN_CHARGE_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_KIRIN_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_KIRIN_MAX_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_LIGHTNING_BEAST_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> RAITON_LIGHTNING_PANTHER_CHAKRA_COST;
   /**
    * Ranton values; the charge ticks and beam counts are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_BLACK_HUNTING_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_BLACK_HUNTING_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_FALSE_DARKNESS_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_FALSE_DARKNESS_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue RANTON_FALSE_DARKNESS_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue RANTON_FALSE_DARKNESS_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_FALSE_DARKNESS_DAMAGE_MIN;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_FALSE_DARKNESS_DAMAGE_MAX;
   public static final ForgeConfigSpec.IntValue RANTON_FALSE_DARKNESS_BEAMS_MIN;
   public static final ForgeConfigSpec.IntValue RANTON_FALSE_DARKNESS_BEAMS_MAX;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_LASER_CIRCUS_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_LASER_CIRCUS_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_STORM_NIGHT_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_STORM_NIGHT_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue RANTON_STORM_NIGHT_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue RANTON_STORM_NIGHT_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_STORM_NIGHT_DAMAGE_MIN;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_STORM_NIGHT_DAMAGE_MAX;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.IntValue RANTON_THUNDER_CLOUD_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue RANTON_THUNDER_CLOUD_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_BASE_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_MAX_BONUS_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_BASE_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> RANTON_THUNDER_CLOUD_MAX_BONUS_RADIUS;
   /**
    * Sand values; several upkeep costs are charged per 5 ticks.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_DESERT_SUSPENSION_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_DESERT_SUSPENSION_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_DESERT_SUSPENSION_CHAKRA_PER_TARGET;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_QUICKSAND_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_QUICKSAND_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.IntValue SAND_QUICKSAND_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SAND_QUICKSAND_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_QUICKSAND_MIN_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_QUICKSAND_MAX_RADIUS;
   public static final ForgeConfigSpec.IntValue SAND_QUICKSAND_MIN_DURATION;
   public static final ForgeConfigSpec.IntValue SAND_QUICKSAND_MAX_DURATION;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_ARMOR_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_ARMOR_DAMAGE_REDUCTION;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_ARMOR_BREAK_THRESHOLD;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_ARMOR_MAX_DURABILITY;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.IntValue SAND_BURIAL_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SAND_BURIAL_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_MIN_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_MAX_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_MIN_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_BURIAL_MAX_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_SHIELD_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_SHIELD_BLOCK_THRESHOLD;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_STORM_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_STORM_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_STORM_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_CHAKRA_PER_5T;
   public static final ForgeConfigSpec.IntValue SAND_TSUNAMI_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SAND_TSUNAMI_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_MIN_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_MAX_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_MIN_LENGTH;
   public static final ForgeConfigSpec.ConfigValue<Double> SAND_TSUNAMI_MAX_LENGTH;
   /**
    * Senjutsu values are named as nature costs rather than chakra costs.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_KAWAZU_KUMITE_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_KAWAZU_KUMITE_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_KAWAZU_KUMITE_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_KAWAZU_KUMITE_KNOCKBACK;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_MUJI_TENSEI_NATURE_COST_PER_HP;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_MUJI_TENSEI_MAX_HEAL;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_MUJI_TENSEI_MIN_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_MUJI_TENSEI_REACH;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_RASENSHURIKEN_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_RASENSHURIKEN_POWER;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_RASENSHURIKEN_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_GOEMON_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_GOEMON_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_GOEMON_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_HAKUGEKI_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_HAKUGEKI_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_HAKUGEKI_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_HAKUGEKI_WIDTH;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_HAKUGEKI_KNOCKBACK;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_KEBARI_NATURE_COST;
   public static final ForgeConfigSpec.IntValue SENJUTSU_SENPO_KEBARI_NEEDLE_COUNT;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_KEBARI_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_MOKU_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_MYOJINMON_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_MYOJINMON_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_RYUJINKI_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_RYUJINKI_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_SENPO_RYUJINKI_HIT_RADIUS;
   public static final ForgeConfigSpec.IntValue SENJUTSU_SENPO_RYUJINKI_DURATION;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_YIN_LIGHTNING_NATURE_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_YIN_LIGHTNING_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_YIN_LIGHTNING_RANGE;
   public static final ForgeConfigSpec.IntValue SENJUTSU_YIN_LIGHTNING_MAX_CHAINS;
   public static final ForgeConfigSpec.ConfigValue<Double> SENJUTSU_YIN_LIGHTNING_CHAIN_RANGE;
   /**
    * Shakuton values; the radius, charge ticks and sphere count are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_STEAMING_MURDER_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_STEAMING_MURDER_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_STEAMING_MURDER_DAMAGE_PER_TICK;
   public static final ForgeConfigSpec.IntValue SHAKUTON_STEAMING_MURDER_MAX_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_FLARE_UP_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_FLARE_UP_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_FLARE_UP_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_FLARE_UP_CONE_ANGLE;
   public static final ForgeConfigSpec.IntValue SHAKUTON_INCINERATING_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SHAKUTON_INCINERATING_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_INCINERATING_MIN_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_INCINERATING_MAX_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> SHAKUTON_SCORCH_SPHERE_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue SHAKUTON_SCORCH_SPHERE_COUNT;
   /**
    * Six Path values are all unranged Doubles.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_BANSHO_TENIN_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_BANSHO_TENIN_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_BANSHO_TENIN_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_BANSHO_TENIN_FORCE;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GEDO_RINNE_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GEDO_RINNE_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GEDO_RINNE_HP_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_CONTROL_CHAKRA_SUMMON;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_CONTROL_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_FLIGHT_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_FLIGHT_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_THROW_CHAKRA_ON_THROW;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GUDODAMA_THROW_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SIX_PATH_GEDO_MAZO_CHAKRA_SUMMON;
   /**
    * Suiton values; the charge ticks, duration and per-radius ticks are ranged.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_HIDING_IN_MIST_CHAKRA_ACTIVATE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_HIDING_IN_MIST_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_HIDING_IN_MIST_MAX_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_HIDING_IN_MIST_MIST_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_CANNON_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_CANNON_SPEED;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_DRAGON_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_DRAGON_CHAKRA_PER_10T;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_DRAGON_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_DRAGON_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_DRAGON_MIN_POWER;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_DRAGON_MAX_POWER;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_PRISON_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_PRISON_MAX_RANGE;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_PRISON_DURATION;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHARK_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_SHOCKWAVE_MIN_CHARGE;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_SHOCKWAVE_MAX_CHARGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MIN_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MAX_CHAKRA;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MIN_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MAX_DAMAGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MIN_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SHOCKWAVE_MAX_RANGE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SPHERE_CHAKRA_BASE;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_SPHERE_CHAKRA_PER_RADIUS;
   public static final ForgeConfigSpec.IntValue SUITON_WATER_SPHERE_CHARGE_PER_RADIUS;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_STREAM_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_STREAM_CHAKRA_PER_10T;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_STREAM_DAMAGE_PER_HIT;
   public static final ForgeConfigSpec.ConfigValue<Double> SUITON_WATER_STREAM_RANGE;
   /**
    * Tenseigan technique values, including the tailed beast bomb's ranged charge ticks.
    */
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST;
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_GUDODAMS_CREATED_CHAKRA_COST;
   public static final ForgeConfigSpec.IntValue TENSEIGAN_TAILED_BEAST_BOMB_CHARGE_TICKS;
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_PER_TICK;
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_CHAKRA_MODE_CHAKRA_START;
   public static final ForgeConfigSpec.ConfigValue<Double> TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK;
   /**
    * Minimum charge for the Tenseigan wave; its maximum, TENSEIGAN_WAVE_MAX_CHARGE, is declared
    * near the top.
    */
   public static final ForgeConfigSpec.IntValue TENSEIGAN_WAVE_MIN_CHARGE;

   static {
      // Opens the top-level clan section. The path of open sections when a value is defined
      // becomes its key path, so the first chance below is stored as Clan Settings → Uzumaki →
      // chanse. Every push here is matched by a pop before the next top-level section starts.
      BUILDER.push("Clan Settings");
      // Each clan gets its own subsection holding the same set of key names, and the keys stay
      // distinct only because the enclosing section name differs.
      BUILDER.push("Uzumaki");
      // Whole-number percentage with default 39 and range 0 to 100. Each clan's chance is defined
      // on its own, and nothing in the spec relates the seven chances to one another.
      UzumakiChanse = BUILDER
              .comment("The chance that Uzumaki will appear at random (percentage)")
              .defineInRange("chanse", 39, 0, 100);

      // Every multiplier in this block has a 0.1 floor, so none can reach zero. Uzumaki's default
      // of 1.4 matches its own chakraRegenSpeed default.
      UZUMAKI_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.4, 0.1, 10.0);
      // Default 1.15 within 0.1 to 10.0. Across the clans, damageScale defaults run from Hyuga's
      // 1.1 to Ootsutsuki's 1.8.
      UZUMAKI_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Uzumaki clan techniques")
              .defineInRange("damageScale", 1.15, 0.1, 10.0);
      // A default of 2.5 is among the highest here; only Ootsutsuki's 3.0 is larger, while Uchiha,
      // Senju and Hyuga sit at 1.0.
      UZUMAKI_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Uzumaki")
              .defineInRange("maxChakraMultiplier", 2.5, 0.1, 10.0);
      // Physical resist is bounded to 0.0–1.0, so unlike the elemental and taijutsu entries it can
      // never be negative.
      UZUMAKI_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.20, 0.0, 1.0);
      // Also bounded to 0.0–1.0. The Uzumaki and Namikaze defaults are both 0.0, the floor.
      UZUMAKI_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.0, 0.0, 1.0);
      // This multiplier uses a 0 to 100 scale rather than the 0 to 1 scale of the resist values.
      // Its default of 80 is second only to Ootsutsuki's 90.
      UZUMAKI_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 80.0, 0.0, 100.0);
      // Regeneration speed has a 0.5 floor, the only clan multiplier whose lower bound is above
      // 0.1.
      UZUMAKI_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Uzumaki")
              .defineInRange("chakraRegenSpeed", 1.4, 0.5, 10.0);
      // The default sits on the lower bound of -1.0. Per the text attached to it, a negative value
      // raises incoming damage, and -1.0 is the most negative value the range allows.
      UZUMAKI_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier. Negative values increase incoming damage")
              .defineInRange("taijutsuResistMultiplier", -1.0, -1.0, 1.0);
      // The elemental resists all share the range -1.0 to 1.0, with 0.0 as the neutral middle.
      UZUMAKI_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.0, -1.0, 1.0);
      // Uzumaki's water and wind resists both default to 0.20.
      UZUMAKI_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.20, -1.0, 1.0);
      UZUMAKI_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.20, -1.0, 1.0);
      // Lightning resist defaults to the -1.0 floor here and for Uchiha, Senju, Hyuga and
      // Ootsutsuki; Namikaze (0.30) and Hozuki (-0.50) are the exceptions.
      UZUMAKI_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -1.0, -1.0, 1.0);
      // Earth resist defaults to 0.0. Its field is declared with the later group of Uzumaki
      // fields, which does not change where it sits in the file.
      UZUMAKI_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.0, -1.0, 1.0);
      // Pops before the next push so that Uchiha becomes a sibling of Uzumaki under Clan Settings
      // instead of a child of it.
      BUILDER.pop();
      BUILDER.push("Uchiha");
      // A default of 4 is the second lowest chance; only Ootsutsuki's 2 is smaller.
      UchihaChanse = BUILDER
              .comment("The chance that Uchiha will appear at random (percentage)")
              .defineInRange("chanse", 4, 0, 100);

      // Uchiha's XP multiplier of 1.10 is the lowest default among the seven clans.
      UCHIHA_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.10, 0.1, 10.0);
      // Default 1.25, below Ootsutsuki's 1.8, Senju's 1.35 and Namikaze's 1.3.
      UCHIHA_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Uchiha clan techniques")
              .defineInRange("damageScale", 1.25, 0.1, 10.0);
      // 1.0 is the neutral value for a multiplier, and Uchiha, Senju and Hyuga all share this
      // default.
      UCHIHA_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Uchiha")
              .defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
      // Physical resist defaults to 0.0, the lower bound of its range.
      UCHIHA_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.0, 0.0, 1.0);
      // Genjutsu resist of 0.80, equal to Senju's; only Ootsutsuki's 0.95 is higher.
      UCHIHA_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.80, 0.0, 1.0);
      // Default of 65 on the 0–100 scale.
      UCHIHA_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 65.0, 0.0, 100.0);
      // Default of 1.70; only Senju's 2.0 and Ootsutsuki's 4.5 are higher.
      UCHIHA_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Uchiha")
              .defineInRange("chakraRegenSpeed", 1.70, 0.5, 10.0);
      // Taijutsu resist ranges from -1.0 to 1.0 and here defaults to the neutral 0.0.
      UCHIHA_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", 0.0, -1.0, 1.0);
      // A fire resist of 0.40 is the highest fire default of any clan.
      UCHIHA_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.40, -1.0, 1.0);
      // At -0.20, this is the only negative water resist default among the clans.
      UCHIHA_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", -0.20, -1.0, 1.0);
      UCHIHA_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.0, -1.0, 1.0);
      UCHIHA_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -1.0, -1.0, 1.0);
      UCHIHA_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.0, -1.0, 1.0);
      // Closes Uchiha. The same pop-then-push pattern separates every clan subsection.
      BUILDER.pop();
      BUILDER.push("Senju");
      // Chance default of 29, the fourth highest after Namikaze, Hozuki and Uzumaki.
      SenjuChanse = BUILDER
              .comment("The chance that Senju will appear at random (percentage)")
              .defineInRange("chanse", 29, 0, 100);

      // XP multiplier of 1.35, second only to Ootsutsuki's 1.9 and Uzumaki's 1.4.
      SENJU_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.35, 0.1, 10.0);
      // Damage scale of 1.35, second only to Ootsutsuki's 1.8.
      SENJU_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Senju clan techniques")
              .defineInRange("damageScale", 1.35, 0.1, 10.0);
      SENJU_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Senju")
              .defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
      // Physical resist of 0.30, shared with Hozuki; only Ootsutsuki's 0.60 is higher.
      SENJU_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.30, 0.0, 1.0);
      SENJU_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.80, 0.0, 1.0);
      SENJU_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 70.0, 0.0, 100.0);
      // Regeneration default of 2.0, second only to Ootsutsuki's 4.5.
      SENJU_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Senju")
              .defineInRange("chakraRegenSpeed", 2.0, 0.5, 10.0);
      // Taijutsu resist sits on the -1.0 floor, as it does for Uzumaki and Ootsutsuki.
      SENJU_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", -1.0, -1.0, 1.0);
      SENJU_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.0, -1.0, 1.0);
      // A water resist of 0.30 is below only Hozuki's 0.50.
      SENJU_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.30, -1.0, 1.0);
      SENJU_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.0, -1.0, 1.0);
      SENJU_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -1.0, -1.0, 1.0);
      // An earth resist of 0.30 is the highest earth default; Ootsutsuki's 0.20 is the only other
      // non-zero one.
      SENJU_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.30, -1.0, 1.0);
      BUILDER.pop();
      BUILDER.push("Hyuga");
      // Chance default of 12.
      HyugaChanse = BUILDER
              .comment("The chance that Hyuga will appear at random (percentage)")
              .defineInRange("chanse", 12, 0, 100);

      HYUGA_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.2, 0.1, 10.0);
      // A damage scale of 1.1 is the lowest default among the clans.
      HYUGA_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Hyuga clan techniques")
              .defineInRange("damageScale", 1.1, 0.1, 10.0);
      HYUGA_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Hyuga")
              .defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
      // Physical resist of 0.10 within 0.0–1.0.
      HYUGA_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.10, 0.0, 1.0);
      // Genjutsu resist of 0.30.
      HYUGA_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.30, 0.0, 1.0);
      // A jinchuriki value of 25 is the lowest on the 0–100 scale.
      HYUGA_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 25.0, 0.0, 100.0);
      HYUGA_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Hyuga")
              .defineInRange("chakraRegenSpeed", 1.1, 0.5, 10.0);
      HYUGA_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", 0.0, -1.0, 1.0);
      HYUGA_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.0, -1.0, 1.0);
      HYUGA_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.0, -1.0, 1.0);
      // A wind resist of 0.25 is the highest wind default of any clan.
      HYUGA_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.25, -1.0, 1.0);
      HYUGA_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -1.0, -1.0, 1.0);
      HYUGA_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.0, -1.0, 1.0);
      BUILDER.pop();
      BUILDER.push("Namikaze");
      // Unlike the other clans, the range tops out at 99, and the default of 99 sits on that
      // bound, so a stored 100 falls outside the range.
      NamikazeChanse = BUILDER
              .comment("The chance that Namikaze will appear at random (percentage)")
              .defineInRange("chanse", 99, 0, 99);

      // XP multiplier of 1.3, the same as Hozuki's.
      NAMIKAZE_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.3, 0.1, 10.0);
      NAMIKAZE_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Namikaze clan techniques")
              .defineInRange("damageScale", 1.3, 0.1, 10.0);
      // Max chakra multiplier of 1.4.
      NAMIKAZE_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Namikaze")
              .defineInRange("maxChakraMultiplier", 1.4, 0.1, 10.0);
      NAMIKAZE_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.20, 0.0, 1.0);
      NAMIKAZE_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.0, 0.0, 1.0);
      NAMIKAZE_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 60.0, 0.0, 100.0);
      // Regeneration of 1.0, above only Hozuki's 0.8.
      NAMIKAZE_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Namikaze")
              .defineInRange("chakraRegenSpeed", 1.0, 0.5, 10.0);
      NAMIKAZE_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", 0.0, -1.0, 1.0);
      NAMIKAZE_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.0, -1.0, 1.0);
      NAMIKAZE_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.0, -1.0, 1.0);
      NAMIKAZE_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.20, -1.0, 1.0);
      // At 0.30, this is the only positive lightning resist default among the clans.
      NAMIKAZE_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", 0.30, -1.0, 1.0);
      NAMIKAZE_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.0, -1.0, 1.0);
      BUILDER.pop();
      BUILDER.push("Ootsutsuki");
      // A chance of 2 is the lowest default of the seven clans.
      OotsutsukiChanse = BUILDER
              .comment("The chance that Ootsutsuki will appear at random (percentage)")
              .defineInRange("chanse", 2, 0, 100);

      // An XP multiplier of 1.9 is the highest clan default.
      OOTSUTSUKI_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.9, 0.1, 10.0);
      // A damage scale of 1.8 is the highest clan default.
      OOTSUTSUKI_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Ootsutsuki clan techniques")
              .defineInRange("damageScale", 1.8, 0.1, 10.0);
      // A max chakra multiplier of 3.0 is the highest clan default.
      OOTSUTSUKI_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Ootsutsuki")
              .defineInRange("maxChakraMultiplier", 3.0, 0.1, 10.0);
      // A physical resist of 0.60 is the highest clan default.
      OOTSUTSUKI_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.60, 0.0, 1.0);
      // A genjutsu resist of 0.95 is just under the 1.0 ceiling and the highest clan default.
      OOTSUTSUKI_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.95, 0.0, 1.0);
      // A jinchuriki value of 90 is the highest clan default.
      OOTSUTSUKI_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 90.0, 0.0, 100.0);
      // Regeneration of 4.5 is nine times the 0.5 floor and the highest clan default.
      OOTSUTSUKI_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Ootsutsuki")
              .defineInRange("chakraRegenSpeed", 4.5, 0.5, 10.0);
      OOTSUTSUKI_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", -1.0, -1.0, 1.0);
      // Ootsutsuki sets fire, water, wind and earth resists to 0.20 each.
      OOTSUTSUKI_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.20, -1.0, 1.0);
      OOTSUTSUKI_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.20, -1.0, 1.0);
      OOTSUTSUKI_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.20, -1.0, 1.0);
      OOTSUTSUKI_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -1.0, -1.0, 1.0);
      OOTSUTSUKI_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.20, -1.0, 1.0);
      BUILDER.pop();
      BUILDER.push("Hozuki");
      // A chance of 52 is the second highest default, after Namikaze's 99.
      HozukiChanse = BUILDER
              .comment("The chance that Hozuki will appear at random (percentage)")
              .defineInRange("chanse", 52, 0, 100);

      HOZUKI_XP_MOD = BUILDER
              .comment("Multiplier for incoming damage converted into Chakra XP (CXP)")
              .defineInRange("xpMultiplier", 1.3, 0.1, 10.0);
      HOZUKI_DAMAGE_SCALE = BUILDER
              .comment("Damage multiplier for Hozuki clan techniques")
              .defineInRange("damageScale", 1.2, 0.1, 10.0);
      HOZUKI_MAX_CHAKRA_MOD = BUILDER
              .comment("Max chakra multiplier for Hozuki")
              .defineInRange("maxChakraMultiplier", 1.3, 0.1, 10.0);
      HOZUKI_PHYSICAL_RESIST = BUILDER
              .comment("Physical damage resistance (0.0 = no resistance, 1.0 = full immunity)")
              .defineInRange("physicalResistMultiplier", 0.30, 0.0, 1.0);
      HOZUKI_GENJITSU_RESIST = BUILDER
              .comment("Genjutsu damage and negative status resistance multiplier")
              .defineInRange("genjitsuResistMultiplier", 0.20, 0.0, 1.0);
      HOZUKI_JINCHURIKI_ADDOPTED = BUILDER
              .comment("Tailed Beast (Jinchuriki) synchronization and adaptation success multiplier")
              .defineInRange("jinchurikiAddoptedMultiplier", 40.0, 0.0, 100.0);
      // Regeneration of 0.8 is the lowest clan default, still above the 0.5 floor.
      HOZUKI_CHAKRA_REGEN_SPEED = BUILDER
              .comment("Passive chakra regeneration speed for Hozuki")
              .defineInRange("chakraRegenSpeed", 0.8, 0.5, 10.0);
      HOZUKI_TAIJUTSU_RESIST = BUILDER
              .comment("Taijutsu (melee combat) resistance multiplier")
              .defineInRange("taijutsuResistMultiplier", 0.0, -1.0, 1.0);
      HOZUKI_FIRE_RESIST = BUILDER
              .comment("Fire Element (Katon) damage resistance multiplier")
              .defineInRange("fireResistMultiplier", 0.25, -1.0, 1.0);
      // A water resist of 0.50 is the highest water default of any clan.
      HOZUKI_WATER_RESIST = BUILDER
              .comment("Water Element (Suiton) damage resistance multiplier")
              .defineInRange("waterResistMultiplier", 0.50, -1.0, 1.0);
      HOZUKI_WIND_RESIST = BUILDER
              .comment("Wind Element (Futon) damage resistance multiplier")
              .defineInRange("windResistMultiplier", 0.0, -1.0, 1.0);
      // Lightning resist of -0.50, halfway between neutral and the -1.0 floor.
      HOZUKI_LIGHTNING_RESIST = BUILDER
              .comment("Lightning Element (Raiton) damage resistance multiplier")
              .defineInRange("lightningResistMultiplier", -0.50, -1.0, 1.0);
      HOZUKI_EARTH_RESIST = BUILDER
              .comment("Earth Element (Doton) damage resistance multiplier")
              .defineInRange("earthResistMultiplier", 0.0, -1.0, 1.0);
      BUILDER.pop();

      // The second pop closes Clan Settings itself, leaving no section open before the technique
      // sections start.
      BUILDER.pop();
      // Opens the top-level section for technique groups. The same name is pushed again after the
      // Eight Gates block, and both runs land under one path.
      BUILDER.push("Relises Settings");
      // Bakuton values all use defineInRange. Their cost ranges stop at 50,000, the same as
      // MAX_CHAKRA_LIMIT's default, and raising that limit does not widen them.
      BUILDER.push("Bakuton");
      // C1 cost: default 1500 within 100–50,000.
      C1_CHAKRA_COST = BUILDER
              .comment("Chakra cost for C1 Clay jutsu")
              .defineInRange("c1_chakra_cost", 1500.0, 100.0, 50000.0);

      // Default 24 is exactly half the 48 ceiling.
      C1_RANGE = BUILDER
              .comment("Explosion target range for C1 Clay")
              .defineInRange("c1_range", 24.0, 1.0, 48.0);

      // The C2 cost default of 400 is lower than C1's 1500, though both share the 100 floor.
      C2_CHAKRA_COST = BUILDER
              .comment("Chakra cost for C2 Dragon jutsu")
              .defineInRange("c2_chakra_cost", 400.0, 100.0, 50000.0);

      // C3 cost default of 10,000.
      C3_CHAKRA_COST = BUILDER
              .comment("Chakra cost for C3 Giant Statue jutsu")
              .defineInRange("c3_chakra_cost", 10000.0, 100.0, 50000.0);

      // Distance of 10 within a range of 1 to 20.
      C3_DISTANCE = BUILDER
              .comment("Drop distance offset for C3 bomb detonation")
              .defineInRange("c3_distance", 10.0, 1.0, 20.0);

      // The C4 cost floor is 1000, ten times the floor of the other clay costs.
      C4_CHAKRA_COST = BUILDER
              .comment("Chakra cost for C4 Karura jutsu")
              .defineInRange("c4_chakra_cost", 20000.0, 1000.0, 50000.0);

      // The key uses the prefix expl_, while the field name uses EPL. The cost floor is 10.
      EPL_PALM_CHAKRA_COST = BUILDER
              .comment("Chakra cost for Exploding Palm jutsu")
              .defineInRange("expl_chakra_cost", 1500.0, 10.0, 50000.0);

      // Power of 2.5 within 1.0–10.0.
      EPL_PALM_POWER = BUILDER
              .comment("Explosion block-breaking power for Exploding Palm")
              .defineInRange("expl_power", 2.5, 1.0, 10.0);

      // The landmine cost has the lowest floor in this block, 1.0.
      LANDMINE_CHAKRA_COST = BUILDER
              .comment("Chakra cost for Landmine Clone / Trap jutsu")
              .defineInRange("landmine_chakra_cost", 600.0, 1.0, 50000.0);

      // Range of 16, half the 32 ceiling.
      LANDMINE_RANGE = BUILDER
              .comment("Activation or scan range for placed landmines")
              .defineInRange("landmine_range", 16.0, 1.0, 32.0);

      // The default of 1.0 sits on the lower bound, so the step radius can only be raised, up to
      // 5.0.
      LANDMINE_STEP_RADIUS = BUILDER
              .comment("Trigger detection radius when an entity steps near a landmine")
              .defineInRange("landmine_step_radius", 1.0, 1.0, 5.0);

      // Power of 3.0 within 1.0–20.0.
      LANDMINE_POWER = BUILDER
              .comment("Explosion power for activated landmines")
              .defineInRange("landmine_power", 3.0, 1.0, 20.0);

      BUILDER.pop();
      // Bone techniques get a two-level path, such as Relises Settings → Shikotsumyaku (Bone
      // Jutsu) → Bone Spike. The second pop after Bone Armor Attack closes this middle level.
      BUILDER.push("Shikotsumyaku (Bone Jutsu)");
      BUILDER.push("Bone Spike");
      // The ranges 10–50 and 51–120 do not overlap, so any accepted pair keeps the minimum charge
      // below the maximum. The default of 10 sits on its own floor.
      BONE_SPIKE_MIN_CHARGE = BUILDER
              .comment("Minimum charge ticks required to execute Bone Spike")
              .defineInRange("minCharge", 10, 10, 50);
      // Default of 60 against a floor of 51.
      BONE_SPIKE_MAX_CHARGE = BUILDER
              .comment("Maximum charge ticks for full power Bone Spike execution")
              .defineInRange("maxCharge", 60, 51, 120); // 60 тиков = 3 секунды
      // The damage pair uses overlapping 0–1000 ranges, so the spec alone does not keep minDamage
      // below maxDamage. The defaults are 12 and 28.
      BONE_SPIKE_MIN_DAMAGE = BUILDER
              .comment("Base damage dealt by Bone Spike at minimum charge")
              .defineInRange("minDamage", 12.0, 0.0, 1000.0);
      BONE_SPIKE_MAX_DAMAGE = BUILDER
              .comment("Maximum damage dealt by Bone Spike at full charge")
              .defineInRange("maxDamage", 28.0, 0.0, 1000.0);
      // Integer radius. The ranges 3–7 and 8–15 are disjoint, which keeps min below max; the
      // defaults of 3 and 8 both sit on their floors.
      BONE_SPIKE_MIN_RADIUS = BUILDER
              .comment("Base spike attack radius at minimum charge")
              .defineInRange("minRadius", 3, 3, 7);
      BONE_SPIKE_MAX_RADIUS = BUILDER
              .comment("Maximum spike attack radius at full charge")
              .defineInRange("maxRadius", 8, 8, 15);
      // chakraStart uses define, so this cost has no range and its handle is a generic
      // ConfigValue<Double>. Default 1300.
      BONE_SPIKE_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost for Bone Spike")
              .define("chakraStart", 1300.0);
      // A drain of 0.90 per tick is 18 per second at 20 ticks per second.
      BONE_SPIKE_CHAKRA_PER_TICK = BUILDER
              .comment("Chakra continuous drain per tick during charging")
              .define("chakraPerTick", 0.90);

      BUILDER.pop();
      BUILDER.push("Bone Armor Attack");
      // Same key name, chakraStart, as in Bone Spike; only the enclosing section keeps them apart.
      // Default 200.
      BONE_ARMOR_CHAKRA_START = BUILDER
              .comment("Initial chakra cost to manifest Bone Armor thorns")
              .define("chakraStart", 200.0);
      // A drain of 0.60 per tick is 12 per second.
      BONE_ARMOR_CHAKRA_PER_TICK = BUILDER
              .comment("Chakra maintenance drain per tick while armor spikes are out")
              .define("chakraPerTick", 0.60);
      // Default 6.0 within 0.0–500.0, so zero contact damage is allowed.
      BONE_ARMOR_CONTACT_DAMAGE = BUILDER
              .comment("Thorn contact/retaliation damage dealt to melee attackers")
              .defineInRange("contactDamage", 6.0, 0.0, 500.0);
      // Radius of 1.2 within 0.5–5.0.
      BONE_ARMOR_CONTACT_RADIUS = BUILDER
              .comment("Entity collision detection range for thorn contact damage")
              .defineInRange("contactRadius", 1.2, 0.5, 5.0);

      BUILDER.pop();
      // Closes the Shikotsumyaku level and returns to Relises Settings before Doton opens.
      BUILDER.pop();
      // Doton subsections each hold min/max chakra and charge pairs, plus technique-specific
      // sizes.
      BUILDER.push("Doton (Earth Style)");
      BUILDER.push("Earth Golem");
      // The chakra ranges 150–50,000 and 700–50,000 overlap, so the spec does not order the two
      // costs. The defaults are 1000 and 3000.
      EARTH_GOLEM_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("minChakra", 1000.0, 150.0, 50000.0);
      // Maximum chakra default of 3000.
      EARTH_GOLEM_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully charging Earth Golem")
              .defineInRange("maxChakra", 3000.0, 700.0, 50000.0);
      EARTH_GOLEM_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks needed to summon a weak golem")
              .defineInRange("minChargeTicks", 10, 5, 59);    // Upper bound stays below the max charge lower bound
      // The default of 60 is also the floor, so the maximum charge can never drop below 60 ticks,
      // which is 3 seconds.
      EARTH_GOLEM_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to reach peak scale and stats")
              .defineInRange("maxChargeTicks", 60, 60, 180);
      BUILDER.pop();
      BUILDER.push("Earth Sandwich");
      // The minimum chakra default of 10,000 is far above its 50 floor.
      EARTH_SANDWICH_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("minChakra", 10000.0, 50.0, 50000.0);
      // Default 22,000 with floor 1400. This overlaps the minimum's range, so ordering is left to
      // the stored values.
      EARTH_SANDWICH_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed at maximum charge size")
              .defineInRange("maxChakra", 22000.0, 1400.0, 50000.0);
      // The ranges 5–49 and 50–200 are disjoint, which keeps the minimum charge below the maximum.
      EARTH_SANDWICH_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to trigger crushing slabs")
              .defineInRange("minChargeTicks", 10, 5, 49);
      EARTH_SANDWICH_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to manifest maximum size slabs")
              .defineInRange("maxChargeTicks", 50, 50, 200);  // Full maximum scale at 2.5 seconds
      // Power of 80 within 1–1000.
      EARTH_SANDWICH_MIN_POWER = BUILDER
              .comment("Slab crushing damage / block destruction power at low charge")
              .defineInRange("minPower", 80.0, 1.0, 1000.0);
      // Default 175 with floor 20; this overlaps the minimum power's range.
      EARTH_SANDWICH_MAX_POWER = BUILDER
              .comment("Slab crushing damage / block destruction power at full charge")
              .defineInRange("maxPower", 175.0, 20.0, 1000.0);
      // Plain define, so the range of 24.0 is unbounded.
      EARTH_SANDWICH_RANGE = BUILDER
              .comment("Maximum targeting cast range for Earth Sandwich")
              .define("range", 24.0);
      BUILDER.pop();
      BUILDER.push("Earth Spears");
      // Minimum chakra default of 3000.
      EARTH_SPEARS_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("minChakra", 3000.0, 10.0, 50000.0);
      EARTH_SPEARS_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully charging Earth Spears")
              .defineInRange("maxChakra", 5500.0, 200.0, 50000.0);
      // The default of 5 sits on the floor; the ranges 5–29 and 30–120 are disjoint.
      EARTH_SPEARS_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to cast")
              .defineInRange("minChargeTicks", 5, 5, 29);
      EARTH_SPEARS_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to maximize spears spawned")
              .defineInRange("maxChargeTicks", 30, 30, 120);    // 1.5 seconds max ramp
      EARTH_SPEARS_MIN_DAMAGE = BUILDER
              .comment("Damage dealt per individual spear at minimum charge")
              .defineInRange("minDamage", 40.0, 1.0, 1000.0);     // 20 hearts per individual spear base hit
      // Maximum damage of 60 with floor 30; this overlaps the minimum's 1–1000 range.
      EARTH_SPEARS_MAX_DAMAGE = BUILDER
              .comment("Damage dealt per individual spear at full charge")
              .defineInRange("maxDamage", 60.0, 30.0, 1000.0);
      // Spear counts are DoubleValue handles. The ranges 1–6 and 5–15 overlap at 5 and 6; the
      // defaults are 2 and 9.
      EARTH_SPEARS_MIN_SPEARS = BUILDER
              .comment("Total number of spikes erupted at minimum charge")
              .defineInRange("minSpears", 2.0, 1.0, 6.0);
      EARTH_SPEARS_MAX_SPEARS = BUILDER
              .defineInRange("maxSpears", 9.0, 5.0, 15.0);
      BUILDER.pop();
      BUILDER.push("Earth Vacuum");
      // Vacuum minimum chakra default of 400.
      EARTH_VACUUM_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("minChakra", 400.0, 10.0, 50000.0);
      EARTH_VACUUM_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully charging")
              .defineInRange("maxChakra", 1000.0, 160.0, 50000.0);
      // The ranges 5–29 and 30–160 are disjoint; the defaults are 8 and 40 ticks.
      EARTH_VACUUM_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to pull chunks out")
              .defineInRange("minChargeTicks", 8, 5, 29);
      EARTH_VACUUM_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to maximize vacuum pull strength")
              .defineInRange("maxChargeTicks", 40, 30, 160);
      // Damage defaults of 20 and 35. The maximum's floor of 30 still overlaps the minimum's
      // range.
      EARTH_VACUUM_MIN_DAMAGE = BUILDER
              .comment("Impact compression damage at low charge level")
              .defineInRange("minDamage", 20.0, 1.0, 1000.0);
      EARTH_VACUUM_MAX_DAMAGE = BUILDER
              .comment("Impact compression damage at peak charge level")
              .defineInRange("maxDamage", 35.0, 30.0, 1000.0);
      // Plain define. 0.3 per tick is 6 per second.
      EARTH_VACUUM_DAMAGE_PER_TICK = BUILDER
              .comment("Continuous suffocation / crushing damage applied per tick while trapped")
              .define("damage_per_tick", 0.3);
      BUILDER.pop();
      BUILDER.push("Earth Wall");
      // Wall chakra defaults of 200 and 450, with floors 5 and 21.
      EARTH_WALL_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required for a basic mud wall")
              .defineInRange("minChakra", 200.0, 5.0, 50000.0);
      EARTH_WALL_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully charging wall scaling")
              .defineInRange("maxChakra", 450.0, 21.0, 50000.0);
      // The ranges 5–19 and 20–120 are disjoint; the defaults are 10 and 30 ticks.
      EARTH_WALL_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to manifest blocks")
              .defineInRange("minChargeTicks", 10, 5, 19);
      EARTH_WALL_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to build a maximum tier wall")
              .defineInRange("maxChargeTicks", 30, 20, 120);
      // An Integer made with define: thickness 3, with no range.
      EARTH_WALL_WALL_THICKNESS = BUILDER
              .comment("Thickness (depth in blocks) of the summoned Earth Wall")
              .define("wall_thickness", 3);
      // The width ranges 3–9 and 10–40 are disjoint, and both defaults sit on their floors.
      EARTH_WALL_MIN_WIDTH = BUILDER
              .comment("Wall horizontal width at minimum charge")
              .defineInRange("minWidth", 3, 3, 9);
      EARTH_WALL_MAX_WIDTH = BUILDER
              .comment("Wall horizontal width at maximum charge")
              .defineInRange("maxWidth", 10, 10, 40);
      // The height ranges 2–7 and 8–32 are disjoint, and both defaults sit on their floors.
      EARTH_WALL_MIN_HEIGHT = BUILDER
              .comment("Wall vertical height at minimum charge")
              .defineInRange("minHeight", 2, 2, 7);
      EARTH_WALL_MAX_HEIGHT = BUILDER
              .comment("Wall vertical height at maximum charge")
              .defineInRange("maxHeight", 8, 8, 32);
      BUILDER.pop();
      BUILDER.push("Hiding in rock");
      // Integer cost of 100 from define, so it takes whole numbers only and has no bounds.
      HIDING_IN_ROCK_COST_ACTIVATE = BUILDER
              .comment("Initial chakra activation cost to submerge inside stone blocks")
              .define("costActivate", 100);
      // 5.0 per tick is 100 per second.
      HIDING_IN_ROCK_DRAIN_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick while phasing through stone")
              .define("drainPerTick", 5.0);
      // Integer range of 16, with no bounds.
      HIDING_IN_ROCK_MAX_RANGE = BUILDER
              .comment("Maximum displacement travel distance allowed while inside stone blocks")
              .define("maxRange", 16);
      BUILDER.pop();
      BUILDER.push("Swamp Pit");
      // Swamp chakra defaults of 500 and 1000; the maximum's floor is 400.
      SWAMP_PIT_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("minChakra", 500.0, 10.0, 50000.0);
      SWAMP_PIT_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully charging the swamp expanse")
              .defineInRange("maxChakra", 1000.0, 400.0, 50000.0);
      // The ranges 5–19 and 20–120 are disjoint; the defaults are 5 and 30.
      SWAMP_PIT_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to turn soil to muck")
              .defineInRange("minChargeTicks", 5, 5, 19);
      SWAMP_PIT_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to maximize swamp radius")
              .defineInRange("maxChargeTicks", 30, 20, 120);
      // The radius ranges 2–7 and 8–32 are disjoint; the defaults are 3 and 10.
      SWAMP_PIT_MIN_RADIUS = BUILDER
              .comment("Muck pool radius at minimum charge level")
              .defineInRange("minRadius", 3, 2, 7);
      SWAMP_PIT_MAX_RADIUS = BUILDER
              .comment("Muck pool radius at peak charge level")
              .defineInRange("maxRadius", 10, 8, 32);
      // Damage defaults of 20 and 35. The maximum's floor of 6 overlaps the minimum's range.
      SWAMP_PIT_MIN_DAMAGE = BUILDER
              .comment("Sinking / drowning damage modifier at low charge")
              .defineInRange("minDamage", 20.0, 1.0, 1000.0);
      SWAMP_PIT_MAX_DAMAGE = BUILDER
              .comment("Sinking / drowning damage modifier at full charge")
              .defineInRange("maxDamage", 35.0, 6.0, 1000.0);
      BUILDER.pop();
      // Closes Doton, so Eight Gates is pushed as another child of Relises Settings, not as a
      // top-level section.
      BUILDER.pop();
      // Every gate value is defined with plain define, so the gates carry no ranges.
      BUILDER.push("Eight Gates Settings");
      BUILDER.push("Gate 1 Discovery");
      // Gate 1 activation cost of 20.
      GATE1_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost to unlock the Gate of Opening")
              .define("activationCost", 20.0);
      // 1.5 per tick is 30 per second.
      GATE1_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra maintenance cost per tick while active")
              .define("costPerTick", 1.5);
      BUILDER.pop();
      BUILDER.push("Gate 2 Healing");
      // Gate 2 cost of 40, twice Gate 1's activation cost.
      GATE2_CHAKRA_COST = BUILDER
              .comment("Initial chakra activation cost to open the Gate of Healing")
              .define("activationCost", 40.0);
      // Unranged Double, so a zero or negative heal also passes.
      GATE2_INSTANT_HEAL = BUILDER
              .comment("Amount of instant health restored to user upon activation")
              .define("instantHealAmount", 8.0); // 4 full health hearts
      // Integer duration; a whole number is required by its type.
      GATE2_REGEN_DURATION = BUILDER
              .comment("Duration (in ticks) of the temporary high-tier regeneration effect")
              .define("regenTicks", 80);         // 4 seconds
      // Integer cooldown in ticks, with no bounds.
      GATE2_COOLDOWN = BUILDER
              .comment("Cooldown cooldown duration (in ticks) before Gate 2 can be used again")
              .define("cooldownTicks", 200);      // 10 seconds
      BUILDER.pop();
      BUILDER.push("Gate 3 Lives");
      // Gate 3 activation cost of 10.
      GATE3_CHAKRA_START = BUILDER
              .comment("Initial chakra cost to open the Gate of Life")
              .define("activationCost", 10.0);
      // 0.025 per tick is 0.5 per second.
      GATE3_SELF_DAMAGE_TICK = BUILDER
              .comment("Amount of backfire recoil damage dealt to the user per tick while open")
              .define("selfDamagePerTick", 0.025);
      BUILDER.pop();
      BUILDER.push("Gate 4 Pain");
      // 0.0667 per tick is about 1.33 per second.
      GATE4_SELF_DAMAGE_TICK = BUILDER
              .comment("Recoil tearing damage dealt to the user per tick while open")
              .define("selfDamagePerTick", 0.0667);
      // Radius of 4.0.
      GATE4_AOE_RADIUS = BUILDER
              .comment("Radius of the sonic boom aura generated around the user")
              .define("aoeRadius", 4.0);
      GATE4_AOE_DAMAGE = BUILDER
              .comment("Damage dealt to nearby entities caught in the sonic aura")
              .define("aoeDamage", 10.0); // 5 hearts
      // Knockback of 1.5.
      GATE4_AOE_KNOCKBACK = BUILDER
              .comment("Knockback velocity impulse force applied to blasted entities")
              .define("aoeKnockback", 1.5);
      BUILDER.pop();
      BUILDER.push("Gate 5 Limit");
      // 0.125 per tick is 2.5 per second.
      GATE5_SELF_DAMAGE_TICK = BUILDER
              .comment("Bone and muscle strain damage dealt to the user per tick while open")
              .define("selfDamagePerTick", 0.125);
      // Unranged Integer, so 0 and negative values pass the spec.
      GATE5_ARC_INTERVAL = BUILDER
              .comment("Tick interval frequency for emitting visual chakra shockwave arcs")
              .define("arcIntervalTicks", 3);        // Emit a shockwave every 3 ticks (0.15s)
      BUILDER.pop();
      BUILDER.push("Gate 6 Epiphanies");
      // One-off self damage of 4.0.
      GATE6_SELF_DAMAGE = BUILDER
              .comment("Massive instant recoil damage applied to user upon calling Asa Kujaku")
              .define("selfDamageOnUse", 4.0); // 2 hearts recoil pain
      // 100 ticks is 5 seconds.
      GATE6_COOLDOWN = BUILDER
              .comment("Cooldown duration (in ticks) for the Morning Peacock air-punches")
              .define("cooldownTicks", 100);
      // Angle of 30 degrees.
      GATE6_CONE_ANGLE = BUILDER
              .comment("The spread arc cone window angle (in degrees) for the fire strike shockwaves")
              .define("coneAngleDegrees", 30.0);
      // The range endpoints are 6.0 and 10.0.
      GATE6_MIN_RANGE = BUILDER
              .comment("Minimum projection range of the flame fist shockwaves")
              .define("minRange", 6.0);
      GATE6_MAX_RANGE = BUILDER
              .comment("Maximum tracking sweep range of the flame fist projectiles")
              .define("maxRange", 10.0);
      // The damage endpoints are 25 and 65.
      GATE6_MIN_DAMAGE = BUILDER
              .comment("Base strike damage per friction fire hit at outer boundaries")
              .define("minDamage", 25.0);          // 12.5 hearts
      GATE6_MAX_DAMAGE = BUILDER
              .comment("Maximum point-blank impact damage at primary target focus")
              .define("maxDamage", 65.0);          // 32.5 hearts
      BUILDER.pop();
      BUILDER.push("Gate 7 Miracle");
      // One-off self damage of 6.0.
      GATE7_SELF_DAMAGE = BUILDER
              .comment("Severe muscle fiber explosion damage dealt to the user upon calling Hirudora")
              .define("selfDamageOnActivation", 6.0); // 3 hearts recoil agony
      GATE7_COOLDOWN = BUILDER
              .comment("Cooldown duration (in ticks) for Daytime Tiger usage")
              .define("cooldownTicks", 200);         // 10 seconds
      // MIN of 15 and MAX of 50 are unranged, so the spec does not keep them ordered.
      GATE7_MIN_CHARGE = BUILDER
              .comment("Minimum compression charge ticks required to release the compressed air aura")
              .define("minChargeTicks", 15);         // 0.75 seconds
      GATE7_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to scale Daytime Tiger to maximum explosion radius")
              .define("maxChargeTicks", 50);         // 2.5 seconds
      // The speed endpoints are 1.8 and 4.5.
      GATE7_MIN_SPEED = BUILDER
              .comment("Initial flight launch velocity of the compressed tiger shockwave")
              .define("minFlightSpeed", 1.8);
      GATE7_MAX_SPEED = BUILDER
              .comment("Maximum air pressure projectile flight velocity at peak release")
              .define("maxFlightSpeed", 4.5);
      GATE7_MAX_FLY_TICKS = BUILDER
              .comment("Maximum duration (in ticks) the tiger projectile can travel before automatic explosion")
              .define("maxFlightDurationTicks", 80); // 4.0 seconds limit
      // Launch radius of 4.0, half the minimum landing radius of 8.0.
      GATE7_START_AOE_RADIUS = BUILDER
              .comment("Initial compact shockwave aura radius surrounding the projectile center")
              .define("startExplosionRadius", 4.0);
      GATE7_START_AOE_DAMAGE = BUILDER
              .comment("Initial compact compression damage values inside the core")
              .define("startExplosionDamage", 20.0); // 10 hearts
      // The landing radius endpoints are 8 and 18.
      GATE7_MIN_LAND_RADIUS = BUILDER
              .comment("Impact compression blast explosion radius at minimal charge")
              .define("minLandExplosionRadius", 8.0);
      GATE7_MAX_LAND_RADIUS = BUILDER
              .comment("Maximum catastrophic compression shockwave radius at peak payload charge")
              .define("maxLandExplosionRadius", 18.0);
      // The landing damage endpoints are 60 and 150.
      GATE7_MIN_LAND_DAMAGE = BUILDER
              .comment("Blast wave damage dealt at peripheral edges of low charge detonations")
              .define("minLandExplosionDamage", 60.0); // 30 hearts
      GATE7_MAX_LAND_DAMAGE = BUILDER
              .comment("Devastating epicenter damage values at fully compressed Daytime Tiger payloads")
              .define("maxLandExplosionDamage", 150.0); // 75 hearts
      BUILDER.pop();
      BUILDER.push("Gate 8 Death");
      // One-off self damage of 10.
      GATE8_SELF_DMG_START = BUILDER
              .comment("Catastrophic organ rupture damage dealt instantly upon opening the Gate of Death")
              .define("activationSelfDamage", 10.0); // 5 hearts
      // The chakra value kept during burnout, 8.0, with no range.
      GATE8_CHAKRA_LEAVE = BUILDER
              .comment("Forced clamp target minimum chakra value remaining during burnout states")
              .define("chakraRemaining", 8.0);
      GATE8_SELF_DMG_TICK = BUILDER
              .comment("Fatal blood-boiling decay damage applied directly per tick to user while open")
              .define("selfDamagePerTick", 0.08);     // 1.6 hp per sec / 0.08 per tick
      GATE8_AFTERMATH_DURATION = BUILDER
              .comment("Time duration (in ticks, e.g., 5 mins) the user experiences ash turning/death debuffs post-expiration")
              .define("aftermathTicks", 6000);      // 300 sec / 5 minutes
      BUILDER.pop();
      // Two pops close Gate 8 and then Eight Gates; the next pop closes Relises Settings, leaving
      // no section open.
      BUILDER.pop();
      BUILDER.pop();
      // Pushes Relises Settings again, so the groups that follow land under the same top-level
      // path as Bakuton, Doton and Eight Gates.
      BUILDER.push("Relises Settings");
      // Futon groups nest one level deeper: Relises Settings → Futon (Wind Style) → group.
      BUILDER.push("Futon (Wind Style)");
      BUILDER.push("Wind Blade");
      // Unranged cost of 3500.
      WIND_BLADE_CHAKRA = BUILDER
              .comment("Chakra cost to cast Wind Blade jutsu")
              .define("chakraCost", 3500.0);
      // Range of 20.0.
      WIND_BLADE_RANGE = BUILDER
              .comment("Maximum projectile or cutting range for Wind Blade")
              .define("maxRange", 20.0);
      // Damage of 45.
      WIND_BLADE_DAMAGE = BUILDER
              .comment("Base damage dealt by Wind Blade cuts")
              .define("damage", 45.0);
      // Knockback of 0.8.
      WIND_BLADE_KNOCKBACK = BUILDER
              .comment("Knockback velocity impulse force applied to victims hit by Wind Blade")
              .define("knockbackPower", 0.8);
      BUILDER.pop();
      BUILDER.push("Wind Bullet");
      // The ranges 5–29 and 30–120 are disjoint; the defaults are 10 and 30 ticks. Keys carry the
      // wb prefix.
      WIND_BULLET_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to form a basic Wind Bullet")
              .defineInRange("wbMinChargeTicks", 10, 5, 29);
      WIND_BULLET_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold ticks required to fully compress a Wind Bullet payload")
              .defineInRange("wbMaxChargeTicks", 30, 30, 120);
      // Chakra defaults of 3000 and 5500. The ranges 10–50,000 and 4000–50,000 overlap, so
      // ordering is not enforced.
      WIND_BULLET_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("wbMinChakraCost", 3000.0, 10.0, 50000.0);
      WIND_BULLET_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully compressing a maximum tier Wind Bullet")
              .defineInRange("wbMaxChakraCost", 5500.0, 4000.0, 50000.0);
      BUILDER.pop();
      BUILDER.push("Futon Chakra Flow");
      // 7.5 per tick is 150 per second.
      WIND_FLOW_DRAIN = BUILDER
              .comment("Continuous chakra drain per tick while weapon wind flow infusion is active")
              .define("drainPerTick", 7.5);
      // Flat bonus of 25, with no range.
      WIND_FLOW_BONUS_DAMAGE = BUILDER
              .comment("Flat bonus melee damage added to attacks during active Wind Style infusion")
              .define("bonusDamage", 25.0);
      BUILDER.pop();
      BUILDER.push("Futon Daitopa");
      // The ranges 5–39 and 40–160 are disjoint; the defaults are 15 and 40 ticks.
      DAITOPA_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to trigger a Great Breakthrough gale")
              .defineInRange("dtMinChargeTicks", 15, 5, 39);
      DAITOPA_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to expand the Great Breakthrough gale to peak radius")
              .defineInRange("dtMaxChargeTicks", 40, 40, 160);
      // Chakra defaults of 12,000 and 24,000; the maximum's floor is 500.
      DAITOPA_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at minimal charge levels")
              .defineInRange("dtMinChakraCost", 12000.0, 10.0, 50000.0);
      DAITOPA_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding Daitopa to maximum payload wind volume")
              .defineInRange("dtMaxChakraCost", 24000.0, 500.0, 50000.0);
      BUILDER.pop();
      BUILDER.push("Rasenshuriken");
      // The ranges 5–49 and 50–240 are disjoint; the defaults are 20 and 60 ticks.
      RASENSHURIKEN_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to form a basic localized Rasenshuriken core")
              .defineInRange("rsMinChargeTicks", 20, 5, 49);
      RASENSHURIKEN_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to fully manifest and stabilize wind blades for throw execution")
              .defineInRange("rsMaxChargeTicks", 60, 50, 240);
      // Chakra defaults of 6000 and 14,000, with floors of 1000 and 4000.
      RASENSHURIKEN_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required to begin forming the technique core")
              .defineInRange("rsMinChakraCost", 6000.0, 1000.0, 50000.0);
      RASENSHURIKEN_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding the blade cell-severing payload to maximum scale")
              .defineInRange("rsMaxChakraCost", 14000.0, 4000.0, 50000.0);
      BUILDER.pop();
      BUILDER.push("Vacuum Wave");
      // The ranges 5–29 and 30–160 are disjoint; the defaults are 8 and 40 ticks.
      VACUUM_WAVE_MIN_CHARGE = BUILDER
              .comment("Minimum charge ticks required to release a compressed air blade arc")
              .defineInRange("vwMinChargeTicks", 8, 5, 29);
      VACUUM_WAVE_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to maximize sweep velocity and dimensions of the air arcs")
              .defineInRange("vwMaxChargeTicks", 40, 30, 160);
      // Chakra defaults of 400 and 950. The maximum's floor of 400 equals the minimum's default.
      VACUUM_WAVE_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("vwMinChakraCost", 400.0, 10.0, 50000.0);
      VACUUM_WAVE_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully expanding the sweep payload dimensions")
              .defineInRange("vwMaxChakraCost", 950.0, 400.0, 50000.0);
      // Damage defaults of 20 and 35; the maximum's floor is 16.
      VACUUM_WAVE_MIN_DAMAGE = BUILDER
              .comment("Area damage dealt by a minimal charge air blast arc")
              .defineInRange("vwMinAoeDamage", 20.0, 1.0, 1000.0);
      VACUUM_WAVE_MAX_DAMAGE = BUILDER
              .comment("Area damage dealt by fully charged compression blades")
              .defineInRange("vwMaxAoeDamage", 35.0, 16.0, 1000.0);
      // The range ranges 4–100 and 20–200 overlap from 20 to 100. The defaults are 8 and 20, the
      // maximum sitting on its floor.
      VACUUM_WAVE_MIN_RANGE = BUILDER
              .comment("Area sweep radius/length bounds at minimal charge configurations")
              .defineInRange("vwMinAoeRange", 8.0, 4.0, 100.0);
      VACUUM_WAVE_MAX_RANGE = BUILDER
              .comment("Maximum sweeping area payload range bounds at peak charge")
              .defineInRange("vwMaxAoeRange", 20.0, 20.0, 200.0);
      BUILDER.pop();
      BUILDER.pop();
      // Hyoton groups sit under Relises Settings → Hyoton (Ice Style).
      BUILDER.push("Hyoton (Ice Style)");
      BUILDER.push("Demonic Ice Mirrors");
      // Activation cost of 10,000, with no range.
      HYOTON_MIRRORS_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to construct the Demonic Ice Mirrors dome array")
              .define("dimActivationCost", 10000.0);
      // 200 charged every 20-tick interval is 200 per second with the defaults.
      HYOTON_MIRRORS_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain applied over upkeep intervals while mirrors are manifest")
              .define("dimDrainPerInterval", 200.0);
      // Unranged Integer interval, so zero passes the spec.
      HYOTON_MIRRORS_CHAKRA_INTERVAL = BUILDER
              .comment("Tick interval frequency for processing maintenance chakra drain")
              .define("dimDrainIntervalTicks", 20);
      // Search radius of 64.
      HYOTON_MIRRORS_SEARCH_RADIUS = BUILDER
              .comment("Maximum targeting scan radius for trapping entities inside mirror matrices")
              .define("dimSearchRadius", 64.0);
      BUILDER.pop();
      BUILDER.push("Freezing Blizzard");
      // The ranges 5–49 and 50–240 are disjoint; the defaults are 10 and 60 ticks.
      HYOTON_BLIZZARD_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to summon localized vortex hail arrays")
              .defineInRange("fbMinChargeTicks", 10, 5, 49);
      HYOTON_BLIZZARD_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to scale the blizzard aura boundaries to peak sizes")
              .defineInRange("fbMaxChargeTicks", 60, 50, 240);
      // The 7.9 ceiling keeps the minimum radius below the maximum's 8.0 floor. The defaults are
      // 4.0 and 9.0.
      HYOTON_BLIZZARD_MIN_RADIUS = BUILDER
              .comment("Area payload aura boundary radius at base minimal charge")
              .defineInRange("fbMinRadius", 4.0, 2.0, 7.9);
      HYOTON_BLIZZARD_MAX_RADIUS = BUILDER
              .comment("Maximum horizontal radius of the blizzard field at peak charge")
              .defineInRange("fbMaxRadius", 9.0, 8.0, 36.0);
      // Per-second damage of 45, with no range.
      HYOTON_BLIZZARD_DAMAGE_PER_SEC = BUILDER
              .comment("Continuous frostbite damage applied per second to trapped entities inside storm bounds")
              .define("fbDamagePerSecond", 45.0);
      // Activation cost of 3000.
      HYOTON_BLIZZARD_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost to conjure Freezing Blizzard storms")
              .define("fbActivationCost", 3000.0);
      // 150 per 20-tick interval is 150 per second with the defaults.
      HYOTON_BLIZZARD_CHAKRA_PER_TICK = BUILDER
              .comment("Upkeep chakra drain value mapped to processing cycles during active storms")
              .define("fbDrainPerInterval", 150.0);
      HYOTON_BLIZZARD_CHAKRA_INTERVAL = BUILDER
              .comment("Tick interval processing cycle duration for active storm upkeep")
              .define("fbDrainIntervalTicks", 20);
      BUILDER.pop();
      BUILDER.push("Glacier Fist");
      // Activation cost of 500.
      HYOTON_FIST_CHAKRA_START = BUILDER
              .comment("Initial chakra cost to coat fists in reinforced dense glacier ice shielding")
              .define("gfActivationCost", 500.0);
      // 30 per 20-tick interval is 30 per second.
      HYOTON_FIST_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous maintenance chakra cost to preserve ice gauntlet weapon frames")
              .define("gfDrainPerInterval", 30.0);
      HYOTON_FIST_CHAKRA_INTERVAL = BUILDER
              .comment("Tick interval frequency for updating fist weapon maintenance cycles")
              .define("gfDrainIntervalTicks", 20);
      // Bonus damage of 15.
      HYOTON_FIST_DAMAGE_BONUS = BUILDER
              .comment("Flat bonus attack damage added to physical hits while coated in glacier shards")
              .define("gfBonusDamage", 15.0);
      // 60 ticks is 3 seconds.
      HYOTON_FIST_SLOW_DURATION = BUILDER
              .comment("Duration (in ticks) of Slowness effects applied to struck entities upon fist impact")
              .define("gfSlownessDurationTicks", 60);
      // Integer level 2, with no range.
      HYOTON_FIST_SLOW_AMPLIFIER = BUILDER
              .comment("Slowness effect potency modifier level applied upon melee fist impact")
              .define("gfSlownessLevel", 2);
      BUILDER.pop();
      BUILDER.push("Ice Dome");
      // The ranges 5–49 and 50–240 are disjoint; the defaults are 10 and 60.
      HYOTON_DOME_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to lock block coordinates and raise a protective dome")
              .defineInRange("idMinChargeTicks", 10, 5, 49);
      HYOTON_DOME_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to scale structure block dimensions to peak bounds")
              .defineInRange("idMaxChargeTicks", 60, 50, 240);
      // The Integer radius ranges 2–4 and 5–20 are disjoint, and both defaults sit on their
      // floors.
      HYOTON_DOME_MIN_RADIUS = BUILDER
              .comment("Horizontal shell block layout width radius under base minimal charge values")
              .defineInRange("idMinRadius", 2, 2, 4);
      HYOTON_DOME_MAX_RADIUS = BUILDER
              .comment("Horizontal block layout layout width coordinates at peak expansion charge")
              .defineInRange("idMaxRadius", 5, 5, 20);
      // The ranges 70–299 and 300–1600 are disjoint. The defaults of 140 and 400 ticks are 7 and
      // 20 seconds.
      HYOTON_DOME_MIN_LIFE = BUILDER
              .comment("Structure lifespan safety bounds (in ticks) before decay on minimal charge casts")
              .defineInRange("idMinDurationTicks", 140, 70, 299);
      HYOTON_DOME_MAX_LIFE = BUILDER
              .comment("Lifespan block decay safety threshold (in ticks) under full power allocations")
              .defineInRange("idMaxDurationTicks", 400, 300, 1600);
      // Activation cost of 600.
      HYOTON_DOME_CHAKRA_START = BUILDER
              .comment("Initial chakra deployment payload cost to construct the protective barrier shell")
              .define("idActivationCost", 600.0);
      // 5.0 per tick is 100 per second.
      HYOTON_DOME_CHAKRA_PER_TICK = BUILDER
              .comment("Upkeep resource drain checked alongside cycle processing timers")
              .define("idDrainPerTick", 5.0);
      BUILDER.pop();
      BUILDER.push("Ice Needles");
      // Cost of 400.
      HYOTON_NEEDLES_CHAKRA_COST = BUILDER
              .comment("Chakra cost to conjure and fire a volley of dense ice needles")
              .define("inChakraCost", 400.0);
      // Integer count of 5, with no range.
      HYOTON_NEEDLES_COUNT = BUILDER
              .comment("Total count of ice needles created per cast burst event")
              .define("needleCount", 5);
      // Spread of 8 degrees.
      HYOTON_NEEDLES_SPREAD = BUILDER
              .comment("Horizontal and vertical projectile scatter offset (in degrees) for fired needle lines")
              .define("spreadDegrees", 8.0);
      // Speed of 3.0.
      HYOTON_NEEDLES_SPEED = BUILDER
              .comment("Flight velocity speed profile assignment given to fired ice needles")
              .define("projectileSpeed", 3.0);
      BUILDER.pop();
      BUILDER.push("Ice Prison");
      // Cost of 700.
      HYOTON_PRISON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to encapsulate targets inside dense ice block arrays")
              .define("ipChakraCost", 700.0);
      // Ray distance of 20.
      HYOTON_PRISON_RAY_DISTANCE = BUILDER
              .comment("Maximum raycast line-of-sight distance allowed to track and center prison targets")
              .define("raycastDistance", 20.0);
      // Integer radius of 2, with no range.
      HYOTON_PRISON_RADIUS = BUILDER
              .comment("Block construction layout boundary width containing encapsulation points")
              .define("prisonRadius", 2);
      // The ranges 200–899 and 900–4800 are disjoint. The defaults of 600 and 1200 ticks are 30
      // and 60 seconds.
      HYOTON_PRISON_MIN_LIFE = BUILDER
              .comment("Minimum entrapment lifespan duration (in ticks) before melting checks execute")
              .defineInRange("ipMinDurationTicks", 600, 200, 899);
      HYOTON_PRISON_MAX_LIFE = BUILDER
              .comment("Maximum absolute entrapment duration (in ticks) under full block structures")
              .defineInRange("ipMaxDurationTicks", 1200, 900, 4800);
      BUILDER.pop();
      BUILDER.push("Ice Spikes");
      // Cost of 3000.
      HYOTON_SPIKES_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest and project jagged tracking ice spikes")
              .define("isChakraCost", 3000.0);
      // Speed of 2.5.
      HYOTON_SPIKES_SPEED = BUILDER
              .comment("Flight velocity configuration given to launched ice spike blocks")
              .define("projectileSpeed", 2.5);
      // Inaccuracy of 0.5.
      HYOTON_SPIKES_INACCURACY = BUILDER
              .comment("Inaccuracy trajectory variation factor for loose ice spike projection path lines")
              .define("inaccuracy", 0.5);
      BUILDER.pop();
      BUILDER.push("Thousand Ice Needles");
      // Cost of 4500, the highest Hyoton cost after the mirrors' 10,000.
      HYOTON_THOUSAND_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest the widespread Thousand Ice Flying Needles barrage")
              .define("itChakraCost", 4500.0);
      // Same key, needleCount, as in Ice Needles, kept apart by the section. Default 16.
      HYOTON_THOUSAND_COUNT = BUILDER
              .comment("Total projectile block entity burst volume created during widespread hail storms")
              .define("needleCount", 16);
      // Same key, projectileSpeed, as in Ice Spikes. Default 2.5.
      HYOTON_THOUSAND_SPEED = BUILDER
              .comment("Velocity travel vector value assigned to launched saturation projectile bursts")
              .define("projectileSpeed", 2.5);
      BUILDER.pop();
      BUILDER.pop();
      // Inton groups sit under Relises Settings → Inton (Yin Style) Settings.
      BUILDER.push("Inton (Yin Style) Settings");
      BUILDER.push("Dark Binding");
      // Cost of 600.
      INTON_BIND_CHAKRA = BUILDER
              .comment("Chakra cost to deploy targeted shadow illusion anchor tendrils")
              .define("dbChakraCost", 600.0);
      // Range of 15.
      INTON_BIND_RANGE = BUILDER
              .comment("Maximum horizontal targeting line length limit to lock down entities")
              .define("dbMaxRange", 15.0);
      // The tick defaults of 100 and 300 are 5 and 15 seconds; the pair is unranged.
      INTON_BIND_TICKS_BASE = BUILDER
              .comment("Base entrapment immobilize window (in ticks) for low level entities")
              .define("dbBaseBindTicks", 100);
      INTON_BIND_TICKS_MAX = BUILDER
              .comment("Maximum entrapment immobilize limits (in ticks) reached with high technique proficiency")
              .define("dbMaxBindTicksWithXp", 300);
      BUILDER.pop();
      BUILDER.push("Genjutsu");
      // Cost of 1000.
      INTON_GENJUTSU_CHAKRA = BUILDER
              .comment("Chakra cost to activate mind disruption illusion matrices on a target")
              .define("gjChakraCost", 1000.0);
      // Range of 12.
      INTON_GENJUTSU_RANGE = BUILDER
              .comment("Line of sight tracking boundary threshold to initiate mental assault patterns")
              .define("gjMaxRange", 12.0);
      // Tick defaults of 60 and 30, that is 3 and 1.5 seconds.
      INTON_GENJUTSU_DUR_BASE = BUILDER
              .comment("Base duration (in ticks) of standard audio/visual confusion vectors")
              .define("gjBaseDurationTicks", 60);
      INTON_GENJUTSU_DUR_STRONG = BUILDER
              .comment("potency duration modification bounds for strong mental break vectors")
              .define("gjStrongDurationTicks", 30);
      // Plain Double of 0.75; the spec does not hold it within 0–1.
      INTON_GENJUTSU_REFLECT_CHANCE = BUILDER
              .comment("The mathematical baseline probability that illusions bounce back if target chakra exceeds user chakra")
              .define("gjReflectChanceHigherChakra", 0.75);
      BUILDER.pop();
      BUILDER.push("Kage Mane");
      // Activation cost of 400.
      INTON_KAGEMANE_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost to project out the Shadow Imitation line")
              .define("kmActivationCost", 400.0);
      // 5.0 per tick is 100 per second.
      INTON_KAGEMANE_CHAKRA_TICK = BUILDER
              .comment("Continuous upkeep chakra drain per tick while tether link bounds are held")
              .define("kmDrainPerTick", 5.0);
      // Range of 18.
      INTON_KAGEMANE_MAX_RANGE = BUILDER
              .comment("Maximum extending length threshold limit for the shadow line projection")
              .define("kmMaxDistance", 18.0);
      // Movement value of 0.15.
      INTON_KAGEMANE_MOVE_LIMIT = BUILDER
              .comment("Movement slowdown speed clamp value applied to the user while tether connections are held")
              .define("kmCasterMovementLimit", 0.15);
      BUILDER.pop();
      // Shadow Clutch values. The cost defined first here is 800, unranged like the rest of this
      // subsection.
      BUILDER.push("Kage Tsukame");
// Инициализация настроек теневой хватки Inton
      INTON_TSUKAME_CHAKRA = BUILDER
              .comment("Chakra cost to manifest solid shadow tendrils using Shadow Clutch")
              .define("ktChakraCost", 800.0);
      // Range of 16.
      INTON_TSUKAME_RANGE = BUILDER
              .comment("Maximum tether tracking radius to hook target entity frames via shadow lines")
              .define("ktMaxRange", 16.0);
      // Lift of 0.8, against a slam force of 2.5.
      INTON_TSUKAME_LIFT = BUILDER
              .comment("Vertical acceleration velocity lift factor applied to entities held by Shadow Clutch")
              .define("ktLiftPower", 0.8);
      INTON_TSUKAME_SLAM = BUILDER
              .comment("Downward crushing force factor applied during shadow slam discharge phases")
              .define("ktSlamPower", 2.5);
      // Slam damage of 35.
      INTON_TSUKAME_DAMAGE = BUILDER
              .comment("Crushing impact damage applied to entity frames upon contact with terrain points")
              .define("ktSlamDamage", 35.0);
      // 40 ticks is 2 seconds.
      INTON_TSUKAME_HANG = BUILDER
              .comment("Suspension duration limits (in ticks) where targets hang helplessly in midair prior to slam checks")
              .define("ktAirHangTicks", 40);
      BUILDER.pop();
      BUILDER.push("Shadow Stitching");
      // Integer cost of 950, so the stored value must be a whole number.
      INTON_SHADOW_CHAKRA_COST = BUILDER
              .comment("Initial chakra deployment payload cost to sprout physical Shadow Stitching needles")
              .define("ssChakraCost", 950);
      // 5.0 per tick is 100 per second.
      INTON_SHADOW_CHAKRA_TICK = BUILDER
              .comment("Continuous resource management drain per tick during active stitching threads")
              .define("ssChakraPerTick", 5.0);
      // The ranges 10–500 and 70–1000 overlap from 70 to 500, so the spec does not order them. The
      // defaults are 10 and 80.
      INTON_SHADOW_MIN_TICKS = BUILDER
              .comment("Minimum holding lifetime (in ticks) for shadow needle entrapment clusters")
              .defineInRange("ssMinTicks", 10, 10, 500);
      INTON_SHADOW_MAX_TICKS = BUILDER
              .comment("Maximum absolute lifecycles duration (in ticks) for active piercing threads")
              .defineInRange("ssMaxTicks", 80, 70, 1000);
      // The ranges 5–50 and 20–200 overlap from 20 to 50. The defaults are 8 and 24.
      INTON_SHADOW_MIN_RANGE = BUILDER
              .comment("Base horizontal eruption line range bounds under short cast releases")
              .defineInRange("ssMinRange", 8.0, 5.0, 50.0);
      INTON_SHADOW_MAX_RANGE = BUILDER
              .comment("Maximum horizontal eruption coordinates reached under high charge saturation values")
              .defineInRange("ssMaxRange", 24.0, 20.0, 200.0);
      // Unranged Integer of 60 ticks, which is 3 seconds.
      INTON_SHADOW_PARALAYZE_TICKS = BUILDER
              .comment("Paralysis complete lockdown stun window duration (in ticks) applied to pierced entity frames")
              .define("ssParalyzeTicks", 60);
      BUILDER.pop();
      BUILDER.push("Soul Separation");
      // Soul Separation has only a maximum charge, 60 within 50–240.
      INTON_SOUL_MAX_CHARGE = BUILDER
              .comment("Button-hold charging tick maximum cutoff limit before pulling astral frames out")
              .defineInRange("ssoulMaxChargeTicks", 60, 50, 240);
      // Activation cost of 3500.
      INTON_SOUL_CHAKRA_START = BUILDER
              .comment("Initial massive payload activation cost to call spiritual separation techniques")
              .define("ssoulActivationCost", 3500.0);
      // 15 per tick is 300 per second.
      INTON_SOUL_CHAKRA_TICK = BUILDER
              .comment("Upkeep drain checked during active spiritual dislocation separation states")
              .define("ssoulDrainPerTick", 15.0);
      // Range of 18.
      INTON_SOUL_RANGE = BUILDER
              .comment("Maximum tracing ray vector limits to initiate extraction on a physical frame")
              .define("ssoulMaxRange", 18.0);
      BUILDER.pop();
      BUILDER.pop();
      // The Dust section holds every JINTON value.
      BUILDER.push("Dust");
      // Atomic cone values. The cost defined first here, 20,000, is unranged and second only to
      // the Atomic cube's 22,000 among the dust costs.
      BUILDER.push("Atomic cone");
// --- JINTON (Dust) ---
      JINTON_CONE_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to project the sweeping Particle Style Cone blast")
              .define("jcChakraCost", 20000.0);
      // The ranges 5–49 and 50–240 are disjoint; the defaults are 15 and 60.
      JINTON_CONE_MIN_TICKS = BUILDER
              .comment("Minimum button-hold charging ticks required to manifest the internal structure core")
              .defineInRange("jcMinChargeTicks", 15, 5, 49);
      JINTON_CONE_MAX_TICKS = BUILDER
              .comment("Maximum button-hold charging ticks required to stabilize the expanded beam geometry")
              .defineInRange("jcMaxChargeTicks", 60, 50, 240);
      // Integer length of 20 and Integer radius of 5, both unranged.
      JINTON_CONE_MAX_LENGTH = BUILDER
              .comment("Maximum longitudinal block range limit of the expanding disintegrator cone")
              .define("jcMaxRange", 20);
      JINTON_CONE_MAX_RADIUS = BUILDER
              .comment("Maximum radius thickness bounds at the peripheral boundary of the beam cone")
              .define("jcMaxRadius", 5);
      // Damage of 165.
      JINTON_CONE_DAMAGE = BUILDER
              .comment("Absolute pulverizing damage value applied to clear blocks and dissolve entity targets into atomic dust")
              .define("jcDamage", 165.0);
      BUILDER.pop();
      BUILDER.push("Atomic pillar");
      // Cost of 18,000.
      JINTON_PILLAR_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to project the straight Particle Style cylindrical Pillar")
              .define("jpChakraCost", 18000.0);
      // The ranges 5–29 and 30–160 are disjoint; the defaults are 10 and 40.
      JINTON_PILLAR_MIN_TICKS = BUILDER
              .comment("Minimum button-hold charging ticks required to align the beam tracing points")
              .defineInRange("jpMinChargeTicks", 10, 5, 29);
      JINTON_PILLAR_MAX_TICKS = BUILDER
              .comment("Maximum button-hold charging ticks to expand beam payload cylinder width values")
              .defineInRange("jpMaxChargeTicks", 40, 30, 160);
      // Length of 20 and fixed radius of 2, both unranged Integers.
      JINTON_PILLAR_MAX_LENGTH = BUILDER
              .comment("Maximum straight linear path length coordinates reached by the column blast")
              .define("jpMaxLength", 20);
      JINTON_PILLAR_RADIUS = BUILDER
              .comment("Fixed cross section radius thickness assignment given to the atomic cylinder beam")
              .define("jpRadius", 2);
      // Damage of 150.
      JINTON_PILLAR_DAMAGE = BUILDER
              .comment("Absolute disintegration damage value applied to sweep targets caught inside the energy column")
              .define("jpDamage", 150.0);
      BUILDER.pop();
      BUILDER.push("Atomic cube");
      // Cost of 22,000, the highest in the Dust group.
      JINTON_CUBE_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to form the targeted Particle Style splitting Cube matrix")
              .define("jcubeChakraCost", 22000.0);
      // The ranges 5–49 and 50–240 are disjoint; the defaults are 15 and 60.
      JINTON_CUBE_MIN_TICKS = BUILDER
              .comment("Minimum button-hold charging ticks required to capture coordinates inside internal cages")
              .defineInRange("jcubeMinChargeTicks", 15, 5, 49);
      JINTON_CUBE_MAX_TICKS = BUILDER
              .comment("Maximum button-hold charging ticks required to finalize nuclear expansion size boundaries")
              .defineInRange("jcubeMaxChargeTicks", 60, 50, 240);
      // The size ranges 2–4 and 5–24 are disjoint; the defaults are 2 and 6.
      JINTON_CUBE_MIN_SIZE = BUILDER
              .comment("Structure block width boundaries generated under low scale charge values")
              .defineInRange("jcubeMinSize", 2, 2, 4);
      JINTON_CUBE_MAX_SIZE = BUILDER
              .comment("Maximum structure dimensions scale width under full capacity compression cycles")
              .defineInRange("jcubeMaxSize", 6, 5, 24);
      // Damage of 180, the highest of the three atomic shapes.
      JINTON_CUBE_DAMAGE = BUILDER
              .comment("Absolute cell-dissolving damage value applied to items, terrain blocks, and entities trapped inside the matrix")
              .define("jcubeDamage", 180.0);
      BUILDER.pop();
      BUILDER.push("Atomic dust cloud");
      // Cost of 4000.
      JINTON_DUST_COST = BUILDER
              .comment("Chakra cost to release a lingering cloud of molecularly disruptive dust particles")
              .define("jdChakraCost", 4000.0);
      // Radius of 10.
      JINTON_DUST_RADIUS = BUILDER
              .comment("Horizontal area of effect spread radius for the released molecular haze field")
              .define("jdRadius", 10.0);
      // Damage of 45.
      JINTON_DUST_DAMAGE = BUILDER
              .comment("Continuous decay damage applied directly to entities inside the dust cloud area")
              .define("jdDamage", 45.0);
      BUILDER.pop();
      BUILDER.push("Atomic dust flight");
      // Flight activation cost of 500.
      JINTON_FLIGHT_COST = BUILDER
              .comment("Initial chakra cost required to manipulate gravity vectors and initiate flight")
              .define("jflChakraCost", 500.0);
      // 5.0 per tick is 100 per second.
      JINTON_FLIGHT_PER_TICK = BUILDER
              .comment("Continuous chakra drain cost per tick to sustain free levitation flight modes")
              .define("jflChakraPerTick", 5.0);
      BUILDER.pop();
      BUILDER.pop();
      // Jiton groups sit under Relises Settings → Jiton.
      BUILDER.push("Jiton");
      BUILDER.push("Gold dust imperial order");
      // Cost of 4500.
      JITON_GOLD_DUST_IMPERIAL_CHAKRA_COST = BUILDER
              .comment("Chakra cost to conjure a massive wave of crushing Magnet Style Gold Dust")
              .define("jgdiChakraCost", 4500.0);
      // Radius of 18.
      JITON_GOLD_DUST_IMPERIAL_RADIUS = BUILDER
              .comment("Horizontal area impact area radius of the expanding wave front")
              .define("jgdiRadius", 18.0);
      JITON_GOLD_DUST_IMPERIAL_DAMAGE = BUILDER
              .comment("Heavy pressure crushing damage applied to targets swept inside the golden wave")
              .define("jgdiDamage", 55.0);
      // 100 ticks is 5 seconds, within 20–400.
      JITON_GOLD_DUST_IMPERIAL_SLOW_TICKS = BUILDER
              .comment("Duration (in ticks) of heavy Slowness applied due to metal gold dust weight saturation")
              .defineInRange("jgdiSlowTicks", 100, 20, 400);
      BUILDER.pop();
      BUILDER.push("Iron sand drizzle");
      // Cost of 3500.
      JITON_IRON_SAND_DRIZZLE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to rain down high-density magnetic Iron Sand shards")
              .define("jisdChakraCost", 3500.0);
      // 5.0 per tick is 100 per second.
      JITON_IRON_SAND_DRIZZLE_CHAKRA_PER_TICK = BUILDER
              .comment("Upkeep chakra drain per tick spent channeling the raining iron storm")
              .define("jisdChakraPerTick", 5.0);
      // Ceiling of 60 ticks within 20–240.
      JITON_IRON_SAND_DRIZZLE_MAX_TICKS = BUILDER
              .comment("Maximum duration ceiling (in ticks) that the iron sand saturation can be channeled")
              .defineInRange("jisdMaxChargeTicks", 60, 20, 240);
      // Radius endpoints of 5 and 15, unranged.
      JITON_IRON_SAND_DRIZZLE_MIN_RADIUS = BUILDER
              .comment("Raining cloud cloud area radius bounds under low-tier duration cast states")
              .define("jisdMinRadius", 5.0);
      JITON_IRON_SAND_DRIZZLE_MAX_RADIUS = BUILDER
              .comment("Raining cloud saturation radius coverage under extended channel loops")
              .define("jisdMaxRadius", 15.0);
      // Base damage of 40 and per-tick damage of 1.5.
      JITON_IRON_SAND_DRIZZLE_BASE_DAMAGE = BUILDER
              .comment("Initial striking armor piercing pierce damage per pellet strike calculation")
              .define("jisdBaseDamage", 40.0);
      JITON_IRON_SAND_DRIZZLE_DAMAGE_PER_TICK = BUILDER
              .comment("Continuous shredding puncture damage values applied over ticking intervals inside storm zones")
              .define("jisdDamagePerTick", 1.5);
      BUILDER.pop();
      BUILDER.push("Iron sand world order");
      // Cost of 5000.
      JITON_IRON_SAND_WORLD_ORDER_CHAKRA_COST = BUILDER
              .comment("Chakra cost to deploy the catastrophic Iron Sand World Order spike matrix")
              .define("jiswoChakraCost", 5000.0);
      // The ranges 5–79 and 80–320 are disjoint; the defaults are 20 and 80.
      JITON_IRON_SAND_WORLD_ORDER_MIN_TICKS = BUILDER
              .comment("Minimum button-hold ticks needed to compress iron ore traces beneath the surface")
              .defineInRange("jiswoMinChargeTicks", 20, 5, 79);
      JITON_IRON_SAND_WORLD_ORDER_MAX_TICKS = BUILDER
              .comment("Maximum charge time required to reach peak surface area puncture damage coverage")
              .defineInRange("jiswoMaxChargeTicks", 80, 80, 320);
      BUILDER.pop();
      BUILDER.push("Magnetism binding");
      // Cost of 3000.
      JITON_MAGNETISM_BINDING_CHAKRA_COST = BUILDER
              .comment("Chakra cost to polarize and bind target coordinates via magnetic forces")
              .define("jmbChakraCost", 3000.0);
      // 4.0 per tick is 80 per second.
      JITON_MAGNETISM_BINDING_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management upkeep check used to sustain structural lockdowns")
              .define("jmbChakraPerTick", 4.0);
      // Range of 16.
      JITON_MAGNETISM_BINDING_RANGE = BUILDER
              .comment("Maximum distance allowed to establish magnetic attraction anchors")
              .define("jmbRange", 16.0);
      // 80 ticks is 4 seconds, within 20–400.
      JITON_MAGNETISM_BINDING_DURATION = BUILDER
              .comment("Base paralyze stun window duration (in ticks) applied to magnetically anchored targets")
              .defineInRange("jmbDuration", 80, 20, 400);
      BUILDER.pop();
      // Sand lightning needle is pushed inside the Jiton section, so its path is Relises Settings
      // → Jiton → Sand lightning needle.
      BUILDER.push("Sand lightning needle");
      // Cost of 15,000, unranged, while the tick and needle counts below are ranged.
      JITON_SAND_LIGHTNING_NEEDLE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest and project electric Magnet Style sand needles")
              .define("jslnChakraCost", 15000.0);
      // The ranges 5–39 and 40–160 are disjoint; the defaults are 10 and 40.
      JITON_SAND_LIGHTNING_NEEDLE_MIN_TICKS = BUILDER
              .comment("Minimum charging ticks required to condense and energize iron grain pellets")
              .defineInRange("jslnMinChargeTicks", 10, 5, 39);
      JITON_SAND_LIGHTNING_NEEDLE_MAX_TICKS = BUILDER
              .comment("Charge ticks required to scale the needle volume and launch velocity vectors to peak limits")
              .defineInRange("jslnMaxChargeTicks", 40, 40, 160);
      // The ranges 1–4 and 2–20 overlap from 2 to 4. The defaults are 1 and 5.
      JITON_SAND_LIGHTNING_NEEDLE_MIN_NEEDLES = BUILDER
              .comment("Total needle item projectile entities created under base short duration cast events")
              .defineInRange("jslnMinNeedles", 1, 1, 4);
      JITON_SAND_LIGHTNING_NEEDLE_MAX_NEEDLES = BUILDER
              .comment("Total saturation projectile burst volume generated at maximum charge benchmarks")
              .defineInRange("jslnMaxNeedles", 5, 2, 20);
      // Base damage of 45 and per-tick damage of 2.0.
      JITON_SAND_LIGHTNING_NEEDLE_BASE_DAMAGE = BUILDER
              .comment("Initial pierce impact damage values handled per individual projectile block collision")
              .define("jslnBaseDamage", 45.0);
      JITON_SAND_LIGHTNING_NEEDLE_DAMAGE_PER_TICK = BUILDER
              .comment("Continuous friction electric burn damage applied per tick while targets are pinned")
              .define("jslnDamagePerTick", 2.0);
      BUILDER.pop();
      BUILDER.pop();
      // Katon groups sit under Relises Settings → Katon.
      BUILDER.push("Katon");
      BUILDER.push("Fire annihilation");
      // 25 per tick is 500 per second.
      KATON_FIRE_ANNIHILATION_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick while channeling Majestic Destroyer Flame")
              .define("faChakraPerTick", 25.0);
      // The floor of 1 keeps the interval positive. The default of 4 ticks is 5 waves per second.
      KATON_FIRE_ANNIHILATION_WAVE_INTERVAL = BUILDER
              .comment("Tick interval frequency for spawning expanding fire wave entities")
              .defineInRange("faWaveIntervalTicks", 4, 1, 20);
      BUILDER.pop();
      BUILDER.push("Fire stream");
      // Range of 24.
      KATON_FIRE_STREAM_RANGE = BUILDER
              .comment("Maximum trajectory projection range for the Fire Stream jet")
              .define("fsRange", 24.0);
      // 5.0 per tick is 100 per second.
      KATON_FIRE_STREAM_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick while holding down the Fire Stream jet")
              .define("fsChakraPerTick", 5.0);
      // 2.0 per tick is 40 per second.
      KATON_FIRE_STREAM_DAMAGE_PER_TICK = BUILDER
              .comment("Continuous burn damage applied directly to entities caught inside the flame stream per tick")
              .define("fsDamagePerTick", 2.0);
      BUILDER.pop();
      BUILDER.push("Flame formation");
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      KATON_FLAME_FORMATION_MIN_CHARGE_TICKS = BUILDER
              .comment("Minimum button-hold ticks required to manifest a basic Uchiha Flame Battle Formation barrier")
              .defineInRange("fffMinChargeTicks", 10, 5, 59);
      KATON_FLAME_FORMATION_MAX_CHARGE_TICKS = BUILDER
              .comment("Charge ticks required to reach peak scale and stabilization for the flame wall")
              .defineInRange("fffMaxChargeTicks", 60, 60, 240);
      // The ranges 1–3 and 4–20 are disjoint; the defaults are 1 and 6.
      KATON_FLAME_FORMATION_MIN_RADIUS = BUILDER
              .comment("Horizontal shell block layout width radius under base minimal charge values")
              .defineInRange("fffMinRadius", 1, 1, 3);
      KATON_FLAME_FORMATION_MAX_RADIUS = BUILDER
              .comment("Horizontal block layout layout width radius coordinates at peak expansion charge")
              .defineInRange("fffMaxRadius", 6, 4, 20);
      // Chakra endpoints of 200 and 450 from define, unranged.
      KATON_FLAME_FORMATION_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level to activate the barrier")
              .define("fffMinChakraCost", 200.0);
      KATON_FLAME_FORMATION_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding the defensive barrier to maximum payload capacity")
              .define("fffMaxChakraCost", 450.0);
      BUILDER.pop();
      BUILDER.push("Flame slice");
      // 5.0 per tick.
      KATON_FLAME_SLICE_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick while weapon fire flow infusion is active")
              .define("fsliceChakraPerTick", 5.0);
      // Bonus damage of 15.
      KATON_FLAME_SLICE_BONUS_DAMAGE = BUILDER
              .comment("Flat bonus fire damage added to physical hits while coated in flame flow")
              .define("fsliceBonusFireDamage", 15.0);
      BUILDER.pop();
      BUILDER.push("Great fireball");
      // The ranges 5–29 and 30–120 are disjoint; the defaults are 10 and 30.
      KATON_GREAT_FIREBALL_MIN_CHARGE_TICKS = BUILDER
              .comment("Minimum button-hold ticks required to project a basic Great Fireball")
              .defineInRange("gfbMinChargeTicks", 10, 5, 29);
      KATON_GREAT_FIREBALL_MAX_CHARGE_TICKS = BUILDER
              .comment("Maximum button-hold ticks required to expand the fireball payload to peak scale")
              .defineInRange("gfbMaxChargeTicks", 30, 30, 120);
      // Chakra defaults of 12,000 and 22,000; the maximum's floor of 400 overlaps the minimum's
      // range.
      KATON_GREAT_FIREBALL_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .defineInRange("gfbMinChakraCost", 12000.0, 10.0, 50000.0);
      KATON_GREAT_FIREBALL_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding the fireball detonation sphere to maximum limits")
              .defineInRange("gfbMaxChakraCost", 22000.0, 400.0, 50000.0);
      BUILDER.pop();
      BUILDER.push("Hiding in ash");
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      KATON_HIDING_IN_ASH_MIN_CHARGE_TICKS = BUILDER
              .comment("Minimum button-hold ticks required to spew out a localized volcanic ash cloud")
              .defineInRange("hiaMinChargeTicks", 10, 5, 59);
      KATON_HIDING_IN_ASH_MAX_CHARGE_TICKS = BUILDER
              .comment("Charge ticks required to scale the concealing ash field aura to peak dimensions")
              .defineInRange("hiaMaxChargeTicks", 60, 60, 240);
      // Radius endpoints of 3 and 10, unranged.
      KATON_HIDING_IN_ASH_MIN_RADIUS = BUILDER
              .comment("Area payload aura concealment radius at base minimal charge values")
              .define("hiaMinRadius", 3.0);
      KATON_HIDING_IN_ASH_MAX_RADIUS = BUILDER
              .comment("Maximum horizontal radius of the blind-inducing ash cloud field at peak charge")
              .define("hiaMaxRadius", 10.0);
      // Chakra endpoints of 200 and 400, unranged.
      KATON_HIDING_IN_ASH_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required to begin spewing the baseline ash cloud payload")
              .define("hiaMinChakraCost", 200.0);
      KATON_HIDING_IN_ASH_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding the scorching ash cloud to peak density layouts")
              .define("hiaMaxChakraCost", 400.0);
      BUILDER.pop();
      BUILDER.pop();
      // Kekkei Mora groups sit under Relises Settings → Kekkei Mora.
      BUILDER.push("Kekkei Mora");
      BUILDER.push("Boshobu");
      // Key chakraCost, although the field is named CHAKRA_START. Default 1800.
      MORA_BOSHOBU_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to conjure Eighty Gods Vacuum Attack fists")
              .define("chakraCost", 1800.0);
      // 0.8 per tick is 16 per second.
      MORA_BOSHOBU_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management drain per tick spent channeling the vacuum fists barrage")
              .define("chakraPerTick", 0.8);
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      MORA_BOSHOBU_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to release standard shockwaves")
              .defineInRange("minChargeTicks", 10, 5, 59);
      MORA_BOSHOBU_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold charging ticks to expand strike payload projection volume")
              .defineInRange("maxChargeTicks", 60, 60, 240);
      // Speed endpoints of 0.8 and 2.5, unranged.
      MORA_BOSHOBU_MIN_SPEED = BUILDER
              .comment("Initial travel velocity speed profile assigned to vacuum fist projections at low charge")
              .define("minSpeed", 0.8);
      MORA_BOSHOBU_MAX_SPEED = BUILDER
              .comment("Maximum launch velocity speed vector reached by fully condensed fist payloads")
              .define("maxSpeed", 2.5);
      BUILDER.pop();
      // Holds one cost, 8000, under the key chakraCost; the same key name also appears in the
      // Boshobu subsection.
      BUILDER.push("Expansive gudodama");
// --- MORA ---
      MORA_EXPANSIVE_GUDODAMA_CHAKRA_COST = BUILDER
              .comment("Absolute massive chakra deployment payload cost to manifest the world-obliterating Expansive Truth-Seeking Ball")
              .define("chakraCost", 8000.0);
      BUILDER.pop();
      BUILDER.pop();
      // Mokuton groups sit under Relises Settings → Mokuton.
      BUILDER.push("Mokuton");
      // Cutting technique values. The cost defined first here is 4500, unranged.
      BUILDER.push("Cutting technique");
// --- MOKUTON BALANCE SETTINGS ---
      MOKUTON_CUTTING_TECHNIQUE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to sprout and project wooden piercing spikes via Cutting Technique")
              .define("mctChakraCost", 4500.0);
      // Range of 12.
      MOKUTON_CUTTING_TECHNIQUE_RANGE = BUILDER
              .comment("Maximum deployment injection line range for wood branch expansion")
              .define("mctRange", 12.0);
      // Damage of 50.
      MOKUTON_CUTTING_TECHNIQUE_DAMAGE = BUILDER
              .comment("Base damage dealt by expanding wood needle branches piercing entity frames")
              .define("mctDamage", 50.0);
      // Count of 7 within 1–20.
      MOKUTON_CUTTING_TECHNIQUE_NEEDLE_COUNT = BUILDER
              .comment("Total count of explosive wood thorns generated per branch split event")
              .defineInRange("mctNeedleCount", 7, 1, 20);
      BUILDER.pop();
      BUILDER.push("Deep forest emergence");
      // Cost of 20,000.
      MOKUTON_DEEP_FOREST_CHAKRA_COST = BUILDER
              .comment("Initial chakra cost required to initiate Nativity of a World of Trees")
              .define("mdfeChakraCost", 20000.0);
      // 80 ticks is 4 seconds, within 20–500.
      MOKUTON_DEEP_FOREST_MAX_TICKS = BUILDER
              .comment("Maximum duration ceiling (in ticks) that the dense forest terrain manipulation can be channeled")
              .defineInRange("mdfeMaxChargeTicks", 80, 20, 500);
      BUILDER.pop();
      BUILDER.push("Great spear tree");
      // Cost of 3500.
      MOKUTON_GREAT_SPEAR_CHAKRA_COST = BUILDER
              .comment("Chakra cost to conjure a sprawling, target-tracking Great Spear Tree trunk")
              .define("mgstChakraCost", 3500.0);
      // 40 ticks within 10–160.
      MOKUTON_GREAT_SPEAR_MAX_TICKS = BUILDER
              .comment("Maximum growth cycle lifecycle duration (in ticks) for active spear trunks")
              .defineInRange("mgstMaxChargeTicks", 40, 10, 160);
      BUILDER.pop();
      BUILDER.push("Nativity of trees");
      // Cost of 5000.
      MOKUTON_NATIVITY_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to sprout a cluster of piercing wood spikes directly from the ground")
              .define("mnotChakraCost", 5000.0);
      // Count of 12 within 1–32.
      MOKUTON_NATIVITY_COUNT = BUILDER
              .comment("Total spike block entity volume created during rapid terrain eruption cycles")
              .defineInRange("mnotSpikeCount", 12, 1, 32);
      // Radius of 8 within 2–32.
      MOKUTON_NATIVITY_RADIUS = BUILDER
              .comment("Widespread horizontal area impact radius for the root eruption zone")
              .defineInRange("mnotRadius", 8, 2, 32);
      BUILDER.pop();
      BUILDER.push("Wood arm");

      BUILDER.pop();
      // Wood burial values. The cost defined first here is 4000.
      BUILDER.push("Wood burial");
// --- M_WOOD_BURIAL (MOKUTON) ---
      MOKUTON_WOOD_BURIAL_CHAKRA_COST = BUILDER
              .comment("Chakra cost to encapsulate and compress targets inside wooden branch tombs")
              .define("mwbChakraCost", 4000.0);
      // 5.0 per tick is 100 per second.
      MOKUTON_WOOD_BURIAL_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management drain per tick spent sustaining the crushing pressure")
              .define("mwbChakraPerTick", 5.0);
      // Range of 20.
      MOKUTON_WOOD_BURIAL_RANGE = BUILDER
              .comment("Maximum raycast line-of-sight distance allowed to track and target entities for burial")
              .define("mwbRange", 20.0);
      // 100 ticks is 5 seconds, within 20–400.
      MOKUTON_WOOD_BURIAL_DURATION = BUILDER
              .comment("Base entrapment lifespan duration (in ticks) before wood compression components dissolve")
              .defineInRange("mwbDuration", 100, 20, 400);
      BUILDER.pop();
      // Wood clone holds a single value, a cost of 900.
      BUILDER.push("Wood clone");
// --- M_WOOD_CLONE (MOKUTON) ---
      MOKUTON_WOOD_CLONE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to separate your own cells and manifest a solid Wood Clone")
              .define("mwcChakraCost", 900.0);
      BUILDER.pop();
      BUILDER.push("Wood dragon technique");
      // Cost of 12,000.
      MOKUTON_WOOD_DRAGON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to summon a chakra-absorbing Wood Dragon")
              .define("mwdChakraCost", 12000.0);
      // 60 ticks within 20–240.
      MOKUTON_WOOD_DRAGON_MAX_TICKS = BUILDER
              .comment("Maximum lifecycle duration (in ticks) the dragon entity can navigate before breaking")
              .defineInRange("mwdMaxChargeTicks", 60, 20, 240);
      // Length of 15 within 5–40.
      MOKUTON_WOOD_DRAGON_LENGTH = BUILDER
              .comment("Total segments link count determining the overall body length of the wood dragon")
              .defineInRange("mwdLength", 15, 5, 40);
      // Radius of 3 within 1–8.
      MOKUTON_WOOD_DRAGON_RADIUS = BUILDER
              .comment("Fixed collision cross section thickness radius assigned to the dragon's body path")
              .defineInRange("mwdRadius", 3, 1, 8);
      // Damage of 45.
      MOKUTON_WOOD_DRAGON_DAMAGE = BUILDER
              .comment("Heavy kinetic crushing damage applied per dragon collision check against entity frames")
              .define("mwdDamage", 45.0);
      BUILDER.pop();
      // Wood golem values. The cost defined first here is 1000, unranged, and the count that
      // follows is ranged.
      BUILDER.push("Wood golem");
// Wood Golem
      MOKUTON_WOOD_GOLEM_CHAKRA_COST = BUILDER
              .comment("Chakra cost to raise an independent Wood Golem protector")
              .define("mwgChakraCost", 1000.0);
      // Count of 2 within 1–5.
      MOKUTON_WOOD_GOLEM_MAX_COUNT = BUILDER
              .comment("Maximum global cap allowance for total active wood golems summoned per player")
              .defineInRange("mwgMaxGolems", 2, 1, 5);
      BUILDER.pop();
      // Wood house holds a single cost of 50, the lowest Mokuton cost.
      BUILDER.push("Wood house");
// Wood House
      MOKUTON_WOOD_HOUSE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to instantaneously grow a structured operational wooden shelter house")
              .define("mwhChakraCost", 50.0);
      BUILDER.pop();
      BUILDER.push("Wood human technique");
      // Cost of 800.
      MOKUTON_WOOD_HUMAN_CHAKRA_COST = BUILDER
              .comment("Chakra cost to call forth the giant colossus Wood Human Technique")
              .define("mwhuChakraCost", 800.0);
      // Count of 3 within 1–8.
      MOKUTON_WOOD_HUMAN_COUNT = BUILDER
              .comment("Total independent colossus clone entities generated during high capacity deployment events")
              .defineInRange("mwhuCloneCount", 3, 1, 8);
      BUILDER.pop();
      BUILDER.push("Wood locking wall");
      // Cost of 700.
      MOKUTON_WOOD_LOCKING_WALL_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest an interlocking wooden shield wall array")
              .define("mwlwChakraCost", 700.0);
      // Width of 9 within 3–25.
      MOKUTON_WOOD_LOCKING_WALL_WIDTH = BUILDER
              .comment("Horizontal dome shell layout block width bounds")
              .defineInRange("mwlwWidth", 9, 3, 25);
      // Height of 5 within 2–15.
      MOKUTON_WOOD_LOCKING_WALL_HEIGHT = BUILDER
              .comment("Vertical structure block height constraints for the wooden defensive dome")
              .defineInRange("mwlwHeight", 5, 2, 15);
      // Distance of 3 within 1–10.
      MOKUTON_WOOD_LOCKING_WALL_DISTANCE = BUILDER
              .comment("Forward vector coordinate distance offset where the defensive wall grows relative to user")
              .defineInRange("mwlwDistance", 3, 1, 10);
      BUILDER.pop();
      BUILDER.push("Wood prison");
      // Cost of 790.
      MOKUTON_WOOD_PRISON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to imprison coordinates inside a reinforced wooden cage matrix")
              .define("mwpChakraCost", 790.0);
      // 80 ticks within 20–320.
      MOKUTON_WOOD_PRISON_MAX_TICKS = BUILDER
              .comment("Button-hold maximum charging tick cutoff limit during cell construction updates")
              .defineInRange("mwpMaxChargeTicks", 80, 20, 320);
      // Height of 5 within 2–12.
      MOKUTON_WOOD_PRISON_HEIGHT = BUILDER
              .comment("Vertical cage structure column wall height constraint")
              .defineInRange("mwpWallHeight", 5, 2, 12);
      // The ranges 200–2400 and 400–6000 overlap from 400 to 2400. The defaults of 1200 and 2400
      // ticks are 60 and 120 seconds.
      MOKUTON_WOOD_PRISON_LIFETIME_MIN = BUILDER
              .comment("Minimum prison lifespan duration threshold (in ticks) on low power outputs")
              .defineInRange("mwpLifetimeMin", 1200, 200, 2400);
      MOKUTON_WOOD_PRISON_LIFETIME_MAX = BUILDER
              .comment("Maximum absolute prison structural lifecycle lifespan (in ticks) before disintegration")
              .defineInRange("mwpLifetimeMax", 2400, 400, 6000);
      BUILDER.pop();
      BUILDER.pop();
      // Medical groups sit under Relises Settings → Medical, and all their values are unranged
      // Doubles.
      BUILDER.push("Medical");
      BUILDER.push("Byakugo no in");
      // At 0.05 per tick, filling the 1500 maximum would take 30,000 ticks, which is 25 minutes.
      MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK = BUILDER
              .comment("Chakra conversion accumulation coefficient funneling excess resources into Strength of a Hundred Seal reserves per tick")
              .define("accumulatePerTick", 0.05);
      // Maximum stored amount of 1500.
      MEDICAL_BYAKUGO_MAX_STORED = BUILDER
              .comment("Maximum capacity storage ceiling limit for the diamond seal chakra pool")
              .define("maxStored", 1500.0);
      // A threshold of 500 is one third of the 1500 maximum.
      MEDICAL_BYAKUGO_MIN_BURST_THRESHOLD = BUILDER
              .comment("Minimum stored pool reserve threshold value needed to release the seal and activate mitotic cell regeneration")
              .define("minBurstThreshold", 500.0);
      // At the 500 burst threshold, the same ratio gives 20.
      MEDICAL_BYAKUGO_HEAL_RATIO = BUILDER
              .comment("Conversion efficiency ratio translating expended seal chakra into instant health replenishment")
              .define("healRatio", 0.04); // Defaults to 4% conversion, yielding 60 HP from a max 1500 pool
      BUILDER.pop();
      BUILDER.push("Chakra scalpel");
      // Cost of 500.
      MEDICAL_CHAKRA_SCALPEL_CHAKRA_COST = BUILDER
              .comment("Chakra cost to condense concentrated surgical blades around your hands")
              .define("chakraCost", 500.0);
      // Unranged Double damage.
      MEDICAL_CHAKRA_SCALPEL_DAMAGE = BUILDER
              .comment("Base cutting/slashing armor-piercing damage dealt by active chakra scalpels")
              .define("damage", 14.0); // Equal to 7 heart containers
      // Range of 2.5.
      MEDICAL_CHAKRA_SCALPEL_RANGE = BUILDER
              .comment("Entity melee collision bounding box inflation check length for weapon hits")
              .define("range", 2.5);
      BUILDER.pop();
      BUILDER.push("Ranshinsho");
      // Cost of 200.
      MEDICAL_RANSHINSHO_CHAKRA_COST = BUILDER
              .comment("Chakra cost to convert your chakra into electrical pulses via Nervous System Rupture")
              .define("chakraCost", 200.0);
      // Range of 3.5.
      MEDICAL_RANSHINSHO_RANGE = BUILDER
              .comment("Maximum melee tracing touch reach allowed to intercept nerve points")
              .define("range", 3.5);
      BUILDER.pop();
      BUILDER.push("Shosen jutsu");
      // At 1.5 chakra and 0.5 heal per tick, each health point costs 3 chakra, which is 30 chakra
      // and 10 health per second.
      MEDICAL_SHOSEN_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick spent channeling Mystical Palm healing auras")
              .define("chakraPerTick", 1.5);
      MEDICAL_SHOSEN_HEAL_PER_TICK = BUILDER
              .comment("Replenishment health points value restored to targeted living entity frames per tick")
              .define("healPerTick", 0.5);
      BUILDER.pop();
      BUILDER.push("Sozo saisei");
      // Chakra and heal per tick are both 2.0, so one chakra is spent per health point restored.
      MEDICAL_SOZO_SAISEI_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous heavy chakra drain per tick to operate automatic cell replication via Creation Rebirth")
              .define("chakraPerTick", 2.0); // 40 chakra per second
      MEDICAL_SOZO_SAISEI_HEAL_PER_TICK = BUILDER
              .comment("Potency health value automatically forced back into your health bar per tick while active")
              .define("healPerTick", 2.0);
      BUILDER.pop();
      BUILDER.pop();
      // Ninjutsu groups sit under Relises Settings → Ninjutsu.
      BUILDER.push("Ninjutsu");
      BUILDER.push("Amenotejikara");
      // Cost of 4000.
      NINJUTSU_AMENOTEJIKARA_CHAKRA_COST = BUILDER
              .comment("Chakra cost to instantaneously swap space coordinates via Amenotejikara")
              .define("amenoChakraCost", 4000.0);
      // Range of 128.
      NINJUTSU_AMENOTEJIKARA_MAX_RANGE = BUILDER
              .comment("Maximum positional tracing ray vector line length allowed to acquire swap targets")
              .define("amenoMaxRange", 128.0);
      // 200 ticks is 10 seconds, within 40–1200.
      NINJUTSU_AMENOTEJIKARA_PORTAL_LIFETIME = BUILDER
              .comment("Duration lifespan window (in ticks) that any auxiliary space dislocation artifacts remain active")
              .defineInRange("amenoPortalLifetime", 200, 40, 1200);
      BUILDER.pop();
      BUILDER.push("Body replacement");
      // An unranged Double, and the only Ninjutsu value given per second rather than per tick.
      NINJUTSU_BODY_REPLACEMENT_CHAKRA_PER_SECOND = BUILDER
              .comment("Chakra drain calculated per second to hold Body Replacement technique ready in buffer queues")
              .define("brChakraPerSecond", 10.0); // 200 chakra drain per 20 seconds
      // Radius of 10 within 3–30.
      NINJUTSU_BODY_REPLACEMENT_TELEPORT_RADIUS = BUILDER
              .comment("Maximum randomized displacement safety radius bounds when swapping behind logs upon hit events")
              .defineInRange("brTeleportRadius", 10, 3, 30);
      BUILDER.pop();
      BUILDER.push("Bug ball");
      // Activation cost of 200.
      NINJUTSU_BUG_BALL_CHAKRA_ACTIVATE = BUILDER
              .comment("Initial chakra activation cost to deploy kikaichu insects into a defensive swarm sphere")
              .define("bbChakraActivateCost", 200.0);
      // 5.0 per tick is 100 per second.
      NINJUTSU_BUG_BALL_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous upkeep resource check per tick to maintain swarm feeding shields")
              .define("bbChakraPerTick", 5.0);
      BUILDER.pop();
      BUILDER.push("Hiding in camouflage");
      // Activation cost of 100.
      NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_ACTIVATE = BUILDER
              .comment("Initial chakra deployment cost to distort light vectors and enter absolute invisibility")
              .define("hicChakraActivateCost", 100.0);
      // 4.0 per tick is 80 per second.
      NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous upkeep chakra check per tick to preserve perfect optical camouflage cloaking")
              .define("hicChakraPerTick", 4.0);
      BUILDER.pop();
      BUILDER.push("Kage bunshin");
      // At the cap of 30 clones, the per-clone cost adds up to 15,000.
      NINJUTSU_KAGE_BUNSHIN_CHAKRA_PER_CLONE = BUILDER
              .comment("Chakra quantity deducted from your pool to construct each individual Shadow Clone entity")
              .define("kbChakraPerClone", 500.0); // 500 chakra per clone
      // Reaching 30 clones at 20 ticks each takes 600 ticks, which is 30 seconds.
      NINJUTSU_KAGE_BUNSHIN_TICKS_PER_CLONE = BUILDER
              .comment("Button-hold delay ticks required to queue up and spawn subsequent clone entities in sequence")
              .defineInRange("kbTicksPerClone", 20, 5, 60); // 1 second per clone
      // Cap of 30 within 1–100.
      NINJUTSU_KAGE_BUNSHIN_MAX_CLONES = BUILDER
              .comment("Maximum global entity cap ceiling allowed for total active shadow clones per caster")
              .defineInRange("kbMaxClones", 30, 1, 100);
      BUILDER.pop();
      BUILDER.push("Limbo clone");
      // Cost of 12,000.
      NINJUTSU_LIMBO_CHAKRA_START = BUILDER
              .comment("Initial heavy chakra cost to project a duplicate shadow entity into the invisible world of Limbo")
              .define("lcChakraCost", 12000.0);
      // 10 per tick is 200 per second.
      NINJUTSU_LIMBO_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous dimensional synchronization upkeep resource cost per tick to hold clones out")
              .define("lcChakraPerTick", 10.0);
      // The ranges 1–4 and 2–8 overlap from 2 to 4. The defaults are 2 and 4.
      NINJUTSU_LIMBO_CLONES_DEFAULT = BUILDER
              .comment("Base default active clone entity cap allowance under standard casting states")
              .defineInRange("lcClonesDefault", 2, 1, 4);
      NINJUTSU_LIMBO_CLONES_RINNEGAN = BUILDER
              .comment("Enhanced total active clone limit ceiling granted to casters wielding fully unlocked Rinnegan dojutsu items")
              .defineInRange("lcClonesRinnegan", 4, 2, 8);
      BUILDER.pop();
      BUILDER.push("Puppet jutsu");
      // Cost of 3500.
      NINJUTSU_PUPPET_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost to attach chakra strings and assume control lines over specialized marionettes")
              .define("pjChakraCost", 3500.0);
      // 5.0 per tick.
      NINJUTSU_PUPPET_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous connection thread check chakra drain per tick spent operating autonomous dolls")
              .define("pjChakraPerTick", 5.0);
      // Cap of 3 within 1–10.
      NINJUTSU_PUPPET_MAX_PUPPETS = BUILDER
              .comment("Maximum global marionette entity cap limitation allowed to channel string links simultaneously")
              .defineInRange("pjMaxPuppets", 3, 1, 10);
      // Range of 16.
      NINJUTSU_PUPPET_CAPTURE_RANGE = BUILDER
              .comment("Maximum distance bounds allowed between caster and doll before connection threads snap")
              .define("pjCaptureRange", 16.0);
      BUILDER.pop();
      BUILDER.push("Rasengan");
      // Cost per step of 3500. With the defaults, two steps come to 7000 chakra over 80 ticks.
      NINJUTSU_RASENGAN_CHAKRA_PER_SCALE = BUILDER
              .comment("Chakra quantity consumed per processing step loop to scale kinetic pressure inside the sphere payload")
              .define("rasChakraPerScale", 3500.0);
      // 40 ticks is 2 seconds per step, within 10–120.
      NINJUTSU_RASENGAN_TICKS_PER_SCALE = BUILDER
              .comment("Button-hold delay ticks required to progress sphere structure sizing arrays to larger tiers")
              .defineInRange("rasTicksPerScale", 40, 10, 120);
      BUILDER.pop();
      BUILDER.push("Transformation jutsu");
      // Activation cost of 20.
      NINJUTSU_TRANSFORMATION_CHAKRA_ACTIVATE = BUILDER
              .comment("Initial chakra deployment cost to call skin morph illusions via Transformation Technique")
              .define("tjChakraActivateCost", 20.0);
      // 0.5 per tick is 10 per second.
      NINJUTSU_TRANSFORMATION_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous upkeep resource check per tick to preserve your disguised target model morph state")
              .define("tjChakraPerTick", 0.5);
      // Range of 20.
      NINJUTSU_TRANSFORMATION_MAX_RANGE = BUILDER
              .comment("Maximum target scan radius allowed to trace and sample target entity models for duplication")
              .define("tjMaxRange", 20.0);
      BUILDER.pop();
      BUILDER.pop();
      // Paper groups sit under Relises Settings → Paper.
      BUILDER.push("Paper");
      BUILDER.push("Paper disperse");
      // Cost of 300.
      PAPER_DISPERSE_CHAKRA_COST = BUILDER
              .comment("Initial chakra cost to scatter your body into sheets of paper")
              .define("chakraCost", 300.0);
      // 0.5 per tick. Over the 200-tick dispersed default, that is 100.
      PAPER_DISPERSE_CHAKRA_DRAIN = BUILDER
              .comment("Continuous chakra drain per tick while transformed into a paper swarm")
              .define("chakraDrain", 0.5);
      // 40 ticks is 2 seconds, within 10–120.
      PAPER_DISPERSE_DISPERSE_TICKS = BUILDER
              .comment("Ticks required to fully complete the dispersal transition process")
              .defineInRange("disperseTicks", 40, 10, 120);
      // 200 ticks is 10 seconds, within 40–600.
      PAPER_DISPERSE_DISPERSED_TICKS = BUILDER
              .comment("Maximum duration ceiling (in ticks) the player can remain in the dispersed paper swarm state")
              .defineInRange("dispersedTicks", 200, 40, 600);
      BUILDER.pop();
      BUILDER.push("Paper senbon");
      // Cost of 35.
      PAPER_SENBON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to fire a volley of hardened paper senbon needles")
              .define("chakraCost", 35.0);
      // Count of 4 within 1–12.
      PAPER_SENBON_NEEDLE_COUNT = BUILDER
              .comment("Total count of paper senbon needles thrown per cast")
              .defineInRange("needleCount", 4, 1, 12);
      // Speed of 5.0.
      PAPER_SENBON_SPEED = BUILDER
              .comment("Flight travel velocity assigned to propelled paper senbon")
              .define("speed", 5.0);
      BUILDER.pop();
      BUILDER.push("Paper wings");
      // Cost of 100.
      PAPER_WINGS_CHAKRA_COST = BUILDER
              .comment("Chakra activation cost to manifest flight-capable Paper Wings")
              .define("chakraCost", 100.0);
      BUILDER.pop();
      BUILDER.push("Paper wrap");
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      PAPER_WRAP_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to execute Paper Wrap")
              .defineInRange("minChargeTicks", 10, 5, 59);
      PAPER_WRAP_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold ticks required to fully charge a suffocating paper coffin payload")
              .defineInRange("maxChargeTicks", 60, 60, 240);
      // Chakra endpoints of 500 and 2000, unranged.
      PAPER_WRAP_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level")
              .define("minChakraCost", 500.0);
      PAPER_WRAP_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when fully sealing a target inside high capacity paper wraps")
              .define("maxChakraCost", 2000.0);
      // Unranged damage endpoints.
      PAPER_WRAP_MIN_DAMAGE = BUILDER
              .comment("Suffocation damage applied at minimum charge levels")
              .define("minDamage", 6.0); // 3 hearts base suffocation
      PAPER_WRAP_MAX_DAMAGE = BUILDER
              .comment("Suffocation damage applied per processing tick inside a fully charged paper wrap")
              .define("maxDamage", 20.0); // 10 hearts severe suffocation
      // Speed endpoints of 1.0 and 2.0.
      PAPER_WRAP_MIN_SPEED = BUILDER
              .comment("Travel speed of the binding paper sheets at low charge")
              .define("minSpeed", 1.0);
      PAPER_WRAP_MAX_SPEED = BUILDER
              .comment("Maximum travel tracking velocity of the paper binding sheets at peak charge")
              .define("maxSpeed", 2.0);
      BUILDER.pop();
      BUILDER.pop();
      // The Pain path costs each sit in their own subsection under Pain paths.
      BUILDER.push("Pain paths");
      // Animal path holds a single cost of 1400; the other four paths default to 1250.
      BUILDER.push("Animal path");
// --- PAIN ---
      PATH_ANIMAL_CHAKRA_COST = BUILDER
              .comment("Chakra cost to call forth the giant independent Animal Path beast summons")
              .define("chakraCost", 1400.0);
      BUILDER.pop();
      BUILDER.push("Asura path");
      // Cost of 1250.
      PATH_ASURA_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest mechanical weaponry armor augmentations via Asura Path")
              .define("chakraCost", 1250.0);
      BUILDER.pop();
      BUILDER.push("Human path");
      PATH_HUMAN_CHAKRA_COST = BUILDER
              .comment("Chakra cost to initiate line-of-sight soul extraction targeting via Human Path")
              .define("chakraCost", 1250.0);
      BUILDER.pop();
      BUILDER.push("Naraki path");
      PATH_NARAKI_CHAKRA_COST = BUILDER
              .comment("Chakra cost to summon the King of Hell for interrogations or restorations")
              .define("chakraCost", 1250.0);
      BUILDER.pop();
      BUILDER.push("Preta path");
      PATH_PRETA_CHAKRA_COST = BUILDER
              .comment("Chakra cost to deploy the perfect chakra absorption barrier shield via Preta Path")
              .define("chakraCost", 1250.0);
      BUILDER.pop();
      BUILDER.pop();
      // Raiton groups sit under Relises Settings → Raiton.
      BUILDER.push("Raiton");
      // Chidori values. The cost defined first here is 12,000, unranged.
      BUILDER.push("Chidori");
// =========================================================================
// RAITON (LIGHTNING STYLE)
// =========================================================================
      RAITON_CHIDORI_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to concentrate lightning around the hand via Chidori")
              .define("chChakraCost", 12000.0);
      // 40 ticks is 2 seconds, within 10–120.
      RAITON_CHIDORI_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to fully compress and stabilize the Chidori aura")
              .defineInRange("chMinChargeTicks", 40, 10, 120);
      // 200 ticks is 10 seconds, within 40–600.
      RAITON_CHIDORI_ACTIVE_DURATION = BUILDER
              .comment("Duration lifespan window (in ticks) the player can sprint and hold Chidori active prior to striking")
              .defineInRange("chActiveDuration", 200, 40, 600);
      BUILDER.pop();
      BUILDER.push("Kirin");
      // 65 ticks is 3.25 seconds, within 20–200.
      RAITON_KIRIN_MIN_CHARGE_TICKS = BUILDER
              .comment("Button-hold charging ticks required to draw down natural lightning and direct Kirin")
              .defineInRange("krMinChargeTicks", 65, 20, 200);
      // Cost of 22,000.
      RAITON_KIRIN_CHAKRA_COST = BUILDER
              .comment("Massive chakra deployment payload cost to manifest and direct Kirin")
              .define("krChakraCost", 22000.0);
      // Range of 16.
      RAITON_KIRIN_MAX_RANGE = BUILDER
              .comment("Maximum structural explosion explosion strike radius centered on Kirin's destination coordinate")
              .define("krMaxRange", 16.0);
      BUILDER.pop();
      // Lightning beast holds a single cost of 3000.
      BUILDER.push("Lightning beast");
// Lightning Beast
      RAITON_LIGHTNING_BEAST_CHAKRA_COST = BUILDER
              .comment("Chakra cost to project a tracking hound made of lightning via Lightning Beast Tracking Fang")
              .define("lbChakraCost", 3000.0);
      BUILDER.pop();
      BUILDER.push("Lightning chakra mode");
      // Activation cost of 2400.
      RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to wrap your body in the Lightning Armor cloak")
              .define("lcmActivationCost", 2400.0);
      // 7.5 per tick is 150 per second.
      RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick to maintain the speed-boosting lightning cloak")
              .define("lcmChakraPerTick", 7.5);
      BUILDER.pop();
      // Lightning panther holds a single cost of 4500.
      BUILDER.push("Lightning panther");
// Lightning Panther
      RAITON_LIGHTNING_PANTHER_CHAKRA_COST = BUILDER
              .comment("Chakra cost to project black lightning panther currents via Black Panther")
              .define("lpChakraCost", 4500.0);
      BUILDER.pop();
      BUILDER.pop();
      // Ranton groups sit under Relises Settings → Ranton.
      BUILDER.push("Ranton");
      // Black hunting values. The start cost defined first here is 2400.
      BUILDER.push("Black hunting");
// =========================================================================
// RANTON (DARK LIGHTNING STYLE)
// =========================================================================
      RANTON_BLACK_HUNTING_CHAKRA_START = BUILDER
              .comment("Initial chakra activation cost to sprout tracking black lightning currents")
              .define("rbhChakraCost", 2400.0);
      // 7.5 per tick.
      RANTON_BLACK_HUNTING_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management drain per tick spent operating active black arcs")
              .define("rbhChakraPerTick", 7.5);
      BUILDER.pop();
      BUILDER.push("False darkness");
      // Cost of 3500.
      RANTON_FALSE_DARKNESS_CHAKRA_START = BUILDER
              .comment("Initial chakra deployment payload cost to call forth False Darkness beams")
              .define("rfdChakraCost", 3500.0);
      // 5.0 per tick.
      RANTON_FALSE_DARKNESS_CHAKRA_PER_TICK = BUILDER
              .comment("Chakra continuous drain per tick during charging configurations")
              .define("rfdChakraPerTick", 5.0);
      // The ranges 5–69 and 70–280 are disjoint; the defaults are 20 and 70.
      RANTON_FALSE_DARKNESS_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to shape standard tracking lasers")
              .defineInRange("rfdMinChargeTicks", 20, 5, 69);
      RANTON_FALSE_DARKNESS_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold charging ticks required to maximize branch lasers fired")
              .defineInRange("rfdMaxChargeTicks", 70, 70, 280);
      // Unranged damage endpoints.
      RANTON_FALSE_DARKNESS_DAMAGE_MIN = BUILDER
              .comment("Base cutting pierce damage applied at minimal charge configurations")
              .define("rfdDamageMin", 40.0); // 20 hearts
      RANTON_FALSE_DARKNESS_DAMAGE_MAX = BUILDER
              .comment("Maximum damage dealt per laser beam branch under full power allocations")
              .define("rfdDamageMax", 60.0); // 30 hearts
      // The ranges 1–3 and 2–8 overlap from 2 to 3. The defaults are 1 and 4.
      RANTON_FALSE_DARKNESS_BEAMS_MIN = BUILDER
              .comment("Total separate beam branches erupted under low scale charge values")
              .defineInRange("rfdBeamsMin", 1, 1, 3);
      RANTON_FALSE_DARKNESS_BEAMS_MAX = BUILDER
              .comment("Maximum laser beam split volume created at peak charge benchmarks")
              .defineInRange("rfdBeamsMax", 4, 2, 8);
      BUILDER.pop();
      BUILDER.push("Laser circus");
      // Cost of 4500.
      RANTON_LASER_CIRCUS_CHAKRA_COST = BUILDER
              .comment("Chakra cost to project a guided halo volley of glowing halo halo laser beams")
              .define("rlcChakraCost", 4500.0);
      // Unranged Double damage.
      RANTON_LASER_CIRCUS_DAMAGE = BUILDER
              .comment("Potency impact damage dealt per individual laser ring block collision")
              .define("rlcDamage", 45.0); // 22.5 hearts
      BUILDER.pop();
      BUILDER.push("Storm night");
      // Cost of 15,000.
      RANTON_STORM_NIGHT_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to generate storm clouds and initiate localized lightning fields")
              .define("rsnChakraCost", 15000.0);
      // 25 per tick is 500 per second.
      RANTON_STORM_NIGHT_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain checked alongside cycle processing timers during active storms")
              .define("rsnChakraPerTick", 25.0);
      // The ranges 5–49 and 50–200 are disjoint; the defaults are 20 and 50.
      RANTON_STORM_NIGHT_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to condense weather arrays")
              .defineInRange("rsnMinChargeTicks", 20, 5, 49);
      RANTON_STORM_NIGHT_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to scale field saturation aura boundaries to peak sizes")
              .defineInRange("rsnMaxChargeTicks", 50, 50, 200);
      // Unranged damage endpoints.
      RANTON_STORM_NIGHT_DAMAGE_MIN = BUILDER
              .comment("Area damage applied per second inside standard storm boundaries")
              .define("rsnDamageMin", 80.0); // 40 hearts
      RANTON_STORM_NIGHT_DAMAGE_MAX = BUILDER
              .comment("Maximum area shockwave damage applied under full capacity storms")
              .define("rsnDamageMax", 140.0); // 70 hearts
      BUILDER.pop();
      BUILDER.push("Thunder cloud inner wave");
      // Cost of 4000.
      RANTON_THUNDER_CLOUD_CHAKRA_START = BUILDER
              .comment("Initial chakra cost to project thunder cloud currents around the user")
              .define("rtciwChakraCost", 4000.0);
      // 5.0 per tick.
      RANTON_THUNDER_CLOUD_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management drain per tick spent holding the inner wave field active")
              .define("rtciwChakraPerTick", 5.0);
      // The ranges 5–39 and 40–160 are disjoint; the defaults are 10 and 40.
      RANTON_THUNDER_CLOUD_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to trigger localized discharges")
              .defineInRange("rtciwMinChargeTicks", 10, 5, 39);
      RANTON_THUNDER_CLOUD_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to maximize structural explosion radii variables")
              .defineInRange("rtciwMaxChargeTicks", 40, 40, 160);
      // A base of 40 plus the 20 bonus below would give 60 at the top.
      RANTON_THUNDER_CLOUD_BASE_DAMAGE = BUILDER
              .comment("Base discharge damage applied under minimal charge states")
              .define("rtciwBaseDamage", 40.0);
      RANTON_THUNDER_CLOUD_MAX_BONUS_DAMAGE = BUILDER
              .comment("Maximum additional scaling bonus damage added under peak compression levels")
              .define("rtciwMaxBonusDamage", 20.0);
      // Base radius of 6.
      RANTON_THUNDER_CLOUD_BASE_RADIUS = BUILDER
              .comment("Widespread horizontal area impact radius at minimal configurations")
              .define("rtciwBaseRadius", 6.0);
      RANTON_THUNDER_CLOUD_MAX_BONUS_RADIUS = BUILDER
              .comment("Maximum bonus area expansion added onto field boundaries under peak payload charges")
              .define("rtciwMaxBonusRadius", 6.0); // Base 6 + max 6 bonus -> 12 block reach
      BUILDER.pop();
      BUILDER.pop();
      // Sand groups sit under Relises Settings → Sand, and several charge every 5 ticks.
      BUILDER.push("Sand");
      // Desert suspension values. The radius defined first here is 8.0, unranged.
      BUILDER.push("Desert suspension");
// --- G_DESERT_SUSPENSION (GAARA) ---
      SAND_DESERT_SUSPENSION_RADIUS = BUILDER
              .comment("Horizontal scale dimensions platform width width for levitating sand clouds")
              .define("sdsRadius", 8.0);
      // 125 every 5 ticks is 500 per second.
      SAND_DESERT_SUSPENSION_CHAKRA_PER_5T = BUILDER
              .comment("Upkeep chakra cost processed every 5 ticks to hold sand levitation active")
              .define("sdsChakraPer5Ticks", 125.0);
      // Extra cost of 180 per target.
      SAND_DESERT_SUSPENSION_CHAKRA_PER_TARGET = BUILDER
              .comment("Additional upkeep cost calculated per extra entity supported on the cloud platform")
              .define("sdsChakraPerTarget", 180.0);
      BUILDER.pop();
      // Quicksand values. The start cost defined first here is 4500.
      BUILDER.push("Quicksand waterfall");
// --- G_QUICKSAND_WATERFALL (GAARA) ---
      SAND_QUICKSAND_CHAKRA_START = BUILDER
              .comment("Initial massive payload activation cost to call down Quicksand Waterfall")
              .define("sqwChakraCost", 4500.0);
      // 25 every 5 ticks is 100 per second.
      SAND_QUICKSAND_CHAKRA_PER_5T = BUILDER
              .comment("Maintenance chakra check processed over 5 tick intervals while sand pools churn")
              .define("sqwChakraPer5Ticks", 25.0);
      // The ranges 5–79 and 80–320 are disjoint; the defaults are 30 and 80.
      SAND_QUICKSAND_MIN_CHARGE = BUILDER
              .comment("Minimum charging ticks required to turn soil to quicksand")
              .defineInRange("sqwMinChargeTicks", 30, 5, 79);
      SAND_QUICKSAND_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to reach peak scale terrain manipulation bounds")
              .defineInRange("sqwMaxChargeTicks", 80, 80, 320);
      // Radius endpoints of 8 and 16, unranged.
      SAND_QUICKSAND_MIN_RADIUS = BUILDER
              .comment("Waterfall pool footprint area radius under base minimal charge casting")
              .define("sqwMinRadius", 8.0);
      SAND_QUICKSAND_MAX_RADIUS = BUILDER
              .comment("Maximum horizontal radius of the quicksand expanse at peak charge")
              .define("sqwMaxRadius", 16.0);
      // The ranges 40–199 and 200–1200 are disjoint. The defaults of 100 and 200 ticks are 5 and
      // 10 seconds.
      SAND_QUICKSAND_MIN_DURATION = BUILDER
              .comment("Minimum lifespan duration safety threshold (in ticks) before sand stabilization")
              .defineInRange("sqwMinDuration", 100, 40, 199);
      SAND_QUICKSAND_MAX_DURATION = BUILDER
              .comment("Maximum structural lifecycle lifetime (in ticks) for active quicksand basins")
              .defineInRange("sqwMaxDuration", 200, 200, 1200);
      BUILDER.pop();
      // Sand armor values. The upkeep defined first here is 5.0 every 5 ticks, 20 per second.
      BUILDER.push("Sand armor");
// --- G_SAND_ARMOR (GAARA) ---
      SAND_ARMOR_CHAKRA_PER_5T = BUILDER
              .comment("Resource maintenance drain processed every 5 ticks to hold the passive Sand Armor layer")
              .define("saChakraPer5Ticks", 5.0);
      // Unranged Double of 0.30.
      SAND_ARMOR_DAMAGE_REDUCTION = BUILDER
              .comment("Flat ratio percentage reducing incoming impact damage (0.30 = 30% reduction)")
              .define("saDamageReduction", 0.30);
      // Threshold of 15.
      SAND_ARMOR_BREAK_THRESHOLD = BUILDER
              .comment("Single-hit heavy damage force required to fracture and break sand plating structures")
              .define("saBreakThreshold", 15.0);
      // Durability of 100.
      SAND_ARMOR_MAX_DURABILITY = BUILDER
              .comment("Maximum internal durability tracking cap allowance assigned to the armor plating layer")
              .define("saMaxDurability", 100.0);
      BUILDER.pop();
      // Sand burial values. The start cost defined first here is 4000.
      BUILDER.push("Sand burial");
// --- G_SAND_BURIAL (GAARA) ---
      SAND_BURIAL_CHAKRA_START = BUILDER
              .comment("Chakra cost to contract surrounding sand and execute Sand Waterfall Funeral")
              .define("sbChakraCost", 4000.0);
      // 25 every 5 ticks.
      SAND_BURIAL_CHAKRA_PER_5T = BUILDER
              .comment("Upkeep resource check per 5 ticks during active encapsulation checks")
              .define("sbChakraPer5Ticks", 25.0);
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 20 and 60.
      SAND_BURIAL_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to lock bone coordinates and execute burial")
              .defineInRange("sbMinChargeTicks", 20, 5, 59);
      SAND_BURIAL_MAX_CHARGE = BUILDER
              .comment("Button-hold maximum charging tick cutoff limit for peak pressure execution")
              .defineInRange("sbMaxChargeTicks", 60, 60, 240);
      // Damage endpoints of 50 and 75.
      SAND_BURIAL_MIN_DAMAGE = BUILDER
              .comment("Crushing impact damage applied to entities trapped inside low charge configurations")
              .define("sbMinDamage", 50.0);
      SAND_BURIAL_MAX_DAMAGE = BUILDER
              .comment("Devastating crushing damage applied under full capacity compression burials")
              .define("sbMaxDamage", 75.0);
      // Radius endpoints of 4 and 8.
      SAND_BURIAL_MIN_RADIUS = BUILDER
              .comment("Compression capture layout footprint footprint width at base minimal charge values")
              .define("sbMinRadius", 4.0);
      SAND_BURIAL_MAX_RADIUS = BUILDER
              .comment("Maximum capture sweep footprint radius boundary at peak charge configurations")
              .define("sbMaxRadius", 8.0);
      BUILDER.pop();
      // Sand shield values. The upkeep defined first here is 25 every 5 ticks, 100 per second.
      BUILDER.push("Sand shield");
// --- G_SAND_SHIELD (GAARA) ---
      SAND_SHIELD_CHAKRA_PER_5T = BUILDER
              .comment("Upkeep resource cost processed every 5 ticks to hold the automated Shield of Sand active")
              .define("sshiChakraPer5Ticks", 25.0);
      // Threshold of 35.
      SAND_SHIELD_BLOCK_THRESHOLD = BUILDER
              .comment("Potency detection ceiling value: attacks with force below this scale are automatically blocked")
              .define("sshiBlockThreshold", 35.0);
      BUILDER.pop();
      // Sand storm values. The cost defined first here is 15,000.
      BUILDER.push("Sand storm");
// --- G_SAND_STORM (GAARA) ---
      SAND_STORM_CHAKRA_COST = BUILDER
              .comment("Chakra cost to call forth a localized blinding Sandstorm")
              .define("sstChakraCost", 15000.0);
      // Damage of 65.
      SAND_STORM_DAMAGE = BUILDER
              .comment("Continuous tracking suffocation damage applied per second inside storm boundaries")
              .define("sstDamage", 65.0);
      // Radius of 10.
      SAND_STORM_RADIUS = BUILDER
              .comment("Horizontal area of effect spread radius for the blinded storm cloud field")
              .define("sstRadius", 10.0);
      BUILDER.pop();
      // Sand tsunami values. The start cost defined first here is 14,000.
      BUILDER.push("Sand tsunami");
// --- G_SAND_TSUNAMI (GAARA) ---
      SAND_TSUNAMI_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to generate and throw forward a crashing wave of sand")
              .define("stsuChakraCost", 14000.0);
      // 37.5 every 5 ticks is 150 per second.
      SAND_TSUNAMI_CHAKRA_PER_5T = BUILDER
              .comment("Maintenance chakra check processed over 5 tick intervals while tidal sand walls advance")
              .define("stsuChakraPer5Ticks", 37.5);
      // The ranges 5–49 and 50–200 are disjoint; the defaults are 10 and 50.
      SAND_TSUNAMI_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to raise standard tidal walls")
              .defineInRange("stsuMinChargeTicks", 10, 5, 49);
      SAND_TSUNAMI_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold charging ticks to expand tidal wall scale dimensions to peak boundaries")
              .defineInRange("stsuMaxChargeTicks", 50, 50, 200);
      // Damage endpoints of 45 and 85.
      SAND_TSUNAMI_MIN_DAMAGE = BUILDER
              .comment("Kinetic heavy impact damage applied at peripheral edges of low charge waves")
              .define("stsuMinDamage", 45.0);
      SAND_TSUNAMI_MAX_DAMAGE = BUILDER
              .comment("Kinetic crushing impact damage applied at the epicenter of fully charged wave crests")
              .define("stsuMaxDamage", 85.0);
      // Length endpoints of 8 and 16.
      SAND_TSUNAMI_MIN_LENGTH = BUILDER
              .comment("Tidal wave layout layout width bounds under base minimal charge")
              .define("stsuMinLength", 8.0);
      SAND_TSUNAMI_MAX_LENGTH = BUILDER
              .comment("Maximum longitudinal wave layout width bounds at peak expansion charge")
              .define("stsuMaxLength", 16.0);
      BUILDER.pop();
      BUILDER.pop();
      // Senjutsu groups sit under Relises Settings → Senjutsu, with costs stored under natureCost
      // keys.
      BUILDER.push("Senjutsu");
      // Kawazu kumite values. The cost defined first here is 60.
      BUILDER.push("Kawazu kumite");
// --- S_KAWAZU_KUMITE (SENJUTSU) ---
      SENJUTSU_KAWAZU_KUMITE_NATURE_COST = BUILDER
              .comment("Natural Senjutsu energy cost required to execute a Frog Kumite strike")
              .define("natureCost", 60.0);
      // Damage of 18.
      SENJUTSU_KAWAZU_KUMITE_DAMAGE = BUILDER
              .comment("Invisible aura impact damage applied to entity frames via Frog Kumite")
              .define("damage", 18.0);
      // Range of 4.0.
      SENJUTSU_KAWAZU_KUMITE_RANGE = BUILDER
              .comment("Melee aura check inflation inflation reach checking targets beyond physical arm length")
              .define("range", 4.0);
      // Knockback of 3.5.
      SENJUTSU_KAWAZU_KUMITE_KNOCKBACK = BUILDER
              .comment("Knockback velocity impulse force applied to blasted entities")
              .define("knockback", 3.5);
      BUILDER.pop();
      // Muji tensei values. The per-HP cost defined first here is 1.5.
      BUILDER.push("Muji tensei");
// --- S_MUJI_TENSEI (SENJUTSU) ---
      SENJUTSU_MUJI_TENSEI_NATURE_COST_PER_HP = BUILDER
              .comment("Natural energy conversion coefficient consumed per health point restored via Inorganic Reanimation")
              .define("natureCostPerHp", 1.5);
      // At 1.5 per point, a full 20-point heal comes to 30, the same as minNatureCost's default.
      SENJUTSU_MUJI_TENSEI_MAX_HEAL = BUILDER
              .comment("Maximum health points limitation ceiling restored per single reanimation cast loop")
              .define("maxHeal", 20.0); // 10 hearts
      // Minimum cost of 30. Below 20 points healed, 1.5 per point comes to less than this.
      SENJUTSU_MUJI_TENSEI_MIN_NATURE_COST = BUILDER
              .comment("Minimum structural reserve baseline cost required to call reanimation checks")
              .define("minNatureCost", 30.0);
      // Reach of 10.
      SENJUTSU_MUJI_TENSEI_REACH = BUILDER
              .comment("Maximum raycast coordinate targeting block length allowed to reanimate inanimate terrain")
              .define("reach", 10.0);
      BUILDER.pop();
      // Rasenshuriken values. The cost defined first here is 250.
      BUILDER.push("Senjutsu rasenshuriken");
// --- S_RASENSHURIKEN (SENJUTSU) ---
      SENJUTSU_RASENSHURIKEN_NATURE_COST = BUILDER
              .comment("Natural energy cost to execute the massive Sage Art: Wind Release Rasenshuriken")
              .define("natureCost", 250.0);
      // Power of 1.5.
      SENJUTSU_RASENSHURIKEN_POWER = BUILDER
              .comment("Explosion payload block-breaking power multiplier assignment")
              .define("power", 1.5);
      // Speed of 1.2.
      SENJUTSU_RASENSHURIKEN_SPEED = BUILDER
              .comment("Flight travel velocity vector value assigned to the launched sage projectile")
              .define("speed", 1.2);
      BUILDER.pop();
      // Goemon values. The cost defined first here is 110.
      BUILDER.push("Senpo goemon");
// --- S_SENPO_GOEMON (SENJUTSU) ---
      SENJUTSU_SENPO_GOEMON_NATURE_COST = BUILDER
              .comment("Natural energy cost to spew out boiling oil, fire, and wind via Sage Art: Bath of Boiling Oil")
              .define("natureCost", 110.0);
      // Damage of 20.
      SENJUTSU_SENPO_GOEMON_DAMAGE = BUILDER
              .comment("Continuous incinerating area damage applied per second inside the oil pool")
              .define("damage", 20.0);
      // Range of 12.
      SENJUTSU_SENPO_GOEMON_RANGE = BUILDER
              .comment("Maximum horizontal trajectory projection range for the jet stream of boiling oil")
              .define("range", 12.0);
      BUILDER.pop();
      // Hakugeki values. The cost defined first here is 100.
      BUILDER.push("Senpo hakugeki no jutsu");
// --- S_SENPO_HAKUGEKI (SENJUTSU) ---
      SENJUTSU_SENPO_HAKUGEKI_NATURE_COST = BUILDER
              .comment("Natural energy cost to manifest the auditory and visual sensory-sealing dragon via White Rage Technique")
              .define("natureCost", 100.0);
      // Damage of 25.
      SENJUTSU_SENPO_HAKUGEKI_DAMAGE = BUILDER
              .comment("Kinetic sonic boom shatter damage dealt per tick to targets trapped near the core shell")
              .define("damage", 25.0);
      // Range of 14; the width below is 3.
      SENJUTSU_SENPO_HAKUGEKI_RANGE = BUILDER
              .comment("Maximum projection vector range limit for the sensory dragon projectile")
              .define("range", 14.0);
      SENJUTSU_SENPO_HAKUGEKI_WIDTH = BUILDER
              .comment("Cross section blast radius thickness of the blinding sonic shockwave")
              .define("width", 3.0);
      // Knockback of 2.5.
      SENJUTSU_SENPO_HAKUGEKI_KNOCKBACK = BUILDER
              .comment("Knockback velocity impulse force applied to victims caught inside the White Rage blast")
              .define("knockback", 2.5);
      BUILDER.pop();
      // Kebari values. The cost defined first here is 80.
      BUILDER.push("Senpo kebari senbon");
// --- S_SENPO_KEBARI (SENJUTSU) ---
      SENJUTSU_SENPO_KEBARI_NATURE_COST = BUILDER
              .comment("Natural energy cost to launch a massive barrage of hardened hair senbon via Senpo: Needle Senbon")
              .define("natureCost", 80.0);
      // Count of 24 within 1–64.
      SENJUTSU_SENPO_KEBARI_NEEDLE_COUNT = BUILDER
              .comment("Total count of hardened hair needle projectile entities created per burst event")
              .defineInRange("needleCount", 24, 1, 64);
      // Speed of 2.2.
      SENJUTSU_SENPO_KEBARI_SPEED = BUILDER
              .comment("Flight velocity speed profile assignment given to fired hair needles")
              .define("speed", 2.2);
      BUILDER.pop();
      // Moku holds a single cost of 500, the highest nature cost.
      BUILDER.push("Senpo moku shinshusenju");
// --- S_SENPO_MOKU (SENJUTSU) ---
      SENJUTSU_SENPO_MOKU_NATURE_COST = BUILDER
              .comment("Natural energy cost required to manifest the colossal Sage Art Wood Release: True Several Thousand Hands statue")
              .define("natureCost", 500.0);
      BUILDER.pop();
      // Myojinmon values. The cost defined first here is 200.
      BUILDER.push("Senpo myojinmon");
// --- S_SENPO_MYOJINMON (SENJUTSU) ---
      SENJUTSU_SENPO_MYOJINMON_NATURE_COST = BUILDER
              .comment("Natural energy cost to call down sealing torii gates via Sage Art: Gracious Deity Gates")
              .define("natureCost", 200.0);
      // Range of 25.
      SENJUTSU_SENPO_MYOJINMON_RANGE = BUILDER
              .comment("Maximum raycast line-of-sight tracking distance to center deity gates over targets")
              .define("range", 25.0);
      BUILDER.pop();
      // Ryujinki values. The cost defined first here is 350.
      BUILDER.push("Senpo ryujinki");
// --- S_SENPO_RYUJINKI (SENJUTSU) ---
      SENJUTSU_SENPO_RYUJINKI_NATURE_COST = BUILDER
              .comment("Natural energy cost to channel dragon dragon breath currents via Sage Art: Dragon Blade Technique")
              .define("natureCost", 350.0);
      // Damage of 20.
      SENJUTSU_SENPO_RYUJINKI_DAMAGE = BUILDER
              .comment("Continuous aura impact damage applied per processing tick inside dragon core matrices")
              .define("damage", 20.0);
      // Hit radius of 4.
      SENJUTSU_SENPO_RYUJINKI_HIT_RADIUS = BUILDER
              .comment("Blast area footprint check radius inflation given to dragon projection paths")
              .define("hitRadius", 4.0);
      // 120 ticks is 6 seconds, within 40–400.
      SENJUTSU_SENPO_RYUJINKI_DURATION = BUILDER
              .comment("Lifespan duration limits (in ticks) that the channeled dragon field remains active")
              .defineInRange("durationTicks", 120, 40, 400);
      BUILDER.pop();
      // Yin lightning values. The cost defined first here is 140.
      BUILDER.push("Senpo yin release lightning dispatch");
// --- S_SENPO_YIN (SENJUTSU) ---
      SENJUTSU_YIN_LIGHTNING_NATURE_COST = BUILDER
              .comment("Natural energy cost required to manifest branches of dark lightning via Sage Art: Yin Release Lightning Dispatch")
              .define("natureCost", 140.0);
      // Damage of 28.
      SENJUTSU_YIN_LIGHTNING_DAMAGE = BUILDER
              .comment("Potency pierce impact damage dealt per individual lightning strike calculation")
              .define("damage", 28.0);
      // Range of 20.
      SENJUTSU_YIN_LIGHTNING_RANGE = BUILDER
              .comment("Line of sight tracking boundary threshold to initiate dark lightning branching")
              .define("range", 20.0);
      // Chains of 5 within 1–10.
      SENJUTSU_YIN_LIGHTNING_MAX_CHAINS = BUILDER
              .comment("Maximum global entity target jumping ceiling allowance for chaining lightning branches")
              .defineInRange("maxChains", 5, 1, 10);
      // Chain range of 6.
      SENJUTSU_YIN_LIGHTNING_CHAIN_RANGE = BUILDER
              .comment("Maximum jumping distance bounds allowed between chaining entity frames")
              .define("chainRange", 6.0);
      BUILDER.pop();
      BUILDER.pop();
      // Shakuton groups sit under Relises Settings → Shakuton.
      BUILDER.push("Shakuton");
      // Steaming murder values. The cost defined first here is 15,000.
      BUILDER.push("Extremele steaming murder");
// --- SH_ESM (SHAKUTON) ---
      SHAKUTON_STEAMING_MURDER_CHAKRA_COST = BUILDER
              .comment("Initial massive payload activation cost to call down Extremely Steaming Murder fields")
              .define("esmChakraCost", 15000.0);
      // 25 per tick is 500 per second.
      SHAKUTON_STEAMING_MURDER_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management drain per tick spent holding heat dehydration fields active")
              .define("esmChakraPerTick", 25.0);
      // 3.5 per tick is 70 per second.
      SHAKUTON_STEAMING_MURDER_DAMAGE_PER_TICK = BUILDER
              .comment("Continuous evaporation damage applied per tick inside active heat bounds")
              .define("esmDamagePerTick", 3.5);
      // Radius of 6 within 2–20.
      SHAKUTON_STEAMING_MURDER_MAX_RADIUS = BUILDER
              .comment("Maximum horizontal radius of the expanding heat field aura at peak charge benchmarks")
              .defineInRange("esmMaxRadius", 6, 2, 20);
      BUILDER.pop();
      // Flare up values. The cost defined first here is 4500.
      BUILDER.push("Flare up");
// --- SH_SFU (SHAKUTON) ---
      SHAKUTON_FLARE_UP_CHAKRA_COST = BUILDER
              .comment("Chakra cost to activate a bursting heat wave flare projection around the user")
              .define("sfuChakraCost", 4500.0);
      // Unranged Double damage.
      SHAKUTON_FLARE_UP_DAMAGE = BUILDER
              .comment("Incinerating heavy impact damage applied directly to entities caught inside the flare blast")
              .define("sfuDamage", 55.0); // 27.5 hearts
      // Range of 8.
      SHAKUTON_FLARE_UP_RANGE = BUILDER
              .comment("Maximum projection vector range limit for the spreading flare arc")
              .define("sfuRange", 8.0);
      // Angle of 35 degrees.
      SHAKUTON_FLARE_UP_CONE_ANGLE = BUILDER
              .comment("The spread arc cone window angle (in degrees) for the front-facing heat flare")
              .define("sfuConeAngle", 35.0);
      BUILDER.pop();
      // Incinerating flare values. The minimum charge defined first here is 10 within 5–39,
      // disjoint from the maximum's 40–160.
      BUILDER.push("Incinerating flare technique");
// --- SH_SIFT (SHAKUTON) ---
      SHAKUTON_INCINERATING_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to condense core heat spheres")
              .defineInRange("siftMinChargeTicks", 10, 5, 39);
      // Maximum charge of 40, on its floor.
      SHAKUTON_INCINERATING_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold charging ticks required to finalize nuclear expansion size boundaries")
              .defineInRange("siftMaxChargeTicks", 40, 40, 160);
      // Chakra endpoints of 3500 and 5500, unranged.
      SHAKUTON_INCINERATING_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level to activate the technique")
              .define("siftMinChakraCost", 3500.0);
      SHAKUTON_INCINERATING_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding the defensive flare sphere to maximum limits")
              .define("siftMaxChakraCost", 5500.0);
      BUILDER.pop();
      // Scorch sphere values. The cost defined first here is 12,000.
      BUILDER.push("Scorch sphere");
// --- SH_SSS (SHAKUTON) ---
      SHAKUTON_SCORCH_SPHERE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to manifest independent heat spheres via Scorch Stream: Scorch Sphere")
              .define("sssChakraCost", 12000.0);
      // Count of 3 within 1–6.
      SHAKUTON_SCORCH_SPHERE_COUNT = BUILDER
              .comment("Total independent heat orb entities generated and floating around the caster")
              .defineInRange("sssSphereCount", 3, 1, 6);
      BUILDER.pop();
      BUILDER.pop();
      // Six Path groups sit under Relises Settings → Six Path, and all are unranged.
      BUILDER.push("Six Path");
      // Bansho tenin values. The cost defined first here is 1600.
      BUILDER.push("Bansho tenin");
// ─── Six Path ───
      SIX_PATH_BANSHO_TENIN_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to activate Universal Pull gravitational fields")
              .define("chakraCost", 1600.0);
      // 3.0 per tick is 60 per second.
      SIX_PATH_BANSHO_TENIN_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain per tick spent holding the gravitational pull active")
              .define("chakraPerTick", 3.0);
      // Range of 16.
      SIX_PATH_BANSHO_TENIN_RANGE = BUILDER
              .comment("Maximum targeting scan length allowed to capture and pull target frames")
              .define("range", 16.0);
      // Force of 1.2.
      SIX_PATH_BANSHO_TENIN_FORCE = BUILDER
              .comment("Gravitational attraction pull velocity multiplier applied to captured entities")
              .define("force", 1.2);
      BUILDER.pop();
      BUILDER.push("Gedo rinne tensei");
      // Cost of 6000.
      SIX_PATH_GEDO_RINNE_CHAKRA_COST = BUILDER
              .comment("Chakra cost to sacrifice life forces and execute Samsara Heavenly Life Technique")
              .define("chakraCost", 6000.0);
      // Range of 6.
      SIX_PATH_GEDO_RINNE_RANGE = BUILDER
              .comment("Widespread area footprint radius containing valid coordinates to resurrect deceased souls")
              .define("range", 6.0);
      // Unranged Double HP cost.
      SIX_PATH_GEDO_RINNE_HP_COST = BUILDER
              .comment("Fatal backlash recoil health damage applied directly to user bar upon casting")
              .define("hpCost", 24.0); // 12 hearts
      BUILDER.pop();
      BUILDER.push("Gudodama control");
      // Summon cost of 5500.
      SIX_PATH_GUDODAMA_CONTROL_CHAKRA_SUMMON = BUILDER
              .comment("Initial heavy chakra payload cost required to conjure the Truth-Seeking Balls matrix array")
              .define("chakraSummonCost", 5500.0);
      // 50 per tick is 1000 per second.
      SIX_PATH_GUDODAMA_CONTROL_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource management upkeep check per tick to preserve ball matrix synchronization")
              .define("chakraPerTick", 50.0);
      BUILDER.pop();
      BUILDER.push("Gudodama flight");
      // 20 per tick is 400 per second.
      SIX_PATH_GUDODAMA_FLIGHT_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous chakra drain cost per tick to sustain levitation modes via truth-seeking arrays")
              .define("chakraPerTick", 20.0);
      // Speed of 0.6.
      SIX_PATH_GUDODAMA_FLIGHT_SPEED = BUILDER
              .comment("Flight velocity speed profile modifier given during active levitation flight modes")
              .define("flightSpeed", 0.6);
      BUILDER.pop();
      BUILDER.push("Gudodama throw");
      // Cost per throw of 100.
      SIX_PATH_GUDODAMA_THROW_CHAKRA_ON_THROW = BUILDER
              .comment("Chakra deduction processed instantly upon launching individual truth-seeking spheres")
              .define("chakraOnThrow", 100.0);
      // 30 per tick is 600 per second.
      SIX_PATH_GUDODAMA_THROW_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous tracking resource check per tick while spheres navigate towards targets")
              .define("chakraPerTick", 30.0);
      BUILDER.pop();
      BUILDER.push("Kuchiyose gedo mazo");
      // Summon cost of 7000.
      SIX_PATH_GEDO_MAZO_CHAKRA_SUMMON = BUILDER
              .comment("Initial massive payload activation cost to summon the Demonic Statue of the Outer Path colossus")
              .define("chakraSummonCost", 7000.0);
      BUILDER.pop();
      BUILDER.pop();
      // Suiton groups sit under Relises Settings → Suiton.
      BUILDER.push("Suiton");

      // Hiding in mist values. The activation cost defined first here is 100.
      BUILDER.push("Hiding in mist");
// --- SM_HIDING_IN_MIST (SUITON) ---
      SUITON_HIDING_IN_MIST_CHAKRA_ACTIVATE = BUILDER
              .comment("Initial chakra activation cost to spew out thick dense blinding mists")
              .define("shimChakraActivateCost", 100.0);
      // 4.0 per tick is 80 per second.
      SUITON_HIDING_IN_MIST_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous upkeep resource check per tick to preserve mist field integrity")
              .define("shimChakraPerTick", 4.0);
      // Range of 10.
      SUITON_HIDING_IN_MIST_MAX_RANGE = BUILDER
              .comment("Maximum deployment injection line range bounds relative to user centering points")
              .define("shimMaxRange", 10.0);
      // Radius of 8.
      SUITON_HIDING_IN_MIST_MIST_RADIUS = BUILDER
              .comment("Horizontal area of effect spread radius for the blinded mist field cloud")
              .define("shimMistRadius", 8.0);
      BUILDER.pop();
      BUILDER.push("Water cannon");
      // Cost of 4500.
      SUITON_WATER_CANNON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to project compressed water streams via Water Basin Cannon")
              .define("swcChakraCost", 4500.0);
      // Speed of 2.5.
      SUITON_WATER_CANNON_SPEED = BUILDER
              .comment("Flight travel velocity vector value assigned to launched water balls")
              .define("swcSpeed", 2.5);
      BUILDER.pop();

      // Water dragon values. The start cost defined first here is 6000.
      BUILDER.push("Water dragon");
// --- SW_DRAGON (SUITON) ---
      SUITON_WATER_DRAGON_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to manifest the massive Water Dragon Bullet")
              .define("swdChakraCost", 6000.0);
      // 100 every 10 ticks is 200 per second.
      SUITON_WATER_DRAGON_CHAKRA_PER_10T = BUILDER
              .comment("Upkeep chakra check processed over 10 tick intervals while body path links navigate")
              .define("swdChakraPer10Ticks", 100.0);
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      SUITON_WATER_DRAGON_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to project standard water dragons")
              .defineInRange("swdMinChargeTicks", 10, 5, 59);
      SUITON_WATER_DRAGON_MAX_CHARGE = BUILDER
              .comment("Maximum button-hold charging ticks required to maximize dragon loop scales")
              .defineInRange("swdMaxChargeTicks", 60, 60, 240);
      // Power endpoints of 5 and 15, unranged.
      SUITON_WATER_DRAGON_MIN_POWER = BUILDER
              .comment("Heavy kinetic impact damage applied at base charge levels")
              .define("swdMinPower", 5.0);
      SUITON_WATER_DRAGON_MAX_POWER = BUILDER
              .comment("Devastating epicenter kinetic damage applied by fully scale water dragons")
              .define("swdMaxPower", 15.0);
      BUILDER.pop();
      BUILDER.push("Water prison");
      // Cost of 700.
      SUITON_WATER_PRISON_CHAKRA_COST = BUILDER
              .comment("Chakra cost to encapsulate targets inside water block entities via Water Prison Technique")
              .define("swpChakraCost", 700.0);
      // Range of 8.
      SUITON_WATER_PRISON_MAX_RANGE = BUILDER
              .comment("Maximum tracking sweep range bounds allowed between caster hand and trapped sphere")
              .define("swpMaxRange", 8.0);
      // 3600 ticks is 3 minutes, within 200–12,000.
      SUITON_WATER_PRISON_DURATION = BUILDER
              .comment("Maximum absolute entrapment duration lifecycle window (in ticks) before cage blocks drain")
              .defineInRange("swpDuration", 3600, 200, 12000);
      BUILDER.pop();
      BUILDER.push("Water shark");
      // Cost of 15,000.
      SUITON_WATER_SHARK_CHAKRA_COST = BUILDER
              .comment("Chakra cost to project voracious water shark currents via Water Shark Bullet Technique")
              .define("swshChakraCost", 15000.0);
      BUILDER.pop();
      BUILDER.push("Water shockwave");
      // The ranges 4–39 and 40–160 are disjoint. Its floor of 4 is the lowest minimum-charge floor
      // in the class.
      SUITON_WATER_SHOCKWAVE_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold ticks required to erupt standard surface shockwaves")
              .defineInRange("swsMinChargeTicks", 8, 4, 39);
      SUITON_WATER_SHOCKWAVE_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to scale field saturation wave boundaries to peak coordinates")
              .defineInRange("swsMaxChargeTicks", 40, 40, 160);
      // Chakra endpoints of 6000 and 14,000, unranged.
      SUITON_WATER_SHOCKWAVE_MIN_CHAKRA = BUILDER
              .comment("Chakra cost required at base charge level configuration")
              .define("swsMinChakraCost", 6000.0);

      SUITON_WATER_SHOCKWAVE_MAX_CHAKRA = BUILDER
              .comment("Chakra consumed when expanding wave blast footprints to peak capacity")
              .define("swsMaxChakraCost", 14000.0);

      SUITON_WATER_SHOCKWAVE_MIN_DAMAGE = BUILDER
              .comment("Kinetic wave impact damage handled per processing check at base charge levels")
              .define("swsMinDamage", 45.0);  // 22.5 hearts per target hit when uncharged

      SUITON_WATER_SHOCKWAVE_MAX_DAMAGE = BUILDER
              .comment("Maximum kinetic crushing impact damage applied under full capacity payloads")
              .define("swsMaxDamage", 85.0); // 42.5 hearts per target hit when fully charged

      // Range endpoints of 12 and 20.
      SUITON_WATER_SHOCKWAVE_MIN_RANGE = BUILDER
              .comment("Area sweep radius/length bounds under minimal configurations")
              .define("swsMinRange", 12.0);

      SUITON_WATER_SHOCKWAVE_MAX_RANGE = BUILDER
              .comment("Maximum sweeping area payload range bounds at peak charge updates")
              .define("swsMaxRange", 20.0);
      BUILDER.pop();
      BUILDER.push("Water sphere");
      // Base cost of 1000.
      SUITON_WATER_SPHERE_CHAKRA_BASE = BUILDER
              .comment("Baseline structural chakra cost required to manifest a shielding Water Sphere")
              .define("swspChakraBase", 1000.0);
      // Read per radius unit as the names state, a radius of 4 adds 200 to the 1000 base.
      SUITON_WATER_SPHERE_CHAKRA_PER_RADIUS = BUILDER
              .comment("Scaling cost multiplier appended per unit block expansion size check")
              .define("swspChakraPerRadius", 50.0);
      // At 20 ticks per radius unit, a radius of 4 takes 80 ticks. Range 5–60.
      SUITON_WATER_SPHERE_CHARGE_PER_RADIUS = BUILDER
              .comment("Button-hold duration calculation ticks required to scale sphere shell layers wider")
              .defineInRange("swspChargePerRadius", 20, 5, 60);
      BUILDER.pop();
      // Water stream values. The start cost defined first here is 3000.
      BUILDER.push("Water stream");
// --- WATER STREAM (SUITON) ---
      SUITON_WATER_STREAM_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to cast a piercing Water Stream line")
              .define("strmChakraCost", 3000.0);
      // 50 every 10 ticks is 100 per second.
      SUITON_WATER_STREAM_CHAKRA_PER_10T = BUILDER
              .comment("Maintenance chakra check processed over 10 tick intervals while water streams stream")
              .define("strmChakraPer10Ticks", 50.0);
      // Damage of 35 per hit.
      SUITON_WATER_STREAM_DAMAGE_PER_HIT = BUILDER
              .comment("Continuous slicing damage applied directly per strike hit register inside lines")
              .define("strmDamagePerHit", 35.0);
      // Range of 10.
      SUITON_WATER_STREAM_RANGE = BUILDER
              .comment("Maximum longitudinal block range limit of the projecting water line")
              .define("strmRange", 10.0);
      BUILDER.pop();
      BUILDER.pop();
      // Opens a section named Tenseigan chakra mode that holds every Tenseigan technique group.
      // One of those groups is pushed under the same name again, giving the path Relises Settings
      // → Tenseigan chakra mode → Tenseigan chakra mode.
      BUILDER.push("Tenseigan chakra mode");
      // Gudodama bomb values. The cost defined first here is 5500.
      BUILDER.push("Gudodama bomb");
// =========================================================================
// TENSEIGAN
// =========================================================================
      TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to condense and launch a devastating Truth-Seeking Ball detonation explosion payload")
              .define("chakraCost", 5500.0);
      BUILDER.pop();
      BUILDER.push("Gudodams created");
      // Cost of 9000.
      TENSEIGAN_GUDODAMS_CREATED_CHAKRA_COST = BUILDER
              .comment("Chakra cost required to manifest a complete operational defensive array of floating Truth-Seeking Orbs")
              .define("chakraCost", 9000.0);
      BUILDER.pop();
      BUILDER.push("Tailed beast bomb");
      // 25 ticks is 1.25 seconds, within 5–100.
      TENSEIGAN_TAILED_BEAST_BOMB_CHARGE_TICKS = BUILDER
              .comment("Button-hold compression ticks needed to blend positive and negative chakra for standard Tailed Beast Bombs")
              .defineInRange("chargeTicks", 25, 5, 100);
      // Start cost of 7000.
      TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_START = BUILDER
              .comment("Initial payload activation cost required to begin spinning up the core tail beast payload matrix")
              .define("chakraCost", 7000.0);
      // At 80 per tick, a full 25-tick charge adds 2000 to the 7000 start.
      TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous resource compression check per tick spent condensing nuclear cores")
              .define("chakraPerTick", 80.0);
      BUILDER.pop();
      BUILDER.push("Tenseigan chakra mode");
      // Cost of 1800.
      TENSEIGAN_CHAKRA_MODE_CHAKRA_START = BUILDER
              .comment("Initial chakra cost required to cloak yourself inside the glowing turquoise Tenseigan Armor")
              .define("chakraCost", 1800.0);
      // 2.0 per tick is 40 per second.
      TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous dimensional energy drain per tick to hold the ultimate celestial mode active")
              .define("chakraPerTick", 2.0);
      BUILDER.pop();
      BUILDER.push("Tenseigan wave");
      // The ranges 5–59 and 60–240 are disjoint; the defaults are 10 and 60.
      TENSEIGAN_WAVE_MIN_CHARGE = BUILDER
              .comment("Minimum button-hold charging ticks required to trigger localized Golden Wheel Reincarnation air slashes")
              .defineInRange("minChargeTicks", 10, 5, 59);
      TENSEIGAN_WAVE_MAX_CHARGE = BUILDER
              .comment("Charge ticks required to extend planetary split blades to maximum length structures")
              .defineInRange("maxChargeTicks", 60, 60, 240);
      // Damage endpoints of 300 and 800, unranged, the largest damage defaults in the class.
      TENSEIGAN_WAVE_MIN_DAMAGE = BUILDER
              .comment("Absolute pulverizing damage applied by standard air pressure wave slashes")
              .define("minDamage", 300.0);
      TENSEIGAN_WAVE_MAX_DAMAGE = BUILDER
              .comment("Devastating absolute damage threshold applied by maximum capacity Golden Wheel energy lines")
              .define("maxDamage", 800.0);
      // Start cost of 3000.
      TENSEIGAN_WAVE_CHAKRA_START = BUILDER
              .comment("Initial massive payload activation cost required to manifest Golden Wheel Reincarnation Explosions")
              .define("chakraCost", 3000.0);
      // 10 per tick is 200 per second.
      TENSEIGAN_WAVE_CHAKRA_PER_TICK = BUILDER
              .comment("Continuous compression drain check tracked during peak energy manifestation cycles")
              .define("chakraPerTick", 10.0);
      // Three pops close Tenseigan wave, the outer Tenseigan chakra mode and Relises Settings, so
      // Chakra Settings starts at the top level.
      BUILDER.pop();
      BUILDER.pop();
      BUILDER.pop();
      // Top-level section for eye abilities and, after them, the general chakra values.
      BUILDER.push("Chakra Settings");
      // Every eye group nests under Chakra Settings → Eyes config.
      BUILDER.push("Eyes config");
      // The eye entries use defineInRange alone, with no comment() call, so the key name, which
      // matches the field name, is the only label beside each one.
      BUILDER.push("Itachi MS & EMS");
      // Cost of 500 within 0.1–50,000.
      AbsoluteTsukuyomiChakraCost = BUILDER
              .defineInRange("AbsoluteTsukuyomiChakraCost", 500.0, 0.1, 50000.0);
      // Integer range of 20 within 1–100.
      AbsoluteTsukuyomiRange = BUILDER
              .defineInRange("AbsoluteTsukuyomiRange", 20, 1, 100);
      // 160 ticks is 8 seconds, within 20–25,000.
      AbsoluteTsukuyomiDuration = BUILDER
              .defineInRange("AbsoluteTsukuyomiDuration", 160, 20, 25000);
      // Start cost of 80.
      AmaterasuChakraStart = BUILDER
              .defineInRange("AmaterasuChakraStart", 80.0, 0.1, 50000.0);
      // 2.0 per tick. The floor is 0.0, so the drain can be turned off.
      AmaterasuChakraPerTick = BUILDER
              .defineInRange("AmaterasuChakraPerTick", 2.0, 0.0, 5000.0);
      // Range of 30.
      AmaterasuRange = BUILDER
              .defineInRange("AmaterasuRange", 30.0, 1.0, 100.0);
      // Named in seconds: 900 seconds is 15 minutes.
      AmaterasuFireSeconds = BUILDER
              .defineInRange("AmaterasuFireSeconds", 900, 1, 25000);
      // Integer damage of 10, with a floor of 0.
      AmaterasuEntityDamage = BUILDER
              .defineInRange("AmaterasuEntityDamage", 10, 0, 5000);
      // Radius of 8, the same default as ClearAmaterasuRadius.
      AmaterasuClearRadius = BUILDER
              .defineInRange("AmaterasuClearRadius", 8, 1, 100);
      // Cost of 30.
      ClearAmaterasuChakraCost = BUILDER
              .defineInRange("ClearAmaterasuChakraCost", 30.0, 0.1, 50000.0);
      ClearAmaterasuRadius = BUILDER
              .defineInRange("ClearAmaterasuRadius", 8, 1, 100);
      // Start cost of 100.
      SusanooChakraStart = BUILDER
              .defineInRange("SusanooChakraStart", 100.0, 0.1, 50000.0);
      // 20 ticks is 1 second.
      SusanooCancelTicks = BUILDER
              .defineInRange("SusanooCancelTicks", 20, 1, 1200);
      // The form HP defaults rise from 50 through 120 and 180 to 350, but each has its own
      // 1–10,000 range, so the spec does not order them.
      SusanooForm1HP = BUILDER
              .defineInRange("SusanooForm1HP", 50, 1, 10000);
      SusanooForm2HP = BUILDER
              .defineInRange("SusanooForm2HP", 120, 1, 10000);
      SusanooForm3HP = BUILDER
              .defineInRange("SusanooForm3HP", 180, 1, 10000);
      SusanooForm4HP = BUILDER
              .defineInRange("SusanooForm4HP", 350, 1, 10000);
      // Cost of 300, range of 20.
      TsukuyomiChakraCost = BUILDER
              .defineInRange("TsukuyomiChakraCost", 300.0, 0.1, 50000.0);
      TsukuyomiRange = BUILDER
              .defineInRange("TsukuyomiRange", 20, 1, 100);
      // 80 ticks is 4 seconds, half of Absolute Tsukuyomi's 160.
      TsukuyomiDuration = BUILDER
              .defineInRange("TsukuyomiDuration", 80, 20, 25000);
      BUILDER.pop();
      // Izuna EMS values. The Chakra Dictator cost defined first here is 250.
      BUILDER.push("Izuna EMS");
// СПОСОБНОСТЬ 1: CHAKRA DICTATOR
      ChakraDictatorCost = BUILDER
              .defineInRange("ChakraDictatorCost", 250.0, 0.1, 50000.0);
      // Radius of 12.
      ChakraDictatorRadius = BUILDER
              .defineInRange("ChakraDictatorRadius", 12.0, 1.0, 100.0);
      ChakraDictatorDebuffDuration = BUILDER
              .defineInRange("ChakraDictatorDebuffDuration", 160, 20, 25000); // 8 сек
      ChakraDictatorBlockDuration = BUILDER
              .defineInRange("ChakraDictatorBlockDuration", 1800, 20, 50000); // 90 сек

// СПОСОБНОСТЬ 2: HIDDEN REALITY
      HiddenRealityCost = BUILDER
              .defineInRange("HiddenRealityCost", 200.0, 0.1, 50000.0);
      // Count of 3 within 1–10.
      HiddenRealityPhantomCount = BUILDER
              .defineInRange("HiddenRealityPhantomCount", 3, 1, 10);

      // 2400 ticks is 2 minutes. The floor of 0 allows no cooldown.
      HiddenRealityCooldown = BUILDER
              .defineInRange("HiddenRealityCooldown", 2400, 0, 50000);
      // Cost of 200.
      KagutsuchiMirrorCost = BUILDER
              .defineInRange("KagutsuchiMirrorCost", 200.0, 0.1, 50000.0);
      // 80 ticks within 10–25,000.
      KagutsuchiMirrorDuration = BUILDER
              .defineInRange("KagutsuchiMirrorDuration", 80, 10, 25000);
      // 2400 ticks is 2 minutes.
      KagutsuchiMirrorCooldown = BUILDER
              .defineInRange("KagutsuchiMirrorCooldown", 2400, 0, 50000);
      // Ratio of 0.75, bounded to 0.0–1.0.
      KagutsuchiMirrorReflectRatio = BUILDER
              .defineInRange("KagutsuchiMirrorReflectRatio", 0.75, 0.0, 1.0);
      BUILDER.pop();
      // Madara MS & EMS values.
      BUILDER.push("Madara MS & EMS");
      // Cost of 400.
      AmenotokotachiCost = BUILDER
              .defineInRange("AmenotokotachiCost", 400.0, 0.1, 50000.0);
      // Radius of 15.
      AmenotokotachiRadius = BUILDER
              .defineInRange("AmenotokotachiRadius", 15.0, 1.0, 100.0);
      // 160 ticks is 8 seconds.
      AmenotokotachiDuration = BUILDER
              .defineInRange("AmenotokotachiDuration", 160, 20, 25000);
      // 3600 ticks is 3 minutes.
      AmenotokotachiCooldown = BUILDER
              .defineInRange("AmenotokotachiCooldown", 3600, 0, 50000);
      // The fix cost of 150 is half the return cost of 300.
      EiennoTeisiFixCost = BUILDER
              .defineInRange("EiennoTeisiFixCost", 150.0, 0.1, 50000.0);
      EiennoTeisiReturnCost = BUILDER
              .defineInRange("EiennoTeisiReturnCost", 300.0, 0.1, 50000.0);
      EiennoTeisiCooldown = BUILDER
              .defineInRange("EiennoTeisiCooldown", 3600, 0, 50000); // 3 мин между use
      // Cost of 2000.
      KaitenRewindCost = BUILDER
              .defineInRange("KaitenRewindCost", 2000.0, 0.1, 50000.0);
      // Interval of 20 within 1–100. With 30 snapshots, that spans 600 ticks.
      KaitenRewindSnapshotInterval = BUILDER
              .defineInRange("KaitenRewindSnapshotInterval", 20, 1, 100);
      // Cap of 30 within 1–200.
      KaitenRewindMaxSnapshots = BUILDER
              .defineInRange("KaitenRewindMaxSnapshots", 30, 1, 200);
      KaitenRewindCooldown = BUILDER
              .defineInRange("KaitenRewindCooldown", 3600, 0, 50000); // 3 мин
      // Start cost of 30.
      SakiYomiStartCost = BUILDER
              .defineInRange("SakiYomiStartCost", 30.0, 0.1, 50000.0);
      // 0.15 per tick, with a floor of 0.
      SakiYomiPerTick = BUILDER
              .defineInRange("SakiYomiPerTick", 0.15, 0.0, 5000.0);

      // Interval of 20 within 1–1200.
      SakiYomiInterval = BUILDER
              .defineInRange("SakiYomiInterval", 20, 1, 1200);
      // Radius of 64 within 5–256.
      SakiYomiProjectileRadius = BUILDER
              .defineInRange("SakiYomiProjectileRadius", 64.0, 5.0, 256.0);
      // Radius of 8.
      SakiYomiSlowRadius = BUILDER
              .defineInRange("SakiYomiSlowRadius", 8.0, 1.0, 100.0);
      // Cost of 100.
      SusanooChronosCost = BUILDER
              .defineInRange("SusanooChronosCost", 100.0, 0.1, 50000.0);
      // 20 ticks is 1 second.
      SusanooChronosCancelTicks = BUILDER
              .defineInRange("SusanooChronosCancelTicks", 20, 1, 1200);
      // Same defaults as Susanoo's forms, but held as Doubles.
      SusanooChronosForm1HP = BUILDER
              .defineInRange("SusanooChronosForm1HP", 50.0, 1.0, 10000.0);
      SusanooChronosForm2HP = BUILDER
              .defineInRange("SusanooChronosForm2HP", 120.0, 1.0, 10000.0);
      SusanooChronosForm3HP = BUILDER
              .defineInRange("SusanooChronosForm3HP", 180.0, 1.0, 10000.0);
      SusanooChronosForm4HP = BUILDER
              .defineInRange("SusanooChronosForm4HP", 350.0, 1.0, 10000.0);
      // Cost of 250.
      TokiGireCost = BUILDER
              .defineInRange("TokiGireCost", 250.0, 0.1, 50000.0);

      // 80 ticks is 4 seconds.
      TokiGireDuration = BUILDER
              .defineInRange("TokiGireDuration", 80, 20, 25000);

// Cooldown после Toki Gire (тики)
      TokiGireCooldown = BUILDER
              .defineInRange("TokiGireCooldown", 1200, 0, 50000);
      BUILDER.pop();
      // Izuna MS values. The Chakra Sync start cost defined first here is 30.
      BUILDER.push("Izuna MS");
// СПОСОБНОСТЬ 1: CHAKRA SYNC
      ChakraSyncStartCost = BUILDER
              .defineInRange("ChakraSyncStartCost", 30.0, 0.1, 50000.0);
      // 5.0 per tick, with a floor of 0.1.
      ChakraSyncDrainPerTick = BUILDER
              .defineInRange("ChakraSyncDrainPerTick", 5.0, 0.1, 5000.0);
      // At 5 per tick, the 1500 cap is reached after 300 ticks, which is 15 seconds.
      ChakraSyncMaxDrain = BUILDER
              .defineInRange("ChakraSyncMaxDrain", 1500.0, 10.0, 50000.0);
      ChakraSyncCooldown = BUILDER
              .defineInRange("ChakraSyncCooldown", 6000, 0, 50000); // 5 мин CD

      // Range of 20.
      ChakraSyncRange = BUILDER
              .defineInRange("ChakraSyncRange", 20.0, 1.0, 100.0);
      // Cost of 150.
      DawnDanceCost = BUILDER
              .defineInRange("DawnDanceCost", 150.0, 0.1, 50000.0);
      // 100 ticks is 5 seconds.
      DawnDanceDuration = BUILDER
              .defineInRange("DawnDanceDuration", 100, 20, 25000);

// Коэффициент поглощения урона (0.6 = 60% поглощается)
      DawnDanceAbsorbRatio = BUILDER
              .defineInRange("DawnDanceAbsorbRatio", 0.6, 0.0, 1.0);
      // Start cost of 40.
      GhostShiftStartCost = BUILDER
              .defineInRange("GhostShiftStartCost", 40.0, 0.1, 50000.0);
      // 0.2 per tick.
      GhostShiftPerTick = BUILDER
              .defineInRange("GhostShiftPerTick", 0.2, 0.0, 5000.0);

      // Interval of 20.
      GhostShiftInterval = BUILDER
              .defineInRange("GhostShiftInterval", 20, 1, 1200);
      BUILDER.pop();
      // Obito MSH values. Costs here have a 0.0 floor rather than 0.1.
      BUILDER.push("Obito MSH");
      IntangibilityStartCost = BUILDER
              .defineInRange("IntangibilityStartCost", 50.0, 0.0, 50000.0);
      IntangibilityPerTick = BUILDER
              .defineInRange("IntangibilityPerTick", 0.5, 0.0, 5000.0);
      IntangibilityInterval = BUILDER
              .defineInRange("IntangibilityInterval", 20, 1, 1200);
      // Cost of 150.
      KamuiMSCost = BUILDER
              .defineInRange("KamuiMSCost", 150.0, 0.0, 50000.0);
      // 10 ticks for self, against 60 for a target.
      KamuiMSSelfTeleTicks = BUILDER
              .defineInRange("KamuiMSSelfTeleTicks", 10, 1, 1200);
      KamuiMSTargetTeleTicks = BUILDER
              .defineInRange("KamuiMSTargetTeleTicks", 60, 1, 1200);
      // Range of 20 within 1–256.
      KamuiMSRange = BUILDER
              .defineInRange("KamuiMSRange", 20.0, 1.0, 256.0);
      BUILDER.pop();
      // Obito EMSH values.
      BUILDER.push("Obito EMSH");
      // Start cost of 100.
      KamuiBorderStartCost = BUILDER
              .defineInRange("KamuiBorderStartCost", 100.0, 0.0, 50000.0);
      // 1.0 per tick.
      KamuiBorderPerTick = BUILDER
              .defineInRange("KamuiBorderPerTick", 1.0, 0.0, 5000.0);
      // Interval of 20.
      KamuiBorderInterval = BUILDER
              .defineInRange("KamuiBorderInterval", 20, 1, 1200);
      // Radius of 2.0 within 0.5–50.
      KamuiBorderRadius = BUILDER
              .defineInRange("KamuiBorderRadius", 2.0, 0.5, 50.0);
      // Check interval of 5 within 1–200.
      KamuiBorderCheckInterval = BUILDER
              .defineInRange("KamuiBorderCheckInterval", 5, 1, 200);
      // Cost of 300.
      KamuiDanzentsuCost = BUILDER
              .defineInRange("KamuiDanzentsuCost", 300.0, 0.0, 50000.0);
      // Damage of 30.
      KamuiDanzentsuDamage = BUILDER
              .defineInRange("KamuiDanzentsuDamage", 30.0, 0.0, 5000.0);
      // Range of 20.
      KamuiDanzentsuRange = BUILDER
              .defineInRange("KamuiDanzentsuRange", 20.0, 1.0, 256.0);
      // Range 20–25,000 ticks.
      KamuiDanzentsuDebuffDuration = BUILDER     // 10 sec
              .defineInRange("KamuiDanzentsuDebuffDuration", 200, 20, 25000);
      // The floor of 0 allows no cooldown.
      KamuiDanzentsuCooldown = BUILDER    // 30 sec
              .defineInRange("KamuiDanzentsuCooldown", 600, 0, 50000);
      // Press costs of 100 and 150.
      KamuiDistortionPress1Cost = BUILDER
              .defineInRange("KamuiDistortionPress1Cost", 100.0, 0.0, 50000.0);
      KamuiDistortionPress2Cost = BUILDER
              .defineInRange("KamuiDistortionPress2Cost", 150.0, 0.0, 50000.0);
      // Target range of 20, point range of 30 and teleport cap of 16.
      KamuiDistortionTargetRange = BUILDER
              .defineInRange("KamuiDistortionTargetRange", 20.0, 1.0, 256.0);
      KamuiDistortionPointRange = BUILDER
              .defineInRange("KamuiDistortionPointRange", 30.0, 1.0, 256.0);
      KamuiDistortionMaxTeleDist = BUILDER
              .defineInRange("KamuiDistortionMaxTeleDist", 16.0, 1.0, 256.0);
      // Costs of 100 for self, 250 for capture and 200 for release.
      KamuiEMSSelfCost = BUILDER
              .defineInRange("KamuiEMSSelfCost", 100.0, 0.0, 50000.0);
      KamuiEMSCaptureCost = BUILDER
              .defineInRange("KamuiEMSCaptureCost", 250.0, 0.0, 50000.0);
      KamuiEMSReleaseCost = BUILDER
              .defineInRange("KamuiEMSReleaseCost", 200.0, 0.0, 50000.0);
      // Tick defaults of 10, 40 and 60.
      KamuiEMSSelfTeleTicks = BUILDER
              .defineInRange("KamuiEMSSelfTeleTicks", 10, 1, 1200);
      KamuiEMSCaptureTicks = BUILDER
              .defineInRange("KamuiEMSCaptureTicks", 40, 1, 1200);
      KamuiEMSReleaseTicks = BUILDER
              .defineInRange("KamuiEMSReleaseTicks", 60, 1, 1200);
      // Range of 20.
      KamuiEMSRange = BUILDER
              .defineInRange("KamuiEMSRange", 20.0, 1.0, 256.0);
      // Cost of 100.
      SusanooKamuiCost = BUILDER
              .defineInRange("SusanooKamuiCost", 100.0, 0.0, 50000.0);
      // 20 ticks.
      SusanooKamuiCancelTicks = BUILDER
              .defineInRange("SusanooKamuiCancelTicks", 20, 1, 1200);
      // Count of 8 within 1–64.
      SusanooKamuiShurikenCount = BUILDER
              .defineInRange("SusanooKamuiShurikenCount", 8, 1, 64);
      BUILDER.pop();
      // Rinnegan values. Their ranges reach 100,000, twice the usual 50,000.
      BUILDER.push("Rinnegan");
      // Cost of 3000.
      ChibakuTenseiCost = BUILDER
              .defineInRange("ChibakuTenseiCost", 3000.0, 0.0, 100000.0);
      // 6000 ticks is 5 minutes.
      ChibakuTenseiCooldown = BUILDER
              .defineInRange("ChibakuTenseiCooldown", 6000, 0, 100000);

// 1b. ГРАВИТАЦИОННЫЙ КОНТРОЛЬ (Rinnegan Chibaku Tensei Jutsu)
      GravityControlCost = BUILDER
              .defineInRange("GravityControlCost", 200.0, 0.0, 50000.0);
      // Range of 20. The cost just above defaults to 200.
      GravityControlRange = BUILDER
              .defineInRange("GravityControlRange", 20.0, 1.0, 256.0);
      // A 3 by 3 by 4 box holds 36 blocks. Each size is 1–15.
      GravityControlWidth = BUILDER
              .defineInRange("GravityControlWidth", 3, 1, 15);
      GravityControlDepth = BUILDER
              .defineInRange("GravityControlDepth", 3, 1, 15);
      GravityControlHeight = BUILDER
              .defineInRange("GravityControlHeight", 4, 1, 15);
      // Lift of 5 within 0–100.
      GravityControlLift = BUILDER
              .defineInRange("GravityControlLift", 5, 0, 100);
      // Cost of 100.
      RinneganPathsCost = BUILDER
              .defineInRange("RinneganPathsCost", 100.0, 0.0, 50000.0);
      BUILDER.pop();
      // Rinne-Sharingan values.
      BUILDER.push("Rinne-Sharingan");
      // Cost of 1500.
      GodTreeCost = BUILDER
              .defineInRange("GodTreeCost", 1500.0, 0.0, 100000.0);
      // Radius of 40.
      GodTreeRadius = BUILDER
              .defineInRange("GodTreeRadius", 40.0, 1.0, 256.0);
      // At 3 per tick, the 200-tick duration drains 600.
      GodTreeDrainPerTick = BUILDER
              .defineInRange("GodTreeDrainPerTick", 3.0, 0.0, 5000.0);
      // 200 ticks is 10 seconds.
      GodTreeDuration = BUILDER
              .defineInRange("GodTreeDuration", 200, 20, 25000);
      // 5 per second over 10 seconds is 50.
      GodTreeDamagePerSec = BUILDER
              .defineInRange("GodTreeDamagePerSec", 5.0, 0.0, 5000.0);
      // Cost of 2000.
      InfiniteTsukuyomiCost = BUILDER
              .defineInRange("InfiniteTsukuyomiCost", 2000.0, 0.0, 100000.0);
      // Radius of 32.
      InfiniteTsukuyomiRadius = BUILDER
              .defineInRange("InfiniteTsukuyomiRadius", 32.0, 1.0, 256.0);
      // 600 ticks is 30 seconds; the block duration below is the same.
      InfiniteTsukuyomiDuration = BUILDER
              .defineInRange("InfiniteTsukuyomiDuration", 600, 20, 50000);
      InfiniteTsukuyomiBlockDuration = BUILDER
              .defineInRange("InfiniteTsukuyomiBlockDuration", 600, 20, 50000);
      // Cost of 1500.
      AmenotominakanaCost = BUILDER
              .defineInRange("AmenotominakanaCost", 1500.0, 0.0, 100000.0);
      // Range of 128 within 5–512.
      AmenotominakanaMaxRange = BUILDER
              .defineInRange("AmenotominakanaMaxRange", 128.0, 5.0, 512.0);
      // Distance of 2.
      AmenotominakanaNearDist = BUILDER
              .defineInRange("AmenotominakanaNearDist", 2.0, 0.5, 10.0);
      // 200 ticks is 10 seconds.
      AmenotominakanaPortalLifetime = BUILDER
              .defineInRange("AmenotominakanaPortalLifetime", 200, 20, 25000);
      // Cost of 1000.
      YomotsuHirasakaCost = BUILDER
              .defineInRange("YomotsuHirasakaCost", 1000.0, 0.0, 100000.0);
      // Radius of 3, with a floor of 0.
      YomotsuHirasakaPullRadius = BUILDER
              .defineInRange("YomotsuHirasakaPullRadius", 3.0, 0.0, 100.0);
      BUILDER.pop();
      // Saske MS & EMS values.
      BUILDER.push("Saske MS & EMS");
      // Cost of 300.
      AbsoluteSharinganGenjutsuCost = BUILDER
              .defineInRange("AbsoluteSharinganGenjutsuCost", 300.0, 0.0, 50000.0);
      // Range of 15. The duration and block duration are both 200 ticks.
      AbsoluteSharinganGenjutsuRange = BUILDER
              .defineInRange("AbsoluteSharinganGenjutsuRange", 15.0, 1.0, 100.0);
      AbsoluteSharinganGenjutsuDuration = BUILDER
              .defineInRange("AbsoluteSharinganGenjutsuDuration", 200, 20, 25000);
      AbsoluteSharinganGenjutsuBlockDuration = BUILDER
              .defineInRange("AbsoluteSharinganGenjutsuBlockDuration", 200, 20, 25000);
      // Cost of 180, against 280 for the EMS variant.
      EntonKagutsuchiCost = BUILDER
              .defineInRange("EntonKagutsuchiCost", 180.0, 0.0, 50000.0);
      // Radius of 2, against 4 for EMS.
      EntonKagutsuchiRadius = BUILDER
              .defineInRange("EntonKagutsuchiRadius", 2.0, 0.5, 50.0);
      // Damage of 12, against 20 for EMS.
      EntonKagutsuchiDamage = BUILDER
              .defineInRange("EntonKagutsuchiDamage", 12.0, 0.0, 5000.0);
      // 900 seconds, the same for both variants.
      EntonKagutsuchiFireSeconds = BUILDER
              .defineInRange("EntonKagutsuchiFireSeconds", 900, 1, 25000);
      EntonKagutsuchiEMSCost = BUILDER
              .defineInRange("EntonKagutsuchiEMSCost", 280.0, 0.0, 50000.0);
      EntonKagutsuchiEMSRadius = BUILDER
              .defineInRange("EntonKagutsuchiEMSRadius", 4.0, 0.5, 50.0);
      EntonKagutsuchiEMSDamage = BUILDER
              .defineInRange("EntonKagutsuchiEMSDamage", 20.0, 0.0, 5000.0);
      EntonKagutsuchiEMSFireSeconds = BUILDER
              .defineInRange("EntonKagutsuchiEMSFireSeconds", 900, 1, 25000);
      // Start cost of 50, against 80 for EMS.
      SaskeAmaterasuStartCost = BUILDER
              .defineInRange("SaskeAmaterasuStartCost", 50.0, 0.0, 50000.0);
      // 1.5 per tick, against 2.0 for EMS.
      SaskeAmaterasuPerTick = BUILDER
              .defineInRange("SaskeAmaterasuPerTick", 1.5, 0.0, 5000.0);
      // Range of 30 for both variants.
      SaskeAmaterasuRange = BUILDER
              .defineInRange("SaskeAmaterasuRange", 30.0, 1.0, 256.0);
      SaskeAmaterasuFireSeconds = BUILDER
              .defineInRange("SaskeAmaterasuFireSeconds", 900, 1, 25000);
      // Damage of 15, against 25 for EMS.
      SaskeAmaterasuDamage = BUILDER
              .defineInRange("SaskeAmaterasuDamage", 15.0, 0.0, 5000.0);
      SaskeAmaterasuEMSStartCost = BUILDER
              .defineInRange("SaskeAmaterasuEMSStartCost", 80.0, 0.0, 50000.0);
      SaskeAmaterasuEMSPerTick = BUILDER
              .defineInRange("SaskeAmaterasuEMSPerTick", 2.0, 0.0, 5000.0);
      SaskeAmaterasuEMSRange = BUILDER
              .defineInRange("SaskeAmaterasuEMSRange", 30.0, 1.0, 256.0);
      SaskeAmaterasuEMSFireSeconds = BUILDER
              .defineInRange("SaskeAmaterasuEMSFireSeconds", 900, 1, 25000);
      SaskeAmaterasuEMSDamage = BUILDER
              .defineInRange("SaskeAmaterasuEMSDamage", 25.0, 0.0, 5000.0);
      // Cost of 150, half the absolute variant's 300.
      SharinganGenjutsuCost = BUILDER
              .defineInRange("SharinganGenjutsuCost", 150.0, 0.0, 50000.0);
      SharinganGenjutsuRange = BUILDER
              .defineInRange("SharinganGenjutsuRange", 15.0, 1.0, 100.0);
      // 100 ticks is 5 seconds, matching the block duration.
      SharinganGenjutsuDuration = BUILDER
              .defineInRange("SharinganGenjutsuDuration", 100, 20, 25000);
      SharinganGenjutsuBlockDuration = BUILDER
              .defineInRange("SharinganGenjutsuBlockDuration", 100, 20, 25000);
      // Threshold of 500 within 0–100,000.
      SharinganGenjutsuChakraThreshold = BUILDER
              .defineInRange("SharinganGenjutsuChakraThreshold", 500.0, 0.0, 100000.0);
      BUILDER.pop();
      // Shisui MS & EMS values.
      BUILDER.push("Shisui MS & EMS");
      // Cost of 300.
      KotoamatsukamiIsaiCost = BUILDER
              .defineInRange("KotoamatsukamiIsaiCost", 300.0, 0.0, 50000.0);
      KotoamatsukamiIsaiRange = BUILDER
              .defineInRange("KotoamatsukamiIsaiRange", 20.0, 1.0, 256.0);
      // 2400 ticks is 2 minutes.
      KotoamatsukamiIsaiDuration = BUILDER
              .defineInRange("KotoamatsukamiIsaiDuration", 2400, 20, 50000);
      // 1200 ticks is 1 minute.
      KotoamatsukamiIsaiCooldown = BUILDER
              .defineInRange("KotoamatsukamiIsaiCooldown", 1200, 0, 50000);
      // Start cost of 80.
      KotoamatsukamiMugenStartCost = BUILDER
              .defineInRange("KotoamatsukamiMugenStartCost", 80.0, 0.0, 50000.0);
      // 0.5 per tick.
      KotoamatsukamiMugenPerTick = BUILDER
              .defineInRange("KotoamatsukamiMugenPerTick", 0.5, 0.0, 5000.0);
      // Interval of 20.
      KotoamatsukamiMugenInterval = BUILDER
              .defineInRange("KotoamatsukamiMugenInterval", 20, 1, 1200);
      // Radius of 10.
      KotoamatsukamiMugenAuraRadius = BUILDER
              .defineInRange("KotoamatsukamiMugenAuraRadius", 10.0, 1.0, 100.0);
      // Check interval of 10.
      KotoamatsukamiMugenCheckInterval = BUILDER
              .defineInRange("KotoamatsukamiMugenCheckInterval", 10, 1, 200);
      // Cost of 120.
      ShunshinZanzoCost = BUILDER
              .defineInRange("ShunshinZanzoCost", 120.0, 0.0, 50000.0);
      // 0.3 per tick.
      ShunshinZanzoPerTick = BUILDER
              .defineInRange("ShunshinZanzoPerTick", 0.3, 0.0, 5000.0);
      ShunshinZanzoInterval = BUILDER
              .defineInRange("ShunshinZanzoInterval", 20, 1, 1200);
      // Count of 4 within 1–20.
      ShunshinZanzoPhantomCount = BUILDER
              .defineInRange("ShunshinZanzoPhantomCount", 4, 1, 20);
      // Cost of 200.
      SusanooTsukumoCost = BUILDER
              .defineInRange("SusanooTsukumoCost", 200.0, 0.0, 50000.0);
      // Count of 32 within 1–200.
      SusanooTsukumoNeedleCount = BUILDER
              .defineInRange("SusanooTsukumoNeedleCount", 32, 1, 200);
      // Spreads of 60 and 20 degrees, each within 0–360.
      SusanooTsukumoSpreadH = BUILDER
              .defineInRange("SusanooTsukumoSpreadH", 60.0, 0.0, 360.0);
      SusanooTsukumoSpreadV = BUILDER
              .defineInRange("SusanooTsukumoSpreadV", 20.0, 0.0, 360.0);
      // Speed of 2.5 within 0.1–10.
      SusanooTsukumoNeedleSpeed = BUILDER
              .defineInRange("SusanooTsukumoNeedleSpeed", 2.5, 0.1, 10.0);
      // 80 ticks.
      SusanooTsukumoBlockDuration = BUILDER
              .defineInRange("SusanooTsukumoBlockDuration", 80, 20, 25000);
      // 20 ticks.
      SusanooTsukumoCancelTicks = BUILDER
              .defineInRange("SusanooTsukumoCancelTicks", 20, 1, 1200);
      BUILDER.pop();
      // Tenseigan eye values.
      BUILDER.push("Tenseigan");
      // Cost of 250.
      TenseiganGravityCost = BUILDER
              .defineInRange("TenseiganGravityCost", 250.0, 0.0, 50000.0);
      TenseiganGravityRange = BUILDER
              .defineInRange("TenseiganGravityRange", 20.0, 1.0, 256.0);
      // A 4 by 4 by 6 box holds 96 blocks, against 36 for Gravity Control.
      TenseiganGravityWidth = BUILDER
              .defineInRange("TenseiganGravityWidth", 4, 1, 15);
      TenseiganGravityDepth = BUILDER
              .defineInRange("TenseiganGravityDepth", 4, 1, 15);
      TenseiganGravityHeight = BUILDER
              .defineInRange("TenseiganGravityHeight", 6, 1, 15);
      // Lift of 5 within 0–100.
      TenseiganGravityLift = BUILDER
              .defineInRange("TenseiganGravityLift", 5, 0, 100);
      // Cost of 2000.
      TenseiganSphereCost = BUILDER
              .defineInRange("TenseiganSphereCost", 2000.0, 0.0, 100000.0);
      // 4800 ticks is 4 minutes.
      TenseiganSphereCooldown = BUILDER
              .defineInRange("TenseiganSphereCooldown", 4800, 0, 100000);
      // Cost of 100.
      TenseiganChakraModeCost = BUILDER
              .defineInRange("TenseiganChakraModeCost", 100.0, 0.0, 50000.0);
      BUILDER.pop();
      // The Golden Byakugan ranges stop at 2500.
      BUILDER.push("Golden Byakugan");
      // Start cost of 30.
      EyeOfTruthStart = BUILDER
              .defineInRange("EyeOfTruthStart", 30.0, 0.1, 2500.0);
      // 0.4 per tick. The floor of 0.1 keeps this drain above zero.
      EyeOfTruthPerTick = BUILDER
              .defineInRange("EyeOfTruthPerTick", 0.4, 0.1, 2500.0);
      // Interval of 20, with a floor of 0.
      EyeOfTruthInterval = BUILDER
              .defineInRange("EyeOfTruthInterval", 20, 0, 2500);
      // Detect radius of 32, against a slow radius of 4.
      EyeOfTruthRadiusDetect = BUILDER
              .defineInRange("EyeOfTruthRadiusDetect", 32.0, 0.1, 2500.0);
      EyeOfTruthRadiusSlow = BUILDER
              .defineInRange("EyeOfTruthRadiusSlow", 4.0, 0.1, 2500.0);
      // Start cost of 60.
      GoldenPulseStart = BUILDER
              .defineInRange("GoldenPulseStart", 60.0, 0.1, 2500.0);
      // 0.8 per tick.
      GoldenPulsePerTick = BUILDER
              .defineInRange("GoldenPulsePerTick", 0.8, 0.1, 2500.0);
      // Interval of 5.
      GoldenPulseInterval = BUILDER
              .defineInRange("GoldenPulseInterval", 5, 0, 2500);
      // Radius endpoints of 5 and 18.
      GoldenPulseMinRadius = BUILDER
              .defineInRange("GoldenPulseMinRadius", 5.0, 0.1, 2500.0);
      GoldenPulseMaxRadius = BUILDER
              .defineInRange("GoldenPulseMaxRadius", 18.0, 0.1, 2500.0);
      // Integer damage endpoints of 10 and 35.
      GoldenPulseMinDMG = BUILDER
              .defineInRange("GoldenPulseMinDMG", 10, 0, 2500);
      GoldenPulseMaxDMG = BUILDER
              .defineInRange("GoldenPulseMaxDMG", 35, 0, 2500);
      // Integer knockback endpoints of 1 and 4.
      GoldenPulseMinKnockback = BUILDER
              .defineInRange("GoldenPulseMinKnockback", 1, 0, 2500);
      GoldenPulseMaxKnockback = BUILDER
              .defineInRange("GoldenPulseMaxKnockback", 4, 0, 2500);
      // Cost of 80.
      TenketsuNeedleCost = BUILDER
              .defineInRange("TenketsuNeedleCost", 80.0, 0.1, 2500.0);
      // Range of 12.
      TenketsuNeedleRange = BUILDER
              .defineInRange("TenketsuNeedleRange", 12.0, 0.1, 2500.0);
      // Integer damage of 6.
      TenketsuNeedleDMG = BUILDER
              .defineInRange("TenketsuNeedleDMG", 6, 0, 2500);
      // 100 ticks.
      TenketsuNeedleDuration = BUILDER
              .defineInRange("TenketsuNeedleDuration", 100, 0, 2500);
      BUILDER.pop();
      // Byakugan values.
      BUILDER.push("Byakugan");
      // Start cost of 80, with a floor of 5.
      HeavenlySpinStart = BUILDER
              .defineInRange("HeavenlySpinStart", 80.0, 5.0, 50000.0);
      // 1.0 per tick.
      HeavenlySpinPerTick = BUILDER
              .defineInRange("HeavenlySpinPerTick", 1.0, 0.1, 50000.0);
      // Radius of 4.
      HeavenlySpinRadius = BUILDER
              .defineInRange("HeavenlySpinRadius", 4.0, 0.1, 50000.0);
      // Knockback of 1.8.
      HeavenlySpinKnockback = BUILDER
              .defineInRange("HeavenlySpinKnockback", 1.8, 0.1, 50000.0);
      // Cost of 120, with a floor of 20. The key is written in lower camel case.
      SIXTY_FOUR_PALMS_COST = BUILDER
              .defineInRange("sixtyFourPalmsCost", 120.0, 20.0, 50000.0);
      // Range of 3.5 within 0.5–10.
      SIXTY_FOUR_PALMS_RANGE = BUILDER
              .defineInRange("sixtyFourPalmsRange", 3.5, 0.5, 10.0);
      // Integer damage of 3 within 1–10. Over the 8 default hits that is 24.
      SIXTY_FOUR_PALMS_DAMAGE = BUILDER
              .defineInRange("sixtyFourPalmsDamage", 3, 1, 10);
      SIXTY_FOUR_PALMS_HIT_COUNT = BUILDER
              .defineInRange("sixtyFourPalmsHitCount", 8, 2, 64);
      // Drain of 10.
      SIXTY_FOUR_PALMS_CHAKRA_DRAIN = BUILDER
              .defineInRange("sixtyFourPalmsChakraDrain", 10.0, 0.0, 25000.0);
      // Start cost of 40 within 5–500.
      VacuumPalmStart = BUILDER
              .defineInRange("VacuumPalmStart", 40.0, 5.0, 500.0);
      // 0.5 per tick.
      VacuumPalmPerTick = BUILDER
              .defineInRange("VacuumPalmPerTick", 0.5, 0.0, 500.0);
      // Interval of 3, with a floor of 0.
      VacuumPalmInterval = BUILDER
              .defineInRange("VacuumPalmInterval", 3, 0, 25000);
      // Integer damage endpoints of 8 and 22.
      VacuumPalmMinDMG = BUILDER
              .defineInRange("VacuumPalmMinDMG", 8, 0, 25000);
      VacuumPalmMaxDMG = BUILDER
              .defineInRange("VacuumPalmMaxDMG", 22, 0, 25000);
      // Range endpoints of 10 and 25.
      VacuumPalmMinRange = BUILDER
              .defineInRange("VacuumPalmMinRange", 10.0, 0.0, 25000.0);
      VacuumPalmMaxRange = BUILDER
              .defineInRange("VacuumPalmMaxRange", 25.0, 0.0, 25000.0);
      // Knockback endpoints of 1 and 4.
      VacuumPalmMinKnockback = BUILDER
              .defineInRange("VacuumPalmMinKnockback", 1, 0, 25000);
      VacuumPalmMaxKnockback = BUILDER
              .defineInRange("VacuumPalmMaxKnockback", 4, 0, 25000);
      // Start cost of 20, with a floor of 10.
      XRayvisionStart = BUILDER
              .defineInRange("XRayvisionStart", 20.0, 10.0, 25000.0);
      // 0.3 per tick.
      XRayvisionPerTick = BUILDER
              .defineInRange("XRayvisionPerTick", 0.3, 0.0, 25000.0);
      // Interval of 20.
      XRayvisionInterval = BUILDER
              .defineInRange("XRayvisionInterval", 20, 0, 25000);
      // Radius of 32.
      XRayvisionRadius = BUILDER
              .defineInRange("XRayvisionRadius", 32.0, 0.0, 25000.0);
      BUILDER.pop();
      // After the Byakugan pop, only Eyes config and Chakra Settings remain open, so regenSpeed
      // and every key through the jinchuriki buffs are stored under Chakra Settings → Eyes config.
      // Read as a percent, as its text says, 0.025 of a 50,000 maximum is 12.5 per tick.
      REGEN_SPEED = BUILDER.comment("Base chakra regeneration per tick as a percent of max chakra.").defineInRange("regenSpeed", 0.025, 0.001, 100.0);
      // Default 0.0 within 0–100.
      MAX_CHAKRA_DEFAULT = BUILDER.comment("Player chakra amount on first join.").defineInRange("maxChakraDefault", 0.0, 0.0, 100.0);
      // The floor of 1.0 means this multiplier never lowers regeneration.
      MEDITATION_MULTIPLIER = BUILDER.comment("Extra chakra regeneration multiplier while sneaking.").defineInRange("meditationMultiplier", 2.0, 1.0, 8.0);
      // A boolean define returns a BooleanValue that accepts only true or false.
      ENABLE_CLAN_BUFFS = BUILDER.comment("Enable clan bonuses.").define("enableClanBuffs", true);
      // The 0.1 floor keeps the divider above zero. Divided as its text says, 30 damage gives 10
      // XP.
      CHAKRA_XP_GAIN_DIVIDER = BUILDER.comment("Damage divider for chakra XP gain.").defineInRange("xpGainDivider", 3.0, 0.1, 100.0);
      // Default 2.0 within 0.1–80.
      CHAKRA_FROM_XP_DIVIDER = BUILDER.comment("Stored chakra XP divider for max chakra calculation.").defineInRange("chakraFromXpDivider", 2.0, 0.1, 80.0);
      // Default 50,000 within 100–800,000. Many cost ranges stop at 50,000.
      MAX_CHAKRA_LIMIT = BUILDER.comment("Maximum trainable chakra cap.").defineInRange("maxChakraLimit", 50_000.0, 100.0, 800_000.0);
      // Default 8 within 4–30.
      CXP_DELITOR = BUILDER.comment("Damage divider for ninja XP conversion.").defineInRange("cxpDelitor", 8.0, 4.0, 30.0);
      // A multiplier of 0.98 keeps 98 of every 100 XP; the range is 0–1.
      DEATH_FINE = BUILDER.comment("Ninja XP multiplier after death.").defineInRange("deathFine", 0.98, 0.0, 1.0);
      // Each XP threshold's ceiling equals the next tier's default: 720, 1920, 3420.
      JINCHURIKI_XP_1 = BUILDER.defineInRange("jinchurikiXp1", 300.0, 150.0, 720.0);
      // Default 120; the ceiling of 300 equals the next state tier's default.
      JINCHURIKI_STATE_XP_1 = BUILDER.defineInRange("jinchurikiStateXp1", 120, 60, 300);
      // Default 720 with floor 0, unlike tier 1's floor of 150.
      JINCHURIKI_XP_2 = BUILDER.defineInRange("jinchurikiXp2", 720.0, 0.0, 1920.0);
      // Default 300; the ceiling of 720 equals XP_2's default.
      JINCHURIKI_STATE_XP_2 = BUILDER.defineInRange("jinchurikiStateXp2", 300, 0, 720);
      // Default 1920; the ceiling of 3420 equals XP_4's default.
      JINCHURIKI_XP_3 = BUILDER.defineInRange("jinchurikiXp3", 1920.0, 0.0, 3420.0);
      // Default 1200; the ceiling of 1920 equals XP_3's default.
      JINCHURIKI_STATE_XP_3 = BUILDER.defineInRange("jinchurikiStateXp3", 1200, 0, 1920);
      // Default 3420 within 0–7840.
      JINCHURIKI_XP_4 = BUILDER.defineInRange("jinchurikiXp4", 3420.0, 0.0, 7840.0);
      // Default 2400; the ceiling of 3420 equals XP_4's default.
      JINCHURIKI_STATE_XP_4 = BUILDER.defineInRange("jinchurikiStateXp4", 2400, 0, 3420);
      // The tier buff ceilings of 20, 30 and 40 are twice the defaults of 10, 15 and 20.
      JINCHURIKI_BUFF_1 = BUILDER.defineInRange("jinchurikiBuff1", 10.0, 0.0, 20.0);
      JINCHURIKI_BUFF_2 = BUILDER.defineInRange("jinchurikiBuff2", 15.0, 0.0, 30.0);
      JINCHURIKI_BUFF_3 = BUILDER.defineInRange("jinchurikiBuff3", 20.0, 0.0, 40.0);
      // Default 40, with a ceiling of 1000, far above the others.
      JINCHURIKI_SHUKAKU_BUFF_1 = BUILDER.defineInRange("jinchurikiShukakuBuff1", 40.0, 0.0, 1_000.0);
      JINCHURIKI_SHUKAKU_BUFF_2 = BUILDER.defineInRange("jinchurikiShukakuBuff2", 45.0, 0.0, 120.0);
      // Defaults of 100 and 120, with ceilings of 180 and 250.
      JINCHURIKI_KURAMA_BUFF_1 = BUILDER.defineInRange("jinchurikiKuramaBuff1", 100.0, 0.0, 180.0);
      JINCHURIKI_KURAMA_BUFF_2 = BUILDER.defineInRange("jinchurikiKuramaBuff2", 120.0, 0.0, 250.0);
      // These two pops close Eyes config and Chakra Settings, leaving no section open before
      // build().
      BUILDER.pop();
      BUILDER.pop();
      // build() turns everything defined so far into SPEC. It runs last so that every handle above
      // is part of it.
      SPEC = BUILDER.build();
   }

}
