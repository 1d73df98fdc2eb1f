package com.lorvevex.capes.render;

import com.lorvevex.capes.ui.LorvevexFont;
import com.lorvevex.capes.ui.Painter;
import com.lorvevex.capes.ui.Theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;

/**
 * Shared chrome for Lorvevex's own screens — a card floating on the dimmed menu
 * background, a heading, and pill buttons.
 */
@Environment(EnvType.CLIENT)
public abstract class LorvevexScreen extends class_437 {
    /** Card width in screen points. */
    protected static final int CARD_WIDTH = 250;
    /** Inset from the card's edges. */
    protected static final int PADDING = 12;
    /** Height of the card's pill buttons. */
    protected static final int BUTTON_HEIGHT = 22;
    /** Heading text size. */
    protected static final float HEADING_SIZE = 13;
    /** Body text size. */
    protected static final float BODY_SIZE = 9;

    private final class_437 parent;
    private final String heading;

    protected LorvevexScreen(class_437 parent, String heading) {
        super(class_2561.method_43470(heading));
        this.parent = parent;
        this.heading = heading;
    }

    /** The card's height for this screen's current state. */
    protected abstract int cardHeight();

    /**
     * Integer halves: on a 427-wide screen the card starts at 213 − 125 = 88.
     */
    protected int cardLeft() { return field_22789 / 2 - CARD_WIDTH / 2; }

    /**
     * Calls cardHeight every time, so a subclass whose height changes moves its card and
     * everything placed from cardTop.
     */
    protected int cardTop() { return field_22790 / 2 - cardHeight() / 2; }

    /** Top of the body's first text line, below the heading. */
    protected float bodyTop() { return cardTop() + PADDING + HEADING_SIZE + 14; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order matters: dim first, then card and heading, then the child widgets on top.
        context.method_25294(0, 0, field_22789, field_22790, Theme.SCRIM); // Dim the menu behind the card.
        try (var painter = Painter.open(context)) {
            painter.surface(cardLeft(), cardTop(), CARD_WIDTH, cardHeight(), 7, Theme.CARD);
            LorvevexFont.draw(painter, heading, cardLeft() + PADDING, cardTop() + PADDING + HEADING_SIZE,
                    HEADING_SIZE, Theme.TEXT, LorvevexFont.Weight.MEDIUM);
        }
        // The painter block is closed before the widgets draw.
        for (class_364 child : method_25396())
            if (child instanceof class_4068 drawable) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * One line of body text, indented the card's side padding like the heading.
     * The caller owns the painter block.
     */
    protected void note(Painter painter, String text, float baseline) {
        LorvevexFont.draw(painter, text, cardLeft() + PADDING, baseline, BODY_SIZE, Theme.TEXT_DIM, LorvevexFont.Weight.REGULAR);
    }

    @Override
    public void method_25419() {
        // Does nothing when field_22787 is null.
        if (field_22787 != null) field_22787.method_1507(parent); // Back to the screen you came from.
    }
}
