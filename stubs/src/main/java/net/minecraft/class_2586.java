// Stand-in for Minecraft 1.19, not the game: BlockEntity.
package net.minecraft;

public abstract class class_2586 {
    public boolean changed;
    private final class_2680 state;

    protected class_2586(class_2680 state) {
        this.state = state;
    }

    public abstract class_2487 method_38244();

    public abstract void method_11014(class_2487 nbt);

    /**
     * Sets a flag only; the game also marks the chunk dirty.
     */
    public void method_5431() {
        changed = true;
    }

    public class_2680 method_11010() {
        return state;
    }
}
