package net.minecraft;

/** Stand-in for Minecraft's SplashTextRenderer: the yellow line beside the logo. */
public class class_8519 {
    private final String text;

    public class_8519(String text) {
        this.text = text;
    }

    public void method_51739(class_332 context, int screenWidth, class_327 textRenderer, float alpha) {
        context.method_27534(textRenderer, text, screenWidth / 2 + 90, 70, 0xFFFFFF00);
    }
}
