package net.minecraft;

/**
 * Stand-in for Minecraft's RenderTickCounter. The stand-in draws one frame per tick, on the tick:
 * each frame is one tick of time, at the end of the last tick.
 */
public class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        return 1.0F;
    }

    public float method_60636() {
        return 1.0F;
    }
}
