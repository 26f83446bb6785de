/*
 * Sends short status messages to a player, each built from a key that starts with
 * tooltip.fenvevik. Every method makes the same m_5661_ call with true as the second argument, so
 * only the key differs between them. Methods that take a jutsu string put it between that prefix
 * and a fixed suffix, while the rest use one fixed key each. The keys must match the language
 * entries character for character.
 */
package net.fenvevik.client.handler;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class MessagesHandler {
    /**
     * The jutsu string is inserted into the key as is. For example, "fireball" becomes
     * tooltip.fenvevik.fireball.activate.
     */
    public static void displayActivateMessage(Player player, String jutsu) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik." + jutsu + ".activate"), true);
    }
    /**
     * Same key pattern as displayActivateMessage with the suffix .deactivate.
     */
    public static void displayDeactivateMessage(Player player, String jutsu) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik." + jutsu + ".deactivate"), true);
    }
    /**
     * Fixed key that does not depend on which jutsu was tried.
     */
    public static void displayNotLearnedMessage(Player player) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
    }
    public static void displayNotEnougthChakraMessage(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_enought"), true);
    }
    public static void displayNoTargetMessage(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_target"), true);
    }
    /**
     * For a jutsu string such as "fireball", the key becomes tooltip.fenvevik.fireball.lore.
     */
    public static void displayLoreMessage(Player player, String jutsu){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik." + jutsu + ".lore"), true);
    }

    /**
     * The key is no_nature_energy and is not built from the method name.
     */
    public static void displayNotEnoughSenchakra(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);

    }

    public static void displayCharging(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.charging"), true);
    }

    /**
     * The key ends in not_enought_charge; a language entry with any other spelling will not match
     * it.
     */
    public static void displayNotEnoughCharge(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_enought_charge"), true);
    }

    /**
     * Generic activation key without a jutsu name, unlike displayActivateMessage, which inserts
     * one.
     */
    public static void displayActivate(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.activate"), true);
    }


    /**
     * Generic counterpart of displayActivate, with no jutsu name in the key.
     */
    public static void displayDeActivate(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.deactivate"), true);
    }
    public static void displayReady(Player player){
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.ready"), true);
    }
}
