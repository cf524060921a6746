/*
 * Runs one of three actions chosen by kind. 0 yields FALSE. 1 yields the opened dictionary's
 * version and lite flag as a Pair, or null when none is open. Any other kind clears the opened
 * dictionary and returns Unit.
 */
package app.ime.suggest;

import functions.Function0;
import lang.Pair;
import lang.Unit;
import reflect.KProperty;

public final class ConditionalAction implements Function0 {

    public final int kind;

    public ConditionalAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                KProperty[] properties = NavDestination.$$delegatedProperties;
                return Boolean.FALSE;
            }
            case 1:
                ModelInfo opened = DictionaryCache.INSTANCE.getOpened();
                return opened != null
                        ? new Pair(opened.getVersion(), opened.getLite())
                        : null;
            default:
                DictionaryCache.INSTANCE.clearOpened();
                return Unit.INSTANCE;
        }
    }
}
