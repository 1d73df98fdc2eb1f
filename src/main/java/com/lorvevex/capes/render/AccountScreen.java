package com.lorvevex.capes.render;

import com.lorvevex.capes.account.Accounts;
import com.lorvevex.capes.ui.LorvevexButton;
import com.lorvevex.capes.ui.LorvevexFont;
import com.lorvevex.capes.ui.Painter;
import com.lorvevex.capes.ui.Theme;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7532;

/**
 * The account picker: a card floating on the dimmed menu background, with a
 * button for each available account and a face on the active one.
 *
 * <p>Choosing an account switches to it and rebuilds the card in place; when
 * the switch fails, the reason is shown where the notice would be.
 */
@Environment(EnvType.CLIENT)
public final class AccountScreen extends LorvevexScreen {
    /**
     * 26 high plus the 6 gap is a 32-point step per account, used by the build, cardHeight and the
     * notice position alike.
     */
    private static final int ROW_HEIGHT = 26; // Height of one account row.
    private static final int ROW_GAP = 6; // The inter-row gap.

    /** Card height beyond the rows and the notice: heading, insets and the Done button. */
    private static final int CHROME = 12 + 14 + 8 + 12 + 22 + 12 + 8;

    private String failure; // Why the last switch didn't take, shown in the notice's place.
    private int rows; // How many rows are built - render rebuilds when the account list changes.

    public AccountScreen(class_437 parent) {
        super(parent, "Account");
        Accounts.refresh(); // Pick up accounts that changed since this screen was last shown.
    }

    private List<Accounts.Account> accounts() {
        return Accounts.available(); // Re-read: render watches for this changing under an open screen.
    }

    private List<String> note() {
        // A switch failure replaces the unavailable note outright, and stays until a later switch
        // succeeds or the screen is made anew.
        return failure != null ? List.of(failure) : Accounts.unavailableNote();
    }

    @Override
    protected int cardHeight() {
        int notes = note().size(); // The notice's lines plus 8 pt, only once there is a notice.
        // With CHROME at 88, two accounts and one notice line give 88 + 2 × 32 + (13 + 8) = 173.
        return CHROME + accounts().size() * (ROW_HEIGHT + ROW_GAP) + (notes == 0 ? 0 : notes * 13 + 8);
    }

    @Override
    protected void method_25426() {
        boolean switchable = Accounts.canSwitch();
        List<Accounts.Account> accounts = accounts();
        rows = accounts.size();
        // bodyTop is a float; rounding keeps the rows on whole points.
        int y = Math.round(bodyTop()) - 8; // The first row starts a little above the body top.
        for (Accounts.Account account : accounts) {
            // 226 is the card width less both paddings, 250 − 2 × 12.
            LorvevexButton row = LorvevexButton.pill(cardLeft() + PADDING, y, 226, ROW_HEIGHT,
                            account.name(), null, account.active() ? "check" : null, () -> choose(account))
                    .leading(account.active() ? AccountScreen::drawFace : null);
            if (!account.active()) row.quiet(); // The active row is the themed one, the others the quiet ones.
            row.field_22763 = switchable && !account.active(); // Only other accounts, and only when switching is possible.
            method_37063(row);
            y += ROW_HEIGHT + ROW_GAP;
        }
        // Pinned to the card's bottom inset, so it moves down with every row and notice line that
        // cardHeight counts.
        method_37063(LorvevexButton.primary(cardLeft() + PADDING, cardTop() + cardHeight() - PADDING - BUTTON_HEIGHT,
                226, BUTTON_HEIGHT, "Done", null, this::method_25419));
    }

    private void choose(Accounts.Account account) {
        // The active row's button is built disabled; this guards the call as well.
        if (account.active()) return;
        failure = Accounts.switchTo(account) ? null : "That account needs signing in again in the launcher.";
        // Rebuilt so the check and face follow the new active account and the Done button follows
        // the new card height.
        method_37067();
        method_25426();
    }

    /** The active account's face, drawn from its skin once that is available. */
    private static void drawFace(Painter painter, float x, float y, float size) {
        if (Accounts.skin() == null) return;
        int left = painter.px(x); // Pixel-snapped, so the face size is a whole number of pixels.
        // The width is px(x + size) − px(x) rather than a rounded size, so the face's right edge
        // lands on the same snapped pixel as its layout.
        class_7532.method_52722(painter.context(), Accounts.skin(), left, painter.px(y), painter.px(x + size) - left);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float tickDelta) {
        // Only a change in the count triggers this; the same number of accounts keeps the rows
        // already built.
        if (accounts().size() != rows) { method_37067(); method_25426(); } // The account list changed under us.
        super.method_25394(context, mouseX, mouseY, tickDelta);
        // Drawn after super, so the notice sits on top of the card.
        var note = note();
        if (note.isEmpty()) return;
        try (var painter = Painter.open(context)) {
            // Rows start 8 above bodyTop and step 32, so with two accounts the last ends at
            // bodyTop + 50 and this baseline is bodyTop + 70.
            float baseline = bodyTop() + accounts().size() * (ROW_HEIGHT + ROW_GAP) + 6; // Just under the last row.
            for (var line : note) {
                LorvevexFont.draw(painter, line, cardLeft() + PADDING, baseline, BODY_SIZE,
                        failure == null ? Theme.TEXT_DIM : Theme.ACCENT, LorvevexFont.Weight.REGULAR); // The notice's own colours.
                baseline += 13;
            }
        }
    }
}
