package net.fenvevik.util.jutsu;

/**
 * Progress of a single jutsu. The constants are declared in learning order, so ordinal() and
 * compareTo follow that order; reordering them changes any comparison or saved ordinal that relies
 * on it.
 */
public enum JutsuState {
    LOCKED,    // Not learned
    LEARNING,  // In training
    MASTERED   // Fully unlocked
}
