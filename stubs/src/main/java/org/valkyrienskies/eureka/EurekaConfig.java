// Stand-in for Eureka's org.valkyrienskies.eureka.EurekaConfig: called members only.
package org.valkyrienskies.eureka;

public final class EurekaConfig {
    public static final Server SERVER = new Server();

    public static final class Server {
        private int maxShipBlocks = 32 * 32 * 32;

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
