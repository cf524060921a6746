/*
 * Bundles the arguments for one of five composables and replays them when invoked with a Composer.
 * Each constructor fixes kind and spreads its arguments over the shared fields first, second,
 * third, startTime and endTime. invoke casts those fields back according to kind, so a field's
 * type depends on which constructor built the object. Only kind 1 forwards the caller's changed
 * mask from the second argument; the others compute a fixed mask.
 */
package app.ui.compose;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.chatprompt.ChatMessage;
import app.chatprompt.SmartActionsKt;
import app.input.InputFeedbackController;
import app.schedule.ScheduleComposables;
import app.schedule.ScheduleEntry;
import app.ui.keys.KeyButtons;
import app.torlatia.MashupComposables;
import app.core.ParcelComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import style.rules.ColorPalette;

public final class ModalSectionLambda implements Function2 {
    /**
     * Set only by the constructors. A kind of 0 selects SimpleStyledText, 1 ScheduleEntryView, 2
     * MashupSection and 3 drawKeyButton; any other value, which only the kind 4 constructor sets,
     * selects ActionHeaderText.
     */
    public final int kind;
    /**
     * Holds a String for kinds 0 and 3, a ScheduleEntry for 1, a List for 2 and a Modifier for 4;
     * second and third vary by kind in the same way.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final long startTime;
    public final long endTime;

    public ModalSectionLambda(ScheduleEntry entry, InputFeedbackController feedbackController, Function1 onChange, long startTime, long endTime) {
        this.kind = 1;
        this.first = entry;
        this.second = feedbackController;
        this.third = onChange;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The changed argument is not stored, and invoke uses the fixed mask 433 for this kind.
     */
    public ModalSectionLambda(String text, long startTime, long endTime, Modifier.Companion modifier, text.Q_2 textStyle, int changed) {
        this.kind = 0;
        this.first = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.second = modifier;
        this.third = textStyle;
    }

    public ModalSectionLambda(List list, long startTime, long endTime, Function0 onClick, Modifier.Companion modifier, int changed) {
        this.kind = 2;
        this.first = list;
        this.startTime = startTime;
        this.endTime = endTime;
        this.third = onClick;
        this.second = modifier;
    }

    /**
     * The palette goes into second and the text into first, which matches the casts in case 3.
     */
    public ModalSectionLambda(ColorPalette colorPalette, String text, Function0 onClick, long startTime, long endTime, int changed) {
        this.kind = 3;
        this.second = colorPalette;
        this.first = text;
        this.third = onClick;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ModalSectionLambda(Modifier modifier, ColorPalette colorPalette, ChatMessage chatMessage, long startTime, long endTime, int changed) {
        this.kind = 4;
        this.first = modifier;
        this.second = colorPalette;
        this.third = chatMessage;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(433);
                ParcelComposeUtils.SimpleStyledText((String) this.first, this.startTime, this.endTime, (Modifier.Companion) this.second, (text.Q_2) this.third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                // Unlike the other cases, the mask comes straight from the caller's second
                // argument and is passed on without updateChangedFlags.
                int changed = ((Number) p2).intValue();
                long start = this.startTime;
                ScheduleComposables.ScheduleEntryView((ScheduleEntry) this.first, (InputFeedbackController) this.second, (Function1) this.third, start, this.endTime, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                // Kinds 2 and 3 both use a mask of 1, which the changed values given to their
                // constructors do not affect.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                MashupComposables.MashupSection((List) this.first, this.startTime, this.endTime, (Function0) this.third, (Modifier.Companion) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                String text = (String) this.first;
                long start = this.startTime;
                KeyButtons.drawKeyButton((ColorPalette) this.second, text, (Function0) this.third, start, this.endTime, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached only by objects from the kind 4 constructor, since the other constructors
            // set kind to 0 through 3.
            default: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                SmartActionsKt.ActionHeaderText((Modifier) this.first, (ColorPalette) this.second, (ChatMessage) this.third, this.startTime, this.endTime, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
