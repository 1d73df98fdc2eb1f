package com.lorvevex.capes.render;

import com.lorvevex.capes.physics.ClothSimulation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Vector3f;

/**
 * Turns the {@link ClothSimulation} into the cape quads: an outer face and an
 * inner (back) face, each pushed half the cape's thickness along the vertex
 * normals, textured from the 64x32 cape sheet.
 *
 * <p>Grid row 0 is the attached top row. Vertex normals come from averaged
 * quad normals; for the back face both the offset and the normal flip sign, so
 * the lighting on that side is correct.
 */
@Environment(EnvType.CLIENT)
public final class CapeMesh {
    private CapeMesh() {}

    // The cape texture sheet's size.
    private static final float TEXTURE_WIDTH = 64f;
    private static final float TEXTURE_HEIGHT = 32f;
    // U coordinate of the outer face's left edge, and of the inner (back) face's.
    private static final float OUTER_U = 1f;
    /**
     * The outer face spans 1 to 11 across, so the inner starts one texel past its right edge.
     */
    private static final float INNER_U = 12f;
    // V coordinate of the cape's top row on the sheet.
    private static final float TOP_V = 1f;
    /** Half the cape's thickness, in model pixels. */
    private static final float HALF_THICKNESS = 0.22f;
    // Blocks per model pixel.
    private static final float SCALE = 1f / 16f;

    public static void render(ClothSimulation cloth, class_4587.class_4665 matrix, class_4588 consumer, int light, float alpha) {
        // 7 × 13 = 91 points make 6 × 12 = 72 quads, each emitted as an outer and an inner face:
        // 576 vertices.
        int columns = ClothSimulation.COLUMNS, rows = ClothSimulation.ROWS, count = columns * rows; // The cloth grid's points.
        float[] px = new float[count], py = new float[count], pz = new float[count];
        // Row-major: point (u, v) is at index v × 7 + u, the layout cornerNormals and the quad
        // indices assume.
        for (int v = 0; v < rows; v++)
            for (int u = 0; u < columns; u++) {
                int i = v * columns + u;
                // Cloth space to model space: scaled to blocks, with y and z flipped.
                px[i] = cloth.position(u, v, 0, alpha) * SCALE;
                py[i] = -cloth.position(u, v, 1, alpha) * SCALE;
                pz[i] = -cloth.position(u, v, 2, alpha) * SCALE;
            }

        Vector3f[] normals = cornerNormals(px, py, pz, columns, rows);
        // Each face is pushed 0.22 / 16 = 0.01375 blocks off the cloth, so the two faces sit
        // 0.0275 blocks apart.
        for (int v = 0; v + 1 < rows; v++) {
            // Passing uMax, uMin with the corners as i10, i00 reverses the winding while each
            // corner keeps the same texture u as on the outer face.
            for (int u = 0; u + 1 < columns; u++) {
                int i00 = v * columns + u, i10 = i00 + 1, i01 = i00 + columns, i11 = i01 + 1;
                // Fractions across the grid: column 3 spans u 0.5 to 0.667, and rows step by 1/12.
                float uMin = u / (float) (columns - 1), uMax = (u + 1) / (float) (columns - 1);
                float vMin = v / (float) (rows - 1), vMax = (v + 1) / (float) (rows - 1);
                // Outer face, pushed out along the normals.
                quad(matrix, consumer, light, normals, px, py, pz, HALF_THICKNESS * SCALE, false,
                        i00, i10, i11, i01, OUTER_U, uMin, uMax, vMin, vMax);
                // Inner (back) face: same quad with reversed winding, pushed the
                // other way and with the normal flipped.
                quad(matrix, consumer, light, normals, px, py, pz, -HALF_THICKNESS * SCALE, true,
                        i10, i00, i01, i11, INNER_U, uMax, uMin, vMin, vMax);
            }
        }
    }

    /**
     * Vertex normals by averaging the face normals of the (up to four) quads
     * touching each corner.
     */
    private static Vector3f[] cornerNormals(float[] px, float[] py, float[] pz, int columns, int rows) {
        Vector3f[] normals = new Vector3f[columns * rows];
        for (int i = 0; i < normals.length; i++) normals[i] = new Vector3f();
        // Scratch vectors reused across all quads; each face normal is normalized before adding,
        // so every quad weighs the same whatever its size.
        Vector3f edgeA = new Vector3f(), edgeB = new Vector3f(), face = new Vector3f();
        for (int v = 0; v + 1 < rows; v++) {
            for (int u = 0; u + 1 < columns; u++) {
                int i00 = v * columns + u, i10 = i00 + 1, i01 = i00 + columns, i11 = i01 + 1;
                edgeA.set(px[i10] - px[i00], py[i10] - py[i00], pz[i10] - pz[i00]);
                edgeB.set(px[i01] - px[i00], py[i01] - py[i00], pz[i01] - pz[i00]);
                edgeA.cross(edgeB, face).negate(); // outward-facing normal for this winding
                // Near-zero-area quads are skipped so normalize never divides by almost nothing.
                if (face.lengthSquared() < 1.0e-10f) continue;
                face.normalize();
                // A point gathers up to four quads: grid corners get one, edge points two.
                normals[i00].add(face);
                normals[i10].add(face);
                normals[i01].add(face);
                normals[i11].add(face);
            }
        }
        for (Vector3f n : normals) {
            // Only a point touched by no usable quad falls back here.
            if (n.lengthSquared() < 1.0e-10f) n.set(0f, 0f, -1f); // degenerate fallback
            else n.normalize();
        }
        return normals;
    }

    private static void quad(class_4587.class_4665 matrix, class_4588 consumer, int light, Vector3f[] normals,
            float[] px, float[] py, float[] pz, float normalOffset, boolean facesInward,
            int c0, int c1, int c2, int c3, float uOffset, float uMin, float uMax, float vMin, float vMax) {
        vertex(matrix, consumer, light, normals, px, py, pz, normalOffset, facesInward, c0, uOffset, uMin, vMin);
        vertex(matrix, consumer, light, normals, px, py, pz, normalOffset, facesInward, c1, uOffset, uMax, vMin);
        vertex(matrix, consumer, light, normals, px, py, pz, normalOffset, facesInward, c2, uOffset, uMax, vMax);
        vertex(matrix, consumer, light, normals, px, py, pz, normalOffset, facesInward, c3, uOffset, uMin, vMax);
    }

    private static void vertex(class_4587.class_4665 matrix, class_4588 consumer, int light, Vector3f[] normals,
            float[] px, float[] py, float[] pz, float normalOffset, boolean facesInward, int corner,
            float uOffset, float u, float v) {
        // On the sheet the outer face covers u 1 to 11 of 64, the inner 12 to 22, and v 1 to 17 of
        // 32; the outer right edge is at 11/64.
        Vector3f n = normals[corner];
        // The inner face offsets along the same normal with a negative offset, and reports the
        // normal negated.
        float nSign = facesInward ? -1f : 1f;
        // The cape spans 10 pixels across and 16 down on the sheet.
        consumer.method_56824(matrix, px[corner] + n.x * normalOffset, py[corner] + n.y * normalOffset, pz[corner] + n.z * normalOffset)
                .method_39415(0xFFFFFFFF)
                .method_22913((uOffset + u * ClothSimulation.WIDTH) / TEXTURE_WIDTH, (TOP_V + v * ClothSimulation.HEIGHT) / TEXTURE_HEIGHT)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(matrix, n.x * nSign, n.y * nSign, n.z * nSign);
    }
}
