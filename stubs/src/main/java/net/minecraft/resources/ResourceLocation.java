// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (host type, not rebuilt).
package net.minecraft.resources;

public class ResourceLocation implements Comparable<net.minecraft.resources.ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // Only the path is checked in this stub; Minecraft also rejects a namespace holding
        // characters outside [a-z0-9_.-].
        this.namespace = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
        this.path = path;
        if (!isValidPath(path)) {
            // Minecraft throws its ResourceLocationException (a RuntimeException) here
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + this.namespace + NAMESPACE_SEPARATOR + path);
        }
    }

    private static boolean isValidPath(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.')) return false;
        }
        return true;
    }

    public ResourceLocation(String location) {
        this(split(location)[0], split(location)[1]);
    }

    private static String[] split(String location) {
        int i = location.indexOf(NAMESPACE_SEPARATOR);
        if (i < 0) return new String[]{DEFAULT_NAMESPACE, location};
        return new String[]{location.substring(0, i), location.substring(i + 1)};
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    /** getPath */
    public String m_135815_() {
        return path;
    }

    public String getPath() {
        return m_135815_();
    }

    /** getNamespace */
    public String m_135827_() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int c = path.compareTo(other.path);
        return c != 0 ? c : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + NAMESPACE_SEPARATOR + path;
    }
}
