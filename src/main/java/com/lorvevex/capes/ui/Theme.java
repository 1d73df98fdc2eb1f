package com.lorvevex.capes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The shared palette, so screens take their colours from one place.
 *
 * <p>{@link #SUBTLE} and its variants are a darker surface set for quiet
 * controls, next to the regular {@link #SURFACE} set.
 */
@Environment(EnvType.CLIENT)
public final class Theme {

    private Theme() {
    }

    public static final int SURFACE = 0xFF33353B;
    public static final int SURFACE_HOVER = 0xFF44474F;
    public static final int SURFACE_PRESSED = 0xFF2A2C31;

    /** Darker than {@link #SURFACE}. */
    public static final int SUBTLE = 0xFF292B30;
    /** Subtle's hover. */
    public static final int SUBTLE_HOVER = 0xFF3F434B;
    public static final int SUBTLE_PRESSED = 0xFF212328;
    public static final int CARD = 0xFF1C1E22;

    public static final int TEXT = 0xFFF4F4F7;
    public static final int TEXT_DIM = 0xFFA9ABB4;
    public static final int FOOTNOTE = 0xA8FFFFFF;
    public static final int ACCENT = 0xFFE2B45C;

    public static final int SCRIM = 0xC4000000;

    /** Shared corner radius. */
    public static final float RADIUS = 5f;

    /** Linear mix of two ARGB colours; {@code 0} is {@code a}, {@code 1} is {@code b}. */
    public static int mix(int a, int b, float t) {
        // An out-of-range t is clamped rather than extrapolated.
        t = Math.max(0f, Math.min(1f, t));
        int result = 0;
        // Every byte is mixed, alpha included, and the result is truncated, so a colour with
        // partial alpha blends its transparency too. With t at 0.5, 0x33 and 0x44 give 0x3B.
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            result |= (int) (ca + (cb - ca) * t) << shift;
        }
        return result;
    }
}
