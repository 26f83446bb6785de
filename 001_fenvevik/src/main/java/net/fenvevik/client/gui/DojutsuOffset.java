/*
 * Holds mutable static floats for an eye position, starting at 24 on Y and 0 on X and Z.
 */
package net.fenvevik.client.gui;

public class DojutsuOffset {
    public class DojutsuOffsetStore {
        // ==========================================
        // Eye position settings
        // ==========================================
        public static float eyeX = 0.0F;

        public static float eyeY = 24.0F;

        public static float eyeZ = 0.0F;
    }
}
