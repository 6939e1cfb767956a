// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState: called members only.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void setSpeed(float speed) { this.speed = speed; }
    public void update(float target, float factor) {
        speedOld = speed;
        speed += (target - speed) * factor;
        position += speed;
    }
    public float speed() { return speed; }
    public float m_267731_() { return speed(); }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float m_267711_(float partialTick) { return speed(partialTick); }
    public float position() { return position; }
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
    public float m_267590_(float partialTick) { return position(partialTick); }
    public boolean isMoving() { return speed > 1.0E-5F; }
}
