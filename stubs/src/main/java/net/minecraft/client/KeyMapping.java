// Stand-in for Minecraft's KeyMapping: every mapping made is clicked by presses of its key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        // Name, type and category are dropped; Minecraft keeps them for its controls screen and
        // options file.
        this.key = key;
        ALL.add(this);
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static final Category MISC = register(Identifier.fromNamespaceAndPath("minecraft", "misc"));

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
