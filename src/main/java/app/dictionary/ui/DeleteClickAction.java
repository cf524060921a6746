/*
 * Binds one UserDictionaryWord to a delete callback, giving a no-argument click handler that calls
 * onDeleteClick with that word and returns Unit.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import Wb.Function1;
import app.dictionary.UserDictionaryWord;

public final class DeleteClickAction implements Function0 {
    final Function1 onDeleteClick;
    final UserDictionaryWord item;

    public DeleteClickAction(Function1 onDeleteClick, UserDictionaryWord item) {
        this.onDeleteClick = onDeleteClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        onDeleteClick.invoke(item);
        return Unit.INSTANCE;
    }
}
