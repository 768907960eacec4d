/*
 * Builds a settings form over the shared DisplayConfig and writes the form back into it. init
 * fetches the config and lays out one row per setting, 25 pixels apart starting at y 40. The three
 * buttons at the top change cfg the moment they are clicked, while the six text fields are read
 * only by applyAndSave, which Done and Move with cursor call before leaving. extractRenderState
 * draws the field labels and a colour swatch using the same row arithmetic as init. Move with
 * cursor hands off to DragScreen, which returns here when it closes.
 */
package net.belvovio.reachdisplay.screen;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Config screen for ReachDisplay, opened with the keybind ({@code N} by default).
 *
 * <p>Reads from and writes to {@link DisplayConfig}; text field values are
 * applied and saved when pressing "Done" or "Move with cursor".
 *
 * <p>Rendering, text input, and focus management all use Minecraft's
 * built-in widget system.
 */
public class ConfigScreen extends Screen {
    /**
     * Screen restored by onClose; the N key passes null, so closing then returns to the game
     * world.
     */
    private final Screen parent;
    /**
     * Config being edited; the toggle buttons write to it directly, without waiting for
     * applyAndSave.
     */
    private DisplayConfig cfg;
    private EditBox offsetXField;
    private EditBox offsetYField;
    private EditBox scaleField;
    private EditBox labelField;
    private EditBox decimalsField;
    private EditBox colorField;

    public ConfigScreen(Minecraft mc, Font font, Screen parent) {
        super(mc, font, Component.literal("Reach Display Settings"));
        this.parent = parent;
    }

    /** Takes the client and its font from Minecraft.getInstance(); Mod Menu and the N key use this. */
    public ConfigScreen(Screen parent) {
        this(Minecraft.getInstance(), Minecraft.getInstance().font, parent);
    }

    /**
     * The config is fetched here rather than in the constructor, so when DragScreen closes and
     * sets this screen again, the rebuilt fields show the anchor and offsets it just saved.
     */
    @Override
    protected void init() {
        // update config store reference
        cfg = DisplayConfig.get();

        // Buttons are btnW wide and centred on centerX; text fields start at centerX - fieldW / 2
        // + 40, which is exactly centerX, leaving room on their left for the labels drawn in
        // extractRenderState.
        int centerX = this.width / 2;
        int startY  = 40;
        int rowH    = 25;
        int btnW    = 200;
        int fieldW  = 80;

        // Each widget's y is startY + row * rowH, so row 3 sits at y 115; extractRenderState
        // assumes the text fields begin at row 3 in this order, so both must change together.
        int row = 0;

        // ── Enabled toggle
        addRenderableWidget(Button.builder(
            Component.literal("Enabled: " + (cfg.enabled ? "ON" : "OFF")),
            btn -> {
                cfg.enabled = !cfg.enabled;
                btn.setMessage(Component.literal("Enabled: " + (cfg.enabled ? "ON" : "OFF")));
            }
        ).bounds(centerX - btnW / 2, startY + row * rowH, btnW, 20).build());
        row++;

        // ── Anchor cycle
        addRenderableWidget(Button.builder(
            Component.literal("Anchor: " + cfg.anchor.name()),
            btn -> {
                DisplayConfig.Anchor[] values = DisplayConfig.Anchor.values();
                // Steps to the next constant, and the modulo wraps from the last one back to the
                // first.
                cfg.anchor = values[(cfg.anchor.ordinal() + 1) % values.length];
                btn.setMessage(Component.literal("Anchor: " + cfg.anchor.name()));
            }
        ).bounds(centerX - btnW / 2, startY + row * rowH, btnW, 20).build());
        row++;

        // ── Shadow toggle
        addRenderableWidget(Button.builder(
            Component.literal("Shadow: " + (cfg.shadow ? "ON" : "OFF")),
            btn -> {
                cfg.shadow = !cfg.shadow;
                btn.setMessage(Component.literal("Shadow: " + (cfg.shadow ? "ON" : "OFF")));
            }
        ).bounds(centerX - btnW / 2, startY + row * rowH, btnW, 20).build());
        row++;

        // ── Offset X
        offsetXField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW, 20,
            Component.literal("X"));
        offsetXField.setValue(String.valueOf(cfg.offsetX));
        addRenderableWidget(offsetXField);
        row++;

        // ── Offset Y
        offsetYField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW, 20,
            Component.literal("Y"));
        offsetYField.setValue(String.valueOf(cfg.offsetY));
        addRenderableWidget(offsetYField);
        row++;

        // ── Scale
        scaleField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW, 20,
            Component.literal("Scale"));
        scaleField.setValue(String.valueOf(cfg.textScale));
        addRenderableWidget(scaleField);
        row++;

        // ── Label prefix
        labelField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW + 30, 20,
            Component.literal("Label"));
        // Caps typed input at 32 characters; applyAndSave copies this text as is, without trimming
        // or parsing.
        labelField.setMaxLength(32);
        labelField.setValue(cfg.label);
        addRenderableWidget(labelField);
        row++;

        // ── Decimal places
        decimalsField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW, 20,
            Component.literal("Dec"));
        decimalsField.setValue(String.valueOf(cfg.decimalPlaces));
        addRenderableWidget(decimalsField);
        row++;

        // ── Color (hex)
        colorField = new EditBox(font, centerX - fieldW / 2 + 40, startY + row * rowH, fieldW + 30, 20,
            Component.literal("Color"));
        colorField.setMaxLength(8);
        // Eight uppercase hex digits with leading zeros, for example 0xFFFFFFFF becomes FFFFFFFF,
        // which fits the 8-character limit set above.
        colorField.setValue(String.format("%08X", cfg.color));
        addRenderableWidget(colorField);
        row++;

        // ── Move button (opens the drag screen)
        addRenderableWidget(Button.builder(
            Component.literal("Move with cursor"),
            btn -> {
                // save pending edits, then open drag screen
                applyAndSave();
                // applyAndSave runs first so that DragScreen computes its starting position from
                // the typed offsets and scale; passing this as the parent brings the form back
                // when dragging ends.
                if (minecraft != null) {
                    minecraft.setScreen(new DragScreen(minecraft, font, this));
                }
            }
        ).bounds(centerX - btnW / 2, startY + row * rowH, btnW, 20).build());
        row++;

        // ── Done / Cancel buttons
        row++;
        // The extra row++ above leaves one empty row, putting Done and Cancel at row 11, y 315;
        // the two 100-wide buttons sit either side of centerX with a 10-pixel gap.
        addRenderableWidget(Button.builder(Component.literal("Done"), btn -> {
            applyAndSave();
            onClose();
        }).bounds(centerX - 105, startY + row * rowH, 100, 20).build());

        // Leaves without reading the text fields, but any changes made with the three toggle
        // buttons are already in cfg.
        addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> {
            onClose();
        }).bounds(centerX + 5, startY + row * rowH, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // super.extractRenderState handles the background + all widget rendering
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // title centered at top
        graphics.centeredText(font, title, this.width / 2, 15, 0xFFFFFFFF);

        // label identifiers beside each widget
        int centerX = this.width / 2;
        // These repeat init's layout values; labelX is centerX - 110, for example 90 on a 400-wide
        // screen where the fields start at 200.
        int fieldW  = 80;
        int labelX  = centerX - fieldW / 2 - 70;
        int startY  = 40;
        int rowH    = 25;
        // Row 3 is the first text field, just below the three toggle buttons.
        int row     = 3;

        graphics.text(font, "Offset X:", labelX, startY + row * rowH + 6, 0xFFAAAAAA);
        row++; graphics.text(font, "Offset Y:", labelX, startY + row * rowH + 6, 0xFFAAAAAA);
        row++; graphics.text(font, "Scale:",    labelX, startY + row * rowH + 6, 0xFFAAAAAA);
        row++; graphics.text(font, "Label:",    labelX, startY + row * rowH + 6, 0xFFAAAAAA);
        row++; graphics.text(font, "Decimals:", labelX, startY + row * rowH + 6, 0xFFAAAAAA);
        row++; graphics.text(font, "Color (hex):", labelX, startY + row * rowH + 6, 0xFFAAAAAA);

        // color swatch
        try {
            // Parsed as unsigned so values above 7FFFFFFF, such as FF00FF00, are accepted, and the
            // cast keeps the low 32 bits as the ARGB int. Empty or invalid text throws, and the
            // swatch is simply skipped. row is 8 here, the colour row, and the swatch begins 10
            // pixels to the right of the 110-wide field.
            int c = (int) Long.parseUnsignedLong(colorField.getValue(), 16);
            graphics.fill(centerX + fieldW / 2 + 80, startY + row * rowH, centerX + fieldW / 2 + 100, startY + row * rowH + 20, c);
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Each field is parsed on its own, so one bad entry keeps that setting's previous value
     * without blocking the others; save runs even when nothing changed.
     */
    private void applyAndSave() {
        try {
            cfg.offsetX = Integer.parseInt(offsetXField.getValue().trim());
        } catch (NumberFormatException ignored) {}
        try {
            cfg.offsetY = Integer.parseInt(offsetYField.getValue().trim());
        } catch (NumberFormatException ignored) {}
        try {
            float s = Float.parseFloat(scaleField.getValue().trim());
            // Scales outside 0.25 to 5.0 are ignored rather than clamped, so typing 8 leaves the
            // old scale in place.
            if (s >= 0.25f && s <= 5.0f) cfg.textScale = s;
        } catch (NumberFormatException ignored) {}
        cfg.label = labelField.getValue();
        try {
            int d = Integer.parseInt(decimalsField.getValue().trim());
            // Clamped to the same 0 to 4 range the HUD formatter uses, so 7 becomes 4 and -1
            // becomes 0.
            cfg.decimalPlaces = Math.max(0, Math.min(4, d));
        } catch (NumberFormatException ignored) {}
        try {
            cfg.color = (int) Long.parseUnsignedLong(colorField.getValue().trim(), 16);
        } catch (NumberFormatException ignored) {}

        cfg.save();
    }

    /**
     * Reached through Done, Cancel and ESC; it reopens the parent instead of closing outright, and
     * only Done saves the text fields first.
     */
    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }
}
