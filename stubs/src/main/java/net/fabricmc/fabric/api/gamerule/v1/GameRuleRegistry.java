// Stand-in for Fabric API's GameRuleRegistry, not Fabric itself.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;

public class GameRuleRegistry {
    public static <T> class_1928.class_4313<T> register(String name, class_1928.class_5198 category, class_1928.class_4314<T> type) {
        class_1928.class_4313<T> key = new class_1928.class_4313<>(type);
        // Duplicates overwrite here; the game throws instead.
        class_1928.REGISTERED.put(name, key);
        return key;
    }
}
