// Stand-in for Minecraft 1.19, not the game: PlayerAbilities.
package net.minecraft;

public class class_1656 {
    // may build (allowed to modify the world)
    public boolean field_7476 = true;
}
