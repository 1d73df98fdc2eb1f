package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Stand-in for Minecraft's LogoDrawer: draws the vanilla title logo. */
public class class_8020 {
    private static final class_2960 LOGO = class_2960.method_60655("minecraft", "textures/gui/title/minecraft.png");

    /**
     * alpha is ignored and no edition banner is drawn.
     */
    public void method_48209(class_332 context, int screenWidth, float alpha) {
        RenderPipeline pipeline = class_10799.field_56883;
        context.method_25291(pipeline, LOGO, screenWidth / 2 - 128, 30, 0.0F, 0.0F, 256, 44, 256, 64, 0xFFFFFFFF);
    }
}
