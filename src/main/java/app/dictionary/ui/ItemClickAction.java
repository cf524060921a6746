/*
 * Binds one UserDictionaryWord to an item-click callback, giving a no-argument handler that calls
 * onItemClick with that word and returns Unit.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import Wb.Function1;
import app.dictionary.UserDictionaryWord;

public final class ItemClickAction implements Function0 {
    final Function1 onItemClick;
    final UserDictionaryWord item;

    public ItemClickAction(Function1 onItemClick, UserDictionaryWord item) {
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        onItemClick.invoke(item);
        return Unit.INSTANCE;
    }
}
