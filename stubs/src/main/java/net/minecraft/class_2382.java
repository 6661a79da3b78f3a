// Stand-in for Minecraft 1.19, not the game: Vec3i.
package net.minecraft;

import java.util.Objects;

public class class_2382 {
    public final int x;
    public final int y;
    public final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        // The game prints e.g. BlockPos{x=0, y=64, z=0}, not 0 64 0.
        return x + " " + y + " " + z;
    }
}
