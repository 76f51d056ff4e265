// Stand-in for Minecraft's WalkAnimationState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    /** Eases the speed toward how fast the entity moved this tick and advances the walk cycle. */
    public void update(float targetSpeed, float factor) {
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    public float speed() {
        return speed;
    }

    public float position() {
        return position;
    }
}
