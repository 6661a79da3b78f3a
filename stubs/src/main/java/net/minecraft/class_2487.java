// Stand-in for Minecraft 1.19, not the game: NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, class_2520> tags = new HashMap<>();

    public void method_10582(String key, String value) {
        tags.put(key, new class_2520(value));
    }

    // puts a boolean as a byte tag
    public void method_10556(String key, boolean value) {
        tags.put(key, new class_2520(value ? "1b" : "0b"));
    }

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }
}
