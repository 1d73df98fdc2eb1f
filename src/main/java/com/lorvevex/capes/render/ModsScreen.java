package com.lorvevex.capes.render;

import com.lorvevex.capes.mods.Freecam;
import com.lorvevex.capes.mods.LorvevexMods;
import com.lorvevex.capes.ui.LorvevexButton;
import com.lorvevex.capes.ui.Painter;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The mods menu: a row per optional feature that turns it on or off, its summary under it, and the
 * button that starts or stops Freecam.
 */
@Environment(EnvType.CLIENT)
public final class ModsScreen extends LorvevexScreen {
    private static final int ROW_HEIGHT = 26;
    private static final int SUMMARY = 13; // The summary line under each row.
    private static final int ROW_GAP = 6;
    private static final int STEP = ROW_HEIGHT + SUMMARY + ROW_GAP;

    /** Card height beyond the rows: heading, insets, and the Freecam and Done buttons. */
    private static final int CHROME = 12 + 14 + 8 + 22 + ROW_GAP + 22 + 12;

    public ModsScreen(class_437 parent) {
        super(parent, "Mods");
    }

    @Override
    protected int cardHeight() {
        return CHROME + LorvevexMods.all().size() * STEP;
    }

    @Override
    protected void method_25426() {
        int y = Math.round(bodyTop()) - 8; // Rows start where AccountScreen's do.
        for (LorvevexMods.Feature feature : LorvevexMods.all()) {
            boolean on = LorvevexMods.enabled(feature);
            LorvevexButton row = LorvevexButton.pill(cardLeft() + PADDING, y, 226, ROW_HEIGHT,
                    feature.name() + (on ? ": on" : ": off"), null, on ? "check" : null, () -> toggle(feature));
            if (!on) row.quiet();
            method_37063(row);
            y += STEP;
        }
        int done = cardTop() + cardHeight() - PADDING - BUTTON_HEIGHT;
        LorvevexButton freecam = LorvevexButton.primary(cardLeft() + PADDING, done - ROW_GAP - BUTTON_HEIGHT, 226,
                BUTTON_HEIGHT, Freecam.active() ? "Stop Freecam" : "Start Freecam", null, this::freecam);
        freecam.field_22763 = LorvevexMods.usable(LorvevexMods.FREECAM);
        method_37063(freecam);
        method_37063(LorvevexButton.primary(cardLeft() + PADDING, done, 226, BUTTON_HEIGHT, "Done", null, this::method_25419));
    }

    private void toggle(LorvevexMods.Feature feature) {
        LorvevexMods.toggle(feature);
        // Rebuilt so the row and the Freecam button show the new state.
        method_37067();
        method_25426();
    }

    private void freecam() {
        Freecam.toggle();
        field_22787.method_1507(null); // Back to the game, to fly or to play on.
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float tickDelta) {
        super.method_25394(context, mouseX, mouseY, tickDelta);
        List<LorvevexMods.Feature> features = LorvevexMods.all();
        try (var painter = Painter.open(context)) {
            // Each summary sits just under its row.
            float baseline = Math.round(bodyTop()) - 8 + ROW_HEIGHT + 10;
            for (LorvevexMods.Feature feature : features) {
                note(painter, feature.summary(), baseline);
                baseline += STEP;
            }
        }
    }
}
