package net.belvovio.reachdisplay;

import com.mojang.blaze3d.platform.InputConstants;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.belvovio.reachdisplay.data.SharedData;
import net.belvovio.reachdisplay.screen.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ReachDisplay — client-side mod.
 *
 * <p>An HUD element in the style of FPS counters that shows the distance
 * at which your last attack landed, with two decimal places by default
 * (configurable via the in-game config screen, opened with the {@code N} key).
 */
public class ReachDisplayModClient implements ClientModInitializer {
    public static final String MOD_ID = "reach_display";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Stays null until onInitializeClient runs, and the tick listener below reads it, so the
     * binding must be created before that listener is registered.
     */
    public static KeyMapping CONFIG_KEY;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[ReachDisplay] Initializing...");

        // Load config on startup
        DisplayConfig.get();

        // Register the N-key binding
        CONFIG_KEY = new KeyMapping(
                "key.reach_display.config",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                KeyMapping.Category.MISC
        );

        // Open config screen on key press.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick() returns true once per queued press and clears it,
            // so a held key doesn't repeatedly trigger.
            while (CONFIG_KEY.consumeClick()) {
                // Presses made while another screen is open are still consumed by the loop, just
                // dropped, so they don't open the config screen later.
                if (client.screen == null) {
                    // With a null parent, closing the config screen returns straight to the game.
                    client.setScreen(new ConfigScreen(client, client.font, null));
                }
            }
        });

        // Clean up shared state when the client stops
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> SharedData.reset());

        LOGGER.info("[ReachDisplay] Ready.");
    }
}
