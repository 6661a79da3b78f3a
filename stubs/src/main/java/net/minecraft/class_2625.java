// Stand-in for Minecraft 1.19, not the game: SignBlockEntity, keeping its data under the game's keys.
package net.minecraft;

public class class_2625 extends class_2586 {
    public boolean editable = true;
    private final String[] lines = {"{\"text\":\"\"}", "{\"text\":\"\"}", "{\"text\":\"\"}", "{\"text\":\"\"}"};
    private String color = "black";
    private boolean glowingText;

    public class_2625(class_2680 state) {
        super(state);
    }

    @Override
    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        for (int i = 0; i < 4; i++) {
            nbt.method_10582("Text" + (i + 1), lines[i]);
        }
        nbt.method_10582("Color", color);
        nbt.method_10556("GlowingText", glowingText);
        return nbt;
    }

    @Override
    public void method_11014(class_2487 nbt) {
        for (int i = 0; i < 4; i++) {
            lines[i] = nbt.method_10580("Text" + (i + 1)).method_10714();
        }
        // A missing key throws here; the game reads a missing or unknown Color as black and a
        // missing GlowingText as false.
        color = nbt.method_10580("Color").method_10714();
        glowingText = nbt.method_10580("GlowingText").method_10714().equals("1b");
    }

    public void method_11303(boolean editable) {
        this.editable = editable;
    }

    public boolean method_34271() {
        return glowingText;
    }
}
