// Stand-in for Minecraft's DataSlot, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.inventory;

/** One int a menu syncs to its client copy. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int get() {
                return value;
            }

            @Override
            public void set(int value) {
                this.value = value;
            }
        };
    }
}
