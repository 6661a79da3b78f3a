// Stand-in for Minecraft 1.19, not the game: DyeColor, with each dye's name and sign text colour.
package net.minecraft;

public enum class_1767 {
    field_7952("white", 16777215), field_7946("orange", 16738335), field_7958("magenta", 16711935),
    field_7951("light_blue", 10141901), field_7947("yellow", 16776960), field_7961("lime", 12582656),
    field_7954("pink", 16738740), field_7944("gray", 8421504), field_7967("light_gray", 13882323),
    field_7955("cyan", 65535), field_7945("purple", 10494192), field_7966("blue", 255),
    field_7957("brown", 9127187), field_7942("green", 65280), field_7964("red", 16711680), field_7963("black", 0);

    private final String name;
    private final int signColor;

    class_1767(String name, int signColor) {
        this.name = name;
        this.signColor = signColor;
    }

    public int method_16357() {
        return signColor;
    }

    public String method_7792() {
        return name;
    }
}
