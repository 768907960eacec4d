// Stand-in for Minecraft's Entity: only where its eyes are.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Vec3 eyePosition;

    public Entity(Vec3 eyePosition) {
        this.eyePosition = eyePosition;
    }

    public Vec3 getEyePosition() {
        return eyePosition;
    }
}
