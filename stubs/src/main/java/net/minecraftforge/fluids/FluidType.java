// Stand-in for Forge's net.minecraftforge.fluids.FluidType.
package net.minecraftforge.fluids;

public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public static final class Properties {
        /**
         * A type built without descriptionId keeps this fixed id; Forge instead builds the id from
         * the type's registry name.
         */
        private String descriptionId = "fluid_type.empty";

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String id) {
            descriptionId = id;
            return this;
        }
    }
}
