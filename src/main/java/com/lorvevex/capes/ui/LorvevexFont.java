package com.lorvevex.capes.ui;

import com.lorvevex.capes.LorvevexCapes;
import com.lorvevex.capes.render.ModTexture;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.joml.Matrix3x2fStack;

/**
 * Text drawn from the bundled font.
 *
 * <p>Glyphs come from an atlas rendered at one point size and are scaled in
 * the matrix stack at draw time. Metrics are read from a {@code .fnt} file
 * next to the atlas.
 *
 * <p>{@code REGULAR} and {@code MEDIUM} are the two available weights.
 */
@Environment(EnvType.CLIENT)
public final class LorvevexFont {

    /** First character in the atlas (space). */
    private static final int FIRST = 32;
    /** Number of glyphs in the atlas: printable ASCII. */
    private static final int COUNT = 95;

    private LorvevexFont() {
    }

    /** The bundled weights, named after their atlas files. */
    @Environment(EnvType.CLIENT)
    public enum Weight {
        REGULAR("font_regular"),
        MEDIUM("font_medium");

        private final String file;

        Weight(String file) {
            this.file = file;
        }
    }

    /** One weight, loaded once. {@code size == 0} marks a weight that failed to load. */
    @Environment(EnvType.CLIENT)
    private static final class Face {
        private final class_2960 atlas;
        private final String atlasPath;
        private int size;
        private int atlasWidth;
        private int atlasHeight;
        private float ascent;
        private float descent;
        private float capHeight;
        private final int[] x = new int[COUNT];
        private final int[] y = new int[COUNT];
        private final int[] w = new int[COUNT];
        private final int[] h = new int[COUNT];
        private final int[] ox = new int[COUNT];
        private final int[] oy = new int[COUNT];
        private final float[] advance = new float[COUNT];

        private Face(String name) {
            this.atlasPath = "textures/gui/" + name + ".png";
            this.atlas = class_2960.method_60655("lorvevex-capes", atlasPath);
        }

        private void load(String name) throws Exception {
            // Metrics are read from the classpath, so the file must ship inside the jar next to
            // the atlas.
            String path = "/assets/lorvevex-capes/textures/gui/" + name + ".fnt";
            try (InputStream in = LorvevexFont.class.getResourceAsStream(path)) {
                if (in == null) {
                    throw new IllegalStateException(path + " is missing from the jar");
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                int glyph = 0;
                while ((line = reader.readLine()) != null) {
                    // Fields must be separated by exactly one space. A blank line yields an empty
                    // key and falls through to default.
                    String[] p = line.trim().split(" ");
                    switch (p[0]) {
                        case "size" -> size = Integer.parseInt(p[1]);
                        case "atlas" -> {
                            atlasWidth = Integer.parseInt(p[1]);
                            atlasHeight = Integer.parseInt(p[2]);
                        }
                        case "ascent" -> ascent = Float.parseFloat(p[1]);
                        case "descent" -> descent = Float.parseFloat(p[1]);
                        // Glyph lines map, in file order, to consecutive characters from space
                        // upward. Their fields are x y w h ox oy advance. Lines past COUNT are
                        // ignored.
                        case "glyph" -> {
                            if (glyph < COUNT) {
                                x[glyph] = Integer.parseInt(p[1]);
                                y[glyph] = Integer.parseInt(p[2]);
                                w[glyph] = Integer.parseInt(p[3]);
                                h[glyph] = Integer.parseInt(p[4]);
                                ox[glyph] = Integer.parseInt(p[5]);
                                oy[glyph] = Integer.parseInt(p[6]);
                                advance[glyph] = Float.parseFloat(p[7]);
                                glyph++;
                            }
                        }
                        default -> {
                            // other keys are ignored
                        }
                    }
                }
                // With fewer than COUNT glyphs the load fails rather than leaving characters
                // blank. The cap height below relies on this: oy is the glyph top relative to the
                // baseline, negative upwards, so negating it for 'H' (index 40) gives its height
                // above the baseline.
                if (glyph != COUNT) {
                    throw new IllegalStateException(name + " has " + glyph + " glyphs");
                }
                // Cap height from the rasterised capital H.
                capHeight = -oy['H' - FIRST];
            }
        }
    }

    private static final Face[] FACES = new Face[Weight.values().length];

    /** Loaded on first use and then held. */
    private static synchronized Face face(Weight weight) {
        int i = weight.ordinal();
        if (FACES[i] != null) {
            return FACES[i].size == 0 ? null : FACES[i];
        }
        // The face is stored before loading, so a load is attempted once per weight even if it
        // throws. Synchronized access keeps two threads from loading the same weight.
        Face face = new Face(weight.file);
        FACES[i] = face;
        try {
            face.load(weight.file);
        } catch (Exception e) {
            LorvevexCapes.LOGGER.error("Lorvevex font {} could not be loaded", weight.file, e);
            face.size = 0;
            return null;
        }
        return face;
    }

    /** The glyph index, or -1 for anything outside printable ASCII. */
    private static int indexOf(char c) {
        // Printable ASCII is 32..126. DEL (127) gives 95 and is rejected.
        int index = c - FIRST;
        return index < 0 || index >= COUNT ? -1 : index;
    }

    /** Width of {@code text} at {@code size} GUI pixels. Spaces advance, so they count. */
    public static float width(String text, float size, Weight weight) {
        return width(text, size, weight, 0f);
    }

    /**
     * Width including {@code tracking}, the gap added between glyphs, in GUI pixels.
     */
    public static float width(String text, float size, Weight weight, float tracking) {
        Face face = face(weight);
        if (face == null) {
            return 0f;
        }
        // Advances are in atlas pixels at face.size, and scale converts them to GUI pixels at the
        // requested size.
        float scale = size / face.size;
        float total = 0f;
        boolean first = true;
        // Characters outside the atlas add neither advance nor tracking.
        for (int i = 0; i < text.length(); i++) {
            int glyph = indexOf(text.charAt(i));
            if (glyph >= 0) {
                total += face.advance[glyph] * scale;
                // Tracking goes between glyphs only: before each one but the first.
                if (!first) {
                    total += tracking;
                }
                first = false;
            }
        }
        return total;
    }

    /** Height of a capital at {@code size}, for centring text inside a known box. */
    public static float capHeight(float size, Weight weight) {
        Face face = face(weight);
        return face == null ? 0f : face.capHeight * (size / face.size);
    }

    /**
     * The baseline that centres capitals vertically in a box.
     */
    public static float baselineIn(float boxY, float boxHeight, float size, Weight weight) {
        // This is the box centre plus half the cap height. A box at 0 with height 20 and cap
        // height 7 gives a baseline at 13.5.
        return boxY + (boxHeight + capHeight(size, weight)) / 2f;
    }

    /** Draws {@code text} with its origin at ({@code x}, {@code baseline}). */
    public static void draw(Painter painter, String text, float x, float baseline,
            float size, int colour, Weight weight) {
        draw(painter, text, x, baseline, size, colour, weight, 0f);
    }

    /**
     * Draws with a {@code tracking} gap, in GUI pixels, after each character.
     */
    public static void draw(Painter painter, String text, float x, float baseline,
            float size, int colour, Weight weight, float tracking) {
        Face face = face(weight);
        if (face == null || !ModTexture.ensure(face.atlas, face.atlasPath)) {
            return;
        }
        float scale = size / face.size;
        Matrix3x2fStack matrices = painter.context().method_51448();
        matrices.pushMatrix();
        // The painter matrix is already scaled by 1/scale, so positions are multiplied back up.
        // The net effect is that one atlas pixel covers size / face.size GUI pixels.
        matrices.translate(x * painter.scale(), baseline * painter.scale());
        matrices.scale(scale * painter.scale());
        float cursor = 0f;
        // Tracking is given in GUI pixels but the cursor runs in atlas pixels, hence the division.
        float gap = tracking / scale;
        for (int i = 0; i < text.length(); i++) {
            int glyph = indexOf(text.charAt(i));
            if (glyph < 0) {
                continue;
            }
            // Zero-width glyphs such as space draw nothing but still advance.
            if (face.w[glyph] > 0) {
                // Rounding the cursor keeps every glyph on whole atlas pixels.
                painter.atlas(face.atlas, Math.round(cursor) + face.ox[glyph],
                        face.oy[glyph], face.w[glyph], face.h[glyph],
                        face.x[glyph], face.y[glyph], face.w[glyph], face.h[glyph],
                        face.atlasWidth, face.atlasHeight, colour);
            }
            cursor += face.advance[glyph] + gap;
        }
        matrices.popMatrix();
    }

    /** Centres {@code text} on {@code centreX}. */
    public static void drawCentred(Painter painter, String text, float centreX,
            float baseline, float size, int colour, Weight weight) {
        drawCentred(painter, text, centreX, baseline, size, colour, weight, 0f);
    }

    /** Centres {@code text}, honouring {@code tracking} through both measure and draw. */
    public static void drawCentred(Painter painter, String text, float centreX,
            float baseline, float size, int colour, Weight weight, float tracking) {
        float width = width(text, size, weight, tracking);
        draw(painter, text, centreX - width / 2f, baseline, size, colour, weight, tracking);
    }

    /** Right-aligns {@code text} against {@code rightX}. */
    public static void drawRight(Painter painter, String text, float rightX,
            float baseline, float size, int colour, Weight weight) {
        // This path takes no tracking, so right alignment is exact only for untracked text.
        draw(painter, text, rightX - width(text, size, weight), baseline, size, colour, weight);
    }
}
