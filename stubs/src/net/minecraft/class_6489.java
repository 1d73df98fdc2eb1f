package net.minecraft;

/** Stand-in for Minecraft's GameVersion: the version's name. */
public record class_6489(String comp_4025) {
}
