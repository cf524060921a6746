/*
 * Adapts two composable calls to the two-argument Function2 shape, which takes a Composer and an
 * Integer. The constructor that is used fixes kind, and invoke switches on it. Kind 0 passes the
 * stored strings, Function1 and flags to AutocorrectSettingsKt.ToggleSettingRow. Any other kind
 * passes the ColorPalette, ReplyTone, Function0 and flags to SmartActionsKt.ReplyToneChip. The two
 * uses share the item, label and content fields, so those fields hold different types for each
 * kind and invoke casts them back.
 */
package app.autocorrect.ui;

import app.chatprompt.SmartActionsKt;

import app.ui.compose.ReplyTone;

import style.rules.ColorPalette;

import kotlin.Function;
import kotlin.Unit;

import compose.ComposeUtils;
import compose.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object item;
    public final Object label;
    public final Function content;
    public final boolean enabled;
    public final boolean selected;
    public final int flags;

    public ContentLambda(String str, String str2, boolean z, boolean z2, Function1 function1, int i) {
        this.kind = 0;
        this.item = str;
        this.label = str2;
        this.enabled = z;
        this.selected = z2;
        this.content = function1;
        this.flags = i;
    }


    public ContentLambda(boolean z, ColorPalette palette, ReplyTone replyTone, Function0 onClick, boolean z2, int i) {

        this.kind = 1;
        this.enabled = z;
        this.item = palette;
        this.label = replyTone;
        this.content = onClick;
        this.selected = z2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                Integer num = (Integer) obj2;
                // Calling getClass on the Integer throws a NullPointerException if it is null; its
                // value is not used otherwise.
                num.getClass();
                // ORs 1 into the stored flags, runs the result through
                // ComposeUtils.updateChangedFlags and passes it to the composable as its changed
                // argument.
                int changed = ComposeUtils.updateChangedFlags(this.flags | 1);
                AutocorrectSettingsKt.ToggleSettingRow((String) this.item, (String) this.label, this.enabled, this.selected, (Function1) this.content, composer, changed);
                return Unit.INSTANCE;
            default:
                // Covers kind 1 and any other value; the casts match the types the second
                // constructor stored.
                Composer composer2 = (Composer) obj;
                Integer num2 = (Integer) obj2;
                num2.getClass();
                int changed2 = ComposeUtils.updateChangedFlags(this.flags | 1);
                SmartActionsKt.ReplyToneChip(this.enabled, (ColorPalette) this.item, (ReplyTone) this.label, (Function0) this.content, this.selected, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
