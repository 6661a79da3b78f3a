// Stand-in for Minecraft 1.19, not the game: Block. Using it does nothing unless a block overrides method_9534.
package net.minecraft;

public class class_2248 {
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }
}
