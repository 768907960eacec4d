package net.belvovio.reachdisplay.mixin;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.belvovio.reachdisplay.data.SharedData;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * HUD mixin — hooks {@link Gui#extractRenderState(GuiGraphicsExtractor, DeltaTracker)}
 * to draw the most recent attack's distance at the configured anchor and offset.
 *
 * <p>Only renders; the value comes from {@link SharedData#lastHitDistance}.
 */
@Mixin(Gui.class)
public abstract class InGameHudMixin {

    @Shadow @Final private Minecraft minecraft;

    @Shadow
    public abstract Font getFont();

    /**
     * Injected at TAIL so the text is drawn after the vanilla HUD and ends up on top of it.
     */
    @Inject(
            method = "extractRenderState",
            at = @At("TAIL"))
    private void reachDisplay$render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        DisplayConfig cfg = DisplayConfig.get();
        if (!cfg.enabled)      return;
        if (minecraft.player == null) return;
        if (minecraft.screen != null) return;          // don't overlay menus/screens
        // Any negative value hides the display, not only the -1 marker.
        if (SharedData.lastHitDistance < 0)  return;   // no hit recorded yet

        String text = cfg.label + format(SharedData.lastHitDistance, cfg.decimalPlaces);

        Font font = getFont();
        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        // Anchored by the scaled size, so right, bottom and centre anchors stay flush and centred.
        int textW = (int) (font.width(text) * cfg.textScale);
        int textH = (int) (font.lineHeight * cfg.textScale);

        int x = reachDisplay$anchorX(cfg, screenW, textW);
        int y = reachDisplay$anchorY(cfg, screenH, textH);

        // Scaled about the text's own top-left corner.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(cfg.textScale);
        graphics.text(font, text, 0, 0, cfg.color, cfg.shadow);
        graphics.pose().popMatrix();
    }

    /** Formats with exactly {@code places} decimal digits, clamped to [0, 4]. */
    @Unique
    private static String format(double value, int places) {
        // The clamp keeps the pattern between "0" and "0.0000". For example, 2 places gives
        // "0.00", so 3.14159 prints as "3.14". Locale.ENGLISH keeps '.' as the separator whatever
        // the system locale.
        int p = Math.max(0, Math.min(4, places));
        String pattern = p == 0 ? "0" : "0." + "0".repeat(p);
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    @Unique
    private static int reachDisplay$anchorX(DisplayConfig cfg, int screenW, int textW) {
        // This anchor math must stay identical to DragScreen.calcX/calcY, or the preview and the
        // HUD disagree. Right anchors put the text flush with the right edge at offset 0: screenW
        // 320, textW 40, offsetX -5 gives x = 275.
        return switch (cfg.anchor) {
            case TOP_RIGHT, BOTTOM_RIGHT -> screenW - textW + cfg.offsetX;
            case CENTER -> (screenW - textW) / 2 + cfg.offsetX;
            // TOP_LEFT, and any anchor not listed, treats the offset as an absolute coordinate.
            default -> cfg.offsetX;
        };
    }

    @Unique
    private static int reachDisplay$anchorY(DisplayConfig cfg, int screenH, int textH) {
        return switch (cfg.anchor) {
            // Bottom anchors work the same way vertically, so negative offsets lift the text above
            // the bottom edge.
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenH - textH + cfg.offsetY;
            case CENTER -> (screenH - textH) / 2 + cfg.offsetY;
            default -> cfg.offsetY;
        };
    }
}
