/*
 * Picks a clan for a player by a percentage roll against thresholds from the config, and maps a
 * clan name to its stat modifiers. getRandomClan returns one of seven clan names or "None". Each
 * getter lower-cases and trims the name, then returns that clan's config value, or a fallback for
 * any other string, including "None". Only getFleshSinergia uses fixed numbers instead of config
 * values. The only state is the shared Random and the config.
 */
package net.fenvevik.util.player;

import java.util.Random;

import net.fenvevik.config.ModConfiguration;

public class ClanManager {
    /**
     * One generator is shared by every call to getRandomClan.
     */
    private static final Random RANDOM = new Random();

    // === ШАНСЫ ИЗ КОНФИГА ===
    private static int ootsutsukiChanse() { return ModConfiguration.OotsutsukiChanse.get(); }
    /**
     * Each chance is read as an upper bound on the roll, not as a share of its own, so the values
     * must rise in the order the roll tree checks them.
     */
    private static int uchihaChanse() { return ModConfiguration.UchihaChanse.get(); }
    private static int hyugaChanse() { return ModConfiguration.HyugaChanse.get(); }
    private static int senjuChanse() { return ModConfiguration.SenjuChanse.get(); }
    private static int uzumakiChanse() { return ModConfiguration.UzumakiChanse.get(); }
    private static int hozukiChanse() { return ModConfiguration.HozukiChanse.get(); }
    private static int namikazeChanse() { return ModConfiguration.NamikazeChanse.get(); }

    /**
     * Lists the seven clans in a different order from the roll tree and does not include the
     * "None" result.
     */
    public static final String[] CLANS = {
            "Uzumaki", "Uchiha", "Senju", "Hyuga", "Namikaze", "Ootsutsuki", "Hozuki"
    };

    public static String getRandomClan() {
        // The roll is 0 to 99, so the thresholds act as percentages.
        int roll = RANDOM.nextInt(100);

        // Дерево вероятностей
        if (roll < ootsutsukiChanse()) {
            return "Ootsutsuki";
        } else if (roll < uchihaChanse()) {
            return "Uchiha";
        } else if (roll < hyugaChanse()) {
            return "Hyuga";
        } else if (roll < senjuChanse()) {
            return "Senju";
        } else if (roll < uzumakiChanse()) {
            return "Uzumaki";
        } else if (roll < hozukiChanse()) {
            return "Hozuki";
        } else if (roll <= namikazeChanse()) {
            return "Namikaze";
        } else {
            // Rolls above every threshold give "None", which the getters below treat as any
            // unknown name.
            return "None";
        }
    }

    // === БОНУС ОПЫТА ===
    public static double getXpMultiplier(String clan) {
        // Matching ignores case and surrounding spaces, so " UCHIHA " finds the Uchiha entry. A
        // null clan throws a NullPointerException here, and in every getter below.
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_XP_MOD.get();
            case "uchiha" -> ModConfiguration.UCHIHA_XP_MOD.get();
            case "senju" -> ModConfiguration.SENJU_XP_MOD.get();
            case "hyuga" -> ModConfiguration.HYUGA_XP_MOD.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_XP_MOD.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_XP_MOD.get();
            case "hozuki" -> ModConfiguration.HOZUKI_XP_MOD.get();
            // A factor of 1.0 leaves the value it multiplies unchanged, so clanless players get no
            // bonus.
            default -> 1.0;
        };
    }
    public static double getDamageMultiplier(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_DAMAGE_SCALE.get();
            case "uchiha" -> ModConfiguration.UCHIHA_DAMAGE_SCALE.get();
            case "senju" -> ModConfiguration.SENJU_DAMAGE_SCALE.get();
            case "hyuga" -> ModConfiguration.HYUGA_DAMAGE_SCALE.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_DAMAGE_SCALE.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_DAMAGE_SCALE.get();
            case "hozuki" -> ModConfiguration.HOZUKI_DAMAGE_SCALE.get();
            default -> 1.0;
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
            case "hozuki" -> ModConfiguration.HOZUKI_MAX_CHAKRA_MOD.get();
            default -> 1.0;
        };
    }

    public static double getChakraRegenSpeed(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_CHAKRA_REGEN_SPEED.get();
            case "uchiha" -> ModConfiguration.UCHIHA_CHAKRA_REGEN_SPEED.get();
            case "senju" -> ModConfiguration.SENJU_CHAKRA_REGEN_SPEED.get();
            case "hyuga" -> ModConfiguration.HYUGA_CHAKRA_REGEN_SPEED.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_CHAKRA_REGEN_SPEED.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_CHAKRA_REGEN_SPEED.get();
            case "hozuki" -> ModConfiguration.HOZUKI_CHAKRA_REGEN_SPEED.get();
            // Regeneration, resistances and the jinchuriki value fall back to 0.0 instead of 1.0.
            default -> 0.0;
        };
    }

       public static double getPhysicalResist(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_PHYSICAL_RESIST.get();
            case "uchiha" -> ModConfiguration.UCHIHA_PHYSICAL_RESIST.get();
            case "senju" -> ModConfiguration.SENJU_PHYSICAL_RESIST.get();
            case "hyuga" -> ModConfiguration.HYUGA_PHYSICAL_RESIST.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_PHYSICAL_RESIST.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_PHYSICAL_RESIST.get();
            case "hozuki" -> ModConfiguration.HOZUKI_PHYSICAL_RESIST.get();
            default -> 0.0;
        };
    }

    public static double getGenjitsuResist(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_GENJITSU_RESIST.get();
            case "uchiha" -> ModConfiguration.UCHIHA_GENJITSU_RESIST.get();
            case "senju" -> ModConfiguration.SENJU_GENJITSU_RESIST.get();
            case "hyuga" -> ModConfiguration.HYUGA_GENJITSU_RESIST.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_GENJITSU_RESIST.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_GENJITSU_RESIST.get();
            case "hozuki" -> ModConfiguration.HOZUKI_GENJITSU_RESIST.get();
            default -> 0.0;
        };
    }

    public static double getJinchurikiAddopted(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> ModConfiguration.UZUMAKI_JINCHURIKI_ADDOPTED.get();
            case "uchiha" -> ModConfiguration.UCHIHA_JINCHURIKI_ADDOPTED.get();
            case "senju" -> ModConfiguration.SENJU_JINCHURIKI_ADDOPTED.get();
            case "hyuga" -> ModConfiguration.HYUGA_JINCHURIKI_ADDOPTED.get();
            case "namikaze" -> ModConfiguration.NAMIKAZE_JINCHURIKI_ADDOPTED.get();
            case "ootsutsuki" -> ModConfiguration.OOTSUTSUKI_JINCHURIKI_ADDOPTED.get();
            case "hozuki" -> ModConfiguration.HOZUKI_JINCHURIKI_ADDOPTED.get();
            default -> 0.0;
        };
    }

    /**
     * These values are fixed in code and not read from the config. The scale runs from 15 for
     * Hozuki up to 100 for Ootsutsuki.
     */
    public static int getFleshSinergia(String clan) {
        return switch (clan.toLowerCase().trim()) {
            case "uzumaki" -> 45;
            case "uchiha" -> 60;
            case "senju" -> 80;
            case "hyuga" -> 20;
            case "namikaze" -> 30;
            case "ootsutsuki" -> 100;
            case "hozuki" -> 15;
            // Any name outside the seven clans, including "None", gets 10.
            default -> 10;
        };
    }

}
