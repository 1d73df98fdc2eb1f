/*
 * While Freecam is active, mouse look deltas meant for the client's own player are handed to
 * Freecam instead of turning the entity.
 */
package com.lorvevex.capes.mixin;

import com.lorvevex.capes.mods.Freecam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityLookMixin {
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void lorvevex$freecam(double deltaX, double deltaY, CallbackInfo info) {
        if (!Freecam.active()) {
            return;
        }
        class_310 client = class_310.method_1551();
        // Any other entity keeps its normal method_5872 behaviour; only the instance that equals
        // client.field_1724 is redirected.
        if ((Object) this != client.field_1724) {
            return;
        }
        Freecam.look(deltaX, deltaY);
        // Cancelling at HEAD skips the original body, so the entity itself never receives the
        // delta.
        info.cancel();
    }
}
