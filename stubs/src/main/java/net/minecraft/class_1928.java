// Stand-in for Minecraft 1.19, not the game: GameRules, one set a world. A rule has its type's default until set() changes it, as /gamerule does.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    public static final Map<String, class_4313<?>> REGISTERED = new HashMap<>();
    private final Map<class_4313<?>, Object> rules = new HashMap<>();

    public boolean method_8355(class_4313<class_4310> key) {
        return rule(key).value;
    }

    public void set(String name, boolean value) {
        @SuppressWarnings("unchecked")
        class_4313<class_4310> key = (class_4313<class_4310>) REGISTERED.get(name);
        rule(key).value = value;
    }

    @SuppressWarnings("unchecked")
    private <T> T rule(class_4313<T> key) {
        // Made on first use here from the type's default; the game makes every registered rule
        // when the set is built.
        return (T) rules.computeIfAbsent(key, k -> key.type.factory.get());
    }

    public static final class class_4313<T> {
        private final class_4314<T> type;

        public class_4313(class_4314<T> type) {
            this.type = type;
        }
    }

    public static final class class_4310 {
        private boolean value;

        public class_4310(boolean value) {
            this.value = value;
        }
    }

    public static final class class_4314<T> {
        private final Supplier<T> factory;

        public class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public enum class_5198 {
        field_24094
    }
}
