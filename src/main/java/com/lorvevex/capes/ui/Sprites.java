package com.lorvevex.capes.ui;

import com.lorvevex.capes.render.ModTexture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2960;

/**
 * Procedural shape textures, registered once and cached by geometry.
 *
 * <p>Keyed by width, height, radius and lit-edge depth. Colour is not part
 * of the key: the sprites are greyscale and tinted at draw time.
 */
@Environment(EnvType.CLIENT)
public final class Sprites {

    private Sprites() {
    }

    /**
     * Keys look like "40_20_15_3": width, height, radius and lit depth.
     */
    private static final Map<String, class_2960> CACHE = new LinkedHashMap<>();
    private static final int MAX_ENTRIES = 128;
    /** Largest side a sprite may have. */
    private static final int MAX_SIDE = 4096;

    /**
     * A rounded-rect texture for the given size, radius and lit-edge depth.
     *
     * @return the sprite, or {@code null} if the size is out of range or the
     *         texture could not be registered; callers treat null as "nothing
     *         to draw".
     */
    public static class_2960 rounded(int width, int height, int radius, int litDepth) {
        // The size cap bounds each image to at most 4096 × 4096 pixels.
        if (width <= 0 || height <= 0 || width > MAX_SIDE || height > MAX_SIDE) {
            return null;
        }
        String key = width + "_" + height + "_" + radius + "_" + litDepth;
        class_2960 existing = CACHE.get(key);
        if (existing != null) {
            return existing;
        }
        if (CACHE.size() >= MAX_ENTRIES) {
            // A full cache is emptied at once. A dropped key is painted and registered again on
            // its next request.
            CACHE.clear();
        }
        class_2960 id = class_2960.method_60655("lorvevex-capes", "sprite/rounded_" + key);
        if (!ModTexture.register(id, paint(width, height, radius, litDepth))) {
            return null;
        }
        CACHE.put(key, id);
        return id;
    }

    private static class_1011 paint(int width, int height, int radius, int litDepth) {
        class_1011 image = new class_1011(width, height, false);
        double halfWidth = width / 2.0;
        double halfHeight = height / 2.0;
        // The radius is capped at half the shorter side, so corners never overlap and an oversized
        // radius gives a capsule.
        double r = Math.min(radius, Math.min(halfWidth, halfHeight));

        for (int y = 0; y < height; y++) {
            // This runs from 0 at the top row to 1 at the bottom. A single row stays at 0 to avoid
            // dividing by zero.
            double ty = height <= 1 ? 0 : (double) y / (height - 1);
            for (int x = 0; x < width; x++) {
                double dist = distance(x + 0.5, y + 0.5, halfWidth, halfHeight, r);
                // Distance is sampled at the pixel centre, giving a one-pixel edge ramp: -0.5 is
                // fully covered and +0.5 is empty.
                double cov = clamp(0.5 - dist);
                if (cov <= 0) {
                    continue;
                }
                int shade = shadeOf(ty, -dist, litDepth);
                // Coverage goes in the top byte and the grey level in each of the lower three.
                image.method_61941(x, y, ((int) Math.round(cov * 255) << 24)
                        | shade << 16 | shade << 8 | shade);
            }
        }
        return image;
    }

    /** Signed distance from a point to the rounded box centred on the half-extents. */
    private static double distance(double px, double py, double hw, double hh, double r) {
        double qx = Math.abs(px - hw) - (hw - r);
        double qy = Math.abs(py - hh) - (hh - r);
        double outside = Math.hypot(Math.max(qx, 0), Math.max(qy, 0));
        double inside = Math.min(Math.max(qx, qy), 0);
        // The result is negative inside, zero on the edge and positive outside.
        return outside + inside - r;
    }

    /**
     * Grey level for a pixel: a top-to-bottom darkening, plus a lit band
     * {@code litDepth} pixels deep inside the boundary that fades out
     * towards the bottom.
     */
    private static int shadeOf(double ty, double depth, int litDepth) {
        // Grey runs from 0.985 at the top to 0.875 at the bottom. The band is full at the edge,
        // gone litDepth pixels in, and faded out by about 42% of the height. The sum is clamped
        // to 1.
        double shade = 0.985 - 0.110 * ty;
        if (litDepth > 0) {
            double band = clamp(1 - depth / litDepth);
            double weight = clamp(1 - ty * 2.4);
            shade += 0.090 * band * weight;
        }
        return (int) Math.round(255 * clamp(shade));
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }
}
