package net.minecraft;

/** Stand-in for Minecraft's RenderLayer: how and with which texture geometry is drawn. */
public record class_1921(String name, class_2960 texture) {
}
