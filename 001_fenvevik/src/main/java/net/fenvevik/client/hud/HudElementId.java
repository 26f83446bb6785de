/*
 * Identifies the HUD elements whose layout HudLayoutManager stores and edits.
 */
package net.fenvevik.client.hud;

public enum HudElementId {
    CHAKRA_BAR,
    ELEMENT_WHEEL,
    JUTSU_CURRENT,
    SENJUTSU
}
