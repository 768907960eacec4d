// Stand-in for Fabric API's KeyBindingHelper: the stand-in game clicks every KeyMapping made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        return keyMapping;
    }
}
