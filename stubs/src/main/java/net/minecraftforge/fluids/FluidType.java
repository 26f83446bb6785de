// Stand-in for Forge's net.minecraftforge.fluids.FluidType (host type, not rebuilt).
package net.minecraftforge.fluids;

/** The properties a fluid shares with its source and flowing forms (registered in ForgeRegistries.FLUID_TYPES). */
public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public static final class Properties {
        private String descriptionId = "fluid_type.forge.unknown";

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }
    }
}
