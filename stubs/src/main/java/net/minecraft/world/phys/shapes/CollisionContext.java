// Stand-in for Minecraft's CollisionContext, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return Empty.INSTANCE;
    }

    enum Empty implements CollisionContext { INSTANCE }
}
