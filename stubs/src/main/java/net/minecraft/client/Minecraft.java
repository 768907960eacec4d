// Stand-in for the Minecraft client: a world with the player at the origin and a 320x240 GUI,
// driven by typed lines on standard input instead of a window (see README.md).
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Player player = new Player(new Vec3(0, 1.62, 0));
    public HitResult hitResult;
    public Screen screen;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private double mouseX, mouseY;

    public Minecraft() {
        instance = this;
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        // As on joining a world.
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.handlers) {
            // Registry access is passed as null here; Fabric API passes a CommandBuildContext.
            callback.register(commands, null);
        }
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        // The old screen's removed() is not called here, unlike Minecraft, which calls it before
        // switching.
        this.screen = screen;
        System.out.println("screen: " + (screen == null ? "none" : screen.getTitle().getString()));
        if (screen != null) screen.init(320, 240);
    }

    /** Fires CLIENT_STOPPING, as the game does when it closes. */
    public void stop() {
        for (ClientLifecycleEvents.ClientStopping handler : ClientLifecycleEvents.CLIENT_STOPPING.handlers) {
            handler.onClientStopping(this);
        }
    }

    /** Carries out one typed line. */
    public void run(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            try {
                commands.execute(line.substring(1), message -> System.out.println("chat: " + message.getString()));
            } catch (IllegalArgumentException e) {
                System.out.println("chat: " + e.getMessage());
            }
            return;
        }
        switch (words[0]) {
            case "attack" -> {
                String[] xyz = arg.split(" ");
                Vec3 point = new Vec3(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                Entity target = new Entity(point);
                hitResult = new EntityHitResult(target, point);
                gameMode.attack(player, target);
            }
            case "key" -> {
                // GLFW codes letters and digits as their upper-case characters.
                int key = arg.equals("escape") ? GLFW.GLFW_KEY_ESCAPE : Character.toUpperCase(arg.charAt(0));
                if (screen == null) KeyMapping.click(key);
                else screen.keyPressed(key);
                // END_CLIENT_TICK fires only after a key line here, not once per game tick as in
                // Fabric API.
                for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) handler.onEndTick(this);
            }
            case "click", "drag", "release" -> {
                String[] xy = arg.split(" ");
                MouseButtonEvent event = new MouseButtonEvent(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0);
                if (words[0].equals("click")) screen.mouseClicked(event, false);
                else if (words[0].equals("drag")) screen.mouseDragged(event, event.x() - mouseX, event.y() - mouseY);
                else screen.mouseReleased(event);
                mouseX = event.x();
                mouseY = event.y();
            }
            case "type" -> {
                if (screen != null && screen.getFocused() instanceof EditBox box) box.setValue(arg);
            }
            case "render" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
                // A null DeltaTracker is passed here, where the game passes its frame timer.
                gui.extractRenderState(graphics, null);
                if (screen != null) screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0);
            }
            case "modmenu" -> {
                Screen modList = new Screen(this, font, Component.literal("Mods"));
                ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
                setScreen(api.getModConfigScreenFactory().create(modList));
            }
            default -> System.out.println("unknown line: " + line);
        }
    }

    public static void main(String[] args) throws IOException {
        Minecraft client = new Minecraft();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            try {
                client.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        client.stop();
    }
}
