// Stand-in for Minecraft 1.19, not the game: Item.
package net.minecraft;

public class class_1792 {
}
