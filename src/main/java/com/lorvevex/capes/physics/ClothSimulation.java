/*
 * Simulates a cape as a 7 by 13 grid of points with Verlet integration, where each point's
 * velocity is the gap between its current and previous position. update runs one step: integrate
 * adds gravity, damping, movement pushes and a wind ripple, then five rounds of link relaxation
 * each followed by re-pinning the top row, then a stretch limit and body clearance. position
 * blends previous and current positions for drawing between steps. The top row hangs at y 0 from x
 * -5 to 5 and rows fall toward y -16.
 */
package com.lorvevex.capes.physics;

public final class ClothSimulation {
    public static final int COLUMNS = 7;
    public static final int ROWS = 13;
    public static final float WIDTH = 10.0F;
    public static final float HEIGHT = 16.0F;

    /**
     * Spacing is 10 / 6 ≈ 1.667 across and 16 / 12 ≈ 1.333 down, so the rest grid spans exactly
     * WIDTH by HEIGHT.
     */
    private static final float SPACING_X = WIDTH / (COLUMNS - 1);
    private static final float SPACING_Y = HEIGHT / (ROWS - 1);
    private static final int COUNT = COLUMNS * ROWS;

    /**
     * Row-major: point (2, 1) is 1 * 7 + 2 = 9, and the last point (6, 12) is 90.
     */
    private static int index(int column, int row) {
        return row * COLUMNS + column;
    }

    private static final float GRAVITY = 0.16F;
    private static final float DAMPING = 0.965F;
    private static final int RELAXATIONS = 5;

    private static final float STIFFNESS = 0.75F;
    private static final float BEND_STIFFNESS = 0.22F;

    private static final float MOVEMENT_PUSH = 0.42F;
    private static final float VERTICAL_PUSH = 0.2F;
    private static final float TURN_PUSH = 0.26F;
    private static final float WIND = 0.14F;
    private static final float WIND_FROM_SPEED = 1.7F;
    /**
     * MAX_TRAIL bounds z both ways in clearBody; MAX_STRETCH caps each vertical link at 1.02 ×
     * 1.333 ≈ 1.36.
     */
    private static final float MAX_TRAIL = 13.0F;
    private static final float MAX_STRETCH = 1.02F;
    private static final float BODY_CLEARANCE = 1.15F;
    private static final float BODY_HALF_WIDTH = 4.6F;
    private static final float REST_LEAN = 0.055F;

    /**
     * The previous arrays hold the step before, so their difference from x, y, z is each point's
     * velocity, and position() interpolates between the two.
     */
    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] z = new float[COUNT];
    private final float[] previousX = new float[COUNT];
    private final float[] previousY = new float[COUNT];
    private final float[] previousZ = new float[COUNT];
    private float phase;

    public ClothSimulation() {
        reset();
    }

    /**
     * Previous equals current afterwards, so the cloth starts at rest; the bottom row sits at y
     * -16 and leans to z 0.055 × 16 = 0.88.
     */
    public void reset() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int i = index(column, row);
                x[i] = -WIDTH * 0.5F + column * SPACING_X;
                y[i] = -row * SPACING_Y;
                z[i] = REST_LEAN * row * SPACING_Y;
                previousX[i] = x[i];
                previousY[i] = y[i];
                previousZ[i] = z[i];
            }
        }
    }

    public void update(float forward, float strafe, float vertical, float yawRate) {
        phase += 0.05F;
        // With forward 1 and no strafe, speed is 1 and gust = 0.14 × (1 + 1.7) = 0.378, nearly
        // triple the ripple when standing still.
        float speed = Math.abs(forward) + Math.abs(strafe);
        float pushZ = forward * MOVEMENT_PUSH;
        // Strafing and turning both push along x, and pushY has the opposite sign to vertical.
        float pushX = -strafe * MOVEMENT_PUSH - yawRate * TURN_PUSH;
        float pushY = -vertical * VERTICAL_PUSH;
        float gust = WIND * (1.0F + speed * WIND_FROM_SPEED);

        integrate(pushX, pushY, pushZ, gust);
        // Links also move top-row points, so pin runs after every pass to put them back; its reset
        // of the previous arrays keeps the top row without velocity.
        for (int pass = 0; pass < RELAXATIONS; pass++) {
            relax();
            pin();
        }
        limitStretch();
        clearBody();
    }

    private void integrate(float pushX, float pushY, float pushZ, float gust) {
        // Row 0 is skipped because pin sets it. weight runs from 0 at the top to 1 at row 12, so
        // pushes and ripples grow toward the bottom edge while gravity acts on every row alike.
        for (int row = 1; row < ROWS; row++) {
            float weight = row / (float) (ROWS - 1);
            for (int column = 0; column < COLUMNS; column++) {
                int i = index(column, row);
                // Velocity must be read before the previous arrays are overwritten below.
                float velocityX = (x[i] - previousX[i]) * DAMPING;
                float velocityY = (y[i] - previousY[i]) * DAMPING;
                float velocityZ = (z[i] - previousZ[i]) * DAMPING;

                previousX[i] = x[i];
                previousY[i] = y[i];
                previousZ[i] = z[i];

                float across = column * 0.9F;
                float down = row * 0.55F;
                // Each ripple sums two sines weighted 0.6 and 0.4, so it stays within -1 to 1
                // before gust scales it.
                float rippleX = (float) (Math.sin(phase * 1.31F + down * 1.1F - across * 0.4F) * 0.6
                        + Math.sin(phase * 0.67F - down * 0.5F + across * 0.9F) * 0.4);
                float rippleZ = (float) (Math.sin(phase * 1.07F + down * 0.8F + across * 0.7F) * 0.6
                        + Math.sin(phase * 1.79F - down * 1.3F - across * 0.3F) * 0.4);

                x[i] += velocityX + (pushX + rippleX * gust) * weight;
                y[i] += velocityY + pushY * weight - GRAVITY;
                z[i] += velocityZ + (pushZ + rippleZ * gust) * weight;
            }
        }
    }

    /**
     * Links are corrected in place one after another, so each sees corrections already made this
     * pass; diagonals at half stiffness resist shear and links two points apart resist folding.
     */
    private void relax() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                if (column + 1 < COLUMNS) link(index(column, row), index(column + 1, row), SPACING_X, STIFFNESS);
                if (row + 1 < ROWS) link(index(column, row), index(column, row + 1), SPACING_Y, STIFFNESS);

                // The diagonal rest length is √(1.667² + 1.333²) ≈ 2.134.
                float diagonal = (float) Math.sqrt(SPACING_X * SPACING_X + SPACING_Y * SPACING_Y);
                if (column + 1 < COLUMNS && row + 1 < ROWS) {
                    link(index(column, row), index(column + 1, row + 1), diagonal, STIFFNESS * 0.5F);
                    link(index(column + 1, row), index(column, row + 1), diagonal, STIFFNESS * 0.5F);
                }

                if (column + 2 < COLUMNS) link(index(column, row), index(column + 2, row), SPACING_X * 2.0F, BEND_STIFFNESS);
                if (row + 2 < ROWS) link(index(column, row), index(column, row + 2), SPACING_Y * 2.0F, BEND_STIFFNESS);
            }
        }
    }

    private void link(int a, int b, float rest, float stiffness) {
        float dx = x[b] - x[a];
        float dy = y[b] - y[a];
        float dz = z[b] - z[a];
        float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 1.0e-5F) return;

        // Each end moves half of stiffness times the error: rest 1.333, distance 2 and stiffness
        // 0.75 give correction 0.125, and the link shortens by 2 × 0.125 × 2 = 0.5 to 1.5.
        // Near-zero distances return early to avoid dividing by zero.
        float correction = (distance - rest) / distance * stiffness * 0.5F;
        float ox = dx * correction;
        float oy = dy * correction;
        float oz = dz * correction;
        x[a] += ox;
        y[a] += oy;
        z[a] += oz;
        x[b] -= ox;
        y[b] -= oy;
        z[b] -= oz;
    }

    /**
     * Rows go top down, so each point is clamped against a row already corrected; only the lower
     * point moves and the previous arrays are left alone, so the pull shows up as velocity next
     * step.
     */
    private void limitStretch() {
        float maximum = SPACING_Y * MAX_STRETCH;
        for (int row = 1; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int here = index(column, row);
                int above = index(column, row - 1);
                float dx = x[here] - x[above];
                float dy = y[here] - y[above];
                float dz = z[here] - z[above];
                float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (distance <= maximum || distance < 1.0e-5F) continue;
                float scale = maximum / distance;
                x[here] = x[above] + dx * scale;
                y[here] = y[above] + dy * scale;
                z[here] = z[above] + dz * scale;
            }
        }
    }

    private void pin() {
        for (int column = 0; column < COLUMNS; column++) {
            int i = index(column, 0);
            x[i] = -WIDTH * 0.5F + column * SPACING_X;
            y[i] = 0.0F;
            z[i] = 0.0F;
            previousX[i] = x[i];
            previousY[i] = y[i];
            previousZ[i] = z[i];
        }
    }

    private void clearBody() {
        for (int row = 1; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int i = index(column, row);
                // Clearance is 0.575 at row 1 and 1.15 from row 2 on, so the cloth eases away from
                // the pinned edge.
                float clearance = BODY_CLEARANCE * Math.min(1.0F, row / 2.0F);
                if (z[i] < clearance && Math.abs(x[i]) < BODY_HALF_WIDTH && y[i] > -HEIGHT) {
                    z[i] = clearance;
                }
                if (z[i] > MAX_TRAIL) z[i] = MAX_TRAIL;
                if (z[i] < -MAX_TRAIL) z[i] = -MAX_TRAIL;
            }
        }
    }

    public float position(int column, int row, int axis, float alpha) {
        int i = index(column, row);
        // alpha is clamped to 0..1; with previous 0, current 4 and alpha 0.25 the result is 1.
        // Axis 0 is x, 1 is y, and any other value gives z.
        float blend = alpha < 0.0F ? 0.0F : Math.min(alpha, 1.0F);
        return switch (axis) {
            case 0 -> previousX[i] + (x[i] - previousX[i]) * blend;
            case 1 -> previousY[i] + (y[i] - previousY[i]) * blend;
            default -> previousZ[i] + (z[i] - previousZ[i]) * blend;
        };
    }
}
