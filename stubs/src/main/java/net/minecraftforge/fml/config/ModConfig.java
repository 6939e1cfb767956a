// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

public class ModConfig {
    private final net.neoforged.fml.config.ModConfig config;

    public ModConfig(net.neoforged.fml.config.ModConfig config) {
        this.config = config;
    }

    public Type getType() {
        return Type.valueOf(config.getType().name());
    }

    public IConfigSpec<?> getSpec() {
        return (IConfigSpec<?>) config.getSpec();
    }

    public String getModId() {
        return config.getModId();
    }

    public String getFileName() {
        return config.getFileName();
    }

    public enum Type {
        COMMON, CLIENT, SERVER;

        public net.neoforged.fml.config.ModConfig.Type toNeo() {
            return net.neoforged.fml.config.ModConfig.Type.valueOf(name());
        }
    }
}
