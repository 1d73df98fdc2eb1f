/*
 * Replaces the title screen's vanilla widgets with Lorvevex buttons, and paints the logo,
 * wordmark, version footnote, disclaimer and icon tooltips. build removes every class_339 through
 * ScreenAccess, then adds two stacked primary buttons, a centred bottom row of three quiet icons,
 * and a top-right close icon beside an account pill. build and decorate both place things from
 * buttonsTop, so the mark stays just above the buttons at any screen height. drawTooltips reads
 * the buttons that build added, so it only shows tooltips for icon-only LorvevexButtons that are
 * on the screen.
 */
package com.lorvevex.capes.render;

import com.lorvevex.capes.account.Accounts;
import com.lorvevex.capes.ui.LorvevexButton;
import com.lorvevex.capes.ui.LorvevexFont;
import com.lorvevex.capes.ui.Painter;
import com.lorvevex.capes.ui.Theme;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_429;
import net.minecraft.class_4325;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_7532;

/**
 * Rebuilds the title screen's widgets into the Lorvevex layout (pill and icon
 * buttons), and paints the logo, wordmark, version footnote and disclaimer that
 * have no vanilla equivalent.
 *
 * <p>The vanilla widgets are removed and replaced rather than repositioned.
 */
@Environment(EnvType.CLIENT)
public final class LorvevexTitle {
    private static final String LOGO_PATH = "textures/gui/logo.png";

    private LorvevexTitle() {}

    private static final class_2960 LOGO = class_2960.method_60655("lorvevex-capes", LOGO_PATH);
    private static final String WORDMARK_PATH = "textures/gui/wordmark.png";
    private static final class_2960 WORDMARK = class_2960.method_60655("lorvevex-capes", WORDMARK_PATH);
    /**
     * decorate multiplies this by the 15-point height, which gives a wordmark about 114.5 points
     * wide.
     */
    private static final float WORDMARK_RATIO = 7.6307693F; // Wordmark width over height.
    private static final int LOGO_SIZE = 56;
    private static final float WORDMARK_HEIGHT = 15;
    private static final float FOOTNOTE_SIZE = 8;

    /**
     * Falls back to "dev" when no mod container with this id is loaded, and puts the value of
     * class_155.method_16673().comp_4025() in the brackets.
     */
    private static String version() {
        String mod = FabricLoader.getInstance().getModContainer("lorvevex-capes")
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("dev");
        return "Lorvevex Client " + mod + " (" + class_155.method_16673().comp_4025() + ")";
    }

    /**
     * Buttons start at 43.5% of the screen height, rounded, so a 240-point screen gives 104.4 and
     * therefore 104.
     */
    private static int buttonsTop(class_442 screen) { return Math.round(screen.field_22790 * 0.435f); }

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 22;
    private static final int GAP = 6;
    private static final int SMALL = 20;
    private static final int MARGIN = 10;

    public static void build(class_442 screen, ScreenAccess access) {
        // An array copy is walked so that removals made through access don't change the collection
        // being iterated; only class_339 children are removed.
        for (class_364 element : screen.method_25396().toArray(new class_364[0])) {
            if (element instanceof class_339) access.lorvevex$remove(element);
        }

        class_310 client = class_310.method_1551();
        // Centres the 200-point column, so on a 320-wide screen left is 160 - 100 = 60.
        int left = screen.field_22789 / 2 - BUTTON_WIDTH / 2;
        int y = buttonsTop(screen);

        access.lorvevex$add(LorvevexButton.primary(left, y, BUTTON_WIDTH, BUTTON_HEIGHT, "Singleplayer", "person",
                () -> client.method_1507(new class_526(screen))));
        // Multiplayer sits one button plus a gap lower, 28 points below Singleplayer.
        y += BUTTON_HEIGHT + GAP;
        access.lorvevex$add(LorvevexButton.primary(left, y, BUTTON_WIDTH, BUTTON_HEIGHT, "Multiplayer", "people",
                () -> client.method_1507(new class_500(screen))));

        buildBottomRow(screen, access, client);
        buildTopRight(screen, access, client);
    }

    private static void buildBottomRow(class_442 screen, ScreenAccess access, class_310 client) {
        // Three 20-point icons with two 6-point gaps span 72 points, so the row starts 36 points
        // left of centre.
        int total = 3 * SMALL + 2 * GAP;
        int x = screen.field_22789 / 2 - total / 2;
        // Keeps the row's bottom edge MARGIN above the screen's bottom: on a 240-high screen y =
        // 240 - 20 - 10 = 210.
        int y = screen.field_22790 - SMALL - MARGIN;
        access.lorvevex$add(LorvevexButton.icon(x, y, SMALL, "Game settings", "cog",
                () -> client.method_1507(new class_429(screen, client.field_1690))).quiet());
        x += SMALL + GAP;
        access.lorvevex$add(LorvevexButton.icon(x, y, SMALL, "Realms", "globe",
                () -> client.method_1507(new class_4325(screen))).quiet());
        x += SMALL + GAP;
        // The title screen is passed as parent, so Back on the settings card returns here.
        access.lorvevex$add(LorvevexButton.icon(x, y, SMALL, "Lorvevex settings", "sliders",
                () -> client.method_1507(new LorvevexSettingsScreen(screen))).quiet());
    }

    private static void buildTopRight(class_442 screen, ScreenAccess access, class_310 client) {
        // Pinned to the top-right corner, MARGIN in from both edges.
        access.lorvevex$add(LorvevexButton.icon(screen.field_22789 - MARGIN - SMALL, MARGIN, SMALL,
                "Close the game", "close", client::method_1592).quiet());
        var account = Accounts.current();
        // With no current account the pill still appears, labelled "Signed out".
        String name = account == null ? "Signed out" : account.name();
        int width = LorvevexButton.pillWidth(name, SMALL, true, true); // Room for a leading face and a trailing chevron.
        // The pill ends one GAP left of the close icon, so on a 320-wide screen its right edge is
        // 320 - 10 - 20 - 6 = 284.
        int x = screen.field_22789 - MARGIN - SMALL - GAP - width;
        access.lorvevex$add(LorvevexButton.pill(x, MARGIN, width, SMALL, name, null, "chevron",
                () -> client.method_1507(new AccountScreen(screen))).leading(LorvevexTitle::drawFace).quiet());
    }

    /** The signed-in face for the account button, once the skin is available. */
    private static void drawFace(Painter painter, float x, float y, float size) {
        // Draws nothing until a skin exists, so the pill shows only its name and chevron until
        // then.
        if (Accounts.skin() == null) return;
        int left = painter.px(x), top = painter.px(y); // Pixel-snapped origin.
        // The size is the snapped right edge minus the snapped left, so the face is a whole number
        // of pixels and its edges line up with the pixel grid.
        class_7532.method_52722(painter.context(), Accounts.skin(), left, top, painter.px(x + size) - left);
    }

    /** Paint what vanilla doesn't have: the mark, the version and the disclaimer. */
    public static void decorate(class_442 screen, class_332 context) {
        int buttons = buttonsTop(screen);
        float wordmarkWidth = WORDMARK_HEIGHT * WORDMARK_RATIO;
        // Stacked upward from the buttons: with buttons at 104, the wordmark top is 79 and the
        // logo top is 79 - 12 - 56 = 11.
        float wordmarkTop = buttons - 25; // Gap between the wordmark and the buttons.
        float logoTop = wordmarkTop - 12 - LOGO_SIZE; // Gap between the logo and the wordmark.
        try (Painter painter = Painter.open(context)) {
            painter.image(LOGO, LOGO_PATH, screen.field_22789 / 2f - LOGO_SIZE / 2f, logoTop, LOGO_SIZE, LOGO_SIZE, 0xFFFFFFFF);
            painter.image(WORDMARK, WORDMARK_PATH, screen.field_22789 / 2f - wordmarkWidth / 2f, wordmarkTop, wordmarkWidth, WORDMARK_HEIGHT, 0xFFFFFFFF);

            float row = screen.field_22790 - MARGIN - SMALL / 2f; // Centre line of the bottom icon row.
            // Adding half the cap height centres the capitals on the icon row's centre line, which
            // is 220 on a 240-high screen.
            float baseline = row + LorvevexFont.capHeight(FOOTNOTE_SIZE, LorvevexFont.Weight.REGULAR) / 2f;
            LorvevexFont.draw(painter, version(), MARGIN, baseline, FOOTNOTE_SIZE, Theme.FOOTNOTE, LorvevexFont.Weight.REGULAR);
            // The disclaimer is right-aligned to the opposite margin and shares the version's
            // baseline.
            LorvevexFont.drawRight(painter, "Not affiliated with Mojang or Microsoft", screen.field_22789 - MARGIN, baseline,
                    FOOTNOTE_SIZE, Theme.FOOTNOTE, LorvevexFont.Weight.REGULAR);
            // Tooltips go last in the same painter block, so they paint over the logo and
            // footnotes.
            drawTooltips(screen, painter);
        }
    }

    /** Hover tooltips for the icon-only buttons, fading in beside the button. */
    private static void drawTooltips(class_442 screen, Painter painter) {
        List<LorvevexButton> icons = new ArrayList<>();
        for (class_364 element : screen.method_25396())
            if (element instanceof LorvevexButton button && button.iconOnly()) icons.add(button);

        float size = 8;
        float padding = 5;
        float height = 15;
        for (LorvevexButton button : icons) {
            // Maps hover 0.35 through 1 onto 0 through 1: a hover of 0.675 gives 0.5, and anything
            // under about 0.363 (shown at most 0.02) is skipped.
            float shown = Math.max(0, (button.hoverAmount() - 0.35f) / 0.65f); // Only once the hover is well under way.
            if (shown <= 0.02f) continue;
            float width = LorvevexFont.width(button.label(), size, LorvevexFont.Weight.MEDIUM) + padding * 2;
            // Centred on the button, then clamped inside the margins: the close icon on a 320-wide
            // screen centres at 300, so a 40-wide tooltip gives min(max(10, 280), 270) = 270.
            float x = Math.min(Math.max(MARGIN, button.method_46426() + button.method_25368() / 2f - width / 2),
                    screen.field_22789 - MARGIN - width);
            float offset = 4; // Gap between the tooltip and the button.
            // Top-row icons at y = 10 don't clear 10 + 4 + 15 = 29, so their tooltips go below,
            // while the bottom-row tooltips go above.
            boolean above = button.method_46427() > MARGIN + offset + height; // Above when it fits below the top margin, otherwise below.
            float y = above ? button.method_46427() - offset - height : button.method_46427() + button.method_25364() + offset;
            // The fade goes into the top byte of both colours, so at shown 0.5 the alpha is 128.
            int alpha = Math.round(255 * Math.min(1, shown));
            painter.surface(x, y, width, height, padding, (alpha << 24) | 0x1C1E22);
            LorvevexFont.drawCentred(painter, button.label(), x + width / 2f,
                    LorvevexFont.baselineIn(y, height, size, LorvevexFont.Weight.MEDIUM),
                    size, (alpha << 24) | 0xF4F4F7, LorvevexFont.Weight.MEDIUM);
        }
    }

    /** Access to the title screen's widget list, for adding and removing widgets. */
    @Environment(EnvType.CLIENT)
    public interface ScreenAccess {
        <T extends class_339> T lorvevex$add(T widget);
        /**
         * build uses this to strip every class_339 before adding the Lorvevex buttons.
         */
        void lorvevex$remove(class_364 element);
    }
}
