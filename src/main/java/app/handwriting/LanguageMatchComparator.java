package app.handwriting;

import app.compose.util.AppHelpers;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LanguageMatchComparator implements Comparator {
    final String homeLanguage;
    
    public LanguageMatchComparator(final String homeLanguage) {
        this.homeLanguage = homeLanguage;
    }
    
    // Ranks each tag, split at '-', by whether a part of it matches the home language.
    @Override
    public final int compare(Object o, Object next) {
        final List subList = Kb.n_2.G0(fc.r_2.b1((String)o, new char[] { '-' }, 6), 1);
        boolean b = false;
        if (!subList.isEmpty()) {
            final Iterator iterator = subList.iterator();
            while (iterator.hasNext()) {
                if (fc.y_2.h0((String)iterator.next(), homeLanguage, true)) {
                    b = true;
                    break;
                }
            }
        }
        // A match becomes false and a miss true, so under Boolean ordering matching tags sort
        // first.
        final Boolean o2 = !b;
        final List subList2 = Kb.n_2.G0(fc.r_2.b1((String)next, new char[] { '-' }, 6), 1);
        boolean b2 = false;
        if (!subList2.isEmpty()) {
            final Iterator iterator2 = subList2.iterator();
            while (iterator2.hasNext()) {
                if (fc.y_2.h0((String)iterator2.next(), homeLanguage, true)) {
                    b2 = true;
                    break;
                }
            }
        }
        // Two tags that both match or both miss compare equal, so a stable sort keeps their input
        // order.
        return AppHelpers.compareNullable(o2, !b2);
    }
}
