// Stand-in for Minecraft 1.19, not the game: PlayerEntity, with the state that a test or the example sets.
package net.minecraft;

public class class_1657 {
    public class_1799 mainHand;
    public boolean sneaking;
    public boolean creative;
    public class_2625 openedEditor;
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1799 mainHand) {
        this.mainHand = mainHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7311(class_2625 sign) {
        openedEditor = sign;
    }
}
