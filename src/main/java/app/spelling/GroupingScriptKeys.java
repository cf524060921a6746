/*
 * Adapts a sequence of Unicode scripts to Kotlin's Grouping interface, so grouping operations such
 * as eachCount can tally the scripts in it. Iteration comes straight from the wrapped sequence.
 */
package app.spelling;

import java.util.Iterator;
import kotlin.collections.Grouping;
import kotlin.sequences.Sequence;

public final class GroupingScriptKeys implements Grouping<Character.UnicodeScript, Character.UnicodeScript> {
   final Sequence<Character.UnicodeScript> source;

   public GroupingScriptKeys(Sequence<Character.UnicodeScript> source) {
      this.source = source;
   }

   @Override
   public Character.UnicodeScript keyOf(Character.UnicodeScript element) {
      // Each script is its own key
      return element;
   }

   @Override
   public Iterator<Character.UnicodeScript> sourceIterator() {
      return this.source.iterator();
   }
}
