/*
 * A LinkedHashMap from Long ids to ClipboardItem entries that trims itself to a limit read from
 * the outer RefreshContinuation. Lookups and removals with a key or value of the wrong type, null
 * included, return false, null or the given default without reaching the underlying map.
 */
package app.clipboard2;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClipCacheMap extends LinkedHashMap<Long, ClipboardItem> {
   final RefreshContinuation outer;

   public ClipCacheMap(RefreshContinuation outer) {
      // The no-argument constructor keeps insertion order, so the eldest entry is the first one
      // put in, not the least recently read.
      super();
      this.outer = outer;
   }

   @Override
   public final boolean containsKey(Object key) {
      boolean found;
      if (key instanceof Long) {
         found = super.containsKey((Long) key);
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final boolean containsValue(Object value) {
      boolean found;
      if (value instanceof ClipboardItem) {
         found = super.containsValue((ClipboardItem) value);
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final ClipboardItem get(Object key) {
      ClipboardItem entry;
      if (key instanceof Long) {
         entry = (ClipboardItem) super.get((Long) key);
      } else {
         entry = null;
      }

      return entry;
   }

   @Override
   public final ClipboardItem getOrDefault(Object key, ClipboardItem defaultValue) {
      ClipboardItem entry;
      if (key instanceof Long) {
         entry = (ClipboardItem) super.getOrDefault((Long) key, defaultValue);
      } else {
         entry = defaultValue;
      }

      return entry;
   }

   @Override
   public final ClipboardItem remove(Object key) {
      ClipboardItem entry;
      if (key instanceof Long) {
         entry = (ClipboardItem) super.remove((Long) key);
      } else {
         entry = null;
      }

      return entry;
   }

   @Override
   public final boolean removeEldestEntry(Map.Entry<Long, ClipboardItem> eldest) {
      boolean overflow;
      if (super.size() > RefreshContinuation.getMaxSize(this.outer)) {
         overflow = true;
      } else {
         overflow = false;
      }

      return overflow;
   }

   @Override
   public final boolean remove(Object key, Object value) {
      boolean removed;
      if (key instanceof Long) {
         if (value instanceof ClipboardItem) {
            removed = super.remove((Long) key, (ClipboardItem) value);
         } else {
            removed = false;
         }
      } else {
         removed = false;
      }

      return removed;
   }
}
