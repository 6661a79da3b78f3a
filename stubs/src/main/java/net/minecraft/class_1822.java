// Stand-in for Minecraft 1.19, not the game: SignItem.
package net.minecraft;

public class class_1822 extends class_1792 {
}
