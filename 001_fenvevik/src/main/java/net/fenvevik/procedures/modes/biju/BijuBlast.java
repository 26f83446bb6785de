/*
 * Declares a class with no fields or methods; nothing here runs.
 */
package net.fenvevik.procedures.modes.biju;

public class BijuBlast {
}
