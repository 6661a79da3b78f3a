// Stand-in for Minecraft 1.19, not the game: Items (wet sponge, glow ink sac, ink sac).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8554 = new class_1792();
    public static final class_1792 field_28410 = new class_1792();
    public static final class_1792 field_8794 = new class_1792();
}
