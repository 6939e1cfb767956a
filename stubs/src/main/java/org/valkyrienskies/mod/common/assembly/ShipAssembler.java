// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.assembly.ShipAssembler: called members only.
package org.valkyrienskies.mod.common.assembly;

public final class ShipAssembler {
    public static class MoveContext {
        private final boolean wasSuccessful;

        public MoveContext(boolean wasSuccessful) {
            this.wasSuccessful = wasSuccessful;
        }

        public boolean getWasSuccessful() {
            return wasSuccessful;
        }
    }

    private ShipAssembler() {
    }
}
