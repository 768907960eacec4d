/*
 * Each test starts from a deleted config file, reloaded defaults, cleared hit data and no open
 * screen, then feeds scripted lines to one shared client and checks its printed output or the
 * saved JSON. The client is built once, so mod setup and command registration happen a single time
 * for the whole class. The config singleton and SharedData persist between play calls within a
 * test, so several tests build up state over successive calls.
 */
package net.belvovio.reachdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.belvovio.reachdisplay.data.SharedData;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the stand-in game, as fabric.mod.json joins it, with typed lines.
 * Config screen rows: Enabled y 45, Anchor 70, Shadow 95 (buttons at x 100); Offset X 120,
 * Offset Y 145, Scale 170, Label 195, Decimals 220, Color 245 (fields at x 200); Move 270; Done
 * at 100,320 and Cancel at 200,320.
 */
class ReachDisplayTest {
    private static final Minecraft CLIENT = new Minecraft();
    /**
     * Matches the loader's config directory joined with DisplayConfig's file name, so deleting it
     * really clears saved settings.
     */
    private static final Path FILE = Path.of("config", "reach_display.json");

    @BeforeEach
    void reset() throws IOException {
        // Deleting first makes the reload below fail to open the file and fall back to a fresh
        // default config.
        Files.deleteIfExists(FILE);
        DisplayConfig.reload();
        SharedData.reset();
        CLIENT.screen = null;
    }

    /** Runs ';'-separated typed lines and returns what the game printed. */
    private static String play(String lines) {
        // The game reports screens, chat and drawn text only by printing, so output is captured in
        // a buffer; finally restores the console even if a line throws.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines.split(";")) CLIENT.run(line);
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    @Test
    void keyOpensLabelledConfigScreenAndToggleSaves() throws IOException {
        // Toggle flips enabled from its default true to false and writes the file.
        String out = play("key n;render;/reachdisplay toggle");
        assertTrue(out.contains("screen: Reach Display Settings"));
        assertTrue(out.contains("Button \"Enabled: ON\""));
        assertTrue(out.contains("text \"Reach Display Settings\" at 94.0,15.0"));
        for (String label : new String[] {"Offset X:", "Offset Y:", "Scale:", "Label:", "Decimals:", "Color (hex):"}) {
            assertTrue(out.contains("text \"" + label + "\" at 50.0"), label);
        }
        assertTrue(out.contains("chat: [ReachDisplay] Disabled"));
        assertTrue(Files.readString(FILE).contains("\"enabled\": false"));
    }

    @Test
    void attackIsShownUntilReset() {
        // Eyes sit at 0,1.62,0, so a hit at 3,1.62,0 is exactly 3 away and shows with two default
        // decimals, offsets, white colour and shadow.
        assertTrue(play("attack 3 1.62 0;render").contains("text \"Reach: 3.00\" at 5.0,5.0 scale 1.0 color FFFFFFFF shadow true"));
        assertTrue(play("attack 2 1 2;render").contains("\"Reach: 2.90\""));
        // Only the chat line is printed: the render draws nothing until the next attack records a
        // hit.
        assertEquals("chat: [ReachDisplay] Stats reset.\n", play("/reachdisplay reset;render"));
        assertTrue(play("attack 3 1.62 0;render").contains("\"Reach: 3.00\""));
    }

    @Test
    void scaleIsAppliedAboutTheAnchoredCorner() {
        // Sets scale 2, clicks Anchor once (the drag test's 259,5 preview shows this gives the
        // top-right position), zeroes both offsets and presses Done.
        play("attack 3 1.62 0;key n;click 200 170;type 2;click 100 70;click 200 120;type 0;click 200 145;type 0;click 100 320");
        assertTrue(play("render").contains("\"Reach: 3.00\" at 188.0,0.0 scale 2.0"));
        play("key n;click 200 170;type 1;click 100 320");
        assertTrue(play("render").contains("\"Reach: 3.00\" at 254.0,0.0 scale 1.0"));
        // Closing the drag screen without a drag keeps the scaled HUD where it was.
        play("key n;click 200 170;type 2;click 100 320;key n;click 100 270;key escape;key escape");
        assertTrue(play("render").contains("\"Reach: 3.00\" at 188.0,0.0 scale 2.0"));
    }

    @Test
    void configScreenAppliesButtonsAndDoneButNotCancelledFields() throws IOException {
        // Anchor once, Shadow off, label R:, one decimal, green, then Done; the label has no
        // trailing space, hence R:3.0.
        play("attack 3 1.62 0;key n;click 100 70;click 100 95;click 200 195;type R:;click 200 220;type 1;"
                + "click 200 245;type FF00FF00;click 100 320");
        assertTrue(play("render").contains("\"R:3.0\" at 295.0,5.0 scale 1.0 color FF00FF00 shadow false"));
        assertTrue(Files.readString(FILE).contains("\"label\": \"R:\""));
        // Enabled is toggled and the label edited, then Cancel; the empty render shows the toggle
        // already applied, while the label edit is dropped.
        assertEquals("screen: Reach Display Settings\nscreen: none\n", play("key n;click 100 45;click 200 195;type X;click 200 320;render"));
        assertFalse(DisplayConfig.get().enabled);
        assertEquals("R:", DisplayConfig.get().label);
    }

    @Test
    void dragScreenSavesTopLeftOffsets() {
        play("attack 3 1.62 0;key n;click 100 70;click 100 320;key n;click 100 270");
        // The preview sits at 259,5; grabbed 5 pixels right of and 3 below that corner.
        String out = play("click 264 8;drag 100 100;release 100 100;key escape;key escape;render");
        assertTrue(out.startsWith("screen: Reach Display Settings\nscreen: none\n"));
        // Released at 100,100 with the 5,3 grab offset, the corner lands at 95,97, stored as a
        // top-left offset.
        assertTrue(out.contains("\"Reach: 3.00\" at 95.0,97.0"));
        assertEquals(DisplayConfig.Anchor.TOP_LEFT, DisplayConfig.get().anchor);
    }

    @Test
    void reloadTakesEditedFile() throws IOException {
        // Only label is given; Gson builds through the no-argument constructor, so other fields
        // keep their initial values and two decimals still show.
        Files.writeString(FILE, "{\"label\": \"D \"}");
        assertTrue(play("attack 3 1.62 0;/reachdisplay reload;render").contains("chat: [ReachDisplay] Config reloaded.\ntext \"D 3.00\""));
    }

    @Test
    void modMenuOpensOverItsParent() {
        assertEquals("screen: Reach Display Settings\nscreen: Mods\n", play("modmenu;click 200 320"));
    }

    @Test
    void closingTheGameClearsTheLastHit() {
        play("attack 3 1.62 0");
        // The empty render output afterwards shows the stopping handler dropped the recorded hit.
        CLIENT.stop();
        assertEquals("", play("render"));
    }

    @Test
    void savedValuesAreReadBackAndBadFilesGiveDefaults() throws IOException {
        DisplayConfig cfg = DisplayConfig.get();
        cfg.offsetX = 42;
        cfg.save();
        // Changed only in memory, so the 42 read back must come from the file.
        cfg.offsetX = 7;
        DisplayConfig.reload();
        assertEquals(42, DisplayConfig.get().offsetX);
        // Gson throws a JsonParseException subtype on this, which reload turns into defaults.
        Files.writeString(FILE, "{not json");
        DisplayConfig.reload();
        assertEquals(5, DisplayConfig.get().offsetX);
        Files.delete(FILE);
        DisplayConfig.reload();
        assertEquals("Reach: ", DisplayConfig.get().label);
    }

    @Test
    void numberFormat() {
        Locale locale = Locale.getDefault();
        // The German locale writes a decimal comma, so expecting a point checks the format ignores
        // the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            play("attack 3.14159 1.62 0");
            DisplayConfig.get().decimalPlaces = 0;
            assertTrue(play("render").contains("\"Reach: 3\""));
            DisplayConfig.get().decimalPlaces = 9;
            // Nine places come out as four, rounded from 3.14159.
            assertTrue(play("render").contains("\"Reach: 3.1416\""));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void anchors() {
        play("attack 3 1.62 0");
        // Indexed by ordinal, so this array must follow the Anchor declaration order.
        String[] expected = {"5.0,5.0", "259.0,5.0", "5.0,236.0", "259.0,236.0", "132.0,120.0"};
        for (DisplayConfig.Anchor anchor : DisplayConfig.Anchor.values()) {
            DisplayConfig.get().anchor = anchor;
            assertTrue(play("render").contains(" at " + expected[anchor.ordinal()] + " "), anchor.name());
        }
    }

    @Test
    void hudHiddenWhenDisabledWithScreenOrWithoutHit() {
        assertEquals("", play("render"));
        // Pressing n opens the settings screen; the HUD text is not drawn while it is open.
        play("attack 3 1.62 0;key n");
        assertFalse(play("render").contains("Reach: 3"));
        play("key escape");
        DisplayConfig.get().enabled = false;
        assertEquals("", play("render"));
    }

    @Test
    void configFieldRules() {
        play("key n;click 200 120;type abc;click 200 170;type 6;click 200 220;type 9;click 200 245;type 80FF0000;click 100 320");
        DisplayConfig cfg = DisplayConfig.get();
        // The non-numeric offset and scale 6 keep their old values, nine decimals is cut to four,
        // and the hex colour becomes a negative int with its alpha byte set.
        assertEquals(5, cfg.offsetX);
        assertEquals(1.0f, cfg.textScale);
        assertEquals(4, cfg.decimalPlaces);
        assertEquals(0x80FF0000, cfg.color);
    }
}
