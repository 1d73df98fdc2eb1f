// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joml.Matrix3x2fStack;

/** Stand-in for Minecraft's DrawContext: counts what a frame draws (per texture, fills, text) instead of drawing it. */
public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final Map<String, Integer> draws = new TreeMap<>();
    public final List<String> texts = new ArrayList<>();
    public int fills;

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Only counts the call, ignoring place and colour; Minecraft fills the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int colour) {
        fills++;
    }

    /**
     * Both texture draws add one to that texture's count and ignore position, UVs, size and colour
     * instead of drawing.
     */
    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int colour) {
        draws.merge(texture.toString(), 1, Integer::sum);
    }

    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight,
                             int textureWidth, int textureHeight, int colour) {
        draws.merge(texture.toString(), 1, Integer::sum);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int colour) {
        texts.add(text);
    }

    public void method_27534(class_327 textRenderer, String text, int centreX, int y, int colour) {
        texts.add(text);
    }
}
