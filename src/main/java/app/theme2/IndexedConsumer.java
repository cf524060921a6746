/*
 * Turns a chosen list index into an item and passes it to sink. Mode 1 wraps the String at that
 * index in NamedValue; every other mode passes the element as it is.
 */
package app.theme2;

import app.valuespec.NamedValue;
import functions.Function1;
import java.util.List;
import lang.Unit;

public final class IndexedConsumer implements Function1 {
    public final int mode;
    public final Function1 sink;
    public final List items;

    public IndexedConsumer(int mode, Function1 sink, List items) {
        this.mode = mode;
        this.sink = sink;
        this.items = items;
    }

    @Override
    public final Object invoke(Object object) {
        // The index must lie within items, or List.get throws IndexOutOfBoundsException. A null
        // argument throws NullPointerException on unboxing.
        int index = (Integer)object;
        switch (this.mode) {
            case 1: {
                NamedValue item = new NamedValue((String)this.items.get(index));
                this.sink.invoke(item);
                return Unit.INSTANCE;
            }
            case 0: {
                Object chosenItem = this.items.get(index);
                this.sink.invoke(chosenItem);
                return Unit.INSTANCE;
            }
        }
        Object item = this.items.get(index);
        this.sink.invoke(item);
        return Unit.INSTANCE;
    }
}
