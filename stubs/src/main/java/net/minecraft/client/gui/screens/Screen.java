// Stand-in for Minecraft's Screen: holds its widgets, hands them clicks and draws them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class Screen {
    protected final Minecraft minecraft;
    protected final Font font;
    protected final Component title;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    public Screen(Minecraft minecraft, Font font, Component title) {
        this.minecraft = minecraft;
        this.font = font;
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) widget.extractRenderState();
    }

    /**
     * Only Escape does anything here; the game also passes keys to the focused widget and lets a
     * screen refuse to close on Escape.
     */
    public void keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE) onClose();
    }

    /**
     * Any mouse button focuses and presses the widget under it here, while the game's buttons
     * respond only to the left button.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        focused = null;
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(event.x(), event.y())) {
                focused = widget;
                if (widget instanceof Button button) button.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
