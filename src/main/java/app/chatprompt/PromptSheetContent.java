/*
 * Holds the arguments of one SmartActionsKt.ChatContent call so it can run later as a two-argument
 * lambda. invoke casts its first argument to j0.k and passes it right after weight, ignores the
 * second argument, and returns Jb.B_2.a.
 */
package app.chatprompt;

import app.ui.compose.ReplyTone;
import com.syrono.ai.keyboard.backend.ReplySingleResponses;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;
import style.rules.ColorPalette;

import java.util.List;

/** Composable lambda that renders the chat content with its captured arguments. */
public final class PromptSheetContent implements Wb.e_2 {

    public final ColorPalette modifier;

    public final List options;

    public final j0.W_2 textState;

    public final Wb.c_2 onSelect;

    public final ColorPalette contentModifier;

    public final List items;

    public final PromptEntity prompt;

    public final Wb.c_2 onEdit;

    public final ReplyTone dialogButton;

    public final Wb.c_2 onDismiss;

    public final Wb.a_2 onConfirm;

    public final String activeApp;

    public final boolean enabled;

    public final ReplySingleResponses responses;

    /**
     * durationStart, durationEnd and delay go to ChatContent as its fifteenth to seventeenth
     * arguments in this order.
     */
    public final long durationStart;

    public final long durationEnd;

    public final long delay;

    public final boolean animated;

    /**
     * Composable content passed as the nineteenth argument, between animated and weight.
     */
    public final r0.c_2 content;

    public final float weight;

    public final int flags;

    public PromptSheetContent(ColorPalette modifier, List options, j0.W_2 textState, Wb.c_2 onSelect, ColorPalette contentModifier, List items, PromptEntity prompt, Wb.c_2 onEdit, ReplyTone dialogButton, Wb.c_2 onDismiss, Wb.a_2 onConfirm, String activeApp, boolean enabled, ReplySingleResponses responses, long durationStart, long durationEnd, long delay, boolean animated, r0.c_2 content, float weight, int changed, int flags) {
        this.modifier = modifier;
        this.options = options;
        this.textState = textState;
        this.onSelect = onSelect;
        this.contentModifier = contentModifier;
        this.items = items;
        this.prompt = prompt;
        this.onEdit = onEdit;
        this.dialogButton = dialogButton;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.activeApp = activeApp;
        this.enabled = enabled;
        this.responses = responses;
        this.durationStart = durationStart;
        this.durationEnd = durationEnd;
        this.delay = delay;
        this.animated = animated;
        this.content = content;
        this.weight = weight;
        this.flags = flags;
    }

    @Override public final Object invoke(Object o, Object o1) {
        j0.k composer = (j0.k) o;
        // The first change mask is the fixed 805306753 passed through j0.b_2.F, not a captured
        // value, while flags goes through F without the bit-0 OR that the sibling lambdas apply.
        SmartActionsKt.ChatContent(modifier, options, textState, onSelect, contentModifier, items, prompt, onEdit, dialogButton, onDismiss, onConfirm, activeApp, enabled, responses, durationStart, durationEnd, delay, animated, content, weight, composer, j0.b_2.F(805306753), j0.b_2.F(flags));
        return Jb.B_2.a;
    }
}
