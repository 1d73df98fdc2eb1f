package net.minecraft;

/** Stand-in for Minecraft's SkinTextures: the skin texture of a profile. */
public record class_8685(class_2960 texture) {
}
