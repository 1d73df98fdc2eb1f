// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage: an ARGB pixel buffer, read from PNG or painted. */
public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * The useStb argument is ignored: pixels always start zeroed, whereas the game's NativeImage
     * zeroes its memory only when useStb is set.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) {
            throw new IOException("Bad PNG image");
        }
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public void method_61941(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside of the image: " + width + "x" + height);
        }
        pixels[y * width + x] = argb;
    }
}
