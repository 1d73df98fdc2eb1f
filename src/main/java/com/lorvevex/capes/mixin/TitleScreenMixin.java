/*
 * Reworks the title screen. It suppresses the vanilla logo and the four-int text draws, clears
 * field_2586 after init, and lets LorvevexTitle build its menu through the ScreenAccess add and
 * remove methods. LorvevexTitle also draws extra decoration at the end of each render.
 */
package com.lorvevex.capes.mixin;

import com.lorvevex.capes.render.LorvevexTitle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_8020;
import net.minecraft.class_8519;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extending class_437 lets the ScreenAccess methods call its protected method_37063 and
 * method_37066 for LorvevexTitle.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 implements LorvevexTitle.ScreenAccess {
    @Shadow
    private class_8519 field_2586;

    /**
     * Mixin constructors are not merged into the target; super(null) is only there to give
     * class_437 the argument it requires.
     */
    private TitleScreenMixin() {
        super(null);
    }

    /** Keeps the vanilla logo from being drawn. */
    @Redirect(
        method = "method_25394",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8020;method_48209(Lnet/minecraft/class_332;IF)V")
    )
    private void lorvevex$hideVanillaLogo(class_8020 drawer, class_332 context, int width, float alpha) {
    }

    @Override
    public <T extends class_339> T lorvevex$add(T widget) {
        // Returns whatever method_37063 gives back, so a caller can keep the widget it added.
        return method_37063(widget);
    }

    @Override
    public void lorvevex$remove(class_364 element) {
        method_37066(element);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void lorvevex$replaceMenu(CallbackInfo info) {
        // field_2586 is cleared after the rest of init has run, before LorvevexTitle builds its
        // menu.
        this.field_2586 = null;
        // Both arguments are this same screen, once typed as class_442 and once as the
        // ScreenAccess view.
        LorvevexTitle.build((class_442) (Object) this, this);
    }

    /**
     * With no ordinal set, every matching method_25303 call inside method_25394 is swallowed, not
     * just a single one.
     */
    @Redirect(
        method = "method_25394",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_25303(Lnet/minecraft/class_327;Ljava/lang/String;III)V"
        )
    )
    private void lorvevex$hideVersion(class_332 context, class_327 renderer, String text, int x, int y, int colour) {
    }

    /**
     * Runs at TAIL, so the decoration is drawn after everything the original render drew.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void lorvevex$decorate(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo info) {
        LorvevexTitle.decorate((class_442) (Object) this, context);
    }
}
