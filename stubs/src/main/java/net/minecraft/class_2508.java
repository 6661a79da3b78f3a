// Stand-in for Minecraft 1.19, not the game: SignBlock.
package net.minecraft;

public class class_2508 extends class_2478 {
}
