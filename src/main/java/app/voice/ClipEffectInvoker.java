/*
 * Composable content lambda with two behaviours, chosen by the constructor that built it. Mode 0
 * draws a scrolling language list whose row content is remembered across recompositions. Mode 1
 * passes its stored values straight to SmartActions. Both modes share the same fields, which hold
 * different types in each, so invoke casts them according to mode.
 */
package app.voice;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.chatprompt.ChatMessage;
import app.chatprompt.SmartActionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.Modifier2;
import prefs.PrefsDelegate;
import style.rules.ColorPalette;
import ui.ComposableSlot;
import widgets.ScrollingListKt;

public final class ClipEffectInvoker implements Function2 {
    /**
     * Set to 0 by the first constructor and to 1 by the second; invoke relies on it to cast every
     * other field correctly.
     */
    public final int mode;
    public final Object source;
    public final long startMs;
    public final Object items;
    public final Object config;
    public final long endMs;
    public final Object handler;
    public final Object callback;

    /**
     * Mode 0 stores the list slot in source, the language list in items, a VoiceLanguage in
     * config, the picker state in handler and the prefs delegate in callback.
     */
    public ClipEffectInvoker(ComposableSlot source, List items, long startMs, VoiceLanguage config, long endMs, LanguagePickerState handler, PrefsDelegate callback) {
        this.mode = 0;
        this.source = source;
        this.items = items;
        this.startMs = startMs;
        this.config = config;
        this.endMs = endMs;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Mode 1 stores the SmartActions arguments, with items and callback holding ColorPalette
     * values and handler holding a Function0.
     */
    public ClipEffectInvoker(Modifier2 source, ColorPalette items, ChatMessage config, Function0 handler, ColorPalette callback, long startMs, long endMs, int mode) {
        this.mode = 1;
        this.source = source;
        this.items = items;
        this.config = config;
        this.handler = handler;
        this.callback = callback;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                // For example, changedFlags 2 gives parametersChanged false and flags 0, while 3
                // gives true and 1. When shouldExecute returns false, the group is skipped.
                int changedFlags = (Integer) p2;
                boolean parametersChanged = (changedFlags & 3) != 2;
                int flags = changedFlags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags, parametersChanged)) {
                    List items = (List) this.items;
                    // The non-short-circuit | makes every changed and changedInstance call run on
                    // each pass. This keeps the composer's recorded sequence the same, and any
                    // single difference still forces a rebuild.
                    boolean changed = composerImpl.changed(items);
                    long startMs = this.startMs;
                    changed = changed | composerImpl.changed(startMs);
                    VoiceLanguage config = (VoiceLanguage) this.config;
                    changed = changed | composerImpl.changed(config);
                    long endMs = this.endMs;
                    changed = changed | composerImpl.changed(endMs);
                    LanguagePickerState handler = (LanguagePickerState) this.handler;
                    changed = changed | composerImpl.changedInstance(handler);
                    PrefsDelegate callback = (PrefsDelegate) this.callback;
                    changed = changed | composerImpl.changed(callback);
                    Object content = composerImpl.rememberedValue();
                    // Rebuild the list content only when an input changed
                    if (changed || content == Composer.Companion.getEmpty()) {
                        LanguageListContent listContent = new LanguageListContent(items, startMs, config, endMs, handler, callback);
                        composerImpl.updateRememberedValue(listContent);
                        content = listContent;
                    }
                    Function1 listBody = (Function1) content;
                    ScrollingListKt.ScrollingList(null, (ComposableSlot) this.source, null, null, null, null, false, null, listBody, composerImpl, 0, 509);
                } else {
                    // Skipping keeps the list that was emitted before.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                // Mode 1 ignores p2 and always passes flags from updateChangedFlags(7).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ChatMessage config = (ChatMessage) this.config;
                long startMs = this.startMs;
                long endMs = this.endMs;
                SmartActionsKt.SmartActions((Modifier2) this.source, (ColorPalette) this.items, config, (Function0) this.handler, (ColorPalette) this.callback, startMs, endMs, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
