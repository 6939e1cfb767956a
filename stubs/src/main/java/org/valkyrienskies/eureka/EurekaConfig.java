// Stand-in for Eureka's org.valkyrienskies.eureka.EurekaConfig: called members only.
package org.valkyrienskies.eureka;

public final class EurekaConfig {
    public static final Server SERVER = new Server();

    public static final class Server {
        private int maxShipBlocks = 32 * 32 * 32;
        // The world's natural blocks, which a helm never takes into its ship.
        private java.util.Set<String> blockBlacklist = java.util.Set.of("minecraft:stone", "minecraft:dirt", "minecraft:grass_block",
                "minecraft:farmland", "minecraft:water", "minecraft:lava", "minecraft:sand", "minecraft:gravel", "minecraft:bedrock");

        public java.util.Set<String> getBlockBlacklist() {
            return blockBlacklist;
        }

        public int getMaxShipBlocks() {
            return maxShipBlocks;
        }

        public void setMaxShipBlocks(int maxShipBlocks) {
            this.maxShipBlocks = maxShipBlocks;
        }
    }

    private EurekaConfig() {
    }
}
