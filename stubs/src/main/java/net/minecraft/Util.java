// Stand-in for Minecraft's net.minecraft.Util (host type, not rebuilt).
package net.minecraft;

public class Util {
    /** getPlatform */
    public static Util.OS m_137581_() {
        String name = System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT);
        if (name.contains("win")) return Util.OS.WINDOWS;
        if (name.contains("mac")) return Util.OS.OSX;
        if (name.contains("solaris") || name.contains("sunos")) return Util.OS.SOLARIS;
        if (name.contains("linux") || name.contains("unix")) return Util.OS.LINUX;
        return Util.OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        SOLARIS,
        WINDOWS,
        OSX,
        UNKNOWN;

        /** openUri: the stand-in has no browser; the request is printed */
        public void m_137648_(java.net.URI uri) {
            System.out.println("[open uri] " + uri);
        }
    }
}
