// Stand-in for Minecraft's DeltaTracker; the stand-in game has no frame timing.
package net.minecraft.client;

public interface DeltaTracker {
}
