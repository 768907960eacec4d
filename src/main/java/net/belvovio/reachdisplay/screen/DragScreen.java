/*
 * Lets the user reposition the HUD readout by dragging a sample of it. init converts the
 * configured anchor and offsets into an absolute top-left position. The mouse handlers move that
 * position during a left-button drag that began on the text. onClose stores the position back as a
 * TOP_LEFT offset and returns to the parent screen. The preview uses the configured scale, colour
 * and shadow, so it matches the HUD's size.
 */
package net.belvovio.reachdisplay.screen;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Drag screen — a full-screen overlay that lets the user click-and-drag
 * the reach display to any position. Closing the screen (ESC) saves the
 * position and returns to the parent screen.
 */
public class DragScreen extends Screen {
    private final Screen parent;
    private final DisplayConfig cfg;
    /**
     * Set only when a left click lands inside the text's box and cleared on any left release;
     * mouseDragged moves nothing unless it is set.
     */
    private boolean dragging = false;
    /**
     * Absolute top-left of the scaled preview in GUI coordinates, independent of the anchor.
     */
    private int textX, textY;
    /**
     * Distance from the text's corner to the grab point, so the text keeps its place under the
     * cursor instead of jumping its corner to it.
     */
    private int dragOffsetX, dragOffsetY;
    private String previewText;

    public DragScreen(Minecraft mc, Font font, Screen parent) {
        super(mc, font, Component.literal("Drag Reach Display"));
        this.parent = parent;
        this.cfg = DisplayConfig.get();
    }

    @Override
    protected void init() {
        // A fixed sample value gives a box as wide as a two-decimal reading; the HUD's real width
        // changes with the hit distance and the decimal places.
        previewText = cfg.label + "3.00";
        int tw = (int) (font.width(previewText) * cfg.textScale);
        int th = (int) (font.lineHeight * cfg.textScale);

        // start at the currently configured position
        textX = calcX(cfg, width, tw);
        // calcX and calcY repeat the HUD's anchor arithmetic; if they drift apart, the preview no
        // longer starts where the HUD draws.
        textY = calcY(cfg, height, th);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // A half-transparent black veil over the whole screen.
        graphics.fill(0, 0, width, height, 0x80000000);
        // Drawn at the HUD's scale, so the preview and its box match the HUD's size and place.
        graphics.pose().pushMatrix();
        graphics.pose().translate(textX, textY);
        graphics.pose().scale(cfg.textScale);
        graphics.text(font, previewText, 0, 0, cfg.color, cfg.shadow);
        graphics.pose().popMatrix();

        // Draw movement handles
        int tw = (int) (font.width(previewText) * cfg.textScale);
        int th = (int) (font.lineHeight * cfg.textScale);
        // The outline sits 2 pixels outside the scaled text box.
        graphics.horizontalLine(textX - 2, textX + tw + 2, textY - 2, 0xFFFFFFFF);
        graphics.horizontalLine(textX - 2, textX + tw + 2, textY + th + 2, 0xFFFFFFFF);
        graphics.verticalLine(textX - 2, textY - 2, textY + th + 2, 0xFFFFFFFF);
        graphics.verticalLine(textX + tw + 2, textY - 2, textY + th + 2, 0xFFFFFFFF);

        graphics.text(font, "Drag the text with your mouse. Press ESC to save.",
            width / 2 - 130, height - 20, 0xFFAAAA00);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) { // left mouse button
            // check if click is on the text
            int tw = (int) (font.width(previewText) * cfg.textScale);
            int th = (int) (font.lineHeight * cfg.textScale);
            // The hit area reaches 5 pixels past the text on every side, beyond the drawn outline;
            // text at x 10 that is 50 wide accepts clicks from x 5 to 65.
            if (event.x() >= textX - 5 && event.x() <= textX + tw + 5
                && event.y() >= textY - 5 && event.y() <= textY + th + 5) {
                dragging = true;
                dragOffsetX = (int) event.x() - textX;
                dragOffsetY = (int) event.y() - textY;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (dragging && event.button() == 0) {
            textX = (int) event.x() - dragOffsetX;
            textY = (int) event.y() - dragOffsetY;
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) {
            dragging = false;
        }
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // save the new position
        cfg.anchor = DisplayConfig.Anchor.TOP_LEFT;
        // The absolute position becomes a TOP_LEFT offset. For example, TOP_RIGHT with screen
        // width 400, text width 50 and offsetX -5 gives textX 345, which is saved as offsetX 345.
        cfg.offsetX = textX;
        cfg.offsetY = textY;
        cfg.save();
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    /**
     * Right anchors subtract the text width, so offset 0 puts the text flush with the edge; CENTER
     * halves the leftover space with integer division; every other anchor uses the offset
     * unchanged.
     */
    private static int calcX(DisplayConfig cfg, int sw, int tw) {
        return switch (cfg.anchor) {
            case TOP_RIGHT, BOTTOM_RIGHT -> sw - tw + cfg.offsetX;
            case CENTER -> (sw - tw) / 2 + cfg.offsetX;
            default -> cfg.offsetX;
        };
    }

    private static int calcY(DisplayConfig cfg, int sh, int th) {
        return switch (cfg.anchor) {
            case BOTTOM_LEFT, BOTTOM_RIGHT -> sh - th + cfg.offsetY;
            case CENTER -> (sh - th) / 2 + cfg.offsetY;
            default -> cfg.offsetY;
        };
    }
}
