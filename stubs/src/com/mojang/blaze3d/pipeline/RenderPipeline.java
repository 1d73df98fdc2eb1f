package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's RenderPipeline: the name of a way to draw. */
public record RenderPipeline(String location) {
}
