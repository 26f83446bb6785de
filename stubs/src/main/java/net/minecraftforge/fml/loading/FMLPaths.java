// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (host type, not rebuilt).
package net.minecraftforge.fml.loading;

/** GAMEDIR is the game directory the host was started in (system property "forge.gameDir", else the working directory); the others lie under it. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public java.nio.file.Path get() {
        java.nio.file.Path gameDir = java.nio.file.Paths.get(System.getProperty("forge.gameDir", ".")).toAbsolutePath().normalize();
        return this.relative.isEmpty() ? gameDir : gameDir.resolve(this.relative);
    }
}
