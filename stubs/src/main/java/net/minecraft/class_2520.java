// Stand-in for Minecraft 1.19, not the game: NbtElement, a string tag or a byte tag.
package net.minecraft;

public class class_2520 {
    private final String asString;

    class_2520(String asString) {
        this.asString = asString;
    }

    // a string tag gives its value, a byte tag 1b or 0b
    public String method_10714() {
        return asString;
    }
}
