/*
 * Turns a numeric slot into an element name, an element name into that element's jutsu name array,
 * and an element plus a jutsu name into its IJutsuHandler. It also holds a fixed buff table keyed
 * by biju name. The three element methods share the same name strings, so a slot's name from
 * getElementBySlot can be passed straight to the other two. Every method is static and keeps no
 * state. Unknown input yields null, an empty array or 0, except for a null biju name.
 */
package net.fenvevik.network.utils;

import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.elements.dojutsu.BakutonItem;
import net.fenvevik.procedures.elements.dojutsu.BoneItem;
import net.fenvevik.procedures.elements.dojutsu.DotonItem;
import net.fenvevik.procedures.elements.dojutsu.EightGatesItem;
import net.fenvevik.procedures.elements.dojutsu.FutonItem;
import net.fenvevik.procedures.elements.dojutsu.Hinokagutsuchi;
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;
import net.fenvevik.procedures.elements.dojutsu.IntonItem;
import net.fenvevik.procedures.elements.dojutsu.JintonItem;
import net.fenvevik.procedures.elements.dojutsu.JitonItem;
import net.fenvevik.procedures.elements.dojutsu.KatonItem;
import net.fenvevik.procedures.elements.dojutsu.KekkeiMoraItem;
import net.fenvevik.procedures.elements.dojutsu.MedicalItem;
import net.fenvevik.procedures.elements.dojutsu.MokutonItem;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.PaperSealingItem;
import net.fenvevik.procedures.elements.dojutsu.RaitonItem;
import net.fenvevik.procedures.elements.dojutsu.RantonItem;
import net.fenvevik.procedures.elements.dojutsu.RinneganPathControllItem;
import net.fenvevik.procedures.elements.dojutsu.SenjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.ShakutonItem;
import net.fenvevik.procedures.elements.dojutsu.SixPathItem;
import net.fenvevik.procedures.elements.dojutsu.SuitonItem;
import net.fenvevik.procedures.elements.dojutsu.TenseiganChakraModeItem;
import net.fenvevik.procedures.elements.dojutsu.YantonItem;

public class ElementUtils {

    /**
     * Slots 0 through 24 each map to one element name; any other slot, negatives included, returns
     * null, which both lookups below treat as no element. For example, slot 9 gives "yoton", which
     * getJutsusByElement resolves to YantonItem.JUTSUS. "sand" has no slot and is reachable only
     * by passing the name directly.
     */
    public static String getElementBySlot(int slotNum) {
        return switch (slotNum) {
            case 0 -> "katon";
            case 1 -> "suiton";
            case 2 -> "doton";
            case 3 -> "raiton";
            case 4 -> "futon";
            case 5 -> "ninjutsu";
            case 6 -> "eight_gates";
            case 7 -> "medical";
            case 8 -> "inton";
            case 9 -> "yoton";
            case 10 -> "bakuton";
            case 11 -> "bone";
            case 12 -> "hyoton";
            case 13 -> "jinton";
            case 14 -> "jiton";
            case 15 -> "mokuton";
            case 16 -> "paper";
            case 17 -> "ranton";
            case 18 -> "shakuton";
            case 19 -> "kekkei_mora";
            case 20 -> "path_controll";
            case 21 -> "senjutsu";
            case 22 -> "six_path";
            case 23 -> "tenseigan_chakra_mode";
            case 24 -> "hinokagutsuchi";
            default -> null;
        };
    }

    /**
     * Returns the element's static JUTSUS array itself rather than a new array, so callers must
     * not modify it. A null or unmatched name gives a fresh empty array, so callers can loop over
     * the result without a null check.
     */
    public static String[] getJutsusByElement(String element) {
        if (element == null) return new String[0];
        // The name is lowercased before matching, so "KATON" and "katon" both reach KatonItem; the
        // case labels must therefore stay lowercase.
        return switch (element.toLowerCase()) {
            case "katon" -> KatonItem.JUTSUS;
            case "suiton" -> SuitonItem.JUTSUS;
            case "doton" -> DotonItem.JUTSUS;
            case "raiton" -> RaitonItem.JUTSUS;
            case "futon" -> FutonItem.JUTSUS;
            case "ninjutsu" -> NinjutsuItem.JUTSUS;
            case "eight_gates" -> EightGatesItem.JUTSUS;
            case "medical" -> MedicalItem.JUTSUS;
            case "inton" -> IntonItem.JUTSUS;
            case "bakuton" -> BakutonItem.JUTSUS;
            case "bone" -> BoneItem.JUTSUS;
            case "hyoton" -> HyotonItem.JUTSUS;
            case "jinton" -> JintonItem.JUTSUS;
            case "jiton" -> JitonItem.JUTSUS;
            case "mokuton" -> MokutonItem.JUTSUS;
            case "paper" -> PaperSealingItem.JUTSUS;
            case "ranton" -> RantonItem.JUTSUS;
            case "shakuton" -> ShakutonItem.JUTSUS;
            case "kekkei_mora" -> KekkeiMoraItem.JUTSUS;
            case "path_controll" -> RinneganPathControllItem.JUTSUS;
            case "senjutsu" -> SenjutsuItem.JUTSUS;
            case "six_path" -> SixPathItem.JUTSUS;
            case "tenseigan_chakra_mode" -> TenseiganChakraModeItem.JUTSUS;
            case "sand" -> SandGroundItem.JUTSUS;
            case "yoton" -> YantonItem.JUTSUS;
            case "hinokagutsuchi" -> Hinokagutsuchi.JUTSUS;
            default -> new String[0];
        };
    }

    /**
     * Picks the element's HANDLERS table and looks up jutsuName in it. Only the element is
     * lowercased, so jutsuName must match the table's key exactly. A null argument or an unknown
     * element gives null, so callers must check the result before calling onStart.
     */
    public static IJutsuHandler getJutsuHandler(String element, String jutsuName) {
        if (element == null || jutsuName == null) return null;
        return switch (element.toLowerCase()) {
            case "katon" -> KatonItem.HANDLERS.get(jutsuName);
            case "suiton" -> SuitonItem.HANDLERS.get(jutsuName);
            case "doton" -> DotonItem.HANDLERS.get(jutsuName);
            case "raiton" -> RaitonItem.HANDLERS.get(jutsuName);
            case "futon" -> FutonItem.HANDLERS.get(jutsuName);
            case "ninjutsu" -> NinjutsuItem.HANDLERS.get(jutsuName);
            case "eight_gates" -> EightGatesItem.HANDLERS.get(jutsuName);
            case "medical" -> MedicalItem.HANDLERS.get(jutsuName);
            case "inton" -> IntonItem.HANDLERS.get(jutsuName);
            case "bakuton" -> BakutonItem.HANDLERS.get(jutsuName);
            case "bone" -> BoneItem.HANDLERS.get(jutsuName);
            case "hyoton" -> HyotonItem.HANDLERS.get(jutsuName);
            case "jinton" -> JintonItem.HANDLERS.get(jutsuName);
            case "jiton" -> JitonItem.HANDLERS.get(jutsuName);
            case "mokuton" -> MokutonItem.HANDLERS.get(jutsuName);
            case "paper" -> PaperSealingItem.HANDLERS.get(jutsuName);
            case "ranton" -> RantonItem.HANDLERS.get(jutsuName);
            case "shakuton" -> ShakutonItem.HANDLERS.get(jutsuName);
            case "kekkei_mora" -> KekkeiMoraItem.HANDLERS.get(jutsuName);
            case "path_controll" -> RinneganPathControllItem.HANDLERS.get(jutsuName);
            case "senjutsu" -> SenjutsuItem.HANDLERS.get(jutsuName);
            case "six_path" -> SixPathItem.HANDLERS.get(jutsuName);
            case "tenseigan_chakra_mode" -> TenseiganChakraModeItem.HANDLERS.get(jutsuName);
            case "sand" -> SandGroundItem.HANDLERS.get(jutsuName);
            case "yoton" -> YantonItem.HANDLERS.get(jutsuName);
            case "hinokagutsuchi" -> Hinokagutsuchi.HANDLERS.get(jutsuName);
            default -> null;
        };
    }
    /**
     * Gives a flat value per biju name, from 75000 for "kurama" down to 22000 for "shukaku", and 0
     * for any other name. Unlike the element methods, matching is case-sensitive. A null name
     * throws NullPointerException, because a switch on a String dereferences its selector.
     */
    public static double getJinchurikiBuff(String biju) {
        return switch (biju) {
            case "kurama" -> 75000D;
            case "gyuki" -> 60000D;
            case "chomei" -> 44000D;
            case "saiken" -> 40000D;
            case "kokuo" -> 36000D;
            case "songoku" -> 32000D;
            case "isobu" -> 28000D;
            case "matatabi" -> 25000D;
            case "shukaku" -> 22000D;
            default -> 0D;
        };
    }
}
