/*
 * Lets an item report the ordered technique keys it carries.
 */
package net.fenvevik.procedures.elements.tags;

public interface IJutsus {
    String[] getJutsuName();
}
