// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * Lacks Minecraft's first-person, GUI and head contexts.
 */
public enum ItemDisplayContext {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    GROUND,
    FIXED;
}

