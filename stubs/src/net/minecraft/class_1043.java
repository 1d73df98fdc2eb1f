package net.minecraft;

import java.util.Objects;

/** Stand-in for Minecraft's NativeImageBackedTexture: a texture holding an image. */
public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = Objects.requireNonNull(image, "image");
    }
}
