// Stand-in for Minecraft 1.19, not the game: AbstractSignBlock.
package net.minecraft;

public class class_2478 extends class_2248 {
}
