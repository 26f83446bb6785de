/*
 * Declares three states, LOCKED, LEARNING and MASTERED, whose ordinals run from 0 to 2 in that
 * order.
 */
package net.fenvevik.util;

public enum JutsuState {
    LOCKED,
    LEARNING,
    MASTERED;
}
