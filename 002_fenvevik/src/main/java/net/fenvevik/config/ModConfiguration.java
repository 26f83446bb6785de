/*
 * Declares a Forge config spec of chakra settings and per-clan multipliers. A static initializer
 * walks one shared builder through nested sections and defines each entry with a key, a default
 * and, for numbers, an allowed range. Each definition call returns the handle stored in a matching
 * public field, and SPEC is built from the builder as the last step. Other code reads current
 * values through these handles.
 */
package net.fenvevik.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfiguration {
    /**
     * Collects every definition in call order. It must be declared before the static block,
     * because static initializers run in textual order and the block uses it immediately.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after all definitions, so the spec covers
     * every entry.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Declared first but defined later inside the same "Chakra Settings" section. Its stored
     * position comes from the order of define calls, not the order of these declarations.
     */
    public static final ForgeConfigSpec.IntValue REQUIRED_LEVEL;
    public static final ForgeConfigSpec.DoubleValue REGEN_SPEED;
    public static final ForgeConfigSpec.DoubleValue MAX_CHAKRA_DEFAULT;
    public static final ForgeConfigSpec.DoubleValue MEDITATION_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CLAN_BUFFS;
    public static final ForgeConfigSpec.DoubleValue CHAKRA_XP_GAIN_DIVIDER;
    public static final ForgeConfigSpec.DoubleValue CHAKRA_FROM_XP_DIVIDER;
    public static final ForgeConfigSpec.DoubleValue MAX_CHAKRA_LIMIT;
    public static final ForgeConfigSpec.DoubleValue CXP_DELITOR;
    /**
     * Holds a factor between 0 and 1, per its range and comment.
     */
    public static final ForgeConfigSpec.DoubleValue DEATH_FINE;

    /**
     * Each clan has four handles under the same key names, such as xpMultiplier and
     * regenMultiplier. Only the enclosing pushed section tells them apart.
     */
    public static final ForgeConfigSpec.DoubleValue UCHIHA_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue UCHIHA_REGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue UCHIHA_MAX_CHAKRA_MOD;

    public static final ForgeConfigSpec.DoubleValue UCHIHA_DAMAGE_SCALE;

    public static final ForgeConfigSpec.DoubleValue UZUMAKI_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue UZUMAKI_REGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue UZUMAKI_DAMAGE_SCALE;
    public static final ForgeConfigSpec.DoubleValue UZUMAKI_MAX_CHAKRA_MOD;

    public static final ForgeConfigSpec.DoubleValue SENJU_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue SENJU_REGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue SENJU_DAMAGE_SCALE;
    public static final ForgeConfigSpec.DoubleValue SENJU_MAX_CHAKRA_MOD;


    public static final ForgeConfigSpec.DoubleValue HYUGA_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue HYUGAREGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue HYUGA_DAMAGE_SCALE;
    public static final ForgeConfigSpec.DoubleValue HYUGA_MAX_CHAKRA_MOD;

    public static final ForgeConfigSpec.DoubleValue NAMIKAZE_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue NAMIKAZE_REGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue NAMIKAZE_DAMAGE_SCALE;
    public static final ForgeConfigSpec.DoubleValue NAMIKAZE_MAX_CHAKRA_MOD;

    public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_XP_MOD;
    public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_REGEN_MOD;
    public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_DAMAGE_SCALE;
    public static final ForgeConfigSpec.DoubleValue OOTSUTSUKI_MAX_CHAKRA_MOD;

    static {
        // Opens the top-level section. Every later entry is nested under it.
        BUILDER.push("Chakra Settings");

        // The value is a fraction of max chakra per tick. With max chakra 100 and the default
        // 0.025, that is 2.5 per tick, or 50 per second at 20 ticks.
        REGEN_SPEED = BUILDER
                .comment("Базовая скорость регенерации чакры за 1 тик (20 тиков = 1 сек) в % от макс.чакры(0.025=2.5%)")
                .defineInRange("regenSpeed", 0.025, 0.001, 100.0);

        MAX_CHAKRA_DEFAULT = BUILDER
                .comment("Количество чакры у игрока при первом заходе")
                .defineInRange("maxChakraDefault", 1.0, 0.0, 100.0);

        MEDITATION_MULTIPLIER = BUILDER
                .comment("Во сколько раз быстрее регенерирует чакра, когда игрок сидит (Shift)")
                .defineInRange("meditationMultiplier", 2.0, 1.0, 8.0);

        ENABLE_CLAN_BUFFS = BUILDER
                .comment("Включить ли бонусы от кланов?")
                .define("enableClanBuffs", true);

        // By the stated formula, 9 damage with the default 3.0 gives 3 XP. The 0.1 lower bound
        // keeps the divider above zero.
        CHAKRA_XP_GAIN_DIVIDER = BUILDER
                .comment("На сколько делится нанесенный урон для получения опыта чакры (XP = Damage / Divider)")
                .defineInRange("xpGainDivider", 3.0, 0.1, 100.0);

        // Continuing the example, 3 XP with the default 2.0 gives a max chakra of 1.5.
        CHAKRA_FROM_XP_DIVIDER = BUILDER
                .comment("На сколько делится накопленный опыт для расчета объема чакры (MaxChakra = XP / Divider)")
                .defineInRange("chakraFromXpDivider", 2.0, 0.1, 80.0);

        MAX_CHAKRA_LIMIT = BUILDER
                .comment("Максимально возможный предел чакры, который можно натренировать")
                .defineInRange("maxChakraLimit", 50000.0, 100.0, 800000.0);

        // The only integer entry, limited to 0–1000 with a default of 50.
        REQUIRED_LEVEL = BUILDER
                .comment("Уровень опыта для активации сил ниндзя")
                .defineInRange("requiredLevel", 50, 0, 1000);

        CXP_DELITOR = BUILDER
                .comment("Число, на которое делится урон для конвертации в опыт ниндзя")
                .defineInRange("cxpDelitor", 8.0, 4.0, 30.0);

        // With the default 0.98, 1000 ninja XP becomes 980 after a death.
        DEATH_FINE = BUILDER
                .comment("Множитель опыта ниндзя после смерти")
                .defineInRange("deathFine", 0.98, 0.0, 1.0);

        // Nests the clan subsections one level below "Chakra Settings".
        BUILDER.push("Clan Multipliers");

        // --- Настройки Узумаки ---
        BUILDER.push("Uzumaki");
        // Only maxChakraMultiplier in this clan carries a comment. The other entries here have
        // key, default and range only.
        UZUMAKI_XP_MOD = BUILDER.defineInRange("xpMultiplier", 1.45, 0.1, 10.0);
        UZUMAKI_REGEN_MOD = BUILDER.defineInRange("regenMultiplier", 1.7, 0.1, 10.0);
        UZUMAKI_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.15, 0.1, 10.0);
        UZUMAKI_MAX_CHAKRA_MOD = BUILDER.
                comment("Множитель макс. чакры для Узумаки").
                defineInRange("maxChakraMultiplier", 2.5, 0.1, 10.0);
        // Closes "Uzumaki". Without this call, the next clan's keys would nest inside it.
        BUILDER.pop();

        // --- Настройки Учиха ---
        BUILDER.push("Uchiha");
        UCHIHA_XP_MOD = BUILDER.defineInRange("xpMultiplier", 0.98, 0.1, 10.0);
        UCHIHA_REGEN_MOD = BUILDER.defineInRange("regenMultiplier", 1.15, 0.1, 10.0);
        UCHIHA_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.25, 0.1, 10.0);
        // A default of 1.0 leaves max chakra unchanged for this clan.
        UCHIHA_MAX_CHAKRA_MOD = BUILDER.defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
        BUILDER.pop();

        // --- Настройки Сенджу ---
        BUILDER.push("Senju");
        SENJU_XP_MOD = BUILDER.defineInRange("xpMultiplier", 1.35, 0.1, 10.0);
        SENJU_REGEN_MOD = BUILDER.defineInRange("regenMultiplier", 2.1, 0.1, 10.0);
        SENJU_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.35, 0.1, 10.0);
        SENJU_MAX_CHAKRA_MOD = BUILDER.defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
        BUILDER.pop();

        // --- Настройки Хьюга ---
        BUILDER.push("Hyuga");
        HYUGA_XP_MOD = BUILDER.defineInRange("xpMultiplier", 1.2, 0.1, 10.0);
        // Defined under "Hyuga" as regenMultiplier, despite the field's spelling.
        HYUGAREGEN_MOD = BUILDER.defineInRange("regenMultiplier", 1.3, 0.1, 10.0);
        HYUGA_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.1, 0.1, 10.0);
        HYUGA_MAX_CHAKRA_MOD = BUILDER.defineInRange("maxChakraMultiplier", 1.0, 0.1, 10.0);
        BUILDER.pop();

        // --- Настройки Намикадзе ---
        BUILDER.push("Namikaze");
        NAMIKAZE_XP_MOD = BUILDER.defineInRange("xpMultiplier", 1.3, 0.1, 10.0);
        NAMIKAZE_REGEN_MOD = BUILDER.defineInRange("regenMultiplier", 1.2, 0.1, 10.0);
        NAMIKAZE_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.3, 0.1, 10.0);
        NAMIKAZE_MAX_CHAKRA_MOD = BUILDER.defineInRange("maxChakraMultiplier", 1.4, 0.1, 10.0);
        BUILDER.pop();

        // --- Настройки Отсуцуки ---
        BUILDER.push("Ootsutsuki");
        OOTSUTSUKI_XP_MOD = BUILDER.defineInRange("xpMultiplier", 1.9, 0.1, 10.0);
        OOTSUTSUKI_REGEN_MOD = BUILDER.defineInRange("regenMultiplier", 2.3, 0.1, 10.0);
        OOTSUTSUKI_DAMAGE_SCALE = BUILDER.defineInRange("damageScale", 1.7, 0.1, 10.0);
        // Has the highest defaults of any clan for regen and max chakra.
        OOTSUTSUKI_MAX_CHAKRA_MOD = BUILDER.defineInRange("maxChakraMultiplier", 3.0, 0.1, 10.0);
        BUILDER.pop();

        // Closes "Clan Multipliers", the section pushed after the general settings.
        BUILDER.pop();

        // Freezes the definitions made so far into the spec. Any define call placed after this
        // line would be missing from SPEC.
        SPEC = BUILDER.build();
    }
}
