// Stand-in for Minecraft 1.19, not the game: SoundEvents that the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_28391 = new class_3414();
    public static final class_3414 field_28392 = new class_3414();
    public static final class_3414 field_28397 = new class_3414();
    public static final class_3414 field_14720 = new class_3414();
}
