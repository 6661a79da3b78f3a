// The example, doing the host's part (not the game): starts the mod through the stand-in loader, puts a
// wall sign facing north on a block that prints a line when used, writes the sign's lines from the first
// argument, then plays each further argument as one right-click on the sign, printing the sign after it.
package example;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1822;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2551;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public class SignExample {
    private static final String USAGE = "usage: 'line 1|line 2|line 3|line 4' "
            + "[sneak:]<dye colour|sign|ink_sac|glow_ink_sac|wet_sponge|hand> | rule:<true|false> ...";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println(USAGE);
            return;
        }
        Loader.startMods();
        class_1937 world = new class_1937();
        class_2338 signPos = new class_2338(0, 64, 0);
        class_2248 blockBehind = new class_2248() {
            @Override
            public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
                System.out.println("  the block behind the sign, at " + pos + ", was used");
                return class_1269.field_5812;
            }
        };
        // South adds (0,0,1), so the block behind the north-facing sign sits at (0,64,1).
        world.setBlock(signPos.method_10081(class_2350.field_11035.method_10163()), new class_2680(blockBehind, null), null);
        class_2625 sign = new class_2625(new class_2680(new class_2551(), class_2350.field_11043));
        world.setBlock(signPos, sign.method_11010(), sign);

        class_2487 nbt = sign.method_38244();
        String[] lines = args[0].split("\\|");
        // Only the first four parts become Text1 to Text4, and any further parts are dropped.
        for (int i = 0; i < Math.min(4, lines.length); i++) {
            JsonObject text = new JsonObject();
            text.addProperty("text", lines[i]);
            nbt.method_10582("Text" + (i + 1), text.toString());
        }
        sign.method_11014(nbt);
        printSign(world, signPos);

        for (int i = 1; i < args.length; i++) {
            String step = args[i];
            if (step.startsWith("rule:")) {
                world.method_8450().set("dyeingCharactersRequiresSneaking", Boolean.parseBoolean(step.substring(5)));
                System.out.println("> dyeingCharactersRequiresSneaking = " + step.substring(5));
                continue;
            }
            class_1792 item = item(step.replaceFirst("^sneak:", ""));
            if (item == null) {
                System.out.println("unknown item in '" + step + "'; " + USAGE);
                return;
            }
            // A "hand" step holds a stack of count 0, so it reports "item used up" only if the
            // count drops below zero.
            int count = step.endsWith("hand") ? 0 : 1;
            class_1799 stack = new class_1799(item, count);
            class_1657 player = new class_1657(stack);
            player.sneaking = step.startsWith("sneak:");
            // Each step is one main-hand click at the sign's centre on its north face, passed only
            // to the registered listeners; if every listener passes, PASS is printed.
            class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808,
                    new class_3965(signPos.method_46558(), class_2350.field_11043, signPos, false));
            System.out.println("> " + step + ": " + (result == class_1269.field_5812 ? "SUCCESS" : "PASS")
                    + ", item used up: " + (stack.count < count)
                    + ", sign editor opened: " + (player.openedEditor != null));
            printSign(world, signPos);
        }
    }

    private static class_1792 item(String name) {
        for (class_1767 dye : class_1767.values()) {
            if (dye.method_7792().equals(name)) {
                return new class_1769(dye);
            }
        }
        return switch (name) {
            case "sign" -> new class_1822();
            case "ink_sac" -> class_1802.field_8794;
            case "glow_ink_sac" -> class_1802.field_28410;
            case "wet_sponge" -> class_1802.field_8554;
            case "hand" -> new class_1792();
            default -> null;
        };
    }

    private static void printSign(class_1937 world, class_2338 pos) {
        class_2487 nbt = world.method_8321(pos).method_38244();
        System.out.println("  Color=" + nbt.method_10580("Color").method_10714()
                + " GlowingText=" + nbt.method_10580("GlowingText").method_10714());
        for (int line = 1; line <= 4; line++) {
            System.out.println("  Text" + line + "=" + nbt.method_10580("Text" + line).method_10714());
        }
    }
}
