// Stand-in for Minecraft 1.19, not the game: BlockHitResult.
package net.minecraft;

public class class_3965 {
    public final class_243 location;
    public final class_2350 side;
    public final boolean insideBlock;
    private final class_2338 blockPos;

    public class_3965(class_243 location, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.location = location;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    public class_2338 method_17777() {
        return blockPos;
    }
}
