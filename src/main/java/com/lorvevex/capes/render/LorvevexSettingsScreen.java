/*
 * Shows a fixed 112-point card with the inherited heading, two dimmed notes and one Back button
 * that returns to the parent screen; the button is added on init, and the notes are painted after
 * the card so they sit on top of it.
 */
package com.lorvevex.capes.render;

import com.lorvevex.capes.ui.LorvevexButton;
import com.lorvevex.capes.ui.Painter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The Lorvevex settings screen — for now a card with two notes and a Back button.
 */
@Environment(EnvType.CLIENT)
public final class LorvevexSettingsScreen extends LorvevexScreen {
    public LorvevexSettingsScreen(class_437 parent) {
        super(parent, "Lorvevex");
    }

    /** Heading, two notes and the Back button. */
    @Override protected int cardHeight() { return 112; }

    @Override
    protected void method_25426() {
        // The button's top lands at cardTop + 112 - 12 - 22 = cardTop + 78, and its width of 226
        // is the 250-point card less both paddings.
        method_37063(LorvevexButton.primary(cardLeft() + PADDING, cardTop() + cardHeight() - PADDING - BUTTON_HEIGHT,
                226, BUTTON_HEIGHT, "Back", null, this::method_25419));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float tickDelta) {
        super.method_25394(context, mouseX, mouseY, tickDelta);
        try (var painter = Painter.open(context)) {
            note(painter, "Your cape is chosen in the launcher.", bodyTop());
            note(painter, "In-game options will land here as they arrive.", bodyTop() + 13);
        }
    }
}
