/*
 * When Freecam is active, the camera's own update runs as usual and then has its angles and
 * position overwritten with the values Freecam holds. When it is inactive, the camera is left
 * untouched.
 */
package com.lorvevex.capes.mixin;

import com.lorvevex.capes.mods.Freecam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    /**
     * Runs at TAIL so Freecam's values replace whatever method_19321 worked out from
     * focusedEntity. The parameters are unused and are only there to match the target's signature.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void lorvevex$freecam(class_1937 area, class_1297 focusedEntity, boolean thirdPerson,
                                 boolean inverseView, float tickDelta, CallbackInfo info) {
        if (!Freecam.active()) {
            return;
        }
        // Angles are set before position, both straight from Freecam's getters and read fresh on
        // each camera update.
        method_19325(Freecam.yaw(), Freecam.pitch());
        method_19327(Freecam.x(), Freecam.y(), Freecam.z());
    }
}
