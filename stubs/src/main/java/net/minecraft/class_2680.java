// Stand-in for Minecraft 1.19, not the game: BlockState: a block and, for a wall sign, its facing.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final class_2350 facing;

    public class_2680(class_2248 block, class_2350 facing) {
        this.block = block;
        this.facing = facing;
    }

    public class_2248 method_26204() {
        return block;
    }

    public class_2350 method_11654(String property) {
        if (!property.equals(class_2741.field_12481) || facing == null) {
            throw new IllegalArgumentException("No property " + property);
        }
        return facing;
    }

    public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return block.method_9534(this, world, hit.method_17777(), player, hand, hit);
    }
}
