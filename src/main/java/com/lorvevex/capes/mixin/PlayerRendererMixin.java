/*
 * Hooks the player renderer's method that fills a class_10055 render state from a class_742
 * player, and stores that player's UUID on the state through CapeCarrier. CapeMotion and
 * CapeTextures key their wearers by this UUID.
 */
package com.lorvevex.capes.mixin;

import com.lorvevex.capes.render.CapeCarrier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injected at TAIL, so the wearer is set only after the method has filled the rest of the state.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {
    /** Tells the render state whose cape it draws. */
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void lorvevex$wearer(class_742 player, class_10055 state, float tickDelta, CallbackInfo info) {
        ((CapeCarrier) state).lorvevex$setWearer(player.method_5667());
    }
}
