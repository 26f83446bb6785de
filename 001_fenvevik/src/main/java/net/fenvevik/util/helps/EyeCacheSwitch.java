/*
 * Converts between eye item names and integer codes, so an eye can be stored as an int and rebuilt
 * as an ItemStack. cacheUchihaEye maps 22 known names to 1–22 and any other name to 0.
 * recacheUshiha maps 1–22 back to the matching ItemInit item and any other number to the empty
 * stack, so the two are inverses for codes 1–22.
 */
package net.fenvevik.util.helps;

import net.minecraft.world.item.ItemStack;
import net.fenvevik.init.ItemInit;

public class EyeCacheSwitch {

    // define state eye int
    public static int cacheUchihaEye(String Item) {

        // Matching is exact and case-sensitive, and a null name throws NullPointerException from
        // the string switch.
        return switch (Item) {
            // item name
            case "madara_msh" -> 1;
            case "izuna_msh" -> 2;
            case "itachi_msh" -> 3;
            case "shisui_msh" -> 4;
            case "saske_msh" -> 5;
            case "obito_msh" -> 6;

            case "madara_emsh" -> 7;
            case "izuna_emsh" -> 8;
            case "itachi_emsh" -> 9;
            case "shisui_emsh" -> 10;
            case "saske_emsh" -> 11;
            case "obito_emsh" -> 12;

            // Codes 13–22 are paired names, and order within a pair matters: mshit_mshma is not
            // listed and yields 0.
            case "mshma_mshit" -> 13;
            case "mshma_mshiz" -> 14;
            case "mshma_mshshi" -> 15;
            case "mshma_mshsa" -> 16;
            case "mshma_mshob" -> 17;

            case "mshiz_mshit" -> 18;
            case "mshiz_mshsa" -> 19;
            case "mshiz_mshob"-> 20;


            case "mshit_mshob" -> 21;
            case "mshsa_mshob" -> 22;

            // Zero doubles as "no eye", which recacheUshiha turns into the empty stack.
            default -> 0;
        };
    }


    // map an eye state int back to its ItemStack
    public static ItemStack recacheUshiha(int infusedEye) {

        // A new code must be added here and in cacheUchihaEye with the same number, or a stored
        // eye rebuilds as empty.
        return switch (infusedEye) {
            //default Eye State
            case 1 -> new ItemStack(ItemInit.MADARA_MSH.get());
            case 2 -> new ItemStack(ItemInit.IZUNA_MSH.get());
            case 3 -> new ItemStack(ItemInit.ITACHI_MSH.get());
            case 4 -> new ItemStack(ItemInit.SHISUI_MSH.get());
            case 5 -> new ItemStack(ItemInit.SASKE_MSH.get());
            case 6 -> new ItemStack(ItemInit.OBITO_MSH.get());

            //end Eye State
            case 7 -> new ItemStack(ItemInit.MADARA_EMSH.get());
            case 8 -> new ItemStack(ItemInit.IZUNA_EMSH.get());
            case 9 -> new ItemStack(ItemInit.ITACHI_EMSH.get());
            case 10 -> new ItemStack(ItemInit.SHISUI_EMSH.get());
            case 11 -> new ItemStack(ItemInit.SASKE_EMSH.get());
            case 12 -> new ItemStack(ItemInit.OBITO_EMSH.get());

            //combined two-eye states
            case 13 -> new ItemStack(ItemInit.MSHMA_MSHIT.get());
            case 14 -> new ItemStack(ItemInit.MSHMA_MSHIZ.get());
            case 15 -> new ItemStack(ItemInit.MSHMA_MSHSHI.get());
            case 16 -> new ItemStack(ItemInit.MSHMA_MSHSA.get());
            case 17 -> new ItemStack(ItemInit.MSHMA_MSHOB.get());

            case 18 -> new ItemStack(ItemInit.MSHIZ_MSHIT.get());
            case 19 -> new ItemStack(ItemInit.MSHIZ_MSHSA.get());
            case 20 -> new ItemStack(ItemInit.MSHIZ_MSHOB.get());


            case 21 -> new ItemStack(ItemInit.MSHIT_MSHOB.get());
            case 22 -> new ItemStack(ItemInit.MSHSA_MSHOB.get());

            // Covers 0, negative numbers and any number above 22.
            default -> ItemStack.f_41583_;
        };
    }





}
