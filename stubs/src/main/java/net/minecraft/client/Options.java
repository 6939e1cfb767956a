// Stand-in for Minecraft's net.minecraft.client.Options: key mappings and the options the callers read.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    /**
     * Use and attack are made as keyboard keys with the mouse button numbers 1 and 0, so
     * matchesMouse fails and their names read Key 1 and Key 0; the game binds them as mouse
     * buttons.
     */
    public final KeyMapping f_92095_ = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUp = f_92085_;
    public final KeyMapping keyLeft = f_92086_;
    public final KeyMapping keyDown = f_92087_;
    public final KeyMapping keyRight = f_92088_;
    public final KeyMapping keyJump = f_92089_;
    public final KeyMapping keyShift = f_92090_;
    public final KeyMapping keySprint = f_92091_;
    public final KeyMapping keyInventory = f_92092_;
    public final KeyMapping keyUse = f_92095_;
    public final KeyMapping keyAttack = f_92096_;

    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("options.particles", ParticleStatus.ALL);
    private final OptionInstance<Double> damageTiltStrength = new OptionInstance<>("options.damageTiltStrength", 1.0);

    public CameraType getCameraType() {
        return cameraType;
    }

    public CameraType m_92176_() {
        return getCameraType();
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public OptionInstance<ParticleStatus> m_231929_() {
        return particles();
    }

    public OptionInstance<Double> damageTiltStrength() {
        return damageTiltStrength;
    }

    public OptionInstance<Double> m_269326_() {
        return damageTiltStrength();
    }
}
