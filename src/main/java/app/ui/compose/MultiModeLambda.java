/*
 * Stores the arguments for one of three composables and calls the chosen one when invoked with a
 * Composer, ignoring the second argument. In source order the constructors set kind to 0, 2 and 1.
 * Each loads the shared fields first, second, third and style with values whose types depend on
 * that kind, and invoke casts them back in the matching branch. Every branch returns Unit.
 */
package app.ui.compose;

import android.graphics.Paint;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.graphics.DrawStyle;
import app.schedule.ScheduleComposables;
import app.emoji.ScheduledItem;
import app.search.SearchComposablesKt;
import app.core.ParcelComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiModeLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long startTime;
    public final long endTime;
    /**
     * Holds a Modifier for kinds 0 and 1 but a Function0 for kind 2, where it becomes the second
     * callback of RecentSearchRow.
     */
    public final Object style;

    /**
     * first is the label and second the value text passed to DisplayLabeledValue; the Modifier
     * goes into style and the text style into third.
     */
    public MultiModeLambda(String first, long startTime, String second, long endTime, Modifier modifier, text.Q_2 textStyle, int changed) {
        this.kind = 0;
        this.first = first;
        this.startTime = startTime;
        this.second = second;
        this.endTime = endTime;
        this.style = modifier;
        this.third = textStyle;
    }

    public MultiModeLambda(String first, long startTime, long endTime, Function0 second, Function0 style, Function0 third, int changed) {
        this.kind = 2;
        this.first = first;
        this.startTime = startTime;
        this.endTime = endTime;
        this.second = second;
        this.style = style;
        this.third = third;
    }

    public MultiModeLambda(ScheduledItem scheduledItem, Paint paint, DrawStyle drawStyle, long startTime, long endTime, Modifier modifier, int changed) {
        this.kind = 1;
        this.first = scheduledItem;
        this.second = paint;
        this.third = drawStyle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.style = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // The fixed mask 24625 is used whatever changed value was given to the
                // constructor.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(24625);
                String label = (String) this.first;
                String text = (String) this.second;
                ParcelComposeUtils.DisplayLabeledValue(label, this.startTime, text, this.endTime, (Modifier) this.style, (text.Q_2) this.third, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScheduleComposables.ScheduledItemView((ScheduledItem) this.first, (Paint) this.second, (DrawStyle) this.third, this.startTime, this.endTime, (Modifier) this.style, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Handles kind 2. The three callbacks are read from second, style and third in that
            // order, so the constructor's second, style and third arguments arrive as onFirst,
            // onSecond and onThird.
            default: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                String query = (String) this.first;
                long start = this.startTime;
                long end = this.endTime;
                Function0 onFirst = (Function0) this.second;
                Function0 onSecond = (Function0) this.style;
                Function0 onThird = (Function0) this.third;
                SearchComposablesKt.RecentSearchRow(query, start, end, onFirst, onSecond, onThird, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
