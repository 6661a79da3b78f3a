/*
 * Tests the sign-clicking behaviour the mod adds, after the loader has started the mod once for
 * the whole run. JUnit builds a new instance for each test, so each test gets its own world, game
 * rules and north-facing wall sign at POS. A block at BEHIND records the hit it is used with.
 * write() fills the sign's lines through its NBT, click() fires the event at the sign, and read()
 * takes a tag back from the block entity stored in the world. Expected lines come from dyed() and
 * are compared as exact JSON strings.
 */
package net.mivotix.signcustomization.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.Loader;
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
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2508;
import net.minecraft.class_2551;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Every click goes through the mod as the loader starts it and UseBlockCallback's invoker.
class ClickSignHandlerTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    /**
     * One block south of POS (z 0 + 1 = 1), which is behind a wall sign facing north, since
     * north's vector is (0, 0, -1).
     */
    private static final class_2338 BEHIND = new class_2338(0, 64, 1);
    /**
     * The red and blue dyes' sign colours are 0xFF0000 and 0x0000FF. The expected dim forms keep
     * 0.4 of each channel: 255 × 0.4 = 102 = 0x66, hence #660000 and #000066.
     */
    private static final class_1792 RED = new class_1769(class_1767.field_7964);
    private static final class_1792 BLUE = new class_1769(class_1767.field_7966);

    private final class_1937 world = new class_1937();
    private final class_2625 sign = new class_2625(new class_2680(new class_2551(), class_2350.field_11043));
    /**
     * Set by the block at BEHIND when it is used; null means it was not reached, so tests clear it
     * before checking again.
     */
    private class_3965 behindHit;

    @BeforeAll
    static void startMod() throws Exception {
        // Later calls return at once on the loader's started flag, so the mod's listeners land on
        // the static event only once per run.
        Loader.startMods();
    }

    ClickSignHandlerTest() {
        // The sign's own wall-sign state goes in with the sign as block entity, so read() sees the
        // same object that write() changes.
        world.setBlock(POS, sign.method_11010(), sign);
        // This state has no facing, so the stub's method_11654 throws if anything asks it for one.
        world.setBlock(BEHIND, new class_2680(new class_2248() {
            @Override
            public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
                behindHit = hit;
                return class_1269.field_5812;
            }
        }, null), null);
    }

    private void write(boolean glowing, String... lines) {
        // Starts from the sign's current data, so lines not passed and Color keep their values. A
        // plain line such as Hi becomes {"text":"Hi"} unescaped, so it must hold no quote or
        // backslash.
        class_2487 nbt = sign.method_38244();
        for (int i = 0; i < lines.length; i++) {
            nbt.method_10582("Text" + (i + 1), lines[i].startsWith("{") ? lines[i] : "{\"text\":\"" + lines[i] + "\"}");
        }
        nbt.method_10556("GlowingText", glowing);
        sign.method_11014(nbt);
    }

    private String read(String key) {
        // Reads through the world, so it sees whatever block entity sits at POS; a missing key or
        // block entity throws.
        return world.method_8321(POS).method_38244().method_10580(key).method_10714();
    }

    private static class_1657 holding(class_1792 item, boolean sneaking) {
        // Two items, so a used-up item shows as count 1 and a kept one as 2.
        class_1657 player = new class_1657(new class_1799(item, 2));
        player.sneaking = sneaking;
        return player;
    }

    private class_1269 click(class_1657 player, class_1268 hand) {
        // The hit is at the centre of POS, (0.5, 64.5, 0.5), on the north side; the stub invoker
        // returns the first listener result that is not PASS.
        return UseBlockCallback.EVENT.invoker().interact(player, world, hand, new class_3965(POS.method_46558(), class_2350.field_11043, POS, false));
    }

    private class_1269 click(class_1657 player) {
        return click(player, class_1268.field_5808);
    }

    private static String dyed(String... parts) {
        // Takes text and colour in pairs, and a null colour leaves the colour key out. dyed("a",
        // "#000066", "b", null) gives
        // {"text":"","extra":[{"text":"a","color":"#000066"},{"text":"b"}]}, and an odd count
        // throws.
        StringBuilder extra = new StringBuilder();
        for (int i = 0; i < parts.length; i += 2) {
            extra.append(i == 0 ? "" : ",").append("{\"text\":\"").append(parts[i]).append('"')
                    .append(parts[i + 1] == null ? "" : ",\"color\":\"" + parts[i + 1] + "\"").append('}');
        }
        return "{\"text\":\"\",\"extra\":[" + extra + "]}";
    }

    @Test
    void startedModRegistersTheRuleAndTheHandler() {
        assertTrue(world.method_8450().method_8355(SignCustomization.DYEING_CHARACTERS_REQUIRES_SNEAKING));
        assertSame(SignCustomization.DYEING_CHARACTERS_REQUIRES_SNEAKING, class_1928.REGISTERED.get("dyeingCharactersRequiresSneaking"));
        write(false, "Hi");
        assertEquals(class_1269.field_5812, click(holding(RED, false)));
        assertEquals("red", read("Color"));
    }

    @Test
    void dyeDyesTheWholeSignAndIsUsedUpOutsideCreative() {
        write(false, "Hi", "", dyed("a", "#000066", "b", null));
        class_1657 player = holding(RED, false);
        assertEquals(class_1269.field_5812, click(player));
        // Text1 was plain, so all of it takes dim red. In Text3 only the uncoloured b is dyed, and
        // the empty Text2 stays as it was.
        assertEquals(dyed("Hi", "#660000"), read("Text1"));
        assertEquals("{\"text\":\"\"}", read("Text2"));
        assertEquals(dyed("a", "#000066", "b", "#660000"), read("Text3"));
        assertEquals("red", read("Color"));
        assertEquals(1, player.mainHand.count);
        player.creative = true;
        click(player);
        assertEquals(1, player.mainHand.count);
    }

    @Test
    void dyeComesOutBrightOnAGlowingSignOrBesideBrightText() {
        write(true, "Hi");
        click(holding(RED, false));
        assertEquals(dyed("Hi", "#FF0000"), read("Text1"));
        // No glow, but the line already holds bright blue, so the red added beside it is expected
        // bright.
        write(false, dyed("a", "#0000FF", "b", null));
        click(holding(RED, false));
        assertEquals(dyed("a", "#0000FF", "b", "#FF0000"), read("Text1"));
        write(true, "ab");
        click(holding(RED, true));
        assertEquals(dyed("a", "#FF0000", "b", null), read("Text1"));
    }

    @Test
    void sneakingDyeDyesTheNextCharacter() {
        write(false, "ab");
        class_1657 player = holding(BLUE, true);
        assertEquals(class_1269.field_5812, click(player));
        assertEquals(dyed("a", "#000066", "b", null), read("Text1"));
        assertEquals(1, player.mainHand.count);
    }

    @Test
    void characterDyeingTakesLeadingSpacesAndSkipsDoneEmptyAndBlankLines() {
        write(false, " a", "", "  ", "b");
        click(holding(BLUE, true));
        // The leading space goes with a, leaving an empty uncoloured part. The next click finds
        // nothing left in Text1, passes the empty Text2 and blank Text3, and dyes b in Text4.
        assertEquals(dyed(" a", "#000066", "", null), read("Text1"));
        click(holding(BLUE, true));
        assertEquals(dyed(" a", "#000066", "", null), read("Text1"));
        assertEquals("{\"text\":\"\"}", read("Text2"));
        assertEquals("{\"text\":\"  \"}", read("Text3"));
        assertEquals(dyed("b", "#000066", "", null), read("Text4"));
    }

    @Test
    void characterDyeingWithNothingLeftKeepsTheTextAndFollowsTheGlowFlag() {
        String done = dyed("a", "#660000", "", null);
        write(false, done);
        click(holding(BLUE, true));
        // With nothing left to dye, the blue dye changes nothing on a sign without glow; with
        // glow, the existing dim red turns bright.
        assertEquals(done, read("Text1"));
        write(true, done);
        click(holding(BLUE, true));
        assertEquals(dyed("a", "#FF0000", "", null), read("Text1"));
    }

    @Test
    void wetSpongeUndoesTheLastDyedCharacter() {
        write(false, dyed("a", "#000066", "b", null), dyed("c", "#000066", "d", "#660000"));
        class_1657 player = holding(class_1802.field_8554, false);
        assertEquals(class_1269.field_5812, click(player));
        // First click: c loses its blue and joins the red d. Second: a loses its blue and joins
        // the uncoloured b. The third finds nothing to undo, and the sponge is never used up.
        assertEquals(dyed("cd", "#660000"), read("Text2"));
        click(player);
        assertEquals(dyed("ab", null), read("Text1"));
        click(player);
        assertEquals(dyed("ab", null), read("Text1"));
        assertEquals(2, player.mainHand.count);
    }

    @Test
    void glowInkSacBrightensDimText() {
        write(false, dyed("a", "#660000", "b", null));
        class_1657 player = holding(class_1802.field_28410, false);
        assertEquals(class_1269.field_5812, click(player));
        assertEquals(dyed("a", "#FF0000", "b", null), read("Text1"));
        assertEquals(1, player.mainHand.count);
    }

    @Test
    void glowInkSacPassesWithoutDimTextOrWithBrightText() {
        write(false, "a");
        class_1657 player = holding(class_1802.field_28410, false);
        // Glow ink only brightens dim text: plain text, or dim red beside bright blue, gives PASS
        // and keeps the sac.
        assertEquals(class_1269.field_5811, click(player));
        write(false, dyed("a", "#660000", "b", "#0000FF"));
        assertEquals(class_1269.field_5811, click(player));
        assertEquals(dyed("a", "#660000", "b", "#0000FF"), read("Text1"));
        assertEquals(2, player.mainHand.count);
    }

    @Test
    void inkSacDimsBrightTextExceptOnAGlowingSign() {
        write(false, dyed("a", "#FF0000", "b", null));
        class_1657 player = holding(class_1802.field_8794, false);
        assertEquals(class_1269.field_5812, click(player));
        assertEquals(dyed("a", "#660000", "b", null), read("Text1"));
        // The ink sac stays at 2 after dimming; on a glowing sign it gives PASS instead.
        assertEquals(2, player.mainHand.count);
        write(true, dyed("a", "#FF0000", "b", null));
        assertEquals(class_1269.field_5811, click(player));
        assertEquals(dyed("a", "#FF0000", "b", null), read("Text1"));
    }

    @Test
    void signInHandOpensTheEditorAgain() {
        write(false, "a");
        click(holding(RED, false));
        // Editing is locked after the red dye set Color. The sign item must then reset Color to
        // black, unlock editing and open the editor on this sign.
        sign.method_11303(false);
        class_1657 player = holding(new class_1822(), false);
        assertEquals(class_1269.field_5812, click(player));
        assertEquals("black", read("Color"));
        assertTrue(sign.editable);
        assertSame(sign, player.openedEditor);
    }

    @Test
    void emptyHandClicksThroughAWallSignOnly() {
        assertEquals(class_1269.field_5812, click(holding(new class_1792(), false)));
        assertEquals(BEHIND, behindHit.method_17777());
        // One block south of the click's centre: 0.5 + 1 = 1.5.
        assertEquals(1.5, behindHit.location.z);
        behindHit = null;
        // Same block entity but a standing sign, so the click must not reach the block behind.
        world.setBlock(POS, new class_2680(new class_2508(), null), sign);
        assertEquals(class_1269.field_5812, click(holding(new class_1792(), false)));
        assertNull(behindHit);
    }

    @Test
    void ruleSetToFalseSwapsWholeSignAndCharacterDyeing() {
        // The rule belongs to this test's world, so the change cannot reach other tests.
        world.method_8450().set("dyeingCharactersRequiresSneaking", false);
        write(false, "ab", "c");
        // With the rule false, a click without sneaking dyes one character, and a sneaking click
        // dyes the rest of the sign.
        click(holding(BLUE, false));
        assertEquals(dyed("a", "#000066", "b", null), read("Text1"));
        click(holding(RED, true));
        assertEquals(dyed("a", "#000066", "b", "#660000"), read("Text1"));
        assertEquals(dyed("c", "#660000"), read("Text2"));
    }

    @Test
    void handlerTurnsAwayNonSignsClientSideOffHandAndPlayersWhoMayNotBuild() {
        write(false, "a");
        String untouched = sign.method_38244().method_10580("Text1").method_10714();
        class_1657 player = holding(RED, false);
        world.setBlock(POS, new class_2680(new class_2248(), null), null);
        assertEquals(class_1269.field_5811, click(player));
        world.setBlock(POS, sign.method_11010(), sign);
        // Off hand, client side and a player who may not build each give SUCCESS with the sign
        // untouched; the last forwards to the block behind unless sneaking.
        assertEquals(class_1269.field_5812, click(player, class_1268.field_5810));
        world.field_9236 = true;
        assertEquals(class_1269.field_5812, click(player));
        world.field_9236 = false;
        player.method_31549().field_7476 = false;
        assertEquals(class_1269.field_5812, click(player));
        assertEquals(BEHIND, behindHit.method_17777());
        behindHit = null;
        player.sneaking = true;
        assertEquals(class_1269.field_5812, click(player));
        assertNull(behindHit);
        assertEquals(untouched, read("Text1"));
        assertEquals(2, player.mainHand.count);
    }
}
