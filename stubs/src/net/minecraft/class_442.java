package net.minecraft;

/** Stand-in for Minecraft's TitleScreen: the vanilla menu buttons, a splash, the logo and the version line. */
public class class_442 extends class_437 {
    private class_8519 field_2586;
    private final class_8020 logoDrawer = new class_8020();

    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        // A fixed splash, where Minecraft picks one from its splash list; the language and
        // accessibility buttons are also left out.
        field_2586 = new class_8519("Stand-in splash!");
        int left = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        method_37063(new class_4185(left, y, 200, 20, "Singleplayer", () -> field_22787.method_1507(new class_526(this))));
        method_37063(new class_4185(left, y + 24, 200, 20, "Multiplayer", () -> field_22787.method_1507(new class_500(this))));
        method_37063(new class_4185(left, y + 48, 200, 20, "Minecraft Realms", () -> field_22787.method_1507(new class_4325(this))));
        method_37063(new class_4185(left, y + 84, 98, 20, "Options...",
            () -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new class_4185(left + 102, y + 84, 98, 20, "Quit Game", field_22787::method_1592));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        logoDrawer.method_48209(context, field_22789, 1.0F);
        if (field_2586 != null) {
            field_2586.method_51739(context, field_22789, field_22793, 1.0F);
        }
        context.method_25303(field_22793, "Minecraft " + class_155.method_16673().comp_4025(), 2, field_22790 - 10, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
