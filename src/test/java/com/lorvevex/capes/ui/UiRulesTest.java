/*
 * Unit checks for UI helpers: Theme.mix blending, bounds and caching in Sprites.rounded,
 * LorvevexFont width measurement and face loading, and how ModTexture.ensure treats a texture file
 * that appears later. Most tests call Game.start first so that a client and its texture manager
 * exist. The face test reaches the private nested Face class by reflection.
 */
package com.lorvevex.capes.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;
import com.lorvevex.capes.render.ModTexture;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class UiRulesTest {
    @Test
    void mixClampsAndMixesEveryChannelAlphaIncluded() {
        // Each byte is blended on its own, alpha included: 0x10 and 0x30 at 0.5 give 0x20, and
        // likewise 0x20/0x40, 0x30/0x50 and 0x40/0x60. A factor of 7 clamps to 1 and gives the
        // second colour; -1 clamps to 0 and gives the first.
        assertEquals(0x20304050, Theme.mix(0x10203040, 0x30405060, 0.5f));
        assertEquals(0xFF336699, Theme.mix(0x00000000, 0xFF336699, 7f));
        assertEquals(0x12345678, Theme.mix(0x12345678, 0xFFFFFFFF, -1f));
    }

    @Test
    void roundedSpritesAreBoundedAndRegisteredOncePerSize() {
        Game.start();
        // A zero width, a negative height and a width of 4097 all give null instead of a sprite.
        assertNull(Sprites.rounded(0, 10, 2, 0));
        assertNull(Sprites.rounded(10, -1, 2, 0));
        assertNull(Sprites.rounded(4097, 10, 2, 0));
        class_1060 textures = class_310.method_1551().method_1531();
        class_2960 id = Sprites.rounded(40, 20, 6, 2);
        assertNotNull(id);
        // The id must be registered with the client's texture manager. A second call with the same
        // size must return an equal id and leave the very same texture object registered, so the
        // texture is not registered again.
        var registered = textures.method_4619(id);
        assertNotNull(registered);
        assertEquals(id, Sprites.rounded(40, 20, 6, 2));
        assertSame(registered, textures.method_4619(id));
    }

    @Test
    void widthPutsTrackingBetweenGlyphsAndSkipsCharactersOutsideTheAtlas() {
        Game.start();
        // The bundled face is 16 pixels with an advance of 9, so at size 16 one glyph is 9 wide.
        assertEquals(9f, LorvevexFont.width("A", 16, LorvevexFont.Weight.REGULAR, 2f));
        // Tracking goes only between glyphs: 9 + 2 + 9 = 20.
        assertEquals(20f, LorvevexFont.width("AB", 16, LorvevexFont.Weight.REGULAR, 2f));
        // The accented character is outside the atlas, so it adds neither width nor tracking, and
        // the result stays 20.
        assertEquals(20f, LorvevexFont.width("A\u00e9B", 16, LorvevexFont.Weight.REGULAR, 2f));
        // At size 8, two glyphs measure 9, half of the 18 they measure at size 16, and the form
        // without a tracking argument adds none.
        assertEquals(9f, LorvevexFont.width("AB", 8, LorvevexFont.Weight.MEDIUM));
    }

    @Test
    void aFontFileWithTooFewGlyphsOrNoneIsRejected() throws Exception {
        Class<?> face = Class.forName("com.lorvevex.capes.ui.LorvevexFont$Face");
        Constructor<?> create = face.getDeclaredConstructor(String.class);
        create.setAccessible(true);
        Method load = face.getDeclaredMethod("load", String.class);
        load.setAccessible(true);
        // Both the "short" and "absent" faces must fail. Reflection wraps the failure in
        // InvocationTargetException, and getCause unwraps it to the IllegalStateException the
        // loader throws.
        for (String name : new String[] {"short", "absent"}) {
            Object loading = create.newInstance(name);
            Throwable error = assertThrows(InvocationTargetException.class, () -> load.invoke(loading, name)).getCause();
            assertInstanceOf(IllegalStateException.class, error);
        }
    }

    @Test
    void ensureRemembersATextureThatIsMissing() throws Exception {
        Game.start();
        class_2960 id = class_2960.method_60655("lorvevex-capes", "textures/gui/late.png");
        // The file does not exist yet, so ensure gives false.
        assertFalse(ModTexture.ensure(id, "textures/gui/late.png"));
        // The bundled logo's URL is turned into a Path, which works when resources sit in a folder
        // on disk. The copy placed next to it is deleted in finally, even if an assertion fails.
        Path logo = Path.of(ModTexture.class.getResource("/assets/lorvevex-capes/textures/gui/logo.png").toURI());
        Path late = logo.resolveSibling("late.png");
        Files.copy(logo, late);
        try {
            // The file now exists, yet the same id still gives false because its earlier miss is
            // remembered. A new id pointing to the same path gives true.
            assertFalse(ModTexture.ensure(id, "textures/gui/late.png"));
            assertTrue(ModTexture.ensure(class_2960.method_60655("lorvevex-capes", "textures/gui/late_too.png"), "textures/gui/late.png"));
        } finally {
            Files.delete(late);
        }
    }
}
