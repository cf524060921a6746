/*
 * Each emitted value must be a Boolean. It is unboxed and written to the captured MutableState,
 * and emit returns Unit without suspending. A null or non-Boolean value throws before the state
 * changes.
 */
package app.ime.suggest;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Copies each emitted flag into the suggestions-available-on-active-subtype
 * state.
 */
public final class SuggestionsAvailabilityCollector implements FlowCollector {

    public final MutableState isSuggestionsAvailableOnActiveSubtype;

    public SuggestionsAvailabilityCollector(MutableState isSuggestionsAvailableOnActiveSubtype) {
        this.isSuggestionsAvailableOnActiveSubtype = isSuggestionsAvailableOnActiveSubtype;
    }

    @Override
    public Object emit(Object available, Continuation continuation) {
        isSuggestionsAvailableOnActiveSubtype.setValue(((Boolean) available).booleanValue());
        return Unit.INSTANCE;
    }
}
