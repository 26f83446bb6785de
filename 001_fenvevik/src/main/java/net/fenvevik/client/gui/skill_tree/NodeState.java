package net.fenvevik.client.gui.skill_tree;

/**
 * Holds one of three display states for a skill tree node; the shown code never reads it, so the
 * meaning of each constant is fixed only by its name.
 */
public enum NodeState {
    LOCKED,
    UNLOCKED,   
    AVAILABLE
} //Состояние узла в дереве навыков
