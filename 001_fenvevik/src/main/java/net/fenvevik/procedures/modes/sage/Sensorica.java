package net.fenvevik.procedures.modes.sage;

/**
 * Declares a class with no fields or methods; nothing here runs.
 */
public class Sensorica {
}
