// Stand-in for Minecraft's GuiGraphicsExtractor: prints each draw on its own line instead.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * The font argument is ignored here and the position is printed as floats after the pose
     * transform, while the game lays out and draws the glyphs with that font.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in the game, text whose alpha is 0 is not drawn.
        if (color >>> 24 == 0) return;
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        System.out.printf("text \"%s\" at %s,%s scale %s color %08X shadow %s%n", text, at.x, at.y, pose.m00, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    /**
     * The corners print exactly as passed, while the game's fill puts each coordinate pair in
     * order before drawing.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d,%d to %d,%d color %08X%n", x1, y1, x2, y2, color);
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
        System.out.printf("line %d,%d to %d,%d color %08X%n", x1, y, x2, y, color);
    }

    public void verticalLine(int x, int y1, int y2, int color) {
        System.out.printf("line %d,%d to %d,%d color %08X%n", x, y1, x, y2, color);
    }
}
