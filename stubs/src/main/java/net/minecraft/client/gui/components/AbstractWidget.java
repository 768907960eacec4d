// Stand-in for Minecraft's AbstractWidget: a labelled box that prints itself when drawn.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    protected String label() {
        return message.getString();
    }

    /**
     * This stub has no active or visible flags, unlike the game, where a widget that is inactive
     * or hidden never counts as under the mouse.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void extractRenderState() {
        System.out.printf("%s \"%s\" at %d,%d size %dx%d%n", getClass().getSimpleName(), label(), x, y, width, height);
    }
}
