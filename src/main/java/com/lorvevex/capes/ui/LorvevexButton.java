package com.lorvevex.capes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * A button drawn through the {@link Painter} instead of vanilla's widget sprites.
 *
 * <p>The widget keeps its rectangle, a hover amount that eases between states,
 * and the time of the last press so the pressed shade can be held briefly.
 * How the button looks is decided by its {@link Style}.
 */
@Environment(EnvType.CLIENT)
public final class LorvevexButton extends class_339 {

    /** The shapes a button can take. */
    @Environment(EnvType.CLIENT)
    public enum Style {
        /** Icon and label centred. */
        PRIMARY,
        /** A square, icon-only button. */
        ICON,
        /** Icon + label + optional trailing glyph in one rounded bar. */
        PILL,
    }

    /** Fraction of the remaining hover distance covered per unit of frame delta. */
    private static final float HOVER_SPEED = 0.22f;
    /** How long a press keeps its pressed shade after the click, in nanoseconds. */
    private static final long PRESS_HOLD = 110_000_000L;

    private final Style style;
    private final String label;
    private final class_2960 icon;
    private final String iconPath;
    private final class_2960 trailing;
    private final String trailingPath;
    private final Runnable action;
    private Leading leading;
    private boolean quiet;

    /** Eased 0..1 hover, so the fill settles rather than snapping. */
    private float hover;
    private long pressedAt;

    /**
     * Something a {@link Style#PILL} draws at its leading edge instead of its
     * icon, without this widget having to know what it is.
     */
    @Environment(EnvType.CLIENT)
    public interface Leading {
        /** Draws into the square box at ({@code x}, {@code top}) with side {@code side}. */
        void draw(Painter painter, float x, float top, float side);
    }

    /**
     * Icon names resolve to "textures/gui/<name>.png" in the lorvevex-capes namespace. The jar path
     * is kept beside the id because drawing loads the texture from it on demand. A null name
     * leaves both null, and nothing is drawn in that slot.
     */
    private LorvevexButton(Style style, int x, int y, int width, int height, String label,
            String icon, String trailing, Runnable action) {
        super(x, y, width, height, class_2561.method_43470(label));
        this.style = style;
        this.label = label;
        this.iconPath = icon == null ? null : "textures/gui/" + icon + ".png";
        this.icon = icon == null ? null
                : class_2960.method_60655("lorvevex-capes", iconPath);
        this.trailingPath = trailing == null ? null : "textures/gui/" + trailing + ".png";
        this.trailing = trailing == null ? null
                : class_2960.method_60655("lorvevex-capes", trailingPath);
        this.action = action;
    }

    public static LorvevexButton primary(int x, int y, int width, int height,
            String label, String glyph, Runnable action) {
        return new LorvevexButton(Style.PRIMARY, x, y, width, height, label, glyph, null, action);
    }

    public static LorvevexButton icon(int x, int y, int side, String name, String glyph,
            Runnable action) {
        // The name still becomes the widget message, even though an ICON button draws no text.
        return new LorvevexButton(Style.ICON, x, y, side, side, name, glyph, null, action);
    }

    public static LorvevexButton pill(int x, int y, int width, int height, String label,
            String glyph, String trailingGlyph, Runnable action) {
        return new LorvevexButton(Style.PILL, x, y, width, height, label, glyph,
                trailingGlyph, action);
    }

    /** A pill led by something other than its icon. */
    public LorvevexButton leading(Leading leading) {
        // Only PILL reads this, and it takes precedence over the icon. The other styles ignore it.
        this.leading = leading;
        return this;
    }

    /** True for the square icon-only buttons. */
    public boolean iconOnly() {
        return style == Style.ICON;
    }

    /** 0..1, so a caller can fade its own tooltip in step with the hover. */
    public float hoverAmount() {
        return hover;
    }

    /** Switches the button to the darker subtle surface tones. */
    public LorvevexButton quiet() {
        this.quiet = true;
        return this;
    }

    /** The label this button was created with. */
    public String label() {
        return label;
    }

    public boolean hovered() {
        return method_49606();
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // The press time drives the pressed shade, which is held for PRESS_HOLD after the click.
        this.pressedAt = System.nanoTime();
        this.action.run();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean live = this.field_22763;
        // An inactive button eases back to rest even while the pointer is over it.
        boolean focused = live && (this.method_49606() || this.method_25370());
        // Capped at 1 so a long frame lands on the target instead of overshooting. With delta 1
        // from rest, hover is 0.22 after one frame and about 0.39 after two.
        this.hover += ((focused ? 1f : 0f) - this.hover) * Math.min(1f, delta * HOVER_SPEED);

        // While held, the pressed tone replaces the hover mix entirely.
        boolean pressed = System.nanoTime() - this.pressedAt < PRESS_HOLD;
        // Quiet buttons use the subtle tones.
        int rest = quiet ? Theme.SUBTLE : Theme.SURFACE;
        int lifted = quiet ? Theme.SUBTLE_HOVER : Theme.SURFACE_HOVER;
        int fill = pressed ? (quiet ? Theme.SUBTLE_PRESSED : Theme.SURFACE_PRESSED)
                : Theme.mix(rest, lifted, this.hover);
        // Live text runs from 55% to full TEXT as hover rises. Inactive text sits 55% of the way
        // from SURFACE to TEXT_DIM, so it reads as faded into the fill.
        int text = live
                ? Theme.mix(Theme.TEXT_DIM, Theme.TEXT, 0.55f + this.hover * 0.45f)
                : Theme.mix(Theme.SURFACE, Theme.TEXT_DIM, 0.55f);

        // Closing the painter restores the matrix it scaled, so every draw must stay inside this
        // block.
        try (Painter painter = Painter.open(context)) {
            painter.surface(this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(),
                    Theme.RADIUS, fill);
            switch (this.style) {
                case PRIMARY -> renderPrimary(painter, text);
                case ICON -> {
                    float side = iconSize();
                    painter.image(this.icon, this.iconPath,
                            this.method_46426() + (this.method_25368() - side) / 2f,
                            this.method_46427() + (this.method_25364() - side) / 2f, side, side, text);
                }
                case PILL -> renderPill(painter, text);
            }
        }
    }

    /** Icon side for {@link Style#ICON}, rounded to whole GUI pixels. */
    private float iconSize() {
        // Height 20 gives 10.8, which is drawn at 11.
        return Math.round(this.method_25364() * 0.54f);
    }

    private void renderPrimary(Painter painter, int colour) {
        float glyph = this.method_25364() * 0.46f;
        float size = this.method_25364() * 0.48f;
        float gap = this.method_25364() * 0.29f;
        float width = LorvevexFont.width(this.label, size, LorvevexFont.Weight.MEDIUM);
        // Icon, gap and label are centred as one block. At height 20 the icon is 9.2, the gap 5.8
        // and the label size 9.6.
        float contentWidth = this.icon == null ? width : glyph + gap + width;
        float left = this.method_46426() + (this.method_25368() - contentWidth) / 2f;
        if (this.icon != null) {
            painter.image(this.icon, this.iconPath, left,
                    this.method_46427() + (this.method_25364() - glyph) / 2f, glyph, glyph, colour);
        }
        LorvevexFont.draw(painter, this.label, this.icon == null ? left : left + glyph + gap,
                LorvevexFont.baselineIn(this.method_46427(), this.method_25364(), size,
                        LorvevexFont.Weight.MEDIUM), size, colour,
                LorvevexFont.Weight.MEDIUM);
    }

    private void renderPill(Painter painter, int colour) {
        float glyph = this.method_25364() * 0.44f;
        float size = this.method_25364() * 0.44f;
        // These factors must match pillWidth, or measured pills clip or leave slack.
        float pad = this.method_25364() * 0.3f;
        float x = this.method_46426() + pad;
        if (this.leading != null) {
            this.leading.draw(painter, x, this.method_46427() + (this.method_25364() - glyph) / 2f, glyph);
            // The leading slot advances by the same amount whether a Leading or the icon fills it.
            x += glyph + pad * 0.7f;
        } else if (this.icon != null) {
            painter.image(this.icon, this.iconPath, x,
                    this.method_46427() + (this.method_25364() - glyph) / 2f, glyph, glyph, colour);
            x += glyph + pad * 0.7f;
        }
        LorvevexFont.draw(painter, this.label, x,
                LorvevexFont.baselineIn(this.method_46427(), this.method_25364(), size,
                        LorvevexFont.Weight.MEDIUM), size, colour, LorvevexFont.Weight.MEDIUM);
        if (this.trailing != null) {
            // The trailing glyph is 80% of the icon and sits one pad in from the right edge,
            // whatever the label's width.
            float side = glyph * 0.8f;
            painter.image(this.trailing, this.trailingPath,
                    this.method_46426() + this.method_25368() - pad - side,
                    this.method_46427() + (this.method_25364() - side) / 2f, side, side, colour);
        }
    }

    /**
     * Width a pill needs at {@code height}, so a caller can size it from its text.
     */
    public static int pillWidth(String label, int height, boolean leading, boolean trailing) {
        // Mirrors renderPill. At height 20 the pad is 6 on each side, a leading slot adds 13 and a
        // trailing glyph adds about 11.24. Pass leading as true for either an icon or a Leading.
        float size = height * 0.44f;
        float pad = height * 0.30f;
        float glyph = height * 0.44f;
        float width = pad * 2 + LorvevexFont.width(label, size, LorvevexFont.Weight.MEDIUM);
        if (leading) {
            width += glyph + pad * 0.7f;
        }
        if (trailing) {
            width += glyph * 0.8f + pad * 0.7f;
        }
        return Math.round(width);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
