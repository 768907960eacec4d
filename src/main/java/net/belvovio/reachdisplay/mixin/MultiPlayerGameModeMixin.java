/*
 * Runs at the end of each client attack call and, when the crosshair's current hit is an entity
 * hit on that same target, passes the eye-to-hit-point distance to SharedData; any other attack
 * records nothing.
 */
package net.belvovio.reachdisplay.mixin;

import net.belvovio.reachdisplay.data.SharedData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Attack mixin — hooks {@link MultiPlayerGameMode#attack(Player, Entity)} to record, through
 * {@link SharedData#recordHit}, how far from the player's eyes the crosshair met the target.
 */
@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {

    @Shadow @Final private Minecraft minecraft;

    @Inject(
            method = "attack",
            at = @At("TAIL"))
    private void reachDisplay$recordHit(Player player, Entity target, CallbackInfo ci) {
        // A null hit, a block hit or a hit on some other entity fails this test.
        if (minecraft.hitResult instanceof EntityHitResult hit && hit.getEntity() == target) {
            // With eyes at 0,1.62,0 and a hit at 2,1,2 this is sqrt(4+0.3844+4), about 2.896.
            SharedData.recordHit(player.getEyePosition().distanceTo(hit.getLocation()));
        }
    }
}
