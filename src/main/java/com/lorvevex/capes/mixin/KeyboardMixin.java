/*
 * Opens ModsScreen on a right shift press when field_1724 is set and no field_1755 is open. The
 * injection never cancels, so the key event carries on as usual afterwards.
 */
package com.lorvevex.capes.mixin;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_PRESS;

import com.lorvevex.capes.render.ModsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public abstract class KeyboardMixin {
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void lorvevex$menu(long window, int action, class_11908 input, CallbackInfo info) {
        // Only GLFW_PRESS counts, so repeat and release events for the key do nothing here.
        if (action != GLFW_PRESS || input.comp_4795() != GLFW_KEY_RIGHT_SHIFT) {
            return;
        }
        class_310 client = class_310.method_1551();
        // Does nothing when field_1724 is null or a field_1755 is already set, so the key cannot
        // stack a menu over an open screen.
        if (client.field_1724 == null || client.field_1755 != null) {
            return;
        }
        client.method_1507(new ModsScreen(null));
    }
}
