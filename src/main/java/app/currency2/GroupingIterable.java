package app.currency2;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.collections.Grouping;

/** Groups pairs by the title of their second element, a {@link LayoutDescription}. */
public final class GroupingIterable implements Grouping {

   final Iterable iterable;

   /**
    * Every element must be a Pair whose second is a LayoutDescription.
    */
   public GroupingIterable(final ArrayList iterable) {
       this.iterable = iterable;
    }

    @Override
    public final Object keyOf(final Object element) {
       // Any other element makes this cast throw ClassCastException.
       return ((LayoutDescription)((Pair)element).getSecond()).getTitle();
    }

    @Override
    public final Iterator sourceIterator() {
       return this.iterable.iterator();
    }
}
