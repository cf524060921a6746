/*
 * Renders one ChatMessage as a two-argument composable lambda, with variant choosing the body: 0
 * nests a new instance with variant 2 as its content, 1 draws the text in the primary style with
 * no modifier, and any other value draws it padded in a style derived from the secondary one.
 * Every branch reads the text through chatItem.getText() and colors it with textColor.
 */
package app.chatprompt;

import app.theme.AppTextStylesKt;

/** Composable lambdas that render a chat message; {@code variant} selects the body. */
public final class ChatItemContent implements Wb.e_2 {

    public final int variant;

    public final ChatMessage chatItem;

    public final long textColor;

    public ChatItemContent(ChatMessage chatItem, long textColor, int variant) {
        this.variant = variant;
        this.chatItem = chatItem;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                j0.o_2 composer = (j0.o_2) p1;
                int changed = ((Integer) p2).intValue();
                // The body runs only when composer.P accepts the low bits of changed; for example
                // changed 2 passes (2 & 3) != 2 as false and changed 3 passes true, and on the
                // other path only composer.S() is called.
                if (composer.P(changed & 1, (changed & 3) != 2)) {
                    // Variant 0 draws no text itself; it hands a copy with variant 2, under key
                    // 310711472, to W.c0.b, so the same message and color reach the padded branch.
                    W.c0.b(null, r0.d_2.e(310711472, new ChatItemContent(chatItem, textColor, 2), composer), composer, 48);
                } else {
                    composer.S();
                }
                return Jb.B_2.a;
            }
            case 1: {
                j0.o_2 composer = (j0.o_2) p1;
                int changed = ((Integer) p2).intValue();
                if (composer.P(changed & 1, (changed & 3) != 2)) {
                    String str = chatItem.getText();
                    text.Q_2 textStyle = AppTextStylesKt.primaryTextStyle();
                    X.r3_2.c(str, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 1572864, 65530);
                } else {
                    composer.S();
                }
                return Jb.B_2.a;
            }
            default: {
                j0.o_2 composer = (j0.o_2) p1;
                int changed = ((Integer) p2).intValue();
                if (composer.P(changed & 1, (changed & 3) != 2)) {
                    v0.s_2 padded = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), 10);
                    String str = chatItem.getText();
                    // The style is derived from secondaryTextStyle through Q_2.a rather than used
                    // as is, unlike variant 1.
                    text.Q_2 textStyle = text.Q_2.a(AppTextStylesKt.secondaryTextStyle(), 0L, 0L, null, null, null, 0L, null, 0, 3, 0L, null, null, 16711679);
                    X.r3_2.c(str, padded, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
                } else {
                    composer.S();
                }
                return Jb.B_2.a;
            }
        }
    }
}
