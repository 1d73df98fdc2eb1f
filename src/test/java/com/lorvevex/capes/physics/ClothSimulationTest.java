/*
 * Tests the limits of the cloth simulation. The top row stays pinned, with y and z at zero. Lower
 * rows stay within the trail and clear of the body, and each row stretches only slightly from the
 * row above. position clamps its interpolation factor.
 */
package com.lorvevex.capes.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClothSimulationTest {
    /**
     * The rest gaps are 10/6 across and 16/12 down, about 1.667 and 1.333.
     */
    private static final float SPACING_X = 10f / 6f;
    private static final float SPACING_Y = 16f / 12f;

    private static void assertHangsWithinItsLimits(ClothSimulation cloth) {
        for (int column = 0; column < ClothSimulation.COLUMNS; column++) {
            // In the pinned row, column c sits at x -5 + c·10/6; for example, column 3 sits at 0.
            assertEquals(-5f + column * SPACING_X, cloth.position(column, 0, 0, 1f), 1e-4f);
            assertEquals(0f, cloth.position(column, 0, 1, 1f));
            assertEquals(0f, cloth.position(column, 0, 2, 1f));
            for (int row = 1; row < ClothSimulation.ROWS; row++) {
                float x = cloth.position(column, row, 0, 1f);
                float z = cloth.position(column, row, 2, 1f);
                assertTrue(Math.abs(z) <= 13f, "trail " + z);
                // Inside the body's x span (under 4.6 on each side) and above y -16, z must keep
                // clear of the body. The required clearance grows over the first two rows: 0.575
                // at row 1, and 1.15 from row 2 down.
                if (Math.abs(x) < 4.6f && cloth.position(column, row, 1, 1f) > -16f) {
                    assertTrue(z >= 1.15f * Math.min(1f, row / 2f) - 1e-5f, "clearance " + z);
                }
            }
        }
    }

    @Test
    void rowZeroStaysPinnedAndTheRestKeepClearOfTheBodyAndWithinTheTrail() {
        ClothSimulation backward = new ClothSimulation();
        ClothSimulation forward = new ClothSimulation();
        for (int step = 0; step < 40; step++) {
            // Two cloths get opposite inputs and are stepped 40 times. The limits are checked
            // after every step, not only once the cloth has settled.
            backward.update(-6f, 2f, 1f, -1f);
            forward.update(9f, -2f, -1f, 1f);
            assertHangsWithinItsLimits(backward);
            assertHangsWithinItsLimits(forward);
        }
    }

    @Test
    void eachRowIsStretchedAtMostALittleFromTheRowAbove() {
        ClothSimulation cloth = new ClothSimulation();
        for (int step = 0; step < 40; step++) {
            cloth.update(4f, 0f, 8f, 0f);
            // The outer columns hang beside the body, where its clearance never moves them.
            for (int column = 0; column < ClothSimulation.COLUMNS; column += ClothSimulation.COLUMNS - 1) {
                for (int row = 1; row < ClothSimulation.ROWS; row++) {
                    float dx = cloth.position(column, row, 0, 1f) - cloth.position(column, row - 1, 0, 1f);
                    float dy = cloth.position(column, row, 1, 1f) - cloth.position(column, row - 1, 1, 1f);
                    float dz = cloth.position(column, row, 2, 1f) - cloth.position(column, row - 1, 2, 1f);
                    // The allowed stretch is 2% over the 16/12 gap, about 1.36, plus a small float
                    // tolerance.
                    assertTrue(Math.sqrt(dx * dx + dy * dy + dz * dz) <= SPACING_Y * 1.02f + 1e-4f, step + " " + column + " " + row + " " + Math.sqrt(dx * dx + dy * dy + dz * dz));
                }
            }
        }
    }

    @Test
    void positionClampsAlphaBetweenTheLastTwoSteps() {
        ClothSimulation cloth = new ClothSimulation();
        cloth.update(1f, 0f, 0f, 0f);
        cloth.update(1f, 0f, 0f, 0f);
        // An alpha below 0 reads as 0 and one above 1 reads as 1, giving the previous and the
        // latest step. After two updates those two steps differ at the bottom row.
        assertEquals(cloth.position(2, 12, 2, 0f), cloth.position(2, 12, 2, -3f));
        assertEquals(cloth.position(2, 12, 2, 1f), cloth.position(2, 12, 2, 4f));
        assertTrue(cloth.position(2, 12, 2, 1f) != cloth.position(2, 12, 2, 0f));
    }
}
