/*
 * At client start this warms the DisplayConfig singleton, then wires three entry points that touch
 * the same state. The key press opens ConfigScreen, client shutdown and the reset subcommand both
 * clear SharedData, and the toggle and reload subcommands work through DisplayConfig's static
 * accessors. Because every handler calls DisplayConfig.get() at run time instead of holding a
 * reference, each sees whatever instance is current when it runs.
 */
package net.belvovio.reachdisplay;

import net.belvovio.reachdisplay.config.DisplayConfig;
import net.belvovio.reachdisplay.data.SharedData;
import net.belvovio.reachdisplay.screen.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point for ReachDisplay: registers the config key binding,
 * lifecycle hooks and the /reachdisplay client command.
 */
public class ReachDisplayMod implements ClientModInitializer {
    public static final String MOD_ID = "reach_display";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Created during class initialisation, so the category exists before onInitializeClient builds
     * the KeyMapping that names it; its identifier is MOD_ID plus "main".
     */
    private static final KeyMapping.Category REACH_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"));

    @Override
    public void onInitializeClient() {
        LOGGER.info("[ReachDisplay] Initializing...");

        DisplayConfig.get(); // ensure config loaded

        // The registered mapping is kept in a local so the tick lambda can poll it; the default is
        // the physical N key (KEYSYM type), which players can rebind.
        KeyMapping configKey = KeyBindingHelper.registerKeyBinding(new KeyMapping(
                "key.reach_display.config",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                REACH_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            // Loops until consumeClick returns false; a parentless ConfigScreen is opened only
            // while c.screen is null.
            while (configKey.consumeClick()) {
                if (c.screen == null) c.setScreen(new ConfigScreen(null));
            }
        });

        // Uses the same SharedData.reset() as the reset subcommand, so collected stats start empty
        // on the next launch.
        ClientLifecycleEvents.CLIENT_STOPPING.register(c -> SharedData.reset());

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, reg) -> {
            dispatcher.register(ClientCommandManager.literal("reachdisplay")
                .then(ClientCommandManager.literal("toggle").executes(ctx -> {
                    DisplayConfig cfg = DisplayConfig.get();
                    // Flips the shared flag in place and saves before replying; for example,
                    // enabled true becomes false and the feedback reads "Disabled".
                    cfg.enabled = !cfg.enabled;
                    cfg.save();
                    ctx.getSource().sendFeedback(Component.literal("[ReachDisplay] " +
                            (cfg.enabled ? "Enabled" : "Disabled")));
                    // Brigadier treats a positive return as success; every subcommand here returns
                    // 1.
                    return 1;
                }))
                .then(ClientCommandManager.literal("reset").executes(ctx -> {
                    SharedData.reset();
                    ctx.getSource().sendFeedback(Component.literal("[ReachDisplay] Stats reset."));
                    return 1;
                }))
                .then(ClientCommandManager.literal("reload").executes(ctx -> {
                    DisplayConfig.reload();
                    ctx.getSource().sendFeedback(Component.literal("[ReachDisplay] Config reloaded."));
                    return 1;
                }))
            );
        });

        LOGGER.info("[ReachDisplay] Ready.");
    }
}
