/*
 * Checks the title screen through Game's text commands. The screen command lists each button's
 * label, x, y, width, height and state; render returns a frame log whose texture draws are counted
 * by draws; click, hover and leave drive the UI. The tests cover the replaced logo and fonts, the
 * settings screen and its way back, the window title, where each button leads, and which buttons
 * get a tooltip on hover.
 */
package com.lorvevex.capes.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class TitleScreenTest {
    /**
     * Returns N from the first "draw <texture> xN" entry, or 0 when the texture is not drawn.
     * Pattern.quote makes the colons and dots in ids match literally, and only the first entry for
     * a texture is counted.
     */
    private static int draws(String frame, String texture) {
        Matcher matcher = Pattern.compile("draw " + Pattern.quote(texture) + " x(\\d+)").matcher(frame);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    @Test
    void titleScreenShowsTheLorvevexMenuAndItsSettingsScreen() {
        Game.start("--username", "Ada");
        assertEquals("""
            screen net.minecraft.class_442
              "Singleplayer" 113 104 200 22 active
              "Multiplayer" 113 132 200 22 active
              "Game settings" 177 210 20 20 active
              "Realms" 203 210 20 20 active
              "Lorvevex settings" 229 210 20 20 active
              "Close the game" 397 10 20 20 active
              "Ada" 340 10 51 20 active
            """, Game.run("screen"));
        String frame = Game.run("render");
        assertEquals(1, draws(frame, "lorvevex-capes:textures/gui/logo.png"));
        assertEquals(1, draws(frame, "lorvevex-capes:textures/gui/wordmark.png"));
        assertTrue(draws(frame, "lorvevex-capes:textures/gui/font_regular.png") > 0);
        // Neither the vanilla logo nor the splash and version line are drawn.
        assertEquals(0, draws(frame, "minecraft:textures/gui/title/minecraft.png"));
        // Any "text " entry fails this check, so no vanilla text draw may appear anywhere in the
        // frame.
        assertFalse(frame.contains("text "), frame);

        // Clicking the settings icon must open LorvevexSettingsScreen, and its Back button must
        // return to the title screen class.
        assertEquals("screen com.lorvevex.capes.render.LorvevexSettingsScreen\n", Game.run("click Lorvevex settings"));
        assertEquals("screen net.minecraft.class_442\n", Game.run("click Back"));
        assertEquals("Lorvevex Client 1.0.0 (1.21.11)\n", Game.run("title"));
    }

    @Test
    void eachTitleButtonLeadsWhereItSays() {
        var client = Game.start("--username", "Ada");
        Map<String, String> leads = new LinkedHashMap<>();
        leads.put("Singleplayer", "net.minecraft.class_526");
        leads.put("Multiplayer", "net.minecraft.class_500");
        leads.put("Game settings", "net.minecraft.class_429");
        leads.put("Realms", "net.minecraft.class_4325");
        leads.put("Ada", "com.lorvevex.capes.render.AccountScreen");
        // Each entry runs leave before its click so that the click happens on the title screen,
        // and the output must be exactly the screen reached. LinkedHashMap keeps the checks in the
        // order listed.
        leads.forEach((label, screen) -> assertEquals("screen " + screen + "\n", Game.run("leave", "click " + label)));
        Game.run("leave", "click Close the game");
        // The close button must stop the client rather than open a screen.
        assertFalse(client.running());
    }

    @Test
    void hoveringAnIconButtonFadesInItsTooltipButALabelledPillGetsNone() {
        Game.start("--username", "Ada");
        // The count of medium-font glyph draws with nothing hovered is the baseline. Hovering the
        // labelled Singleplayer pill must leave it unchanged.
        int atRest = draws(Game.run("render"), "lorvevex-capes:textures/gui/font_medium.png");
        assertEquals(atRest, draws(Game.run("hover Singleplayer", "render"), "lorvevex-capes:textures/gui/font_medium.png"));
        // The tooltip writes "Realms" (six glyphs) on a surface of its own.
        String frame = Game.run("hover Realms", "render");
        // Hovering the Realms icon adds exactly six medium glyphs and draws one rounded sprite as
        // the tooltip's surface.
        assertEquals(atRest + 6, draws(frame, "lorvevex-capes:textures/gui/font_medium.png"));
        assertEquals(1, draws(frame, "lorvevex-capes:sprite/rounded_74_30_10_2"));
    }
}
