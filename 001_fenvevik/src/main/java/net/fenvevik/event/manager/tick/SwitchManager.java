/*
 * Turns skill tiers into stat multipliers, with 1.0 meaning no bonus. Each method tests the
 * highest tier first, so a player holding several tiers gets only the highest one.
 */
package net.fenvevik.event.manager.tick;

import net.fenvevik.world.cap.NinjaData;

public class SwitchManager {
    /**
     * Seven soulth tiers, from 1.1 up to 2.5. Example: holding soulth2 and soulth5 returns 2.0,
     * because soulth5 is tested earlier.
     */
    public static double soulthSwitch(NinjaData cap) {
        if (cap.hasSkill("soulth7")) {
            return 2.5D;
        } else if (cap.hasSkill("soulth6")) {
            return 2.3D;
        } else if (cap.hasSkill("soulth5")) {
            return 2.0D;
        } else if (cap.hasSkill("soulth4")) {
            return 1.7D;
        } else if (cap.hasSkill("soulth3")) {
            return 1.45D;
        } else if (cap.hasSkill("soulth2")) {
            return 1.25D;
        } else if (cap.hasSkill("soulth1")) {
            return 1.1D;
        } else {
            return 1.0D;
        }
    }

    /**
     * Seven knowledge tiers, from 1.15 up to 3.0. Having no knowledge skill returns 1.0.
     */
    public static double knowledgeSwitch(NinjaData cap) {
        if (cap.hasSkill("knowledge7")) {
            return 3.0D;
        } else if (cap.hasSkill("knowledge6")) {
            return 2.7D;
        } else if (cap.hasSkill("knowledge5")) {
            return 2.3D;
        } else if (cap.hasSkill("knowledge4")) {
            return 1.9D;
        } else if (cap.hasSkill("knowledge3")) {
            return 1.6D;
        } else if (cap.hasSkill("knowledge2")) {
            return 1.35D;
        } else if (cap.hasSkill("knowledge1")) {
            return 1.15D;
        } else {
            return 1.0D;
        }
    }

    /**
     * Chakra has eight tiers, one more than the others, going up to 4.0 at chakra8.
     */
    public static double chakraSwitch(NinjaData cap) {
        if (cap.hasSkill("chakra8")) {
            return 4.0D;
        } else if (cap.hasSkill("chakra7")) {
            return 3.3D;
        } else if (cap.hasSkill("chakra6")) {
            return 2.7D;
        } else if (cap.hasSkill("chakra5")) {
            return 2.2D;
        } else if (cap.hasSkill("chakra4")) {
            return 1.8D;
        } else if (cap.hasSkill("chakra3")) {
            return 1.5D;
        } else if (cap.hasSkill("chakra2")) {
            return 1.25D;
        } else if (cap.hasSkill("chakra1")) {
            return 1.1D;
        } else {
            return 1.0D;
        }
    }
}
