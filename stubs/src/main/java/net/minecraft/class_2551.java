// Stand-in for Minecraft 1.19, not the game: WallSignBlock.
package net.minecraft;

public class class_2551 extends class_2478 {
}
