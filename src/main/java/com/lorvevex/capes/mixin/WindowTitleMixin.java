/*
 * Replaces the window title with a string naming the client, this mod's version and the game's
 * version.
 */
package com.lorvevex.capes.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class WindowTitleMixin {
    /**
     * Setting a return value on a cancellable HEAD injection ends the call there, so the original
     * method never builds its own title.
     */
    @Inject(method = "method_24287", at = @At("HEAD"), cancellable = true)
    private void lorvevex$title(CallbackInfoReturnable<String> info) {
        // Uses "dev" when no container with id lorvevex-capes is loaded; with version 1.0 the
        // title reads "Lorvevex Client 1.0 (" followed by the game's version string and ")".
        String version = FabricLoader.getInstance()
            .getModContainer("lorvevex-capes")
            .map(container -> container.getMetadata().getVersion().getFriendlyString())
            .orElse("dev");
        info.setReturnValue("Lorvevex Client " + version + " (" + class_155.method_16673().comp_4025() + ")");
    }
}
