// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent: called members only.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    private final Camera camera;
    private final double partialTick;

    public ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public double getPartialTick() {
        return partialTick;
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(Camera camera, double partialTick, float yaw, float pitch, float roll) {
            super(camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float value) {
            this.yaw = value;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float value) {
            this.pitch = value;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float value) {
            this.roll = value;
        }

    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;
        private final boolean usedConfiguredFov;

        public ComputeFov(Camera camera, double partialTick, double fov, boolean usedConfiguredFov) {
            super(camera, partialTick);
            this.fov = fov;
            this.usedConfiguredFov = usedConfiguredFov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }

        public boolean usedConfiguredFov() {
            return usedConfiguredFov;
        }
    }
}
