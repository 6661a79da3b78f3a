// Stand-in for Minecraft 1.19, not the game: SoundEvent.
package net.minecraft;

public class class_3414 {
}
