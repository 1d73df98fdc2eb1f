package com.lorvevex.capes.ui;

import com.lorvevex.capes.render.ModTexture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws rounded surfaces, images and atlas crops on whole physical pixels.
 *
 * <p>Opening a painter scales the GUI matrix down by the window's GUI scale,
 * so callers pass GUI coordinates and every box is rounded onto the physical
 * pixel grid via {@link #px(float)}. Rounded shapes are procedural sprites
 * from {@link Sprites}, tinted at draw time.
 */
@Environment(EnvType.CLIENT)
public final class Painter implements AutoCloseable {

    private final class_332 context;
    private final int scale;

    private Painter(class_332 context, int scale) {
        this.context = context;
        this.scale = scale;
    }

    /**
     * Opens a painting scope and steps the GUI matrix out to physical
     * pixels. The caller draws in GUI coordinates and converts only at the
     * edges via {@link #px(float)}.
     */
    public static Painter open(class_332 context) {
        // Clamped to 1 so a zero scale never divides.
        int scale = Math.max(1, class_310.method_1551().method_22683().method_4495());
        context.method_51448().pushMatrix();
        // From here on, one matrix unit is one physical pixel, and px converts GUI coordinates to
        // match.
        context.method_51448().scale(1f / scale, 1f / scale);
        return new Painter(context, scale);
    }

    @Override
    public void close() {
        // This must pair with the push in open. An unclosed painter leaves later GUI drawing
        // scaled down.
        context.method_51448().popMatrix();
    }

    public int scale() {
        return scale;
    }

    /** Rounds a GUI coordinate onto the physical-pixel grid for drawing. */
    public int px(float guiCoordinate) {
        return Math.round(guiCoordinate * scale);
    }

    public class_332 context() {
        return context;
    }

    /** A rounded surface with a lit top edge, in GUI units. */
    public void surface(float x, float y, float width, float height, float radius, int colour) {
        // The lit band is one GUI pixel deep, which is scale physical pixels.
        rounded(x, y, width, height, radius, colour, scale);
    }

    /** A rounded shape with no lit edge. */
    public void flat(float x, float y, float width, float height, float radius, int colour) {
        rounded(x, y, width, height, radius, colour, 0);
    }

    private void rounded(float x, float y, float width, float height, float radius, int colour,
            int lit) {
        int left = px(x);
        int top = px(y);
        // Each edge is rounded on its own, so boxes that share an edge in GUI units also share it
        // on screen. At scale 3 with x 1.5 and width 2.5, left is 5, right is 12 and the width is
        // 7.
        int rightEdge = px(x + width);
        int bottomEdge = px(y + height);
        int w = rightEdge - left;
        int h = bottomEdge - top;
        // The radius is converted to physical pixels like the box.
        class_2960 sprite = Sprites.rounded(w, h, Math.round(radius * scale), lit);
        if (sprite == null) {
            return;
        }
        context.method_25291(class_10799.field_56883, sprite, left, top,
                0f, 0f, w, h, w, h, colour);
    }

    /** A plain rectangle. */
    public void fill(float x, float y, float width, float height, int colour) {
        context.method_25294(px(x), px(y), px(x + width), px(y + height), colour);
    }

    /**
     * Draws a bundled texture stretched over a box at GUI coordinates, or
     * nothing if the texture could not be loaded.
     */
    public void image(class_2960 id, String jarPath, float x, float y, float width, float height, int tint) {
        if (!ModTexture.ensure(id, jarPath)) {
            return;
        }
        int left = px(x);
        int top = px(y);
        // Region and texture size both equal the box size, so the whole texture is stretched over
        // it.
        context.method_25291(class_10799.field_56883, id,
                left, top, 0f, 0f, px(x + width) - left, px(y + height) - top,
                px(x + width) - left, px(y + height) - top, tint);
    }

    /**
     * An atlas crop at its own pixel size, for text. {@link #image} always
     * stretches the whole texture to the requested box, so it cannot draw a crop.
     */
    void atlas(class_2960 id, int x, int y, int width, int height,
            float u, float v, int regionWidth, int regionHeight,
            int atlasWidth, int atlasHeight, int tint) {
        // Coordinates are in the caller's current matrix space and are not rounded through px.
        // LorvevexFont calls this under its own scaled matrix.
        context.method_25293(class_10799.field_56883, id,
                x, y, u, v, width, height,
                regionWidth, regionHeight, atlasWidth, atlasHeight, tint);
    }
}
