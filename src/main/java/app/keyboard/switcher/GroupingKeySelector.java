/*
 * A Grouping over Subtype objects, keyed by the language tag of each subtype's primary locale, so
 * subtypes that share a tag land in one group; sourceIterator walks the constructor's list.
 */
package app.keyboard.switcher;

import Kb.Grouping;

import app.currency2.LocaleUtils;

import app.subtype.Subtype;

import java.util.Iterator;

import java.util.List;

public final class GroupingKeySelector implements Grouping {
    final Iterable source;

    public GroupingKeySelector(List list) {
        this.source = list;
    }

    @Override
    public final Object keyOf(Object obj) {
        return LocaleUtils.languageTagOf(((Subtype) obj).getPrimaryLocale());
    }

    @Override
    public final Iterator sourceIterator() {
        return this.source.iterator();
    }
}
