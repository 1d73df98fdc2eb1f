package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget: a vanilla button that runs its action when clicked. */
public class class_4185 extends class_339 {
    private final Runnable onPress;

    public class_4185(int x, int y, int width, int height, String label, Runnable onPress) {
        super(x, y, width, height, class_2561.method_43470(label));
        this.onPress = onPress;
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        onPress.run();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat grey fill with a centred label, where Minecraft draws the button sprite.
        context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), 0xFF6F6F6F);
        context.method_27534(class_310.method_1551().textRenderer, method_25369().toString(), method_46426() + method_25368() / 2, method_46427() + 6, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
