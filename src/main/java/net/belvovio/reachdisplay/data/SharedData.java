package net.belvovio.reachdisplay.data;

/**
 * Shared mutable state between the code that records the last hit distance
 * and the HUD renderer that reads it for display.
 */
public class SharedData {
    /**
     * The distance (in blocks) at which the last successful entity hit
     * landed. {@code -1} means no hit has been recorded yet this session
     * (or after a reset).
     */
    public static double lastHitDistance = -1.0;

    /** Called after a successful entity hit to cache its distance. */
    public static void recordHit(double distance) {
        // No check is done here; any negative distance hides the HUD the same way the unset marker
        // does.
        lastHitDistance = distance;
    }

    /** Clears the recorded hit distance. */
    public static void reset() {
        // Back to the "no hit yet" marker, so the HUD draws nothing until the next recorded hit.
        lastHitDistance = -1.0;
    }
}
