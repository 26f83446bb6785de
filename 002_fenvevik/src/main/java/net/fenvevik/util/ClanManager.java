package net.fenvevik.util;

import java.util.Random;

import net.fenvevik.config.ModConfiguration;

public class ClanManager {
    private static final Random RANDOM = new Random();
    /**
     * Lists the six clan names; getRandomClan returns the same names from its own string literals
     * rather than reading this array.
     */
    public static final String[] CLANS = {"Uzumaki", "Uchiha", "Senju", "Hyuga", "Namikaze", "Ootsutsuki"};

    public static String getRandomClan() {
        // nextInt(100) yields 0 to 99, so the cumulative thresholds give Ootsutsuki 1%, Uchiha 5%,
        // Hyuga 10%, Senju 30%, Uzumaki 20% and Namikaze the remaining 34%. For example, a roll of
        // 10 is not under 6 but is under 16, so it returns Hyuga.
        int roll = RANDOM.nextInt(100);
        if (roll < 1) return "Ootsutsuki";
        if (roll < 6) return "Uchiha";
        if (roll < 16) return "Hyuga";
        if (roll < 46) return "Senju";
        if (roll < 66) return "Uzumaki";
        return "Namikaze";
    }

    public static double getXpMultiplier(String clan) {
        // Lower-casing and trimming first lets inputs such as " Uchiha" still match. A null clan
        // throws NullPointerException before the switch, and any other string falls through to the
        // 1.0 default.
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_XP_MOD.get();
            case "uchiha" -> ModConfiguration.UCHIHA_XP_MOD.get();
            case "senju" -> ModConfiguration.SENJU_XP_MOD.get();
            case "hyuga" -> ModConfiguration.HYUGA_XP_MOD.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_XP_MOD.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_XP_MOD.get();
            default -> 1.0D;
        };
    }

    public static double getRegenMultiplier(String clan) {
        // Uses the same normalisation and 1.0 fallback as getXpMultiplier, but reads the regen
        // settings.
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_REGEN_MOD.get();
            case "uchiha" -> ModConfiguration.UCHIHA_REGEN_MOD.get();
            case "senju" -> ModConfiguration.SENJU_REGEN_MOD.get();
            case "hyuga" -> ModConfiguration.HYUGAREGEN_MOD.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_REGEN_MOD.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_REGEN_MOD.get();
            default -> 1.0D;
        };
    }

    public static double getDamageMultiplier(String clan) {
        // Damage scaling follows the same lookup pattern, so adding a clan means adding a case to
        // each of the four switches.
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_DAMAGE_SCALE.get();
            case "uchiha" -> ModConfiguration.UCHIHA_DAMAGE_SCALE.get();
            case "senju" -> ModConfiguration.SENJU_DAMAGE_SCALE.get();
            case "hyuga" -> ModConfiguration.HYUGA_DAMAGE_SCALE.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_DAMAGE_SCALE.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_DAMAGE_SCALE.get();
            default -> 1.0D;
        };
    }

    public static double getMaxChakraMultiplier(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_MAX_CHAKRA_MOD.get();
            case "uchiha" -> ModConfiguration.UCHIHA_MAX_CHAKRA_MOD.get();
            case "senju" -> ModConfiguration.SENJU_MAX_CHAKRA_MOD.get();
            case "hyuga" -> ModConfiguration.HYUGA_MAX_CHAKRA_MOD.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_MAX_CHAKRA_MOD.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_MAX_CHAKRA_MOD.get();
            default -> 1.0D;
        };
    }
}
