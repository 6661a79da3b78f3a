// Stand-in for Minecraft 1.19, not the game: Properties, each known by its name.
package net.minecraft;

public class class_2741 {
    public static final String field_12481 = "facing";
}
