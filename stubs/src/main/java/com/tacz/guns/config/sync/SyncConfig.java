// Stand-in for TACZ's com.tacz.guns.config.sync.SyncConfig: called members only.
package com.tacz.guns.config.sync;

public final class SyncConfig {
    /**
     * Here it is 1 unless set; TACZ reads it from its config.
     */
    public static final DoubleValue DAMAGE_BASE_MULTIPLIER = new DoubleValue(1.0D);

    public static final class DoubleValue {
        private volatile double value;

        DoubleValue(double value) {
            this.value = value;
        }

        public Double get() {
            return value;
        }

        public void set(double value) {
            this.value = value;
        }
    }

    private SyncConfig() {
    }
}
