/*
 * A flow collector that stores each emitted result list in searchResultList, then sets listLoaded
 * to true and returns Unit without suspending.
 */
package app.dictionary.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class SearchResultCollector implements FlowCollector {
    final MutableState searchResultList;
    final MutableState listLoaded;

    public SearchResultCollector(MutableState searchResultList, MutableState listLoaded) {
        this.searchResultList = searchResultList;
        this.listLoaded = listLoaded;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each emission must be a List or the cast throws; an empty list still sets listLoaded to
        // true.
        List results = (List) value;
        searchResultList.setValue(results);
        listLoaded.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
