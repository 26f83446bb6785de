package net.fenvevik.procedures.modes.jinchuriki;

/**
 * Declares a class with no fields or methods; nothing here runs.
 */
public class KuramaSpeedJutsu {
}
