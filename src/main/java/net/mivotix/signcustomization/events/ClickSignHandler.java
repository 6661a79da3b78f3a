/*
 * Lets held items restyle a sign by rewriting its stored text lines as JSON. interact filters the
 * clicked block. getActionResult then picks one handler from the held stack, the method_5715 state
 * and the game rule. Each handler edits the compound read from the block entity and stores it
 * through updateSign. In each Text line, the extra array holds dyed pieces followed by one undyed
 * remainder as its last element. Colors are hex strings made from dye colors at brightness 0.4 or
 * 1.0, so ink and glow ink can swap one set for the other by plain string replacement.
 */
package net.mivotix.signcustomization.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.mivotix.signcustomization.SignCustomization;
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
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2478;
import net.minecraft.class_2487;
import net.minecraft.class_2551;
import net.minecraft.class_2625;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClickSignHandler implements UseBlockCallback {
    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        class_2338 pos = hitResult.method_17777();
        // Only blocks that are a class_2478 are handled; any other block returns
        // class_1269.field_5811.
        if (world.method_8320(pos).method_26204() instanceof class_2478) {
            return getActionResult(player, world, pos, hand);
        } else {
            return class_1269.field_5811;
        }
    }

    private class_1269 getActionResult(class_1657 player, class_1937 world, class_2338 pos, class_1268 hand) {
        // The cast assumes a class_2478 position holds a class_2625 block entity; nbtData is the
        // compound that the handlers edit and write back.
        class_2625 signBlockEntity = (class_2625) world.method_8321(pos);
        class_1799 itemStack = player.method_6047();
        class_1792 item = itemStack.method_7909();
        class_2487 nbtData = world.method_8321(pos).method_38244();

        boolean holdingSign = item instanceof class_1822;
        boolean holdingDye = item instanceof class_1769;
        boolean holdingWetSponge = itemStack.method_31574(class_1802.field_8554);
        boolean holdingGlowInk = itemStack.method_31574(class_1802.field_28410);
        boolean holdingInk = itemStack.method_31574(class_1802.field_8794);
        // An item counts only when it matches one of the five kinds and method_31549().field_7476
        // is also true.
        boolean itemUsage = (holdingSign || holdingInk || holdingGlowInk || holdingWetSponge || holdingDye) && player.method_31549().field_7476;

        // With no counted item and method_5715 false, the click goes to clickBehindSign; with
        // method_5715 true, it falls through and returns field_5812 unchanged.
        if (!itemUsage && !player.method_5715()) {
            return this.clickBehindSign(player, world, pos, hand);
        }

        // Edits run only when world.field_9236 is false and hand is not class_1268.field_5810.
        if (!itemUsage || world.field_9236 || hand == class_1268.field_5810) {
            return class_1269.field_5812;
        }

        // true when the player should dye single characters instead of the whole sign
        boolean dyeingCharacters = player.method_5715() == world.method_8450().method_8355(SignCustomization.DYEING_CHARACTERS_REQUIRES_SNEAKING);

        // A sign is tested first, so it wins over other flags; the final else can only be ink,
        // since itemUsage guarantees at least one flag is true.
        if (holdingSign) {
            return getActionResultHoldingSign(player, world, pos, signBlockEntity, nbtData);
        } else if (holdingDye && !dyeingCharacters) {
            return getActionResultHoldingDyeWholeSign(player, world, pos, signBlockEntity, itemStack, item, nbtData);
        } else if (holdingDye) {
            return getActionResultHoldingDyeCharacters(player, world, pos, signBlockEntity, itemStack, item, nbtData);
        } else if (holdingWetSponge) {
            return getActionResultHoldingWetSponge(world, pos, signBlockEntity, nbtData);
        } else if (holdingGlowInk) {
            return getActionResultHoldingGlowInk(player, world, pos, signBlockEntity, itemStack, nbtData);
        } else {
            return getActionResultHoldingInk(world, pos, signBlockEntity, nbtData);
        }
    }

    @NotNull
    private static class_1269 getActionResultHoldingSign(class_1657 player, class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_2487 nbtData) {
        nbtData.method_10582("Color", "black");
        world.method_8321(pos).method_11014(nbtData);
        signBlockEntity.method_11303(true);
        player.method_7311(signBlockEntity);
        return class_1269.field_5812;
    }

    @NotNull
    private class_1269 getActionResultHoldingDyeWholeSign(class_1657 player, class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_1799 itemStack, class_1792 item, class_2487 nbtData) {
        world.method_8396(null, pos, class_3417.field_28391, class_3419.field_15245, 1.0F, 1.0F);
        // Checked before setBaseColor, because that call writes fresh 0.4 colors and would hide
        // whether text was already at full brightness.
        boolean hasBrightText = containsThisBrightness(nbtData, 1, 1.0);
        updateSign(world, pos, signBlockEntity, setBaseColor(nbtData, item, 1));
        // When method_34271 is true or the text was bright, the new 0.4 colors are raised to 1.0.
        if (signBlockEntity.method_34271() || hasBrightText) {
            updateSign(world, pos, signBlockEntity, replaceBrightness(nbtData, 1, 0.4, 1.0));
        }
        // One dye is taken from the stack unless method_7337 is true.
        if (!player.method_7337()) {
            itemStack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @NotNull
    private class_1269 getActionResultHoldingDyeCharacters(class_1657 player, class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_1799 itemStack, class_1792 item, class_2487 nbtData) {
        world.method_8396(null, pos, class_3417.field_28391, class_3419.field_15245, 1.0F, 1.0F);
        updateSign(world, pos, signBlockEntity, setCharactersColor(nbtData, item, 1));
        // Read again from the block entity after updateSign, so the check below sees the
        // just-added character color.
        nbtData = world.method_8321(pos).method_38244();
        if (signBlockEntity.method_34271() || containsThisBrightness(nbtData, 1, 1.0)) {
            updateSign(world, pos, signBlockEntity, replaceBrightness(nbtData, 1, 0.4, 1.0));
        }
        if (!player.method_7337()) {
            itemStack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @NotNull
    private class_1269 getActionResultHoldingWetSponge(class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_2487 nbtData) {
        world.method_8396(null, pos, class_3417.field_14720, class_3419.field_15245, 0.25F, 0.5F);
        updateSign(world, pos, signBlockEntity, useSponge(nbtData, 4));
        return class_1269.field_5812;
    }

    @NotNull
    private class_1269 getActionResultHoldingGlowInk(class_1657 player, class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_1799 itemStack, class_2487 nbtData) {
        // Glow ink returns field_5811 without using the item when any 1.0 color exists already, or
        // when no 0.4 color exists to raise.
        if (containsThisBrightness(nbtData, 1, 1.0)) {
            return class_1269.field_5811;
        }
        if (!containsThisBrightness(nbtData, 1, 0.4)) {
            return class_1269.field_5811;
        }
        world.method_8396(null, pos, class_3417.field_28392, class_3419.field_15245, 1.0F, 1.0F);
        updateSign(world, pos, signBlockEntity, replaceBrightness(nbtData, 1, 0.4, 1.0));
        if (!player.method_7337()) {
            itemStack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @NotNull
    private class_1269 getActionResultHoldingInk(class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_2487 nbtData) {
        // Ink does nothing while method_34271 is true; otherwise it lowers 1.0 colors to 0.4 and,
        // unlike the other items, takes nothing from the stack.
        if (signBlockEntity.method_34271()) {
            return class_1269.field_5811;
        }
        world.method_8396(null, pos, class_3417.field_28397, class_3419.field_15245, 1.0F, 1.0F);
        updateSign(world, pos, signBlockEntity, replaceBrightness(nbtData, 1, 1.0, 0.4));
        return class_1269.field_5812;
    }

    /**
     * Stores the compound, calls method_5431, then calls method_8413 with the same state as both
     * old and new and flag value 3.
     */
    private static void updateSign(class_1937 world, class_2338 pos, class_2625 signBlockEntity, class_2487 nbtCompound) {
        world.method_8321(pos).method_11014(nbtCompound);
        signBlockEntity.method_5431();
        world.method_8413(pos, signBlockEntity.method_11010(), signBlockEntity.method_11010(), 3);
    }

    /**
     * The line JSON must have a text member, or getAsString fails on null. For example,
     * {"text":"Hi"} becomes {"text":"","extra":[{"text":"Hi"}]}, while empty text leaves the
     * object as it is.
     */
    private static void moveTextToExtra(JsonObject textOnLineJson) {
        String vanillaText = textOnLineJson.get("text").getAsString();
        if (!vanillaText.equals("")) {
            JsonArray extra = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("text", vanillaText);

            extra.add(jsonObject);
            textOnLineJson.add("extra", extra);
            textOnLineJson.addProperty("text", "");
        }
    }

    @Nullable
    private static String getUndyedTextColor(JsonArray extra) {
        String undyedTextColor = null;
        if (extra.get(extra.size() - 1).getAsJsonObject().has("color")) {
            undyedTextColor = extra.get(extra.size() - 1).getAsJsonObject().get("color").getAsString();
        }
        return undyedTextColor;
    }

    /**
     * Scales each 8-bit channel and truncates. For 0xFF8000 at 0.4, red 255 becomes 102, green 128
     * becomes 51 and blue stays 0, giving #663300; at 1.0 it gives #FF8000.
     */
    private static String getColor(int colorInt, double brightness) {
        int red = (int) (((colorInt >> 16) & 0xFF) * brightness);
        int green = (int) (((colorInt >> 8) & 0xFF) * brightness);
        int blue = (int) ((colorInt & 0xFF) * brightness);
        return String.format("#%02X%02X%02X", red, green, blue);
    }

    private static JsonObject getTextOnLineJson(class_2487 nbt, int line) {
        String textOnLine = nbt.method_10580("Text" + line).method_10714();
        return JsonParser.parseString(textOnLine).getAsJsonObject();
    }

    // Forwards the click to the block a wall sign is attached to
    private class_1269 clickBehindSign(class_1657 player, class_1937 world, class_2338 pos, class_1268 hand) {
        if (world.method_8320(pos).method_26204() instanceof class_2551) {
            class_2338 blockPosition = pos.method_10081(world.method_8320(pos).method_11654(class_2741.field_12481).method_10153().method_10163());
            class_3965 blockHitResult = new class_3965(blockPosition.method_46558(), class_2350.field_11033, blockPosition, false);
            // The result of method_26174 is ignored, and field_5812 comes back even when the sign
            // is not a class_2551.
            world.method_8320(blockPosition).method_26174(world, player, hand, blockHitResult);
        }
        return class_1269.field_5812;
    }

    private class_2487 replaceBrightness(class_2487 nbt, int line, double originalBrightness, double newBrightness) {
        if (line > 4) {
            return nbt;
        } else {
            JsonObject textOnLineJson = getTextOnLineJson(nbt, line);
            String extra = null;

            if (textOnLineJson.has("extra")) {
                extra = textOnLineJson.get("extra").toString();

                for (class_1767 dye : class_1767.values()) {
                    if (!dye.equals(class_1767.field_7963)) {
                        int signColor = dye.method_16357();
                        extra = extra.replaceAll(getColor(signColor, originalBrightness), getColor(signColor, newBrightness));
                    }
                }

                JsonArray extraJson = JsonParser.parseString(extra).getAsJsonArray();
                textOnLineJson.add("extra", extraJson);
                nbt.method_10582("Text" + line, textOnLineJson.toString());
                return replaceBrightness(nbt, line + 1, originalBrightness, newBrightness);
            } else {
                return replaceBrightness(nbt, line + 1, originalBrightness, newBrightness);
            }
        }
    }

    private boolean containsThisBrightness(class_2487 nbt, int line, double brightness) {
        if (line > 4) {
            return false;
        } else {
            JsonObject textOnLineJson = getTextOnLineJson(nbt, line);
            String extra = null;

            if (textOnLineJson.has("extra")) {
                extra = textOnLineJson.get("extra").toString();

                for (class_1767 dye : class_1767.values()) {
                    if (!dye.equals(class_1767.field_7963)) {
                        int signColor = dye.method_16357();
                        if (extra.contains(getColor(signColor, brightness))) {
                            return true;
                        }
                    }
                }
                return containsThisBrightness(nbt, line + 1, brightness);

            } else {
                return containsThisBrightness(nbt, line + 1, brightness);
            }
        }
    }

    /**
     * Dyes one character per call, because getNbtSetCharactersColor returns as soon as it dyes
     * one; only lines with nothing left to dye move on to the next line.
     */
    private class_2487 setCharactersColor(class_2487 nbt, class_1792 item, int line) {
        if (line > 4) {
            // Reached only when no character was left to dye; it raises 0.4 colors when
            // GlowingText is 1b or a bright color exists.
            if (nbt.method_10580("GlowingText").method_10714().equals("1b") || containsThisBrightness(nbt, 1, 1.0)) {
                replaceBrightness(nbt, 1, 0.4, 1.0);
            }
            return nbt;
        }
        JsonObject textOnLineJson = getTextOnLineJson(nbt, line);
        moveTextToExtra(textOnLineJson);
        return getNbtSetCharactersColor(nbt, item, line, textOnLineJson);
    }

    @NotNull
    private class_2487 getNbtSetCharactersColor(class_2487 nbt, class_1792 item, int line, JsonObject textOnLineJson) {
        if (textOnLineJson.has("extra")) {
            JsonArray extra = textOnLineJson.get("extra").getAsJsonArray();
            String undyedText = extra.get(extra.size() - 1).getAsJsonObject().get("text").getAsString();
            String undyedTextColor = getUndyedTextColor(extra);

            if (undyedText.equals("")) {
                return setCharactersColor(nbt, item, line + 1);
            }
            // This removal changes only the parsed object; if the loop finds only spaces, it moves
            // on without writing, so the stored line keeps its text.
            extra.remove(extra.size() - 1);

            // take leading spaces plus the first visible character
            StringBuilder stringBuilder = new StringBuilder();
            int substringIndex = 0;
            // For "  ab", the loop appends two spaces and a, sets substringIndex to 3, and leaves
            // b as the remainder.
            for (int i = 0; i < undyedText.length(); i++) {
                stringBuilder.append(undyedText.charAt(i));
                if (undyedText.charAt(i) != ' ') {
                    substringIndex = i + 1;
                    break;
                }
                if (i == undyedText.length() - 1) {
                    return setCharactersColor(nbt, item,  line + 1);
                }
            }

            JsonObject dyedCharacter = new JsonObject();
            dyedCharacter.addProperty("text", stringBuilder.toString());
            // New characters always get 0.4; the dye-characters handler raises them afterwards
            // when the sign is bright.
            String color = getColor(((class_1769) item).method_7802().method_16357(), 0.4);
            dyedCharacter.addProperty("color", color);
            extra.add(dyedCharacter);

            JsonObject replacement = new JsonObject();
            replacement.addProperty("text", undyedText.substring(substringIndex));
            // The remainder keeps its own color, so an earlier whole-sign dye survives on the
            // undyed text.
            if (undyedTextColor != null) {
                replacement.addProperty("color", undyedTextColor);
            }
            extra.add(replacement);

            textOnLineJson.add("extra", extra);
            nbt.method_10582("Text" + line, textOnLineJson.toString());
            return nbt;
        } else {
            return setCharactersColor(nbt, item, line + 1);
        }
    }

    /**
     * From the given line down to 1, the first line whose extra has at least two elements merges
     * its last dyed piece back into the remainder. For example, [{"  a", #663300}, {"b"}] becomes
     * [{"  ab"}], which takes the remainder's color or none.
     */
    private class_2487 useSponge(class_2487 nbt, int line) {
        if (line < 1) {
            return nbt;
        } else {
            JsonObject textOnLineJson = getTextOnLineJson(nbt, line);
            if (!textOnLineJson.has("extra")) {
                return useSponge(nbt, line - 1);
            } else {
                JsonArray extra = textOnLineJson.get("extra").getAsJsonArray();
                String undyedText = extra.get(extra.size() - 1).getAsJsonObject().get("text").getAsString();
                String undyedTextColor = getUndyedTextColor(extra);

                if (extra.size() == 1) {
                    return useSponge(nbt, line - 1);
                }
                String dyedText = extra.get(extra.size() - 2).getAsJsonObject().get("text").getAsString();

                JsonObject replacement = new JsonObject();
                // Both the remainder and the dyed piece are removed before the merged piece is
                // appended, so the remainder stays last.
                extra.remove(extra.size() - 1);
                extra.remove(extra.size() - 1);

                replacement.addProperty("text", dyedText + undyedText);
                if (undyedTextColor != null) {
                    replacement.addProperty("color", undyedTextColor);
                }
                extra.add(replacement);

                textOnLineJson.add("extra", extra);

                nbt.method_10582("Text" + line, textOnLineJson.toString());
                return nbt;
            }
        }
    }

    /**
     * From the given line down to 1, replaces each last extra element with its text colored
     * #000000, dropping its other properties, then sets Color to black.
     */
    private class_2487 removeBaseSignColor(class_2487 nbt, int line) {
        if (line < 1) {
            nbt.method_10582("Color", "black");
            return nbt;
        } else {
            JsonObject textOnLineJson = getTextOnLineJson(nbt, line);
            if (!textOnLineJson.has("extra")) {
                return removeBaseSignColor(nbt, line - 1);
            } else {
                JsonArray extra = textOnLineJson.get("extra").getAsJsonArray();
                String undyedText = extra.get(extra.size() - 1).getAsJsonObject().get("text").getAsString();

                JsonObject replacement = new JsonObject();
                replacement.addProperty("color", "#000000");
                replacement.addProperty("text", undyedText);
                extra.remove(extra.size() - 1);
                extra.add(replacement);

                textOnLineJson.add("extra", extra);

                nbt.method_10582("Text" + line, textOnLineJson.toString());
                return removeBaseSignColor(nbt, line - 1);
            }
        }
    }

    private class_2487 setBaseColor(class_2487 nbt, class_1792 item, int line) {
        if (line > 4) {
            nbt.method_10582("Color", ((class_1769) item).method_7802().method_7792());
            return nbt;
        } else {
            JsonObject textOnLineJson = getTextOnLineJson(nbt, line);

            moveTextToExtra(textOnLineJson);

            if (textOnLineJson.has("extra")) {
                JsonArray extra = textOnLineJson.get("extra").getAsJsonArray();
                JsonObject undyedText = extra.get(extra.size() - 1).getAsJsonObject();
                undyedText.addProperty("color", getColor(((class_1769) item).method_7802().method_16357(), 0.4));

                extra.remove(extra.size() - 1);
                extra.add(undyedText);
                
                nbt.method_10582("Text" + line, textOnLineJson.toString());
                return setBaseColor(nbt, item, line + 1);
            } else {
                return setBaseColor(nbt, item, line + 1);
            }
        }
    }
}
