package net.belvovio.reachdisplay.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.belvovio.reachdisplay.ReachDisplayMod;
import net.fabricmc.loader.api.FabricLoader;

/**
 * ReachDisplay settings, kept as JSON in {@code reach_display.json} under the config dir.
 * A missing or unreadable file gives the defaults below.
 */
public class DisplayConfig {
    public enum Anchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static DisplayConfig instance;

    public boolean enabled = true;
    public Anchor anchor = Anchor.TOP_LEFT;
    public int offsetX = 5;
    public int offsetY = 5;
    public float textScale = 1.0f;
    public String label = "Reach: ";
    public int decimalPlaces = 2;
    /** ARGB. */
    public int color = 0xFFFFFFFF;
    public boolean shadow = true;

    /** Loads the file on first use and returns the config. */
    public static DisplayConfig get() {
        if (instance == null) reload();
        return instance;
    }

    /** Reads the file again, so {@link #get()} returns its values. */
    public static void reload() {
        try (Reader reader = Files.newBufferedReader(path())) {
            DisplayConfig loaded = GSON.fromJson(reader, DisplayConfig.class);
            instance = loaded != null ? loaded : new DisplayConfig();
        } catch (IOException | JsonParseException e) {
            instance = new DisplayConfig();
        }
    }

    public void save() {
        try {
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException e) {
            ReachDisplayMod.LOGGER.error("[ReachDisplay] Could not save config", e);
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("reach_display.json");
    }
}
