// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

/**
 * A record here, so coordinates are read through x(), y() and z(), unlike Minecraft's public
 * fields.
 */
public record Vec3(double x, double y, double z) {
    public double distanceTo(Vec3 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
