package com.lorvevex.capes.mixin;

import com.lorvevex.capes.mods.Freecam;
import com.lorvevex.capes.render.CapeMotion;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class ClientTickMixin {
    /**
     * Runs at TAIL, after the world has ticked, so each player's movement this tick is known.
     */
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void lorvevex$tick(CallbackInfo info) {
        Freecam.tick();
        CapeMotion.tick();
    }
}
